/*
 * Answers a web page's file input by opening the system image picker; the selected URI is later
 * given back to the page through a stored callback.
 */
package lande.com.hxsjw.utils.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页里的文件选择: 打开系统的图片选择, 选中的图片由 onActivityResult 交还给网页。
 */
public class MyWebChromeClient extends WebChromeClient {
    /**
     * The request code that onActivityResult checks to recognise this picker's result.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10010;

    /**
     * Static, so the static onActivityResult can reach it. Only one chooser can be pending, and a
     * new one replaces the stored callback.
     */
    private static ValueCallback<Uri[]> filePathCallback;
    private final Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // The callback must be stored before the picker opens, because the result arrives later in
        // the activity.
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
        // Returning true tells WebView that this client will call the callback itself.
        return true;
    }

    /**
     * 在 Activity 的 onActivityResult 里调用; 取消或没有选择时交还 null
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        // A cancelled pick, missing data or a missing URI all end up as null.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared after one delivery, so a later result cannot call the same callback twice.
        filePathCallback = null;
    }
}
