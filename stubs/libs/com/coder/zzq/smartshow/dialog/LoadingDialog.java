// Stand-in for SmartShow's LoadingDialog (com.coder.zzq.smartshow.dialog): a spinner with its message
// in a medium (100dp) box centred over the activity, the one kind the app asks for (middle(),
// withMsg(true)).
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a title-less dialog whose dark rounded box holds a spinner over the message.
 */
public class LoadingDialog extends SmartDialog {

    private String mMessage;

    public LoadingDialog middle() {
        return this;
    }

    /**
     * The argument is ignored and the message line is always added, whereas SmartShow leaves the
     * message out for withMsg(false).
     */
    public LoadingDialog withMsg(boolean withMsg) {
        return this;
    }

    public LoadingDialog message(String message) {
        mMessage = message;
        return this;
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * density));
        box.setMinimumHeight((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(activity));
        TextView msg = new TextView(activity);
        msg.setText(mMessage);
        msg.setTextColor(Color.WHITE);
        msg.setPadding(0, pad / 2, 0, 0);
        box.addView(msg);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        return dialog;
    }
}
