/*
 * Wraps an inner PopupWindow that is configured from a Builder and shown against an anchor view.
 * The Builder collects the content view, size, animation and outside-touch settings, and passes
 * the content view to a FindViewListener before the window is made. Each show method disables its
 * anchor until the popup is dismissed. Dismissal, by touch or by disappear, restores the activity
 * window's alpha to 1 and re-enables the anchor.
 */
package lande.com.hxsjw.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {
  /**
   * All showing and dismissing go through this inner window, not through the PopupWindow this
   * class extends.
   */
  private PopupWindow mPopupWindow;
  private Builder mBuilder;
  private View view;

  public MyPopupWindow(Builder builder) {
    mBuilder = builder;
    mPopupWindow = new PopupWindow();

    if (mBuilder.mView != null) {
      mPopupWindow.setContentView(mBuilder.mView);
    }
    // A custom size is used only when both dimensions are non-zero; for example
    // setWidthAndHeight(600, 0) falls back to full width and content height.
    if (mBuilder.mWidth != 0 && mBuilder.mHeight != 0) {
      mPopupWindow.setWidth(mBuilder.mWidth);
      mPopupWindow.setHeight(mBuilder.mHeight);
    } else {
      mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    mPopupWindow.setTouchable(true);
    // Outside touch and focus are switched together, so a popup that closes on outside taps also
    // takes key focus.
    if (mBuilder.mIsOutsideTouchable) {
      mPopupWindow.setFocusable(true);
      mPopupWindow.setOutsideTouchable(true);
    } else {
      mPopupWindow.setFocusable(false);
      mPopupWindow.setOutsideTouchable(false);
    }
    //使用下面方法setOutsideTouchable(true)后
    //原本setOutsideTouchable是控制点击shadow区域是否收回PopupWindow的，
    //应该还需要背景是不是透明的背景，否则setOutSide不生效，
    // 现在加上背景setOutSide肯定生效
    AnimationDrawable drawable = new AnimationDrawable();
    mPopupWindow.setBackgroundDrawable(drawable);

    if (mBuilder.mStyleResId != 0) {
      mPopupWindow.setAnimationStyle(mBuilder.mStyleResId);//设置动画
    }
    mPopupWindow.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        // Runs on every dismissal, so alpha and the anchor are restored even when an outside tap
        // closed the popup.
        mBuilder.setBackGroundLevel(1f);
        view.setEnabled(true);
      }
    });
  }

  public void showAtScreenBottom(View anchor) {
    view = anchor;
    // The anchor is disabled while the popup is shown so it cannot be tapped to open a second one;
    // show must run before any dismissal, which re-enables it.
    view.setEnabled(false);
    mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
  }

  public void showAtViewDown(View anchor) {
    view = anchor;
    view.setEnabled(false);
    mPopupWindow.showAsDropDown(anchor);
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public void showAtScreenCenter(View v) {
    view = v;
    view.setEnabled(false);
    mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
  }

  public void disappear() {
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      // Only acts while the popup is showing, so calling it on a hidden popup changes nothing.
      mBuilder.setBackGroundLevel(1f);
      mPopupWindow.dismiss();
      view.setEnabled(true);
    }
  }

  public static class Builder {
    private Context mContext;
    private View mView;
    private int mLayoutResId;
    private int mWidth;
    private int mHeight;
    private int mStyleResId;
    private boolean mIsOutsideTouchable;
    private float mBackGroundLevel;
    private FindViewListener mFindViewListener;

    public Builder(Context context) {
      mContext = context;
    }

    public Builder setView(View view) {
      mView = view;
      mLayoutResId = 0;
      return this;
    }

    public Builder setView(int layoutResId) {
      mLayoutResId = layoutResId;
      // Inflated with no parent, so the layout root's own layout params are dropped and the window
      // size set in the constructor applies.
      mView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
      return this;
    }

    public Builder setWidthAndHeight(int width, int height) {
      mWidth = width;
      mHeight = height;
      return this;
    }

    public Builder setAnimStyle(int resId) {
      // A zero resource id is ignored, leaving any earlier style in place.
      if (resId != 0) {
        mStyleResId = resId;
      }
      return this;
    }

    public Builder setOutsideTouchable(boolean outsideTouchable) {
      mIsOutsideTouchable = outsideTouchable;
      return this;
    }

    public Builder setBackGroundLevel(float level) {
      // A level of 0 is ignored; any other level sets the window alpha, for example 0.5f dims the
      // screen and 1f restores it.
      if(level != 0)
       backGroundLevel(level);

      return this;
    }

    public void backGroundLevel(float level) {
        // The cast requires the Builder's context to be an Activity.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = level;
        window.setAttributes(lp);
    }

    public Builder setFindViewListener(FindViewListener listener) {
      mFindViewListener = listener;

      return this;
    }

    public MyPopupWindow build() {
      // setFindViewListener must be called before build, which hands the content view to that
      // listener before the window is constructed.
      mFindViewListener.itemView(mView);
      return new MyPopupWindow(this);
    }
  }

  public interface FindViewListener {

    /**
     * 保存Layout的item
     */
    void itemView(View view);
  }
}
