/*
 * Base fragment that inflates the subclass layout, binds views, optionally registers with the
 * event bus and runs init in onCreateView, then runs initData, initView and initListener on lazy
 * init; onDestroyView reverses the binding and registration. It also offers loading and toast
 * helpers and a shared click throttle.
 */
package com.melbeno.ptu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.widget.EventBusUtils;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements View.OnTouchListener {
    Unbinder unbinder;
    public View rootLayout;

    public void hideLoad() {
        LogUtil.log("graft_baseFragment_hideLoad====");
        ToastUtils2.hideLoading();
    }

    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Static, so the throttle is shared by every BaseFragment instance: a click accepted in one
     * fragment blocks clicks in the others for the interval.
     */
    private static long lastTimeMillis;

    /**
     * Returns true only when more than 1000 ms passed since the last accepted call, and records
     * that time; e.g. calls at 5000, 5800 and 6001 ms return true, false, true, and a gap of
     * exactly 1000 ms is rejected.
     */
    protected boolean isTimeEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeMillis > MIN_CLICK_INTERVAL) {
            lastTimeMillis = currentTimeMillis;
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always pops this fragment and reports the event as handled.
        pop();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.log("getLayoutId===" + getLayoutId());
        rootLayout = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, rootLayout);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        rootLayout.setOnTouchListener(this);
        LogUtil.log("isRegisterEventBus=====" + isRegisterEventBus());
        if (isRegisterEventBus())
            register();
        init();
        LogUtil.log("是否初始化完毕====");
        setRetainInstance(true);
        return rootLayout;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        LogUtil.log("onLazeInitview_BaseFragment===");
        // Any exception in these steps is printed and swallowed, so a failure in initData skips
        // initView and initListener without crashing.
        try {
            initData();
            initView();
            initListener();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // Returning true consumes every touch reaching the root layout so it does not pass on to
        // views behind this fragment.
        return true;
    }

    protected void register() {
        EventBusUtils.register(this);
    }

    public void showLoad() {
        ToastUtils2.showLoading();
    }

    public void showMsgToast(int resId) {
        ToastUtils2.showMessage(resId);
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void updateUI();

    protected abstract void initListener();

    protected abstract boolean isRegisterEventBus();

    protected void unRegister() {
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        LogUtil.log("baseFragment_onDestroyView====");
        // Unbinding comes first; an exception at any step skips the rest, including the event bus
        // unregistration.
        try {
            if (unbinder != null)
                unbinder.unbind();
            super.onDestroyView();
            hideSoftInput();
            ToastUtils2.hideLoading();
            if (isRegisterEventBus())
                unRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
