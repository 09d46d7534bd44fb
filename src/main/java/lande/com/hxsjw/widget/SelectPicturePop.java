/*
 * Shows a bottom sheet with camera, album and cancel options for choosing pictures. The caller
 * supplies the request code the results come back under and the largest number of pictures the
 * album may return. Both choices launch the selector from the host activity and then dismiss the
 * sheet.
 */
package lande.com.hxsjw.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;

import lande.com.hxsjw.R;

public class SelectPicturePop extends BottomPopupView {

    private Context context;
    /**
     * Passed to forResult for both camera and album, so the host activity's result handler can
     * tell which caller asked.
     */
    private int requestCode;
    private int count;

    /**
     * The context must be an Activity, because the click handlers cast it to one.
     */
    public SelectPicturePop(@NonNull Context context, int requestCode, int count) {
        super(context);
        this.context = context;
        this.requestCode = requestCode;
        this.count = count;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView camera = findViewById(R.id.camera);
        TextView album = findViewById(R.id.album);
        TextView cancel = findViewById(R.id.cancel);
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create((Activity) context)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .forResult(requestCode);
                dismiss();
            }
        });
        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No previous selection is passed, so the gallery opens empty each time; with
                // count 1 the multiple mode still stops the user at one picture.
                PictureSelector.create((Activity) context)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(count)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(false)
                        .sizeMultiplier(1f)
                        .enableCrop(false)
                        .isDragFrame(false)
                        .freeStyleCropEnabled(false)
                        .compress(true)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .forResult(requestCode);
                dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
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
        return R.layout.pop_select_picture;
    }

}
