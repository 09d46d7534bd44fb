// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): hands the pick on to
// the platform (ACTION_GET_CONTENT image/* for the album, MediaStore.ACTION_IMAGE_CAPTURE for the
// camera) for the activity's result, and turns that result into LocalMedia with file paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** The application, for reading picked content and writing copies in obtainMultipleResult. */
    private static Context appContext;
    /** The limit of the latest request. */
    private static int maxSelectNum;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * The picked pictures: the result's data uri, or each uri of its ClipData (up to the album's
     * limit), or the camera's "data" thumbnail. A file:// uri gives its path; other uris and the
     * thumbnail are copied into the PictureSelector cache folder first.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && result.size() < maxSelectNum; i++) {
                    result.add(new LocalMedia(pathOf(clip.getItemAt(i).getUri())));
                }
            } else if (data.getData() != null) {
                result.add(new LocalMedia(pathOf(data.getData())));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = newCacheFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.add(new LocalMedia(file.getPath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newCacheFile();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    private static File newCacheFile() throws IOException {
        return File.createTempFile("pick_", ".jpg", PictureFileUtils.getCacheDir(appContext));
    }

    /** The options of one pick. Those about the library's own album screen have no platform counterpart. */
    public class PictureSelectionModel {
        private final Intent intent;
        /** The camera takes one picture; the album takes up to the limit the app sets. */
        private int maxSelectNum = 1;

        PictureSelectionModel(Intent intent) {
            this.intent = intent;
        }

        /** The platform album cannot start from an earlier selection. */
        public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
            return this;
        }

        public PictureSelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        /** The app's album picks are all PictureConfig.MULTIPLE, up to maxSelectNum. */
        public PictureSelectionModel selectionMode(int selectionMode) {
            return this;
        }

        public PictureSelectionModel previewImage(boolean enablePreview) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean isCamera) {
            return this;
        }

        public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enableCrop) {
            return this;
        }

        public PictureSelectionModel isDragFrame(boolean isDragFrame) {
            return this;
        }

        public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
            return this;
        }

        /** Picks are handed on uncompressed (LocalMedia.isCompressed() stays false). */
        public PictureSelectionModel compress(boolean compress) {
            return this;
        }

        public PictureSelectionModel minimumCompressSize(int size) {
            return this;
        }

        public PictureSelectionModel synOrAsy(boolean synOrAsy) {
            return this;
        }

        public void forResult(int requestCode) {
            PictureSelector.maxSelectNum = maxSelectNum;
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
