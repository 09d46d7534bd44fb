// Stand-in for update-app (com.vector.update_app.UpdateAppManager): posts the update check through
// the app's HttpManager (which answers on the main thread), hands the reply to the callback's
// parseJson and then calls hasNewApp (when the bean says "Yes" to update) or noNewApp.
// showDialogFragment shows the new version in an AlertDialog under the top picture whose update
// button, in the theme colour, hands the APK's URL on to the platform (ACTION_VIEW).
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.Map;

public class UpdateAppManager {
    private static final String PREFS = "update_app";
    private static final String IGNORE_VERSION = "ignore_version";
    private final Builder builder;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        builder.httpManager.asyncPost(builder.updateUrl, builder.params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                handleReply(result, callback);
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        });
    }

    private void handleReply(String json, UpdateCallback callback) {
        try {
            updateApp = callback.parseJson(json);
            if (updateApp != null && "Yes".equals(updateApp.update) && !isIgnored(updateApp)) {
                callback.hasNewApp(updateApp, this);
            } else {
                callback.noNewApp("没有新版本");
            }
        } catch (Exception e) {
            builder.exceptionHandler.onException(e);
            callback.noNewApp(e.getMessage());
        }
    }

    private boolean isIgnored(UpdateAppBean bean) {
        return builder.showIgnoreVersion && !bean.constraint && bean.new_version != null
                && bean.new_version.equals(prefs().getString(IGNORE_VERSION, null));
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void showDialogFragment() {
        final Activity activity = builder.activity;
        if (activity.isFinishing()) {
            return;
        }
        String message = "是否升级到" + updateApp.new_version + "版本？";
        if (!TextUtils.isEmpty(updateApp.target_size)) {
            message += "\n新版本大小：" + updateApp.target_size;
        }
        if (!TextUtils.isEmpty(updateApp.update_log)) {
            message += "\n\n" + updateApp.update_log;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(!updateApp.constraint)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Hands the URL to the platform, unlike the library, which downloads the
                        // APK itself and then starts its install.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateApp.apk_file_url)));
                    }
                });
        ImageView top = new ImageView(activity);
        top.setAdjustViewBounds(true);
        top.setImageResource(builder.topPic);
        dialog.setCustomTitle(top);
        if (!updateApp.constraint) {
            dialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    builder.dialogListener.onUpdateNotifyDialogCancel(updateApp);
                }
            });
            if (builder.showIgnoreVersion) {
                dialog.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        prefs().edit().putString(IGNORE_VERSION, updateApp.new_version).apply();
                    }
                });
            }
        }
        dialog.show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(builder.themeColor);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private Map<String, String> params;
        private int topPic;
        private int themeColor;
        private IUpdateDialogFragmentListener dialogListener;
        private boolean showIgnoreVersion;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /** The app always posts the check (true). */
        public Builder setPost(boolean post) {
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        /** Offers to ignore the new version; an ignored version is not offered again. */
        public Builder showIgnoreVersion() {
            this.showIgnoreVersion = true;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
