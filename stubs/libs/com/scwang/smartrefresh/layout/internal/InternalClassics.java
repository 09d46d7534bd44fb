// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal): the classic header/footer
// look, a spinner beside a state text, 60dp high.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {

    protected final ProgressBar mProgress;
    protected final TextView mTitle;
    private final float mDensity;

    public InternalClassics(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * mDensity));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(View.GONE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setPadding((int) (10 * mDensity), 0, 0, 0);
        addView(mProgress, new LayoutParams((int) (20 * mDensity), (int) (20 * mDensity)));
        addView(mTitle);
    }

    @SuppressWarnings("unchecked")
    public T setDrawableSize(float dp) {
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.width = (int) (dp * mDensity);
        lp.height = lp.width;
        mProgress.setLayoutParams(lp);
        return (T) this;
    }

    public View getView() {
        return this;
    }

    /** Shows the text, and the spinner while the work runs. */
    protected void show(String text, boolean working) {
        mTitle.setText(text);
        mProgress.setVisibility(working ? View.VISIBLE : View.GONE);
    }
}
