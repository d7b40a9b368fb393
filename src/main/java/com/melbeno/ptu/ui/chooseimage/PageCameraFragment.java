/*
 * Page with a single camera button: newInstance stores the choice and event types in the
 * arguments, and onCreate reads them back. A click reports a tracking event, then sends 1002
 * through ToastUtils2.sendEvent when the choice is video and 1001 otherwise. It does not register
 * with EventBus and creates no presenter.
 */
package com.melbeno.ptu.ui.chooseimage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.base.BaseMvpFragment;
import com.melbeno.ptu.base.BasePresenter;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.UmengTracker;

public class PageCameraFragment extends BaseMvpFragment {

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_camera;
    }

    private int eventType;
    private int choiceType;

    public static final String CHOICE_TYPE_KEY = "CHOICE_TYPE";
    /**
     * PageAlbumFragment compares its choiceType against TYPE_VIDEO here, so these values must
     * match its own constants.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_ALBUM = 2;

    public static PageCameraFragment newInstance(int choiceType, int eventType) {
        Bundle args = new Bundle();
        args.putInt("EVENT_TYPE", eventType);
        args.putInt(CHOICE_TYPE_KEY, choiceType);
        PageCameraFragment fragment = new PageCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so the button sends 1001.
        if (getArguments() != null) {
            eventType = getArguments().getInt("EVENT_TYPE");
            choiceType = getArguments().getInt(CHOICE_TYPE_KEY);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected void init() {

    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @OnClick(R.id.btn_open_camera)
    public void onViewClicked() {
        UmengTracker.reportInfo(getClass().getName(), "click--" + "btn_open_camera");
        // Any choiceType other than 1, including TYPE_ALBUM, sends 1001 with a null payload.
        ToastUtils2.sendEvent(choiceType == TYPE_VIDEO ? 1002 : 1001, null);
    }
}
