/*
 * Loads a URL or local path into an ImageView with Glide.
 */
package lande.com.hxsjw.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 通过 Glide 加载图片(本地路径或网址)。
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
