package com.melbeno.ptu.api.client;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.network.error.ApiException2;
import com.melbeno.ptu.utility.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one reply of ApiHelper: onSuccess with the model, or showError with the server's
 * message and code (-1 when the server could not be reached), which by default shows the message.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public void showError(String msg, int code) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException2) {
            showError(((ApiException2) e).getMsg(), ((ApiException2) e).getCode());
        } else {
            showError(BaseApplication.getContext().getString(R.string.error_no_network), -1);
        }
    }

    @Override
    public void onComplete() {
    }
}
