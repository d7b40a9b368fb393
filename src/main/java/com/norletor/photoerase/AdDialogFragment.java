/*
 * Shows a dialog that lets the user either open the VIP page or watch a rewarded ad, and raises
 * the free-use count in AppPrefs when an ad grants a reward. Both action buttons go through the
 * shared static click throttle before acting, then dismiss the dialog, while the close icon
 * dismisses at once. The ad path hands the host activity to AdsUtils with a listener that
 * remembers whether a reward arrived and credits it only when the ad closes.
 */
package com.norletor.photoerase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belroro.ads.AdsUtils;
import com.norletor.photoerase.util.AppPrefs;
import com.norletor.photoerase.util.ChannelConfig;

import org.jetbrains.annotations.NotNull;

public class AdDialogFragment extends DialogFragment {

    private static final int CLICK_INTERVAL_MS = 1000; // 快速点击的判断时间间隔，单位为毫秒
    /**
     * Static, so it is shared by every instance and by both buttons: a click on one button inside
     * the interval also blocks the other.
     */
    private static long lastClickTime = 0;

    /**
     * Returns true only when at least CLICK_INTERVAL_MS passed since the previous call, and every
     * call records its own time, even a rejected one. With calls at t, t+500 and t+1200 ms the
     * results are true, false, false, because the third call is measured from t+500.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime >= CLICK_INTERVAL_MS;
        lastClickTime = currentTime;
        return isFastClick;
    }

    @Override
    @Nullable
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载布局文件
        View view = inflater.inflate(R.layout.ad_dialog_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView btnClose = (ImageView) view.findViewById(R.id.imageView);
        TextView vipModifyTextView = (TextView) view.findViewById(R.id.dialog_Vip);
        TextView adTextView = (TextView) view.findViewById(R.id.dialog_Ads);

        vipModifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    // Relies on BaseApp.vipService having been filled by loadVipService before
                    // this dialog is used.
                    BaseApp.vipService.openVipPage(getContext());
                    dismiss();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    showAd(getActivity());
                    dismiss();
                } else {
                    // Duration 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(getContext(), "过快点击", 0).show();
                }
            }
        });
    }

    public void showAd(final FragmentActivity context) {
        AdsUtils.showRewardedAd(context, new AdsUtils.RewardedAdsListener() {
            // Per-show flag, set by onRewarded and read in onAdClose, so the credit is granted at
            // close time and at most once per close.
            private boolean rewarded;
            @Override
            public void onAdLoaded(@NotNull Object... objects) {
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdError(@NotNull Object... objects) {
                // When the ad fails and the channel flag is on, the free count is raised anyway,
                // with no reward received.
                if (ChannelConfig.isEnabled()) {
                    AppPrefs.incrementFreeCount();
                    Toast.makeText(context, "广告未配置，再次点击直接保存", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onRewarded(@NotNull Object... objects) {
                rewarded = true;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClose() {
                // A close with no earlier onRewarded, for example after onSkippedVideo, grants
                // nothing.
                if (rewarded) {
                    AppPrefs.incrementFreeCount();
                }

            }
        });
    }
}
