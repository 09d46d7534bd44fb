package com.coder.zzq.smartshow.topbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int elevation = 2130968790;
        public static final int maxActionInlineWidth = 2130968977;

        private attr() {
        }
    }

    public static final class anim {
        public static final int topbar_swipe = 2130772011;

        private anim() {
        }
    }


    public static final class layout {
        public static final int topbar = 2131493050;
        public static final int topbar_include = 2131493051;

        private layout() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Topbar_Message = 2131820857;
        public static final int Widget_Design_Topbar = 2131821016;

        private style() {
        }
    }

    public static final class dimen {
        public static final int topbar_action_inline_max_width = 2131165441;
        public static final int topbar_background_corner_radius = 2131165442;
        public static final int topbar_elevation = 2131165443;
        public static final int topbar_extra_spacing_horizontal = 2131165444;
        public static final int topbar_max_width = 2131165445;
        public static final int topbar_min_width = 2131165446;
        public static final int topbar_padding_horizontal = 2131165447;
        public static final int topbar_padding_vertical = 2131165448;
        public static final int topbar_padding_vertical_2lines = 2131165449;
        public static final int topbar_text_size = 2131165450;

        private dimen() {
        }
    }

    public static final class id {
        public static final int smart_show_top_bar_container = 2131296753;
        public static final int topbar_action = 2131296819;
        public static final int topbar_text = 2131296820;

        private id() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099697;
        public static final int colorPrimary = 2131099705;
        public static final int colorPrimaryDark = 2131099706;
        public static final int topbar_background_color = 2131099824;

        private color() {
        }
    }

    public static final class drawable {
        public static final int design_snackbar_background = 2131230834;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755080;

        private string() {
        }
    }

    public static final class integer {
        public static final int topbar_text_max_lines = 2131361808;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int[] TopbarLayout = {
                android.R.attr.maxWidth, R.attr.elevation, R.attr.maxActionInlineWidth
        };
        public static final int TopbarLayout_elevation = 1;
        public static final int TopbarLayout_android_maxWidth = 0;
        public static final int TopbarLayout_maxActionInlineWidth = 2;

        private styleable() {
        }
    }
}
