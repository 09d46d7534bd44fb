/*
 * Implements the update library's HttpManager. GET requests put their parameters in the query
 * string, and POST requests send them as a form body. Both go through send, which enqueues the
 * call on the shared OkHttpClient from RetrofitFactory. The response is read on OkHttp's
 * background thread, and only the outcome is posted to the main-thread handler.
 */
package lande.com.hxsjw.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.vector.update_app.HttpManager;

import java.io.IOException;
import java.util.Map;

import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求, 走应用自己的 OkHttpClient: 带 url_type:base 头, 发到配置的 base_url。
 * 回调在主线程。
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * A handler bound to the main looper moves OkHttp's background callbacks onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse; addQueryParameter
        // encodes each key and value.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).header("url_type", "base").build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).header("url_type", "base").post(body.build()).build(), callBack);
    }

    private void send(Request request, final Callback callBack) {
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread.
        RetrofitFactory.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                // The body is read here, off the main thread, because string() blocks; a non-2xx
                // status becomes error text such as "HTTP 404".
                final String result = ok ? response.body().string() : "HTTP " + response.code();
                // Closing releases the connection; the body has already been read into result, so
                // nothing is lost.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onResponse(result);
                        } else {
                            callBack.onError(result);
                        }
                    }
                });
            }
        });
    }
}
