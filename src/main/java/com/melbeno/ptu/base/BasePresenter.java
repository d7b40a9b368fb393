/*
 * Holds the view a presenter talks to through a weak reference, so the presenter does not keep a
 * destroyed view alive, plus a context used for a network check.
 */
package com.melbeno.ptu.base;

import android.content.Context;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.NetworkUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView> implements LazyMarker {

    private WeakReference<T> viewRef;

    private Context context;


    /**
     * Returns true when the view reference is set and still holds a view.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 关联view层
     */
    public void attachView(T mvpView) {
        viewRef = new WeakReference<>(mvpView);
    }

    /**
     * 解绑view层
     */
    public void detachView() throws IOException {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 获取绑定view层的对象
     */
    protected T getView() {
        T mvpView = null;
        if (isViewAttached()) {
            mvpView = viewRef.get();
        }
        return mvpView;
    }

    /**
     * When the network is unavailable it tells an attached view to show the no-network message and
     * state, and returns false.
     */
    public boolean checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (getView() != null) {
                getView().showMessage(R.string.error_no_network);
                getView().showNoNetwork();
            }
            return false;
        }
        return true;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
