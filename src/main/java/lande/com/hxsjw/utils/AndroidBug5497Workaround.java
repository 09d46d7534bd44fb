/*
 * Watches every global layout of the first child of the activity's content frame and compares the
 * visible window height with the last height it saw. When the height changes, it sets the child's
 * height to the visible height while the keyboard is judged open, or back to MATCH_PARENT
 * otherwise, then requests a new layout. It needs setContentView to have run first, because it
 * reads the content frame's first child.
 */
package lande.com.hxsjw.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把内容区的高度改为可见区域的高度, 让输入框不被键盘挡住。
 */
public class AndroidBug5497Workaround {

    /**
     * The instance stays alive only through the layout listener it registers, so the result does
     * not need to be stored.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the height check.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // Visible height in pixels, taken from the window's visible frame, which shrinks when the
        // keyboard covers part of the window.
        int usableHeightNow = r.bottom - r.top;
        // Skipping unchanged heights avoids calling requestLayout on every layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            int rootHeight = childOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            // 可见区域比整个窗口少了四分之一以上, 认为键盘弹出了
            if (rootHeight - usableHeightNow > rootHeight / 4) {
                params.height = usableHeightNow;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
