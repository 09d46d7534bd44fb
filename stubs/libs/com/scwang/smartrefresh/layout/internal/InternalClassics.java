// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal): the classic header/footer
// look, a spinner beside a state text, 60dp high: the pull text, the release text once pulled far
// enough, and the work text with the spinner while the work runs.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mTitle;
    private final float mDensity;
    private final RefreshState mReleaseState;
    private final RefreshState mWorkState;
    private final String mPullText;
    private final String mReleaseText;
    private final String mWorkText;

    protected InternalClassics(Context context, RefreshState releaseState, RefreshState workState,
                               String pullText, String releaseText, String workText) {
        super(context);
        mReleaseState = releaseState;
        mWorkState = workState;
        mPullText = pullText;
        mReleaseText = releaseText;
        mWorkText = workText;
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * mDensity));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(View.GONE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setPadding((int) (10 * mDensity), 0, 0, 0);
        mTitle.setText(pullText);
        addView(mProgress, new LayoutParams((int) (20 * mDensity), (int) (20 * mDensity)));
        addView(mTitle);
    }

    @SuppressWarnings("unchecked")
    public T setDrawableSize(float dp) {
        // Only the spinner is resized, as this stub has no arrow. The library sizes its arrow and
        // progress drawables together.
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.width = (int) (dp * mDensity);
        lp.height = lp.width;
        mProgress.setLayoutParams(lp);
        return (T) this;
    }

    public View getView() {
        return this;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the pull, release and work texts exist here. The library also switches to a
        // finished text when the work ends.
        mTitle.setText(newState == mReleaseState ? mReleaseText : newState == mWorkState ? mWorkText : mPullText);
        mProgress.setVisibility(newState == mWorkState ? View.VISIBLE : View.GONE);
    }
}
