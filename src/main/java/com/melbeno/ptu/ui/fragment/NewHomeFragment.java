/*
 * The home screen builds an auto-playing image carousel from a resource array when its view is set
 * up, and adds a banner ad for users who are not VIP. On each resume it may show a free-trial
 * dialog, gated by the static BaseApplication.ready flag. Once the agreement flag is set, the
 * first resume of each instance may also request an interstitial ad. Clicks on the two layout
 * tiles and on carousel slides only log and show a toast. The tile clicks arrive through the
 * generated view binding, which must have filled the bound view fields before initView runs.
 */
package com.melbeno.ptu.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belroro.ads.AdsUtils;
import com.belroro.ads.InteractionAdConfig;
import com.bumptech.glide.Glide;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utils.AppPreferences;
import com.melbeno.ptu.utils.banner.Banner;
import com.melbeno.ptu.utils.banner.listener.BannerClickListener;
import com.melbeno.ptu.utils.banner.loader.BannerImageLoader;
import com.melbeno.ptu.utility.DensityUtils;
import com.huawei.hms.iap.entity.ProductInfo;
import com.norletor.photoerase.util.AppPrefs;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class NewHomeFragment extends BaseFragment {
    @BindView(R.id.home_baner)
    Banner homeBanner;
    @BindView(R.id.banner_content)
    FrameLayout bannerContent;
    @BindView(R.id.fl_insert_home)
    FrameLayout flinserthome;


    private long lastActionTime = 0;
    /**
     * Used only inside initView and recycled there, so it must not be read afterwards.
     */
    private TypedArray bannerImageArray;
    private ArrayList<Integer> bannerImageIds;

    private AppPreferences adManager;
    /**
     * Starts true and is cleared by the first resume that passes the agreement check, so at most
     * one interstitial request is made per fragment instance.
     */
    private boolean showInsertAd = true;

    public static NewHomeFragment newInstance() {

        Bundle args = new Bundle();

        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a new dialog on each call, so repeated calls stack separate dialogs.
     */
    public void showFreeTrialDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(R.layout.dialog_free_trial);
        // With cancel disabled, the back key cannot close the dialog; only its two buttons dismiss
        // it.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.tv_free_trial_go).setOnClickListener(v -> {

            ProductInfo productInfo = new ProductInfo();
            productInfo.setProductId("vip_sub_year");
            productInfo.setPrice("100.00"); //金额
            productInfo.setPriceType(2); // 2 代表订阅

            startActivity(new android.content.Intent(getContext(), HuaweiPayActivity.class));

            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_free_trial_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Every listener callback is empty, so load errors and closes leave the fragment unchanged.
     */
    public void showBannerAd() {
        AdsUtils.showBanner(this.getActivity(), bannerContent, new AdsUtils.BannerAdsListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError(@NotNull Object... extMsg) {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    @Override
    protected void init() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_home;
    }

    @Override
    protected void initView() {
        LogUtil.log("newHomeFragmentg_initview----");
        // Resource ids are copied into a plain list before recycle(). A slot that is not a
        // resource reference yields 0.
        bannerImageArray = getContext().getResources().obtainTypedArray(R.array.home_banner_image);
        bannerImageIds = new ArrayList<>();
        for (int i = 0; i < bannerImageArray.length(); i++) {
            int resourceId = bannerImageArray.getResourceId(i, 0);
            bannerImageIds.add(resourceId);
        }
        bannerImageArray.recycle();

        homeBanner.setBannerStyle(0);//设置banner样式
        homeBanner.setDelayTime(2000); //设置图片轮播时间
        homeBanner.setAutoPlay(true);//设置是否开启自动轮播
        homeBanner.setIndicatorGravity(2);//设置指示器的位置
        // The margins are given in dp and converted to pixels for the current screen density.
        homeBanner.setBannerMargins(homeBanner, DensityUtils.dpToPx(getContext(), 16F), DensityUtils.dpToPx(getContext(), 40F), DensityUtils.dpToPx(getContext(), 40F));

        BannerImageLoader bannerImageLoader = new BannerImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The path is one of the Integer resource ids from bannerImageIds, which Glide
                // loads as a drawable.
                Glide.with(getContext()).load(path).into(imageView);
            }
        };
        homeBanner.setImageLoader(bannerImageLoader);
        homeBanner.setImages(bannerImageIds)
                .setOnBannerClickListener(new BannerClickListener() {
                    @Override
                    public void onBannerClick(int p) {
                        // Only positions 0 and 1 react. With three images, tapping the third slide
                        // does nothing.
                        switch (p) {
                            case 0:
                                LogUtil.log("点击去水印====");
                                LogUtil.log("getMarginSize: " + homeBanner.getMarginSize());
                                ToastUtils2.show(2008);
                                break;
                            case 1:
                                LogUtil.log("点击图片编辑====");
                                ToastUtils2.show(10086);
                                break;
                        }
                    }
                })
                .start();

        // VIP status is read once per view setup, so a change during this view's lifetime does not
        // add or remove the banner.
        if (!AppPrefs.isVip()) {
            showBannerAd();
        }
    }

    /**
     * The fragment pops itself and then finishes the host activity, and returns true so the back
     * event is not passed on.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        getActivity().finish();
        return true;
    }

    @OnClick({R.id.ll_picture_synthesis, R.id.ll_photo_editing})

    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Stays "click" unless a tile assigns its own event tag; the value is logged after the
        // switch.
        String event = "click";
        switch (view.getId()) {
            case R.id.ll_picture_synthesis:
                LogUtil.log("去水印");
                ToastUtils2.show(10086);
                break;
            case R.id.ll_photo_editing:
                LogUtil.log("图片编辑");
                ToastUtils2.show(2008);
                event = "graft_newhome_click-btn_img_edit";
                break;
            default:
                break;
        }
        LogUtil.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>" + event);
    }

    private void placeholder() {
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AppPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("test_", "ifEnterSave===" + BaseApplication.ready);
        // The flag is cleared whether or not the dialog appeared, so later resumes skip this block
        // while it remains false.
        if (BaseApplication.ready) {
            LogUtil.log("Bind fail" + BaseApplication.shouldShowPrize());
            if (BaseApplication.shouldShowPrize()) {
                showFreeTrialDialog();
            }
            BaseApplication.ready = false;
        }

        if (AppPrefs.isAgree()) {
            // Runs on every resume once agreed, before any ad request in this method.
            BaseApplication.getInstance().initAdSdk();

            if (showInsertAd) {
                if (!AppPrefs.isVip()) {
                    // The counter grows only in onAdClose. After three closed interstitials it
                    // reads 3 and no more are requested, but an ad that errors or stays open does
                    // not count.
                    if (AppPrefs.getInsertScreen() < 3) {

                        InteractionAdConfig config = new com.belroro.ads.InteractionAdConfig(1, 300F, 300F, flinserthome);
                        AdsUtils.showInteraction(getActivity(), config, new AdsUtils.InteractionListener() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdClose() {
                                AppPrefs.incrementInsertScreen();
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdError(Object... extMsg) {

                            }
                        });

                    }
                }
                // This is cleared even when the user is VIP or the cap is reached, so the check is
                // not repeated on later resumes.
                showInsertAd = false;
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void updateUI() {

    }
}
