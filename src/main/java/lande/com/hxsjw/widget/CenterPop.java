/*
 * Shows a centered popup with a QR code and a close button. When the popup is created, a
 * registration web address is built from the user id and mobile given to the constructor, encoded
 * as a square QR bitmap and placed in the layout's image view.
 */
package lande.com.hxsjw.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import lande.com.hxsjw.R;
import lande.com.hxsjw.utils.ZXingUtils;

public class CenterPop extends CenterPopupView {

    private String userId;
    private String mobile;
    private ImageView codeImg;

    public CenterPop(@NonNull Context context, String userId, String mobile) {
        super(context);
        this.userId = userId;
        this.mobile = mobile;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // onCreate runs after the layout from getImplLayoutId has been inflated, so the ids can be
        // found here.
        codeImg = findViewById(R.id.code_img);
        // The QR bitmap is square, using the popup's maximum width for both sides; the id and
        // mobile go into the query string exactly as passed in.
        codeImg.setImageBitmap(ZXingUtils.createQRImage(
                "http://app.example/11111/m/reg.php?uid=" + userId + "&umobile=" + mobile, super.getMaxWidth(), super.getMaxWidth()));
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_code;
    }
}
