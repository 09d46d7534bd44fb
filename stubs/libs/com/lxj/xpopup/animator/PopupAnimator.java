// Stand-in for XPopup 1.x (com.lxj.xpopup.animator.PopupAnimator): animates a popup's view as it
// is shown, here by scaling and fading it in from its right top corner.
package com.lxj.xpopup.animator;

import android.view.View;

public class PopupAnimator {
    public View targetView;

    public PopupAnimator(View targetView) {
        this.targetView = targetView;
    }

    public void animateShow() {
        targetView.setAlpha(0f);
        targetView.setScaleX(0f);
        targetView.setScaleY(0f);
        targetView.post(new Runnable() {
            @Override
            public void run() {
                targetView.setPivotX(targetView.getWidth());
                targetView.setPivotY(0f);
                targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();
            }
        });
    }
}
