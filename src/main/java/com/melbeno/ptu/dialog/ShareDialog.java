/*
 * Bottom sheet of share buttons. A tap reports the matching SharePlatform code and the caller's
 * requestCode to a ShareListener, then dismisses. The setContentView override runs for every
 * constructor. It wires all five buttons and uses BaseApplication.isChinese to choose which of two
 * button groups is visible. When no listener is given, a default one posts a MainEvent through
 * DebugUtils carrying the platform and request code.
 */
package com.melbeno.ptu.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.utils.DebugUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {
    LinearLayout rootLayout;

    /**
     * Platform codes passed to onShare. The click handler maps each button id to exactly one of
     * them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SharePlatform {
        public int QQ = 1001;
        public int QZONE = 1002;
        public int WECHAT = 1003;
        public int WECHAT_MOMENTS = 1004;
        public int FACEBOOK = 1005;
    }

    /**
     * Request code values. CODE_100 equals the default requestCode used by the context-only
     * constructors.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareCode {
        public int CODE_100 = 100;
        public int CODE_1005 = 1005;
        public int CODE_1006 = 1006;
        public int CODE_1007 = 1007;
        public int CODE_1008 = 1008;
        public int CODE_1009 = 1009;
        public int CODE_1010 = 1010;
        public int CODE_1011 = 1011;
        public int CODE_1012 = 1012;
        public int CODE_1013 = 1013;
        public int CODE_1014 = 1014;
        public int CODE_1015 = 1015;
        public int CODE_1016 = 1016;
        public int CODE_1017 = 1017;
    }

    /**
     * platform identifies the tapped button and requestCode is passed back unchanged from the
     * constructor.
     */
    public interface ShareListener {
        void onShare(@SharePlatform int platform, int requestCode);
    }

    Activity activity;
    ShareListener shareListener;
    /**
     * Stays at 100 unless the Activity constructor sets it.
     */
    int requestCode = 100;

    public ShareDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_share_app);
    }

    public ShareDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_share_app);
    }

    public ShareDialog(@NonNull Activity activity, int requestCode, ShareListener shareListener) {
        super(activity);
        this.activity = activity;
        this.requestCode = requestCode;
        this.shareListener = shareListener;
        // A null listener is replaced by one that logs, posts the platform and request code as an
        // Integer array in a MainEvent, and dismisses. Taps therefore always produce an event.
        if(shareListener == null){
            this.shareListener = new ShareListener() {
                @Override
                public void onShare(int platform, int currRequestCode) {
                    Log.e("test_","--------------- " + platform + "  " + currRequestCode);
                    DebugUtils.post(new MainEvent(1008, new Integer[]{platform, currRequestCode}));
                    dismiss();
                }
            };
        }
        setContentView(R.layout.dialog_share_app);

    }

    @Override
    public void onClick(View v) {
        // Every click dismisses, even for an id that matches no case or when the listener is null.
        if (shareListener != null) {
            switch (v.getId()) {
                case R.id.share_wx:
                    shareListener.onShare(SharePlatform.WECHAT, requestCode);
                    break;
                case R.id.share_pyq:
                    shareListener.onShare(SharePlatform.WECHAT_MOMENTS, requestCode);
                    break;
                case R.id.share_qq:
                    shareListener.onShare(SharePlatform.QQ, requestCode);
                    break;
                case R.id.share_qqzone:
                    shareListener.onShare(SharePlatform.QZONE, requestCode);
                    break;
                case R.id.share_facebook:
                    shareListener.onShare(SharePlatform.FACEBOOK, requestCode);
                    break;
                default:
                    break;
            }
        }
        dismiss();
    }

    /**
     * Every layout passed in must contain rootLayout, both share groups and all five button ids,
     * or findViewById returns null and the following call throws. Buttons in the hidden group are
     * wired too.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        rootLayout = findViewById(R.id.rootLayout);
        if(BaseApplication.isChinese()){
            findViewById(R.id.chinaShareLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.googleShareLayout).setVisibility(View.GONE);

        }else {
            findViewById(R.id.googleShareLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.chinaShareLayout).setVisibility(View.GONE);
        }
        findViewById(R.id.share_pyq).setOnClickListener(this);
        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qqzone).setOnClickListener(this);
        findViewById(R.id.share_facebook).setOnClickListener(this);
    }
}
