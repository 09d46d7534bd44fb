/*
 * Shows a bottom sheet with camera, album and cancel options for choosing banner images. Camera
 * and album both launch the picture selector from the host activity with the fixed request code
 * 666, so that activity's result handler must check 666 to receive the images. The album picker
 * starts with the list given to the constructor already selected and allows up to three images.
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
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import lande.com.hxsjw.R;

public class SelectBannerPop extends BottomPopupView {

    /**
     * The context is cast to Activity when the selector opens, so it must be an Activity.
     */
    private Context context;
    private List<LocalMedia> list;

    public SelectBannerPop(@NonNull Context context, List<LocalMedia> list) {
        super(context);
        this.context = context;
        this.list = list;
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
                // Launches the camera with compression, then dismisses; the photo comes back to
                // the activity under request code 666.
                PictureSelector.create((Activity) context)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .forResult(666);
                dismiss();
            }
        });
        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before launching, unlike the camera option, which dismisses after.
                dismiss();
                // Passing the current list preselects those images, so the user edits the existing
                // selection rather than adding to it, and the total stays at most three.
                PictureSelector.create((Activity) context)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMedia(list)
                        .maxSelectNum(3)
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
                        .forResult(666);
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
