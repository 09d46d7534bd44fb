// Stand-in for update-app (com.vector.update_app.HttpManager): the app's HTTP client for the update
// check, which the app implements.
package com.vector.update_app;

import android.support.annotation.NonNull;

import java.util.Map;

public interface HttpManager {

    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
