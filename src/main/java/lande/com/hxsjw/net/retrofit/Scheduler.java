/*
 * Supplies one generic RxJava transformer that screens apply with compose, so a single call sets
 * both threads of a request chain.
 */
package lande.com.hxsjw.net.retrofit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程, 结果回到主线程
 */
public class Scheduler {

    public static <T> ObservableTransformer<T, T> switcher() {
        // subscribeOn decides where the upstream work runs; observeOn moves only the events after
        // this point, so later operators and the subscriber run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
