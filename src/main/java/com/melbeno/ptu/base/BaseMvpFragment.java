/*
 * Base fragment for the presenter pattern: onCreate makes the subclass presenter and attaches this
 * fragment as its view, onCreateView inflates and binds the layout, sets or hides the header and
 * calls onViewReady, and lazy init runs init, initView, initData and initListener in that order.
 * onDestroyView unbinds, unregisters from the event bus and detaches the presenter.
 */
package com.melbeno.ptu.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.EventBusUtils;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseMvpFragment<V extends BaseView, T extends BasePresenter<V>>
        extends SupportFragment
        implements View.OnTouchListener {
    Unbinder unbinder;
    protected View rootView;

    protected T presenter;

    protected abstract int getLayoutId();

    protected abstract int getTitleRes();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void updateUI();

    protected abstract void initListener();

    protected abstract boolean isRegisterEventBus();

    protected abstract T createPresenter();

    public void hideLoad() {
        ToastUtils2.hideLoading();
    }

    public void showLoad() {
        ToastUtils2.showLoading();
    }

    public void showMsgToast(int resId){
        ToastUtils2.showMessage(resId);
    }

    /**
     * Joins the strings in order and skips null entries; e.g. concat("a", null, "b") gives "ab",
     * and no arguments give an empty string.
     */
    public static String concat(String... strs) {
        StringBuffer buffer = new StringBuffer();
        for (String s : strs) {
            if (s != null)
                buffer.append(s);
        }
        return buffer.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the container's next layout change animates with an explode
            // transition.
            TransitionManager.beginDelayedTransition(container, new Explode());
        }
        unbinder = ButterKnife.bind(this, rootView);
        rootView.setOnTouchListener(this);

        //统一处理赋值标题
        if (getTitleRes() != 0) {
            final TextView pageTile = rootView.findViewById(R.id.page_title);
            pageTile.setText(getTitleRes());
        } else {
            try {
                if (rootView.findViewById(R.id.headerView) != null) {
                    rootView.findViewById(R.id.headerView).setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (isRegisterEventBus())
            register();
        onViewReady();
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs after onCreateView, so these steps can rely on the bound views and the presenter
        // made in onCreate.
        init();
        initView();
        initData();
        initListener();
    }

    /**
     * Empty by default; called at the end of onCreateView after binding, header setup and event
     * bus registration, before the view is returned.
     */
    public void onViewReady() {

    }

    protected void register() {
        EventBusUtils.register(this);
    }

    protected void unRegister() {
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Any exception, including the IOException detachView declares, is printed and stops the
        // remaining steps.
        try {
            ToastUtils2.hideLoading();
            if (unbinder != null) {
                unbinder.unbind();
            }
            super.onDestroyView();
            hideSoftInput();
            if (isRegisterEventBus()) {
                unRegister();
            }
            if (presenter != null) {
                presenter.detachView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null, leaving presenter unset; otherwise the cast to V
        // assumes this fragment implements the presenter's view type.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
            // The presenter's context is the hosting activity, which checkNetwork passes to the
            // network check.
            presenter.setContext(_mActivity);
        }
    }
}
