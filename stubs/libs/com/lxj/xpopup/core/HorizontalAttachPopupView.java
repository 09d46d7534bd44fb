// Stand-in for XPopup 1.x (com.lxj.xpopup.core.HorizontalAttachPopupView): a popup beside its
// anchor view (XPopup.Builder.atView), on the right of it when it fits there, else on the left.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

public class HorizontalAttachPopupView extends BasePopupView {

    public HorizontalAttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void place(WindowManager.LayoutParams lp) {
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int right = location[0] + popupInfo.atView.getWidth();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = right + getMeasuredWidth() <= getResources().getDisplayMetrics().widthPixels
                ? right : Math.max(0, location[0] - getMeasuredWidth());
        lp.y = location[1];
    }
}
