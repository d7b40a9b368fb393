/*
 * Save and share screen. It collects the user's resolution, format and background-colour choices
 * into a SaveInfo and hands that SaveInfo to a SaveListener, which does the actual saving or
 * sharing. The type code and back flag come from the argument bundle in onCreate. init then passes
 * this fragment to the listener as a PreviewCallback and builds saveInfo from ResultSaver for that
 * type. Clicks fill in saveInfo and call the listener. onStop writes the current choices back
 * through ResultSaver.saveSettings, and onDestroyView resets the last save. The listener must be
 * set before init runs, or the preview hookup is skipped.
 */
package com.melbeno.ptu.ui.save;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.ActivityPackageDialog;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.event.ChooseEvent;
import com.melbeno.ptu.ui.activity.HuaweiLoginActivity;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.ui.activity.LoginActivity;
import com.melbeno.ptu.ui.activity.OpenVipActivity;
import com.melbeno.ptu.ui.choosecolor.ColorFragment;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.PurchaseGate;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utils.ChannelUtils;
import com.norletor.photoerase.AdDialogFragment;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.util.AppPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveFragment extends BaseFragment implements PreviewCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Groups the integer type codes 0 to 6 that the factory methods accept. With SOURCE retention
     * it leaves nothing in the compiled class. Codes pass unchecked to
     * ResultSaver.buildSaveParams.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SaveType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
    }

    /**
     * Filled from the string resource when the view binding is created.
     */
    @BindString(R.string.label_remaining_times)
    String remainingTimes;
    /**
     * Argument-bundle keys, written by the factory methods and read back in onCreate.
     */
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_IS_USE_BACK = "IS_USE_BACK";

    /**
     * ToastUtils2.begin here is matched by ToastUtils2.end in initView. KEY_IS_USE_BACK is not
     * stored, so onCreate reads it as false.
     */
    public final static SaveFragment newInstance(@SaveType int type) {
        ToastUtils2.begin();
        Bundle bundle = new Bundle();
        SaveFragment fragment = new SaveFragment();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, but it also stores the back flag that onCreate reads.
     */
    public final static SaveFragment newInstanceWithBack(@SaveType int type, boolean isUseBack) {
        ToastUtils2.begin();
        Bundle bundle = new Bundle();
        SaveFragment fragment = new SaveFragment();
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_IS_USE_BACK, isUseBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.iv_save_preview)
    ImageView ivSavePreview;
    @BindView(R.id.rdgroup_resolution)
    RadioGroup rgResolution;
    @BindView(R.id.rb_height_resolution)
    RadioButton rbHeightResolution;
    @BindView(R.id.rb_low_rasolution)
    RadioButton rbLowResolution;
    @BindView(R.id.rdgroup_format)
    RadioGroup rgFormat;
    @BindView(R.id.rb_format_jpg)
    RadioButton rbFormatJpg;
    @BindView(R.id.rb_format_png)
    RadioButton rbFormatPng;

    @BindView(R.id.constraint_customize_color)
    ConstraintLayout customizeColor;

    @BindView(R.id.ll_save_to_draft)
    LinearLayout saveToDraft;

    @BindView(R.id.ll_save_to_album)
    LinearLayout saveToAlbum;

    @BindView(R.id.ll_save_to_share)
    LinearLayout saveToShare;

    @BindView(R.id.banner_content)
    FrameLayout bannerContent;

    private int type;

    /**
     * Read from the arguments in onCreate.
     */
    private boolean isUseBack = false;

    /**
     * Null until init runs. updateSaveInfo, save, share, onSelectColor, onStop and updateUI all
     * dereference it, so they need init to have run first.
     */
    private SaveInfo saveInfo;

    /**
     * Copies the radio-button state into saveInfo and names the save with the current millisecond
     * count as a decimal string. Two calls within the same millisecond therefore produce the same
     * name.
     */
    private void updateSaveInfo() {
        saveInfo.setSaveName("" + System.currentTimeMillis());
        saveInfo.setJpg(rbFormatJpg.isChecked());
        saveInfo.setLowResolution(rbLowResolution.isChecked());
    }

    /**
     * Both the Huawei-channel and the other login activity are started with request code 107, so a
     * result handler sees one code for either channel.
     */
    protected void launchLogin() {
        LogUtil.log("AppConfig.isHuaweiChannel=====huawei");
        if (ChannelUtils.isHuaweiChannel()) {
            startActivityForResult(new Intent(getActivity(), HuaweiLoginActivity.class), 107);
        } else {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 107);
        }
    }

    /**
     * The payment activity is chosen by comparing the stored token type with the "huawei" string
     * resource. Both branches use request code 109.
     */
    public void launchPay() {
        if (getResources().getString(R.string.huawei).equals(AppPrefs.getTokenType())) {
            startActivityForResult(new Intent(getActivity(), HuaweiPayActivity.class), 109);
        } else {
            Log.e("test", "其他方式支付");
            startActivityForResult(new Intent(getActivity(), OpenVipActivity.class), 109);
        }
    }


    /**
     * For a non-VIP user the free count is decremented before anything else, even when no listener
     * is set. updateSaveInfo runs after the flags are set, so the listener gets the current
     * format, resolution and name.
     */
    public void save() {
        if (!AppPrefs.isVip()) {
            AppPrefs.decrementFreeCount();
        }
        saveInfo.setSaveAlbum(true);
        saveInfo.setSendBroadCast(true);
        saveInfo.setShareOnly(false);
        updateSaveInfo();
        if (null != listener) {
            listener.onSave(saveInfo);
        }
    }

    private SaveListener listener;

    /**
     * Returns this so it can be chained onto newInstance. It must be called before init, otherwise
     * onLoadingFinish is never sent.
     */
    public SaveFragment setSaveListener(SaveListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike save, this does not touch the free count or shareOnly. Nothing happens at all when no
     * listener is set.
     */
    public void share(int shareVipType, int chooseShareType, String shareUrl) {
        if (null != listener) {
            updateSaveInfo();
            saveInfo.setSaveAlbum(true);
            saveInfo.setSendBroadCast(true);
            listener.onShare(saveInfo, shareVipType, chooseShareType, shareUrl);
        }
    }

    /**
     * Left empty. Each radio group installs its own listener in initListener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * A null preview pops the screen. The success flag is not consulted.
     */
    @Override
    public void onPreviewReady(boolean success, Bitmap preview) {
        if (preview == null) {
            pop();
        }
        // This still runs after pop; a null preview clears the image view.
        ivSavePreview.setImageBitmap(preview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_share;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // Selecting high resolution without VIP shows a prompt and switches to low resolution.
        // Checking the low button re-enters this listener with the low id, which only re-checks
        // it, so there is no loop.
        rgResolution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_height_resolution:
                        if (AppPrefs.isVip()) {
                            rbHeightResolution.setChecked(true);
                        } else {
                            ToastUtils.showTextToast(getContext(), "开启VIP即可享受此功能", 300);
                            rbHeightResolution.setChecked(false);
                            rbLowResolution.setChecked(true);
                        }
                        break;
                    case R.id.rb_low_rasolution:
                        rbLowResolution.setChecked(true);
                        break;
                }
            }
        });

        // Format needs no VIP check; re-checking the selected button is its only effect.
        rgFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_format_jpg:
                        rbFormatJpg.setChecked(true);
                        break;
                    case R.id.rb_format_png:
                        rbFormatPng.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        // onLoadingFinish runs before saveInfo is built. Anything the listener triggers
        // synchronously must not reach methods that read saveInfo.
        if (listener != null) {
            listener.onLoadingFinish(this);
        }
        saveInfo = ResultSaver.buildSaveParams(type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls BaseApp.vipService.load only for non-VIP users, when isMMtime is true and
        // getInsertScreen is below 3. For example, a getInsertScreen value of 2 loads it and 3
        // does not.
        if (!AppPrefs.isVip() && AppPrefs.isMMtime() && AppPrefs.getInsertScreen() < 3) {
            BaseApp.vipService.load(getContext());
        }
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getArguments is non-null only when the fragment comes from one of the factory methods; a
        // fragment built with the plain constructor fails here.
        type = getArguments().getInt(KEY_TYPE);
        isUseBack = getArguments().getBoolean(KEY_IS_USE_BACK);
        BaseApplication.ready = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The package dialog opens at most once per set flag, because the flag is cleared right
        // after starting it.
        if (AppPrefs.isResumeVIP() && !AppPrefs.isVip()) {
            AppPrefs.isMMtime();
            startActivity(new Intent(getContext(), ActivityPackageDialog.class));
            AppPrefs.setResumeVIP(false);
        }
        Log.e("Save", "onResume");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectColor(ChooseEvent chooseEvent) {
        // only colors requested from this screen (1010) apply, to the preview and to the JPEG
        // background
        if (chooseEvent.getType() != 1010) {
            return;
        }
        int color;
        color = chooseEvent.getInt();
        ivSavePreview.setBackgroundColor(color);
        saveInfo.setBgColor(color);
    }

    @Override
    public void onStop() {
        // super.onStop sits inside the try as well. Any exception, such as saveInfo still being
        // null, is printed instead of thrown.
        try {
            super.onStop();
            updateSaveInfo();
            ResultSaver.saveSettings(saveInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The last save is reset before the view hierarchy is torn down by super.
        ResultSaver.resetLastSave();
        super.onDestroyView();
    }

    @Override
    protected void updateUI() {
        // Each checked-state change here can fire the resolution listener. For a non-VIP user, a
        // locked gate or a saved high-resolution choice therefore ends on low resolution with the
        // VIP prompt.
        if (PurchaseGate.isLocked()) {
            rbHeightResolution.setChecked(true);
        }
        if (saveInfo.isLowResolution()) {
            rgResolution.check(R.id.rb_low_rasolution);
        } else {
            rgResolution.check(R.id.rb_height_resolution);
        }
    }

    @Override
    protected void initView() {
        // updateUI reads saveInfo, so init must already have run when initView is called.
        // ToastUtils2.end matches the begin call in the factory methods.
        updateUI();
        ToastUtils2.end();
    }

    @Override
    @OnClick({R.id.iv_left_back, R.id.ll_save_to_draft, R.id.ll_save_to_album, R.id.ll_save_to_share, R.id.constraint_customize_color})
    public void onClick(View v) {
        // The whole dispatch is wrapped so that a failure in any branch is printed rather than
        // crashing the click.
        try {
            ViewAnimUtils.playClickAnim(v);
            switch (v.getId()) {
                case R.id.iv_left_back: //返回
                    pop();
                    break;
                case R.id.constraint_customize_color:
                    start(ColorFragment.newInstance(1010));
                    break;
                case R.id.ll_save_to_album:
                    // The ad dialog replaces the save only when isMMtime is true, the user is not
                    // VIP and the free count is at most 0. For example, a free count of 1 saves
                    // and is decremented to 0, so the next tap shows the dialog.
                    if (AppPrefs.isMMtime()) {
                        if (AppPrefs.getFreeCount() <= 0 && !AppPrefs.isVip()) {
                            new AdDialogFragment().show(getActivity().getSupportFragmentManager(), "广告");
                        } else {
                            save();
                        }
                    } else {
                        save();
                    }
                    break;
                case R.id.ll_save_to_share:
                    if (AppPrefs.isMMtime()) {
                        if (AppPrefs.getFreeCount() <= 0 && !AppPrefs.isVip()) {
                            new AdDialogFragment().show(getActivity().getSupportFragmentManager(), "广告");
                        } else {
                            save();
                            // This runs after save has already called listener.onSave with
                            // shareOnly false. Only code that reads this SaveInfo later sees true.
                            // In the branch where isMMtime is false it stays false.
                            saveInfo.setShareOnly(true);
                        }
                    } else {
                        save();
                    }
                    break;
                // The draft path skips the free-count check and updateSaveInfo. Name, format and
                // resolution keep whatever values saveInfo last held, and album saving and
                // broadcast are switched off.
                case R.id.ll_save_to_draft:
                default:
                    saveInfo.setSaveAlbum(false);
                    saveInfo.setSendBroadCast(false);
                    saveInfo.setSaveDraft(true);
                    if (null != listener) {
                        listener.onSave(saveInfo);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
