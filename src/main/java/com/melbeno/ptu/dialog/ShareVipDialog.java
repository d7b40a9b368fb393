/*
 * Shows a dialog offering membership, sharing and a video unlock, configured through chained
 * setters before it is shown. setType picks the title, content and button texts for a ShareType
 * case, but the setters only store values. onCreateView binds the views, attaches the three stored
 * click listeners and calls init. init hides the video button by channel and stored counters, then
 * copies the stored texts onto the views. A non-zero resource id wins over the matching string
 * field.
 */
package com.melbeno.ptu.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.base.SafeDialogFragment;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utils.ChannelUtils;
import com.melbeno.ptu.utils.PrefsHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareVipDialog extends SafeDialogFragment {

    @BindView(R.id.btn_vip)
    Button btnVip;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    Unbinder unbinder;
    int titleRes;
    int contentRes;
    int vipBtnRes;
    int shareBtnRes;
    int videoBtnRes;
    String titleText;
    String contentText;
    String shareBtnText;
    String vipBtnText;
    int shareType = ShareType.TYPE_DEFAULT;
    boolean enabled = true;
    /**
     * These are copied onto the buttons only once, in onCreateView, so setting them after the view
     * exists does not change the buttons.
     */
    View.OnClickListener shareClickListener;
    View.OnClickListener videoClickListener;
    View.OnClickListener vipClickListener;
    /**
     * Both counters are read from preferences in init, and until then they are 0.
     */
    private int frequency;
    private int videoUnlockFrequency;

    public ShareVipDialog setShareClickListener(View.OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
        return this;
    }

    public ShareVipDialog setVideoClickListener(View.OnClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
        return this;
    }

    public ShareVipDialog setVipClickListener(View.OnClickListener vipClickListener) {
        this.vipClickListener = vipClickListener;
        return this;
    }

    public ShareVipDialog setContentRes(int contentRes) {
        this.contentRes = contentRes;
        return this;
    }

    public ShareVipDialog setContentText(String contentText) {
        // Zeroing the resource id is what lets this text show, because init checks the id first;
        // the title and share-button text setters follow the same rule.
        this.contentRes = 0;
        this.contentText = contentText;
        return this;
    }

    public ShareVipDialog setShareBtnRes(int shareBtnRes) {
        this.shareBtnRes = shareBtnRes;
        return this;
    }

    public ShareVipDialog setShareBtnText(String shareBtnText) {
        this.shareBtnRes = 0;
        this.shareBtnText = shareBtnText;
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ShareVipDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ShareVipDialog setTitleText(String titleText) {
        this.titleRes = 0;
        this.titleText = titleText;
        return this;
    }

    /**
     * Starts from the default content and share button, and each case then overrides some of them.
     * Title, vip and video button values set earlier stay unless the case replaces them. Types
     * with no case, such as TYPE_DEFAULT, keep just the defaults.
     */
    public ShareVipDialog setType(int type) {
        shareType = type;
        setContentRes(R.string.share_app_content);
        setShareBtnRes(R.string.share_app_btn_shape);
        setEnabled(true);
        switch (shareType) {
            case ShareType.TYPE_LOCKED_MATERIAL:
                setTitleRes(R.string.lock_sub_material);
                // Text setters are used because these strings take a count argument; they zero the
                // ids set above, so the formatted text shows.
                setContentText(BaseApplication.getContext().getString(R.string.share_app_content_lock, "1"));
                setShareBtnText(BaseApplication.getContext().getString(R.string.share_app_btn_shape_lock, "1"));
                break;
            case ShareType.TYPE_LOCKED_VIDEO:
                setTitleRes(R.string.share_app_tag_lock);
                if (ChannelUtils.isHuaweiChannel()) {
                    setContentRes(R.string.share_app_content_lock_huawei);
                } else {
                    setContentRes(R.string.share_app_btn_buy_video);
                }
                setVideoBtnRes(R.string.share_app_btn_video_lock);
                setShareBtnRes(R.string.share_app_btn_shape_lock);
                break;
            case ShareType.TYPE_APP_TAG:
                setTitleText(BaseApplication.getContext().getString(R.string.share_app_tag));
                break;
            case ShareType.TYPE_VIDEO_FREQUENCY:
                // Before the view exists (MainActivity sets the type before showing) init decides.
                if (btnVideo != null && (frequency == 5 || ChannelUtils.isHuaweiChannel())) {
                    btnVideo.setVisibility(View.GONE);
                }
                setTitleRes(R.string.share_app_tag_lock);
                if (ChannelUtils.isHuaweiChannel()) {
                    setContentRes(R.string.share_app_content_lock_huawei);
                } else {
                    setContentRes(R.string.share_app_btn_buy_video);
                }
                setVideoBtnRes(R.string.share_app_btn_video_lock);
                break;
            case ShareType.TYPE_VIDEO_UNLOCK:
                setTitleRes(R.string.share_app_tag);
                if (ChannelUtils.isHuaweiChannel()) {
                    setContentRes(R.string.share_app_buy_vip_forever_save);
                } else {
                    setContentRes(R.string.share_app_content);
                }
                setVideoBtnRes(R.string.share_app_btn_video_lock);
                break;
        }
        return this;
    }

    public ShareVipDialog setVideoBtnRes(int videoBtnRes) {
        this.videoBtnRes = videoBtnRes;
        return this;
    }

    public ShareVipDialog setVipBtnRes(int vipBtnRes) {
        this.vipBtnRes = vipBtnRes;
        return this;
    }

    /**
     * Needs the bound views, so it runs from onCreateView after ButterKnife.bind.
     */
    public void init() {
        frequency = PrefsHelper.getInt(getContext(), "time_and_frequency", "frequency");
        videoUnlockFrequency = PrefsHelper.getInt(getContext(), "video_unlock", "videoUnlockFrequency");
        // Visibility is reset to visible first, so a hide from an earlier type does not carry
        // over.
        btnVideo.setVisibility(View.VISIBLE);
        if (ChannelUtils.isHuaweiChannel()) {
            btnVideo.setVisibility(View.GONE);
        } else {
            LogUtil.log("sharevipdialog_init_type----" + shareType + "---frequency----" + frequency + "----videoUnlockFrequency---" + videoUnlockFrequency);
            // Example: frequency 6 with TYPE_VIDEO_FREQUENCY hides the button, while 5 keeps it;
            // videoUnlockFrequency works the same way for TYPE_VIDEO_UNLOCK. Outside the Huawei
            // channel, other types keep the button visible.
            if (shareType == ShareType.TYPE_VIDEO_FREQUENCY && frequency > 5) {
                btnVideo.setVisibility(View.GONE);
            } else if (shareType == ShareType.TYPE_VIDEO_UNLOCK && videoUnlockFrequency > 5) {
                btnVideo.setVisibility(View.GONE);
            }
        }
        // If the id is 0 and the text is empty, the layout's own text stays.
        if (titleRes != 0) {
            title.setText(titleRes);
        } else if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        if (contentRes != 0) {
            content.setText(contentRes);
        } else if (!TextUtils.isEmpty(contentText)) {
            content.setText(contentText);
        }
        // The vip and video buttons can be set only from resource ids.
        if (vipBtnRes != 0) {
            btnVip.setText(vipBtnRes);
        }
        if (shareBtnRes != 0) {
            btnShare.setText(shareBtnRes);
        } else if (!TextUtils.isEmpty(shareBtnText)) {
            btnShare.setText(shareBtnText);
        }
        if (videoBtnRes != 0) {
            btnVideo.setText(videoBtnRes);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_or_vip, null);
        unbinder = ButterKnife.bind(this, view);
        // A null listener leaves that button without a click handler.
        btnVip.setOnClickListener(vipClickListener);
        btnShare.setOnClickListener(shareClickListener);
        btnVideo.setOnClickListener(videoClickListener);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, so afterwards setType's TYPE_VIDEO_FREQUENCY check sees a
        // null btnVideo and skips the hide.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnim; // 添加动画
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                final Window window = dialog.getWindow();
                // The width is 80% of the activity's decor width, so 720 px gives 576. A null
                // activity or window throws inside the try, and the exception is only printed.
                window.setLayout((int) (getActivity().getWindow().getDecorView().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口大小
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-retained int constants passed to setType. Only TYPE_LOCKED_MATERIAL,
     * TYPE_LOCKED_VIDEO, TYPE_APP_TAG, TYPE_VIDEO_FREQUENCY and TYPE_VIDEO_UNLOCK have a case
     * there.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        int TYPE_DEFAULT = 1001;
        int TYPE_LOCKED_VIDEO = 1002;
        int TYPE_LOCKED_MATERIAL = 1003;
        int TYPE_RESERVED_1004 = 1004;
        int TYPE_APP_TAG = 1005;
        int TYPE_RESERVED_1006 = 1006;
        int TYPE_RESERVED_1007 = 1007;
        int TYPE_RESERVED_1008 = 1008;
        int TYPE_VIDEO_FREQUENCY = 1009;
        int TYPE_VIDEO_UNLOCK = 1010;
    }
}
