/*
 * Lazy singleton that builds one OkHttp client and one Retrofit API. An interceptor sends requests
 * carrying a marker header to the configured base URL, keeping the path from its m segment onward.
 * Other requests pass through untouched.
 */
package lande.com.hxsjw.net.retrofit;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.net.api.API;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例。带url_type:base请求头的请求去掉该头, 改发到配置的base_url下(同一路径 m/...)
 */
public class RetrofitFactory {
    private static RetrofitFactory instance;
    private OkHttpClient client;
    private API api;

    private RetrofitFactory() {
        // HttpUrl.get throws IllegalArgumentException for a malformed value, so the first
        // getInstance call fails.
        final HttpUrl base = HttpUrl.get(APP.getContext().getString(R.string.base_url));
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // A missing header returns null, and the literal comparison sends it on unchanged.
            if (!"base".equals(request.header("url_type"))) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url();
            // 去掉原地址中base路径之前的部分, 例如 /11111/m/user.php -> m/user.php
            String path = url.encodedPath();
            int m = path.indexOf("/m/");
            // Host and base path come from the configured base; the original query string is kept,
            // and a null query adds none.
            HttpUrl.Builder target = base.newBuilder().encodedQuery(url.encodedQuery());
            // With base path /app/ and request path /x/m/a.php, m is 2, so m/a.php is appended for
            // /app/m/a.php; without /m/, /x/a.php becomes x/a.php.
            target.addEncodedPathSegments(m >= 0 ? path.substring(m + 1) : path.substring(1));
            // The marker header is removed before sending, so the server never receives it.
            return chain.proceed(request.newBuilder().removeHeader("url_type").url(target.build()).build());
        }).build();
        api = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(API.class);
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    /**
     * Returns the same API instance on every call.
     */
    public API API() {
        return api;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
