/*
 * Transformers that show a loading dialog on subscribe and hide it when the stream ends. Each
 * posts its UI calls to the main thread, so they work from any thread.
 */
package lande.com.hxsjw.net.retrofit;

import io.reactivex.ObservableTransformer;

import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.base.BaseFragment;

/**
 * 请求期间显示加载框。它位于switcher()上游, 回调不在主线程, 所以显示和关闭都交给主线程
 */
public class ProcessingLoadUtils {

    /**
     * doFinally runs once, after completion, error or disposal, so the dialog is hidden in each of
     * those cases.
     */
    public static <T> ObservableTransformer<T, T> applyLoadingInActivity(final BaseActivity activity) {
        return upstream -> upstream
                .doOnSubscribe(d -> activity.runOnUiThread(activity::showLoading))
                .doFinally(() -> activity.runOnUiThread(activity::dismissLoading));
    }

    /**
     * Same transformer as applyLoadingInActivity under a second name.
     */
    public static <T> ObservableTransformer<T, T> loadingInActivity(final BaseActivity activity) {
        return applyLoadingInActivity(activity);
    }

    /**
     * fragment.activity is set only in onCreateView, so this must be used after the fragment's
     * view exists.
     */
    public static <T> ObservableTransformer<T, T> applyLoadingInFragment(final BaseFragment fragment) {
        return upstream -> upstream
                .doOnSubscribe(d -> fragment.activity.runOnUiThread(fragment::showLoading))
                .doFinally(() -> fragment.activity.runOnUiThread(fragment::dismissLoading));
    }
}
