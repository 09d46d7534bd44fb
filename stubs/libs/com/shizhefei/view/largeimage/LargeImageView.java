// Stand-in for LargeImageView (com.shizhefei.view.largeimage): an ImageView that shows a bitmap or a
// drawable resource at the view's width, keeping its aspect ratio.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LargeImageView extends ImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(int drawableRes) {
        setImageResource(drawableRes);
    }
}
