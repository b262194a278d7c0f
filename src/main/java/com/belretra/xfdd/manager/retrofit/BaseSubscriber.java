package com.belretra.xfdd.manager.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the envelope: onSucceed with the result for code 200, onFailed with the message for any
 * other code or a network error.
 */
public abstract class BaseSubscriber<T> implements Observer<BaseResponse<T>> {

    protected abstract void onSucceed(T data);

    protected abstract void onFailed(String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSucceed(response.getResult());
        } else {
            onFailed(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed("网络错误：" + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
