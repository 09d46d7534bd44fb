// Stand-in for TextBannerView (com.superluo.textbannerlibrary): shows a list of strings one at a time in
// a ViewFlipper; while its animator runs it flips to the next string every 3 s (sliding up); a click on
// the view reports the shown string and its position.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class TextBannerView extends FrameLayout {

    private static final int INTERVAL = 3000;

    private final ViewFlipper mFlipper;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITextBannerItemClickListener mListener;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (mFlipper.getChildCount() > 1) {
                mFlipper.showNext();
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlipper = new ViewFlipper(context);
        mFlipper.setInAnimation(slide(1f, 0f));
        mFlipper.setOutAnimation(slide(0f, -1f));
        addView(mFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView shown = (TextView) mFlipper.getCurrentView();
                if (shown != null) {
                    mListener.onItemClick(shown.getText().toString(), mFlipper.getDisplayedChild());
                }
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public void setDatas(List<String> datas) {
        mFlipper.removeAllViews();
        for (String data : datas) {
            TextView text = new TextView(getContext());
            text.setText(data);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            mFlipper.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    /** The app starts the animator once, as the view is set up, and stops it with its screen. */
    public void startViewAnimator() {
        mHandler.postDelayed(mFlip, INTERVAL);
    }

    public void stopViewAnimator() {
        mHandler.removeCallbacks(mFlip);
    }
}
