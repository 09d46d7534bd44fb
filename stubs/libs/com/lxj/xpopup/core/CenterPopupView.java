// Stand-in for XPopup 1.x (com.lxj.xpopup.core.CenterPopupView): a popup in the middle of the
// screen, at most four fifths of the screen wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }
}
