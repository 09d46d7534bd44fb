/*
 * Shows toasts from any thread by posting them to the main looper, using the application context
 * from APP.
 */
package lande.com.hxsjw.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lande.com.hxsjw.base.APP;

/**
 * Toast 提示, 可在任意线程调用
 */
public class ToastUtils {

    private static void show(final String msg, final int duration) {
        // Toast.makeText must run on a thread with a looper, so the work is posted to the main
        // thread even when the caller is already on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(APP.getContext(), msg, duration).show();
            }
        });
    }

    /**
     * ToastInfo, ToastShort and ToastSuccess all use the short duration; only ToastError uses the
     * long one.
     */
    public static void ToastInfo(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void ToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void ToastSuccess(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void ToastError(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }
}
