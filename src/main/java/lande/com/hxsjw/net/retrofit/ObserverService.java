/*
 * Observer for wrapped responses that splits success from failure by code. Failed codes and
 * transport errors end in a toast and a log line, so subclasses only implement onSuccess.
 */
package lande.com.hxsjw.net.retrofit;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.utils.L;
import lande.com.hxsjw.utils.ToastUtils;

/**
 * 请求结果: code为"0"时交给onSuccess, 其余的code和网络错误都提示其消息
 */
public abstract class ObserverService<T> implements Observer<BaseResponse<T>> {

    /**
     * The context is not stored or used.
     */
    public ObserverService(Context context) {
    }

    public abstract void onSuccess(BaseResponse<T> response);

    /**
     * The Disposable is not kept, so this observer cannot cancel the request itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // The literal comes first, so a null code takes the error branch without an exception.
        if ("0".equals(response.getCode())) {
            onSuccess(response);
        } else {
            ToastUtils.ToastError(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        L.e("ObserverService", e.toString());
        // Log and toast both fire; onSuccess is never called after an error.
        ToastUtils.ToastError("网络请求失败: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
