// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): hands the title, text and URL on to the
// platform's share chooser (Intent.ACTION_SEND in Intent.createChooser).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class OnekeyShare {

    private String mTitle;
    private String mText;
    private String mUrl;

    /** SSO authorisation belongs to the platform apps; the chooser needs none. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    /** The chooser carries text only, so the image is not passed on. */
    public void setImageData(Bitmap image) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The app always sets the URL; the text only where it has one. */
    public void show(Context context) {
        String body = mText == null ? mUrl : mText + "\n" + mUrl;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, body.trim());
        context.startActivity(Intent.createChooser(send, mTitle));
    }
}
