/*
 * A fragment whose setup hooks are empty and which writes a log line from each lifecycle callback
 * it overrides, so the order in which the framework calls them can be traced. Each override calls
 * the superclass first and then logs. onCreateView and onCreateAnimator are the exceptions: they
 * log first and return the superclass result unchanged. The instance is also retained, which
 * changes which callbacks appear when the activity is recreated.
 */
package com.melbeno.ptu.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melbeno.ptu.R;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.utility.LogUtil;

public class LifecycleLogFragment extends BaseFragment {
    /**
     * Every log line uses this tag, so filtering the log by it shows only this fragment's
     * lifecycle.
     */
    String logTag="fragment_life";
    public static LifecycleLogFragment newInstance(){
        Bundle arguments=new Bundle();
        LifecycleLogFragment fragment=new LifecycleLogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * Because the instance is retained, onDestroy is also skipped on recreation, while onAttach,
     * onCreateView and onDetach still run.
     */
    @Override
    protected void init() {
        //setRetainInstance 设置了重新建立的时候 并不会走onCreate
        setRetainInstance(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blend;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onAttach  fragment被加入到activity啦");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onAttachFragment  fragment被加入到fragment啦");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onCreate  开始创建啦");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onCreateView  创建视图");
        // The log comes before the super call here, so it marks the start of view creation rather
        // than its end.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 由Activity调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onConfigurationChanged 配置发生改变");

    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onViewCreated  创建视图完成");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onActivityCreated  相关联的 Activity 的 onCreate() 方法已返回时调用");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Called after onActivityCreated and before onStart, including on first creation, when
        // savedInstanceState is null.
        super.onViewStateRestored(savedInstanceState);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onViewStateRestored 视图状态恢复");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onStart ②已经可见但是还未在前台，不可与用户交互");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onResume 可见且在前台能和用户交互");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onPause Fragment失去焦点，不可与用户交互");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onStop Fragment停止，失去焦点、不可与用户交互、不可见");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is added to outState, so the log only marks when saving happens.
        super.onSaveInstanceState(outState);
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onSaveInstanceState 保存视图状态");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onDestroyView 销毁Fragment视图，但未与Activity解除绑定");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onDestroy 销毁Fragment时的调用");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onDetach 与Activity解除绑定");
    }

    // 由Activity调用
    @Override
    public void onLowMemory() {
        // Only logs; no memory is released here.
        super.onLowMemory();
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onLowMemory 配置发生改变");
    }


    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        LogUtil.logWithTag(logTag, ">>>>>>>>>>>>>>>>>onCreateAnimator  创建视图动画");
        // Whatever the superclass returns, including null, is passed through unchanged.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }


}
