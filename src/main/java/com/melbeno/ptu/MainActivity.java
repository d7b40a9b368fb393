/*
 * Hosts the two root fragments and serves as the central dispatcher for app-wide actions. On
 * create it binds views, registers on the event bus and shows a consent dialog before starting the
 * ad, analytics and Huawei JOS SDKs. On the Huawei channel it also checks in-app purchases and
 * subscription state with Huawei IAP and the app server. MainEvent and ChooseEvent bus messages
 * drive loading overlays, template downloads, permission requests, reward-ad unlocks, login or pay
 * screens, and the image picker and cropper. Picker, cropper and file-chooser results come back
 * through onActivityResult and onImageSelected, which map request codes to further events.
 * setDefaultFragment runs on every resume and must fill the fragment array before the tab methods
 * index into it.
 */
package com.melbeno.ptu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.progresviews.ProgressWheel;
import com.belroro.ads.AdsUtils;
import com.blankj.utilcode.util.FileUtils;
import com.melbeno.ptu.transfer.RetouchApi;
import com.melbeno.ptu.api.client.ApiHelper;
import com.melbeno.ptu.api.client.BaseObserver;
import com.melbeno.ptu.base.BaseActivity;
import com.melbeno.ptu.bean.material.TemplateUtil;
import com.melbeno.ptu.bean.material.TemplatesBean;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.dialog.DialogUtil;
import com.melbeno.ptu.dialog.ShareVipDialog;
import com.melbeno.ptu.event.BaseEvent;
import com.melbeno.ptu.event.BlendEvent;
import com.melbeno.ptu.event.ChooseEvent;
import com.melbeno.ptu.event.DrawerEvent;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.event.PhotoEditingEvent;
import com.melbeno.ptu.model.ConfirmStatusModel;
import com.melbeno.ptu.model.PayStatusModel;
import com.melbeno.ptu.ui.activity.HuaweiLoginActivity;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.ui.activity.LoginActivity;
import com.melbeno.ptu.ui.activity.OpenVipActivity;
import com.melbeno.ptu.ui.activity.UserAgreeActivity;
import com.melbeno.ptu.ui.chooseimage.ChooseFragment;
import com.melbeno.ptu.ui.fragment.NewHomeFragment;
import com.melbeno.ptu.ui.fragment.NewPersonalcenterFragment;
import com.melbeno.ptu.utility.AiDelObjectStore;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.melbeno.ptu.utility.DraftCacheDetector;
import com.melbeno.ptu.utility.ImageChooserHelper;
import com.melbeno.ptu.utility.ImageFileUtils;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.LiveEventKeys;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.PermissionManager;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.callback2.SaveHelper;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utility.config.StoragePaths;
import com.melbeno.ptu.utility.edit.EditSession;
import com.melbeno.ptu.utils.ChannelUtils;
import com.melbeno.ptu.utils.ClickableSpanListener;
import com.melbeno.ptu.utils.FeatureFlags;
import com.melbeno.ptu.utils.PrefsHelper;
import com.melbeno.ptu.utils.RawResourceReader;
import com.melbeno.ptu.widget.EventBusUtils;
import com.melbeno.ptu.widget.selection.SelTextView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.jaeger.library.StatusBarUtil;
import com.norletor.photoerase.util.AppPrefs;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ImageChooserHelper.ImageCallback {


    private final String prefName = "firstOpen";

    @BindView(R.id.stv_person_center)
    SelTextView stvPersonCenter;

    @BindView(R.id.load_view)
    View loadView;
    @BindView(R.id.load_view_no_mask)
    View loadViewNoMask;
    @BindView(R.id.load_tag)
    TextView loadTag;
    @BindView(R.id.wheelProgress)
    ProgressWheel wheelProgress;
    @BindView(R.id.load_progress_wheel)
    View loadProgressWheel;


    private PermissionManager permissionRequest;
    /**
     * The whole array goes to PermissionManager in one request; onPermissionResult runs its
     * follow-up action only when the callback's allGranted flag is true.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] tabTitles = {"首页", "个人中心"};
    /**
     * Root fragments: NewHomeFragment at index 0 and NewPersonalcenterFragment at index 1. Null
     * until the first setDefaultFragment call.
     */
    private ISupportFragment[] fragments;
    /**
     * Source of permission request codes: nextRequestCode hands out 1001, then 1002, and so on,
     * one per requestPermissionsThen call.
     */
    private int requestCodeCounter = 1001;

    public static final int typeFirst = 0;
    public static final int typeSecond = 1;
    private SharedPreferences firstOpenPrefs;
    SharedPreferences.Editor editor;
    private SettingsStore privacyHelper;
    private long lastEventTime = 0L;
    private ShareVipDialog shareVipDialog;
    private int pendingRewardType;
    /**
     * These daily counters and days are loaded by MainEvent 1009 and 2014 and kept in fields so
     * that onRewardVerify can later write back the same counts and days.
     */
    private int dailyFrequency;
    private int todayDay;
    private int lastDay;
    private int videoUnlockCount;
    private int currentDayOfYear;
    private int videoUnlockLastDay;

    /**
     * Edge length in pixels of the solid-colour bitmap made for ChooseEvent 1009. At 1024 by 1024
     * with ARGB_8888, that bitmap takes 1024 * 1024 * 4 = 4,194,304 bytes.
     */
    private static final int imageMaxSize = 1024;
    private long lastActiveTime;

    /**
     * Set to the current time in onCreate and again on every onResume.
     */
    long lastTimestamp;

    /**
     * Request code for the system file chooser started by openFilePicker. onActivityResult checks
     * it before its numbered switch, so a picked file becomes a BlendEvent 2016 carrying its path.
     */
    public static int fileRequestCode = 2222;




    /**
     * Runs once from onCreate. Until the user agrees, only the consent dialog is shown. After
     * agreement, the rating dialog is offered while FeatureFlags records no rating.
     */
    private void checkPrivacyPolicy() {
        LogUtil.log("isAgreePrivacyPolicy===" + privacyHelper.isPrivacyPolicyAgreed());
        if (!privacyHelper.isPrivacyPolicyAgreed()) {
            LogUtil.log("显示隐私政策弹框====");
            showPrivacyDialog(false, null);
            return;
        }
        if (!FeatureFlags.isRated()) {
            showReviewDialog();
        }
    }
    /**
     * Builds the non-cancelable consent dialog. rewardAdType is null when called from
     * checkPrivacyPolicy and carries the ShareVipDialog type when called from its video button.
     * When it is not null, the reward video for that type plays right after agreement.
     */
    private void showPrivacyDialog(boolean unlock, Integer rewardAdType) {
        Dialog privacyDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        privacyDialog.setContentView(R.layout.dialog_privacy_policy);
        privacyDialog.setCancelable(false);
        TextView content = privacyDialog.findViewById(R.id.content);
        content.setHighlightColor(getResources().getColor(R.color.white));
        String str = getString(R.string.str_user_agree);
        // The builder holds the same text as str, so offsets found in str by indexOf line up with
        // spans set on the builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.str_user_agree));
        String userAgree = getString(R.string.user_agreement);
        String privacy = getString(R.string.privacy_policy);
        // Each link span is added only if the text contains the label. indexOf takes the first
        // match, so a 5-character label found at offset 10 gets the span 10 to 15, end excluded.
        if (str.contains(userAgree)) {
            LogUtil.log("contains_userAgree===");
            // Opens UserAgreeActivity with IS_USER_AGREE true. The privacy link below opens the
            // same screen with false, so that extra is what tells the two links apart.
            setClickableSpan(builder, str.indexOf(userAgree), str.indexOf(userAgree) + userAgree.length(), getResources().getColor(R.color.green_B2E315), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("test", "走了，上下文不对");
                    Intent i = new Intent(MainActivity.this, UserAgreeActivity.class);
                    i.putExtra("IS_USER_AGREE", true);
                    startActivity(i);
                }
            });
        }
        if (str.contains(privacy)) {
            setClickableSpan(builder, str.indexOf(privacy), str.indexOf(privacy) + privacy.length(), getResources().getColor(R.color.green_B2E315), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("test", "走了，上下文不对");
                    Intent i2 = new Intent(MainActivity.this, UserAgreeActivity.class);
                    i2.putExtra("IS_USER_AGREE", false);
                    startActivity(i2);
                }
            });
        }
        // LinkMovementMethod is what lets the clickable spans receive taps. The text is set after
        // it, with the spans already in the builder.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(builder);
        // Agreement handler: the consent flag is stored first, then the firstOpen preference, and
        // only then are the Huawei JOS, ad and analytics SDKs started.
        privacyDialog.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                privacyHelper.setPrivacyPolicyAgreed(true);
                // Reassigns the firstOpenPrefs field to the firstOpen file and clears its FIRST
                // key; prefName names the same file.
                firstOpenPrefs = getSharedPreferences("firstOpen", MODE_PRIVATE);
                firstOpenPrefs.edit().putBoolean("FIRST", false).apply();
                if (ChannelUtils.isHuaweiChannel()) {
                    initHuaweiJos();
                }
                BaseApplication.getInstance().initAdSdk();
                BaseApplication.getInstance().initUmeng();
                BaseApplication.getInstance().initAds();
                FeatureFlags.setFirstLaunch(false);
                AppPrefs.setAgree(true);
                // Resumes a video unlock that the consent dialog interrupted, using the type
                // passed from showShareVipDialog.
                if (rewardAdType != null) {
                    showRewardAd(rewardAdType);
                }
                // After the optional reward ad, HuaweiPayActivity is started on every agreement,
                // whatever the channel.
                Intent intent = new Intent(MainActivity.this, HuaweiPayActivity.class);
                startActivity(intent);

            }
        });
        // Declining stores the refusal and closes this activity. On the next onCreate,
        // checkPrivacyPolicy finds the flag false and shows the dialog again.
        privacyDialog.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                privacyHelper.setPrivacyPolicyAgreed(false);
                privacyDialog.dismiss();
                finish();
            }
        });
        privacyDialog.show();
    }

    /**
     * Starts the Huawei JOS app client with the default account-auth parameters. The init task
     * runs asynchronously and its listeners take no action. The repeated channel check makes the
     * method do nothing off the Huawei channel.
     */
    private void initHuaweiJos() {
        if (ChannelUtils.isHuaweiChannel()) {
            LogUtil.log("初始化华为====");
            AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM;
            JosAppsClient client = JosApps.getJosAppsClient(this);
            Task<Void> task = client.init(new AppParams(params));

            //初始化应用
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                }

            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        }


    }


    /**
     * Rating prompt, also reachable through MainEvent 2011. The dialog is non-cancelable, so only
     * its three buttons close it. It is built on every call but shown only while no rating is
     * recorded.
     */
    private void showReviewDialog() {
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(R.layout.grade_dialog_layout);
        dialog.setCancelable(false);
        // Opens the store when a market handler exists, otherwise shows the no_market toast.
        // Either way it records the rating, so checkPrivacyPolicy won't prompt again.
        dialog.findViewById(R.id.btn_review).setOnClickListener(v -> {
            dialog.dismiss();
            if (isMarketAvailable(BaseApplication.getInstance())) {
                openMarket();
            } else {
                ToastUtils.showMessage(getString(R.string.no_market));
            }
            FeatureFlags.setRated(true);

        });
        // Closing without a choice leaves the rated flag false, so the prompt returns on the next
        // launch that reaches checkPrivacyPolicy.
        dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_later).setOnClickListener(v -> {
            dialog.dismiss();

            if (isMarketAvailable(BaseApplication.getInstance())) {
                openMarket();
            } else {
                ToastUtils.showMessage(getString(R.string.no_market));
            }
            FeatureFlags.setRated(true);
        });

        if (!FeatureFlags.isRated()) {
            dialog.show();
        }
    }

    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (ChannelUtils.isHuaweiChannel()) {
                intent.setPackage("com.huawei.appmarket");
            }
            startActivity(intent);
        } catch (Exception e) {
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    public boolean isMarketAvailable(Context context) {
        boolean isMarketAvailable = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.size() == 0) {
            isMarketAvailable = false;
        } else {
            isMarketAvailable = true;
        }
        return isMarketAvailable;
    }


    /**
     * Runnable that posts one stored event to the event bus. It is static, so it holds no
     * reference to the activity, only to the event.
     */
    private static class EventPoster implements Runnable {
        private BaseEvent event;

        EventPoster(BaseEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            EventBusUtils.post(event);
        }
    }


    /**
     * Delegates to the helper's openCamera with puzzleCount and false. onChooseEvent passes true
     * only for type 1002.
     */
    public void openImageChooser(int puzzleCount) {
        imagePicker.openCamera(this, puzzleCount, false);

    }

    /**
     * Recovery pass for consumables, run from onCreate on the Huawei channel. It asks IAP for
     * owned consumables and consumes each one still in the purchased state, so a purchase paid for
     * but never consumed earlier is credited now.
     */
    private void checkNotConsumedPurchases() {
        Log.e("Main", "checkIfNotload");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // Price type 0 selects consumable products in Huawei IAP.
        req.setPriceType(0);
        Activity activity = this;
        Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                if (null != result && null != result.getInAppPurchaseDataList()) {
                    // 获取所有未消耗商品的InAppPurchaseData及签名
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // Signatures come back as a list parallel to the purchase data, matched by
                        // index i.
                        String inAppPurchaseDataSign = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData data = new InAppPurchaseData(inAppPurchaseData);
                            //消耗未消耗商品
                            if (data.getPurchaseState() == 0) {
                                Log.e("Main", "checkIfNotload执行补单");
                                consumeOwnedPurchase2(activity, inAppPurchaseData);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 错误处理
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    iapApiException.getStatus();
                    iapApiException.getStatusCode();
                }
            }
        });
    }


    /**
     * Builds the consume request by pulling the purchase token out of the raw purchase JSON. If
     * parsing fails, the request is returned without a token and the error is only logged.
     */
    private ConsumeOwnedPurchaseReq createConsumeRequest(String inAppPurchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // parse purchaseToken
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            req.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
        } catch (JSONException e) {
            Log.e("IAP", "createConsumeOwnedPurchaseReq JSONExeption");
        }
        return req;
    }


    /**
     * Consumes one purchase and, on success, credits according to which package flag AppPrefs
     * holds. The context argument serves the IAP client and the failure toast, while the success
     * toast uses this activity.
     */
    private void consumeOwnedPurchase2(Context context, String inAppPurchaseData) {
        Log.i("IAP", "call consumeOwnedPurchase");

        Task<ConsumeOwnedPurchaseResult> task =
                Iap.getIapClient(context).consumeOwnedPurchase(createConsumeRequest(inAppPurchaseData));
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Toast.makeText(MainActivity.this, "补单成功", Toast.LENGTH_SHORT).show();
                // The flags are checked in a fixed order and the first true one picks which of
                // addFreeCount20, addFreeCount40, addFreeCount120 or addFreeCount300 runs. With no
                // flag set, nothing is credited.
                if (AppPrefs.isEight()) {
                    AppPrefs.addFreeCount20();
                } else if (AppPrefs.isTen()) {
                    AppPrefs.addFreeCount40();

                } else if (AppPrefs.isEighteen()) {
                    AppPrefs.addFreeCount120();

                } else if (AppPrefs.isThirty()) {
                    AppPrefs.addFreeCount300();

                }
                // All four flags are cleared after each successful consume, so one flag cannot
                // credit a second consume.
                AppPrefs.setEight(false);
                AppPrefs.setTen(false);
                AppPrefs.setEighteen(false);
                AppPrefs.setThirty(false);
            }
        }).addOnFailureListener(new OnFailureListener() {
            // The exception message is logged and shown as a toast; for an IapApiException the
            // status code is logged as well.
            @Override
            public void onFailure(Exception e) {
                // 错误处理
                Log.e("IAP", e.getMessage());
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    Log.e("IAP", "consumeOwnedPurchase fail,returnCode: " + returnCode);
                }
            }
        });

    }

    /**
     * Called from every onResume. The array is created once per activity instance. Each slot is
     * then replaced by the instance the fragment manager already holds, if any, so that after the
     * system restores fragments the array points at the live ones rather than at fresh unattached
     * copies.
     */
    private void setDefaultFragment() {
        if (fragments == null) {
            fragments = new ISupportFragment[]{
                    NewHomeFragment.newInstance(),
                    NewPersonalcenterFragment.newInstance(),
            };
        }
        ISupportFragment mainFragment = findFragment(NewHomeFragment.class);
        if (mainFragment != null) {
            if (mainFragment != fragments[0]) {
                fragments[0] = mainFragment;
            }
        }

        ISupportFragment productFragment = findFragment(NewPersonalcenterFragment.class);
        if (productFragment != null) {
            if (productFragment != fragments[1]) {
                fragments[1] = productFragment;
            }
        }


        LogUtil.d("test", "----> setDefaultFragment : MainFragment--> " + (mainFragment == null));

        // Root fragments are loaded only while no home fragment exists. Index 0 is shown and the
        // other is hidden, which is why the tab switches later use showHideFragment instead of
        // loading again.
        if (mainFragment == null) {
            loadMultipleRootFragment(R.id.main_content, 0, fragments);
        }
    }


    /**
     * Marks start to end (end excluded) of the builder with a ClickableSpanListener in the given
     * colour. When hasUnderLine is true, the same range is also scaled to 1.1 times the text size.
     * INCLUSIVE_EXCLUSIVE means text inserted at start joins the span, but text inserted at end
     * does not.
     */
    private void setClickableSpan(SpannableStringBuilder stringBuilder, int start, int end, int color, boolean hasUnderLine, View.OnClickListener listener) {
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.1f);
        //这个可以处理点击事件
        stringBuilder.setSpan(new ClickableSpanListener(color, listener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (hasUnderLine) {
            //这个是设置字体大小
            stringBuilder.setSpan(sizeSpan2, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Switches to the second root fragment. Reading fragments[1] depends on setDefaultFragment
     * having run in onResume. The button hides itself after the switch; showHomeTab or
     * showHomeFragment makes it visible again.
     */
    @OnClick(R.id.stv_person_center)
    public void Onclick(View view) {
        stvPersonCenter.setSelected(true);

        if (!fragments[1].isSupportVisible()) {
            showHideFragment(fragments[1]);
            stvPersonCenter.setVisibility(View.GONE);
        }


    }

    /**
     * Returns to the first root fragment. The selected state is cleared on every call, but the
     * switch and the button's visibility change only happen when home isn't already visible.
     */
    public void showHomeTab() {
        stvPersonCenter.setSelected(false);

        if (!fragments[0].isSupportVisible()) {
            showHideFragment(fragments[0]);
            stvPersonCenter.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Downloads a template's background and material images into the template folder while a
     * progress wheel shows. The image total is materials + 1. Each image reports to onLoadProgress
     * or onLoadError, and these hide the wheel once every image has reported. A null template does
     * nothing.
     */
    public void loadTemplate(TemplatesBean.TemplateBean templateBean) {
        // The counters are fields shared by every callback of the current load, so they are reset
        // before any download or cached-file callback can fire.
        this.successCount = 0;
        this.failureCount = 0;

        if (templateBean != null) {
            // Goes through runOnUiThread; event 1006 makes the progress wheel visible.
            onMainEvent(new MainEvent(1006));
            ViewAnimUtils.showView(loadProgressWheel, 100);

            File dir = StoragePaths.getAppDir(StoragePaths.TEMPLATE_DIR);

            File bkFile = new File(dir, BitmapFileUtils.md5(templateBean.getBackgroundurl()));
            List<String> uids = new ArrayList<>();

            List<TemplatesBean.TempChildBean> materials = templateBean.getMaterials();
            // Degrees of wheel per finished image, rounded up. With 3 materials there are 4
            // images, so step = ceil(360 / 4) = 90. With 2 materials it is ceil(360 / 3) = 120,
            // and with none it is 360.
            int step = (int) Math.ceil(360f / (materials.size() + 1));

            // The same two callbacks serve every image, so completion is judged by the shared
            // counters, not by which image finished.
            Consumer<Boolean> success = o -> onLoadProgress(materials, step, o);

            Consumer<Throwable> error = throwable -> onLoadError(materials, throwable);
            // The background is requested before the materials. A file already on disk calls
            // success at once, inside this call, so for a fully cached template the wheel can
            // finish before the loop ends.
            loadImageIfMissing(dir, templateBean.getBackgroundurl(), uids, success, error);

            for (TemplatesBean.TempChildBean material : materials) {
                loadImageIfMissing(dir, material.getImageurl(), uids, success, error);
            }


        }

    }

    /**
     * Counts a failed image. Once failures alone, or successes plus failures, equal the image
     * total, event 1007 hides the wheel and the err_load_wait toast shows. Example: 2 materials
     * with 1 success and 2 failures gives 1 + 2 = 3, which ends the load.
     */
    private void onLoadError(List<TemplatesBean.TempChildBean> materials, Throwable throwable) throws Exception {
        failureCount++;
        if (failureCount == materials.size() + 1 || (successCount + failureCount == materials.size() + 1)) {

            onMainEvent(new MainEvent(1007));
            ToastUtils2.showToast(R.string.err_load_wait);

        }

    }

    /**
     * Per-load counters shared by onLoadProgress and onLoadError; loadTemplate resets both.
     */
    int successCount;
    int failureCount;


    /**
     * Counts a successful image and updates the wheel. The load ends with success_load only when
     * every image succeeded. If some failed, the last report to arrive ends it with err_load_wait
     * instead.
     */
    private void onLoadProgress(List<TemplatesBean.TempChildBean> materials, int step, Boolean aBoolean) throws Exception {

        successCount++;
        // Percentage text to two decimals by truncation: 1 of 3 images gives 1 / 3 * 10000 =
        // 3333.33, cast to 3333, then / 100 = 33.33.
        wheelProgress.setStepCountText("" + ((int) (1f * successCount / (materials.size() + 1) * 10000) / 100f));
        // The arc grows by step per success: with 3 images, 120, then 240, then 360.
        wheelProgress.setPercentage(step * successCount);
        if (successCount == (materials.size() + 1)) {
            onMainEvent(new MainEvent(1007));
            ToastUtils2.showToast(R.string.success_load);

            for (TemplatesBean.TempChildBean material : materials) {

            }
        } else if (successCount + failureCount == materials.size() + 1) {
            onMainEvent(new MainEvent(1007));
            ToastUtils2.showToast(R.string.err_load_wait);
        }


    }

    /**
     * Cache lookup by URL: the file name is the MD5 of the URL, so the same URL always maps to the
     * same file. A missing file is added to uids and downloaded through RetouchApi, which is
     * handed the success and error callbacks. An existing file reports success with true right
     * away. An exception thrown by that callback is caught and printed here.
     */
    public void loadImageIfMissing(File dir, String url, List<String> uids, Consumer<Boolean> success, Consumer<Throwable> error) {
        File bkFile = new File(dir, BitmapFileUtils.md5(url));
        LogUtil.log("图片id--- " + url + "  " + BitmapFileUtils.md5(url) + "  是否存在?--" + bkFile.exists());
        if (!bkFile.exists()) {
            uids.add(url);

            RetouchApi.downloadImageToPath(dir.getAbsolutePath(), BitmapFileUtils.md5(url), TemplateUtil.newInstance().getRootUrl(), TemplateUtil.newInstance().getTemplateMaterialJoinUrl(), url, null, success, error);
        } else {
            try {
                success.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each of these four loads a ChooseFragment as root into id_content with a mode number. They
     * are the follow-up actions run after permissions for MainEvent 10086, 2008, 2009 and 2010.
     */
    private void showChooseFragmentMode123() {
        loadRootFragment(R.id.id_content, ChooseFragment.newInstance(123));
    }

    private void showChooseFragmentModeSeven() {
        loadRootFragment(R.id.id_content, ChooseFragment.newInstance(7));
    }

    private void showChooseFragmentModeEleven() {
        loadRootFragment(R.id.id_content, ChooseFragment.newInstance(11));
    }

    private void showChooseFragmentModeSevenAlt() {
        loadRootFragment(R.id.id_content, ChooseFragment.newInstance(7));
    }


    /**
     * Runs on the UI thread and is reached only through onMainEvent. It maps MainEvent type
     * numbers to actions; unknown types are ignored.
     */
    private void handleMainEvent(MainEvent event) {
        switch (event.getType()) {
            case 1000:

                // With no text in the event, the toast uses the resource id stored in its index;
                // otherwise the text itself is shown.
                if (TextUtils.isEmpty(event.getString())) {
                    ToastUtils.showResToast(getApplicationContext(), event.getIndex(), 0);
                } else {
                    ToastUtils.showTextToast(getApplicationContext(), event.getString(), 0);
                }
                break;
            case 2002:

                LogUtil.log("=---------接收消息  " + event.getIndex());
                break;
            case 2003:
                openFilePicker();
                break;
            // Hides the masked loading view first, because loadTemplate then shows the progress
            // wheel, which is a separate view.
            case 2006:
                onMainEvent(new MainEvent(1003));
                loadTemplate(event.getTemplateBean());
                break;
            // These four types request permissions first. The chooser fragment loads only if every
            // permission was granted, but the post-permission work in onPermissionResult runs
            // either way.
            case 10086:
                requestPermissionsThen(this::showChooseFragmentMode123);
                break;
            case 2008:
                requestPermissionsThen(this::showChooseFragmentModeSeven);
                break;
            case 2009:
                requestPermissionsThen(this::showChooseFragmentModeEleven);
                break;
            case 2010:
                requestPermissionsThen(this::showChooseFragmentModeSevenAlt);
                break;
            // Hides the masked loading view and empties its caption.
            case 1003:
                ViewAnimUtils.hideView(loadView, 100);
                if (loadTag != null) {
                    loadTag.setVisibility(View.GONE);
                    loadTag.setText("");
                }
                break;
            case 1004:
                ViewAnimUtils.showView(loadViewNoMask, 100);
                break;
            case 1005:
                ViewAnimUtils.hideView(loadViewNoMask, 100);
                break;
            case 1006:
                ViewAnimUtils.showView(loadProgressWheel, 100);
                break;
            case 1007:
                ViewAnimUtils.hideView(loadProgressWheel, 100);
                wheelProgress.setPercentage(0);
                break;

            // Daily counter for the 1009 unlock, stored in the time_and_frequency preferences and
            // keyed by day of year. On a new day the count resets to 1 and is saved before the
            // dialog opens; on the same day the stored count is kept. showRewardAd reads these
            // fields again when a reward is verified.
            case 1009:
                dailyFrequency = PrefsHelper.getInt(this, "time_and_frequency", "frequency");
                LogUtil.log("frequency----" + dailyFrequency);
                todayDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                LogUtil.log("today----" + todayDay);

                lastDay = PrefsHelper.getInt(this, "time_and_frequency", "lastDay");
                LogUtil.log("lastDau----" + lastDay);

                if (todayDay != lastDay) {
                    // 如果当前时间不等于上次的时间，然后记录时间并且修改次数计数值为1
                    dailyFrequency = 1;
                    // 保存时间与频率信息
                    PrefsHelper.putInt(this, "time_and_frequency", "lastDay", todayDay);
                    PrefsHelper.putInt(this, "time_and_frequency", "frequency", dailyFrequency);
                    showShareVipDialog(1009);

                } else if (todayDay == lastDay) {
                    if (dailyFrequency <= 5) {
                        showShareVipDialog(1009);

                    } else {
                        showShareVipDialog(1009);
                    }
                }
                break;
            case 1010:
                ViewAnimUtils.showView(loadView, 100);
                break;

            // Same rating prompt as at start-up; it stays hidden once a rating is recorded.
            case 2011:
                showReviewDialog();
                break;
            // Requests permissions with no follow-up action, so only the version check, enter
            // counter and draft detection in onPermissionResult take place.
            case 2012:

                checkPermissions();

                break;
            // VIP entry point, also posted by ShareVipDialog's VIP button. With no stored token,
            // the user goes to the channel's login screen and the case ends there. With a token,
            // the token type picks the pay screen.
            case 2013:
                if (TextUtils.isEmpty(AppPrefs.getToken())) {

                    if (ChannelUtils.isHuaweiChannel()) {
                        Intent intent = new Intent(this, HuaweiLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(this, LoginActivity.class);
                        startActivity(i);
                    }
                    ToastUtils.showMessage(getResources().getString(R.string.label_to_login));

                    break;
                }

                // The token type is compared with the R.string.huawei text. Any other value, null
                // included, opens OpenVipActivity.
                if (getResources().getString(R.string.huawei).equals(AppPrefs.getTokenType())) {
                    Intent i = new Intent(MainActivity.this, HuaweiPayActivity.class);
                    startActivity(i);
                } else {
                    Intent af = new Intent(MainActivity.this, OpenVipActivity.class);
                    startActivity(af);
                }
                break;

            // Same daily pattern as 1009, applied to the 1010 video unlock and kept in the
            // separate video_unlock preferences. Here the dialog opens before the reset values are
            // written.
            case 2014:
                videoUnlockCount = PrefsHelper.getInt(this, "video_unlock", "videoUnlockFrequency");

                currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                videoUnlockLastDay = PrefsHelper.getInt(this, "video_unlock", "videoUnlockLastday");
                if (currentDayOfYear != videoUnlockLastDay) {
                    // 如果当前时间不等于上次的时间，然后记录时间并且修改次数计数值为1
                    showShareVipDialog(1010);
                    videoUnlockCount = 1;

                    // 保存时间与频率信息
                    PrefsHelper.putInt(this, "video_unlock", "videoUnlockLastday", currentDayOfYear);
                    PrefsHelper.putInt(this, "video_unlock", "videoUnlockFrequency", videoUnlockCount);
                } else if (currentDayOfYear == videoUnlockLastDay) {
                    if (videoUnlockCount <= 5) {
                        showShareVipDialog(1010);
                    } else {
                        showShareVipDialog(1010);

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The same in and out animations are used both for pushing and for popping fragments.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(R.anim.anim_fragmet_in, R.anim.anim_fragmet_out, R.anim.anim_fragmet_in, R.anim.anim_fragmet_out);
    }

    public void openCameraChooser(int maxImageCount) {
        imagePicker.chooseImage(this, maxImageCount);
    }

    /**
     * Order matters here. Views exist only after setContentView, so ButterKnife binds after it.
     * privacyHelper must exist before checkPrivacyPolicy reads it. On the Huawei channel, the
     * consumable recovery starts before the layout, and the owned-purchase and subscription checks
     * start after the Huawei SDK is set up.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        LogUtil.log("MainActivity_onCreate====");
        super.onCreate(bundle);
        if (ChannelUtils.isHuaweiChannel()) {
            checkNotConsumedPurchases();
        }
        lastTimestamp = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(this, ResourceHelper.getColor3(R.color.black), 0);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registering here lets onMainEvent and onChooseEvent receive bus events.
        EventBusUtils.register(this);
        privacyHelper = new SettingsStore();
        if (ChannelUtils.isHuaweiChannel()) {
            BaseApplication.getInstance();
            BaseApplication.initHuaweiSdk(this);
            queryOwnedPurchases();
            checkSubscriptionExpiry();
        }
        // Opens the LitePal database, creating or upgrading it if needed, on the main thread
        // during start-up.
        org.litepal.LitePal.getDatabase();
        checkPrivacyPolicy();
        imagePicker = new ImageChooserHelper(this);
    }

    /**
     * All teardown steps share one try, so an exception skips the rest of the block while
     * super.onDestroy still runs. Part of the teardown posts true on closeWelcomeEvent.
     */
    @Override
    protected void onDestroy() {
        try {
            unRegister();
            LiveEventKeys.closeWelcomeEvent.post(Boolean.TRUE);
            // Only the latest PermissionManager is kept in the field, so that is the one released.
            if (permissionRequest != null) {
                permissionRequest.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Analytics pause report, paired with reportResume in onResume. A failure is printed and
     * doesn't stop the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            UmengTracker.reportPause(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the unlock dialog for type 1009 or 1010. The type goes to the dialog and, through its
     * video button, to the reward ad or the consent dialog. Each call puts a new dialog in the
     * field, and showRewardAd later reads that field.
     */
    public void showShareVipDialog(int type) {
        shareVipDialog = new ShareVipDialog();
        shareVipDialog.setVipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
                // throws after the state is saved. Event 2013 then routes to login or a pay
                // screen.
                shareVipDialog.dismissAllowingStateLoss();
                ToastUtils2.postMainEvent(2013);

            }
        }).setVideoClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                shareVipDialog.dismissAllowingStateLoss();
                LogUtil.log("观看视频解锁");
                // Reward ads wait for consent. Without it, the consent dialog opens carrying the
                // type, so agreeing starts the ad; with consent, the ad starts at once.
                if (!privacyHelper.isPrivacyPolicyAgreed()) {

                    showPrivacyDialog(true, type);
                    ToastUtils.showMessage(getString(R.string.label_agree_privacy_tip));
                } else {
                    showRewardAd(type);
                }


            }
        });

        shareVipDialog.setType(type);
        shareVipDialog.show(getSupportFragmentManager(), "1");
    }

    /**
     * Applies a verified reward by setting static flags in Constants: 1009 sets IS_LOCAL_ONLY, and
     * 1010 sets IS_WATERMARK and IS_AD_SHOWN. Other types change nothing. Nothing here clears
     * them, so they persist for the process unless other code resets them.
     */
    public void unlockFilter(int adtype) {
        LogUtil.log("LOCK_FILTER----1013");

        LogUtil.log("constans.is_lock_one_filter----" + Constants.IS_LOCAL_ONLY);

        switch (adtype) {
            case 1009:
                Constants.IS_LOCAL_ONLY = true;

                break;
            case 1010:
                Constants.IS_WATERMARK = true;
                Constants.IS_AD_SHOWN = true;

                break;

            default:
                break;
        }


    }


    /**
     * One-shot guard: draft detection runs only for the first permission result of this activity
     * instance.
     */
    boolean draftCheckPending = true;

    public void detectDraftCache() {
        LogUtil.log("draftCacheDetect" + (findFragment(NewHomeFragment.class) == null));
        if (draftCheckPending) {
            // Cleared before detection starts, so a second call made while the detector is still
            // working doesn't start another.
            this.draftCheckPending = false;
            DraftCacheDetector detector = new DraftCacheDetector();
            detector.detect(file -> showUnfinishedDraftDialog(file));
        }
    }


    /**
     * Offers to keep or drop an unfinished draft. Discard deletes the draft file; continue only
     * closes the dialog and leaves the file in place. Tapping outside doesn't close it.
     */
    private void showUnfinishedDraftDialog(File file) {

        AlertDialog.newInstance(1003)
                .setMessageText("您有个未完成的作品是否继续编辑")
                .setCancelText("丢弃")
                .setConfirmText("继续编辑")
                .setTouchOutsideCancelable(false)
                .setButtonListener(new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onCancelListener(DialogFragment dialog, int requestCode, EditText editText) {
                        FileUtils.delete(file);
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmListener(DialogFragment dialog, int requestCode, EditText editText) {
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Shared permission callback. Every result, granted or not, runs the version check, then
     * increments the enter counter, then runs draft detection. The order matters:
     * checkVersionUpdate shows its dialog only while the counter is still 0, so it appears on the
     * first result only. action runs only when all permissions were granted and it isn't null.
     */
    private void onPermissionResult(Runnable action, int code, boolean allGranted) {
        LogUtil.log("-------------afterGet");

        checkVersionUpdate();
        new SettingsStore().incrementEnterAppNum().apply();
        detectDraftCache();

        if (allGranted) {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * Plays a reward video for type freq. The reward is applied only in onRewardVerify; an error
     * or a closed ad just hides the loading indicator.
     */
    public void showRewardAd(int freq) {

        pendingRewardType = freq;

        LogUtil.log("shareVipdialog.getactivity---" + shareVipDialog.getActivity());
        AdsUtils.showRewardVideo("TT_ADS", this, new AdsUtils.RewardedAdsListener() {

            @Override
            public void onAdError(Object... objs) {
                ToastUtils2.hideLoading();
            }

            @Override
            public void onRewardVerify(Object... objs) {

                LogUtil.log("onRewardVerify---");

                // Bumps the count loaded by the last 1009 or 1010 event and writes it back with
                // that event's stored day, so a count of 1 becomes 2 for the same day.
                switch (freq) {
                    case 1009:
                        dailyFrequency++;
                        // 保存时间与频率信息
                        PrefsHelper.putInt(MainActivity.this, "time_and_frequency", "lastDay", lastDay);
                        PrefsHelper.putInt(MainActivity.this, "time_and_frequency", "frequency", dailyFrequency);

                        break;
                    case 1010:
                        videoUnlockCount++;
                        PrefsHelper.putInt(MainActivity.this, "video_unlock", "videoUnlockLastday", videoUnlockLastDay);
                        PrefsHelper.putInt(MainActivity.this, "video_unlock", "videoUnlockFrequency", videoUnlockCount);
                        break;

                    default:
                        break;
                }

                // Runs after the counter is saved, for every verified reward.
                unlockFilter(freq);


            }

            @Override
            public void onAdClose() {
                LogUtil.log("shareAppUtils--onAdClose--");
                ToastUtils2.hideLoading();

            }

            @Override
            public void onAdShow() {

                LogUtil.log("广告显示===");
            }

            @Override
            public void onAdCallback(Object... objs) {
            }

            @Override
            public void onAdLoad() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {

            }
        });

    }

    /**
     * Version notice from the bundled raw JSON, shown only while the enter counter is 0. The file
     * needs an object under the key 103 whose code is 103 and which carries descriptionCH and
     * descriptionEN; the app language picks one. A missing key or bad JSON throws JSONException,
     * which is caught, so no dialog appears.
     */
    public void checkVersionUpdate() {

        int num = new SettingsStore().getEnterAppNum();
        if (num != 0) {
            return;
        }

        String space = RawResourceReader.readRaw(R.raw.version_update);

        JSONObject object;
        try {
            object = new JSONObject(space);
            JSONObject info = object.getJSONObject(String.valueOf(103));
            int code = info.getInt("code");
            if (code == 103) {
                String message;
                if (BaseApplication.isChinese()) {
                    message = info.getString("descriptionCH");
                } else {
                    message = info.getString("descriptionEN");
                }
                DialogUtil.showUpdateDialog(this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same switch as showHomeTab, except the selected state changes only when the switch actually
     * happens.
     */
    public void showHomeFragment() {
        if (!fragments[0].isSupportVisible()) {
            showHideFragment(fragments[0]);
            stvPersonCenter.setVisibility(View.VISIBLE);
            stvPersonCenter.setSelected(false);
        }
    }

    /**
     * Adds the fragment into blend_content, onto the back stack with animation, after
     * ToastUtils2.prepareForPopup. A load failure is reported through UmengTracker and printed,
     * not thrown.
     */
    public void popupFragment(ISupportFragment fragment) {
        ToastUtils2.prepareForPopup();
        try {
            loadRootFragment(R.id.blend_content, fragment, true, true);
        } catch (Exception e) {
            UmengTracker.error("test", "MainActivity popupFragment error:" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the subscription VIP flag from IAP, run at start-up on the Huawei channel. A
     * missing or empty list clears the flag. Each record sets the flag from its expiry, so with
     * several records the last one in the list decides. A failed query leaves the flag as it was.
     */
    public void checkSubscriptionExpiry() {

        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(req);

        task.addOnSuccessListener(result -> {
            if (result != null && result.getInAppPurchaseDataList() != null) {
                if (result.getInAppPurchaseDataList().size() > 0) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSign = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData data = new InAppPurchaseData(inAppPurchaseData);
                            data.getPurchaseState();

                            // The expiry is compared directly with currentTimeMillis: a later
                            // expiry turns the flag on, and an expiry at or before now turns it
                            // off.
                            if (data.getExpirationDate() > System.currentTimeMillis()) {
                                // 当前时间小于isExpiredDate，说明用户的包月订阅有效，允许使用应用功能
                                AppPrefs.setSubVip(true);
                            } else {
                                // 当前时间大于isExpiredDate，说明用户的包月订阅已过期，限制使用应用功能
                                AppPrefs.setSubVip(false);
                            }
                        } catch (JSONException e) {
                        }
                    }
                } else {
                    AppPrefs.setSubVip(false);
                }

            } else {
                AppPrefs.setSubVip(false);
            }

        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                apiException.getStatus();
                apiException.getStatusCode();
            }
        });
    }

    /**
     * Looks up owned non-consumable products and passes them to handleOwnedPurchases; a failure
     * only reads the status.
     */
    public void queryOwnedPurchases() {

        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(req);

        task.addOnSuccessListener(result -> {
            handleOwnedPurchases(result);

        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                apiException.getStatus();
                apiException.getStatusCode();
            }
        });
    }


    // 处理查询结果
    private void handleOwnedPurchases(OwnedPurchasesResult result) {
        // Returns at once on a null result or an empty list. Each record in state 0 is checked
        // with the server by kind: 2 goes to queryPayStatus and 1 to checkPurchaseStatus. Other
        // kinds and unparsable records are skipped. The developer payload is sent as the payment
        // id.
        if (result == null || result.getInAppPurchaseDataList() == null || result.getInAppPurchaseDataList().size() <= 0) {
            return;
        }
        // 获取到所有已购商品InAppPurchaseData及签名

        for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
            String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
            String inAppSignature = result.getInAppSignature().get(i);
            try {
                InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
                if (purchaseData.getPurchaseState() == 0) {
                    if (purchaseData.getKind() == 2) { // 如果是订阅
                        queryPayStatus(purchaseData.getDeveloperPayload(), purchaseData.getSubscriptionId(), purchaseData.getPurchaseToken(), purchaseData.getAccountFlag() + "");

                    } else if (purchaseData.getKind() == 1) { // 如果是非消耗型
                        checkPurchaseStatus(purchaseData.getDeveloperPayload(), purchaseData.getSubscriptionId(), purchaseData.getPurchaseToken(), purchaseData.getAccountFlag() + "");
                    }

                }

            } catch (JSONException e) {
            }
        }

    }


    /**
     * Second server step of the one-time purchase chain. Once checkPurchaseStatus succeeds, the
     * server confirms the token, and only then is it consumed with IAP. A server error stops the
     * chain in the base observer.
     */
    private void confirmPayStatus(String purchaseToken) {
        ApiHelper.confirmPurchase(AppPrefs.getToken(), purchaseToken, new BaseObserver<ConfirmStatusModel>() {
            @Override
            public void showError(String errorMsg, int code) {
                super.showError(errorMsg, code);
            }

            @Override
            public void onSuccess(ConfirmStatusModel confirmStatusModel) {
                consumePurchase(purchaseToken);
            }
        });
    }

    /**
     * Consumes by token. Success goes to onConsumeSuccess; a failure only reads the status.
     */
    public void consumePurchase(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(this)
                .consumeOwnedPurchase(req);
        task.addOnSuccessListener(result -> {
            // 消耗成功后，更新商品状态
            onConsumeSuccess(result);
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    iapApiException.getStatus();
                    iapApiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Last step of the one-time purchase chain: sets the FVip flag, shows buy_success and closes
     * this activity.
     */
    private void onConsumeSuccess(ConsumeOwnedPurchaseResult result) {
        LogUtil.log("hwConsum====");
        AppPrefs.setFVip(true);
        ToastUtils.showMessage(getString(R.string.buy_success));
        finish();


    }

    /**
     * Server check for a subscription record. On success it sets the subscription flag, shows the
     * server's msg and closes this activity. On error the base observer handles it and no flag
     * changes.
     */
    private void queryPayStatus(String paymentId, String subscriptionId, String purchaseToken, String accountFlag) {
        ApiHelper.checkSubscription(AppPrefs.getToken(), paymentId, subscriptionId, purchaseToken, accountFlag, new BaseObserver<PayStatusModel>() {
            @Override
            public void showError(String errorMsg, int code) {
                super.showError(errorMsg, code);
            }

            @Override
            public void onSuccess(PayStatusModel payStatusModel) {
                AppPrefs.setSubVip(true);
                ToastUtils.showMessage(payStatusModel.msg);
                finish();

            }

        });
    }

    /**
     * First step of the one-time purchase chain. An empty developer payload stops it with a toast
     * before any request is made; otherwise a server success leads to confirmPayStatus.
     */
    private void checkPurchaseStatus(String paymentId, String subscriptionId, String purchaseToken, String accountFlag) {

        if (TextUtils.isEmpty(paymentId)) {
            ToastUtils.showMessage(getString(R.string.pamr_error));
            return;
        }
        ApiHelper.checkOneTimePurchase(AppPrefs.getToken(), paymentId, subscriptionId, purchaseToken, accountFlag, new BaseObserver<PayStatusModel>() {
            @Override
            public void showError(String errorMsg, int code) {
                super.showError(errorMsg, code);
            }

            @Override
            public void onSuccess(PayStatusModel payStatusModel) {
                confirmPayStatus(purchaseToken);
            }

        });
    }

    /**
     * Back always ends this activity, even when the super call only popped a fragment.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        finish();
    }

    private int nextRequestCode() {
        return requestCodeCounter++;
    }

    private void checkPermissions() {
        requestPermissionsThen(null);
    }

    /**
     * Builds a fresh PermissionManager for the whole permissions array and stores it so
     * onActivityResult and onDestroy can reach it. The callback captures action, so each request
     * carries its own follow-up. Every call takes a new request code.
     */
    private void requestPermissionsThen(@Nullable Runnable action) {
        (this.permissionRequest = PermissionManager
                .initWithActivity(this, new PermissionManager.PermissionRequest()
                        .setPermissions(permissions)
                        .setPermissionIds(R.string.label_permission_message_1, -1, R.string.label_permission_message_2,
                                R.string.label_permission_message_3, R.string.label_permission_message_4)
                        .setRationaleId(R.string.permission_content1)
                        .setSettingsCode(R.string.permission_negative)
                        .setTitle(R.string.permission_title)
                        .setPositiveButton(R.string.permission_content2)
                        .setNegativeButton(R.string.permission_positive)
                        .setRequestCode(R.string.permission_negative)
                ))
                .setCallback((requestCode, allGranted) -> onPermissionResult(action, requestCode, allGranted));

        this.permissionRequest.requestAll(nextRequestCode());
    }

    /**
     * Asks the system chooser for an openable file of type application/octet-stream. The chosen
     * file returns in onActivityResult under fileRequestCode. If no app can handle the request,
     * the exception is printed and nothing opens.
     */
    public void openFilePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // The external storage folder is only logged, not set on the intent.
        File dir = Environment.getExternalStorageDirectory();

        LogUtil.log(Uri.fromFile(dir));

        i.setType("application/octet-stream");
        i.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(i, "选择文件"), fileRequestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Picker and cropper results arrive here. The base class gets first chance. If it doesn't
     * handle the code, the code picks the event: 2015 posts a DrawerEvent with the URI at once and
     * releases the edit session; 1008 gives a BlendEvent 2012 with the path; 2020 a
     * PhotoEditingEvent 1001; any other code a plain BaseEvent carrying it. True is returned in
     * every case.
     */
    @Override
    public boolean onImageSelected(Uri uri, String absoluteFilePath, int requestCode) {
        LogUtil.log("mainactivity_chooseImageOnpath====");
        if (!super.onImageSelected(uri, absoluteFilePath, requestCode)) {

            BaseEvent event = new BaseEvent(requestCode);
            switch (requestCode) {
                case 2015:
                    EventBusUtils.post(new DrawerEvent(6, uri));
                    ToastUtils2.hideLoading();
                    EditSession.getInstance().release();
                    return true;
                case 1008:
                    event = new BlendEvent(2012, absoluteFilePath);
                    break;
                case 2020:
                    event = new PhotoEditingEvent(1001, absoluteFilePath);
                    break;
            }
            // Posted through a Handler on the calling thread's looper, so subscribers get the
            // event after this callback returns rather than during it.
            new Handler().post(new EventPoster(event));


        }
        return true;
    }

    public void openCameraAlbum(int requestCode) {
        imagePicker.chooseImage(this, requestCode);
    }

    /**
     * Image-source requests from the bus. Camera types go to openCamera, with true only for 1002,
     * and album types go to chooseImage. URI types open the crop dialog with a crop code that
     * onActivityResult routes to onCropResult. An event whose object isn't a Uri is ignored.
     */
    @Subscribe
    public void onChooseEvent(ChooseEvent event) {

        switch (event.getType()) {
            case 1001:
            case 1007:
            case 2017:
                imagePicker.openCamera(this, event.getType(), false);
                return;
            case 1002:
                imagePicker.openCamera(this, event.getType(), true);
                return;

            case 1004:
                LogUtil.d("ChooseEvent", " ----srcUri: " + event.getSrcUri() + "---destUri: " + event.getDestUri());

                // The cropper writes JPEG at quality 100, from the event's source URI to its
                // destination URI.
                UCrop.Options options = new UCrop.Options();

                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);

                UCrop.of(event.getSrcUri(), event.getDestUri())
                        .withOptions(options)
                        .start(this);
                return;

            case 1009:
                // Makes a square filled with the event's int colour and saves it under a timestamp
                // name in the edit folder. It then opens the crop dialog with code 2010. Progress
                // and errors take no action.
                SaveHelper.save(new SaveHelper.SaveTaskBase(ImageFileUtils2.editDir, "" + System.currentTimeMillis(), false, true, false, false) {
                    @Override
                    public Bitmap produce() {
                        Bitmap bitmap = Bitmap.createBitmap(
                                imageMaxSize, imageMaxSize, Bitmap.Config.ARGB_8888
                        );
                        bitmap.eraseColor(event.getInt().intValue());
                        return bitmap;
                    }

                    @Override
                    public void onSuccess(File destFile) {

                        imagePicker.showCropDialog(MainActivity.this, Uri.fromFile(destFile), destFile, 2010);

                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
                return;
            case 2008:
                if (event.getObject() instanceof Uri) {
                    Uri data = (Uri) event.getObject();
                    // The content URI is turned into a file path, and that file serves as the crop
                    // destination.
                    File destFile = new File(ImageFileUtils.getPathFromUri(this, data));
                    imagePicker.showCropDialog(this, data, destFile, 2010);

                }
                return;

            case 1006:
            case 2016:
            case 2021:
                imagePicker.chooseImage(this, event.getType());
                return;

            case 2003:
            case 2004:
                if (event.getObject() instanceof Uri) {
                    Uri data = (Uri) event.getObject();
                    File destFile = new File(ImageFileUtils.getPathFromUri(this, data));
                    imagePicker.showCropDialog(this, data, destFile, 2005);
                }
                return;

            // 2013 and 2014 share crop code 2015, the code onImageSelected turns into a
            // DrawerEvent. 2020 keeps code 2020, which becomes a PhotoEditingEvent there.
            case 2013:
            case 2014:
            case 2020:
                if (event.getObject() instanceof Uri) {
                    Uri data = (Uri) event.getObject();
                    File destFile = new File(ImageFileUtils.getPathFromUri(this, data));
                    if (event.getType() == 2020) {
                        imagePicker.showCropDialog(this, data, destFile, 2020);
                        return;
                    }
                    imagePicker.showCropDialog(this, data, destFile, 2015);
                }
                return;

            default:
                return;
        }

    }

    /**
     * Result dispatch. The permission manager may claim the code first, then the file chooser's
     * fileRequestCode is checked, and the rest are image flows. Everything sits in one try, so an
     * exception is printed and the remaining handling is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);

            if (permissionRequest.handleActivityResult(requestCode)) {
                return;
            }

            if (requestCode == fileRequestCode && intent != null && intent.getData() != null) {
                ToastUtils2.postEvent(new BlendEvent(2016, ImageFileUtils.getPathFromUri(this, intent.getData())));
                return;
            }


            LogUtil.log("-----requestCode:" + requestCode);

            switch (requestCode) {
                // Camera capture result. On success the pending capture is taken and posted as
                // result 1003, using its second element on API 29 and above and its first element
                // below. On cancel the pending capture is cleared.
                case 1001:
                    if (Activity.RESULT_OK == resultCode) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            ToastUtils2.postResult(1003, imagePicker.takePendingCapture().second);
                            break;
                        }
                        ToastUtils2.postResult(1003, imagePicker.takePendingCapture().first);
                        break;
                    }
                    imagePicker.clearPendingCapture(this);
                    break;
                case 1002:
                    if (Activity.RESULT_OK == resultCode) {
                        LogUtil.log("chooseImgHelper.getImgSnap().first:  " + String.valueOf(imagePicker.getPendingCapture().first));
                        ToastUtils2.postResult(501, imagePicker.takePendingCapture().first);
                        break;
                    }
                    imagePicker.clearPendingCapture(this);
                    break;
                // Each pick pair passes two codes: its first code and one from the crop group
                // below (1008, 2005, 2010, 2015, 2020). For example, 1006 and 1007 pass 1006 and
                // 1008.
                case 1006:
                case 1007:
                    imagePicker.onActivityResult(this, requestCode, resultCode, 1006, 1008, intent);
                    return;
                // Crop results. These are the codes used when opening the crop dialog in
                // onChooseEvent and in the pick pairs above.
                case 1008:
                case 2005:
                case 2010:
                case 2015:
                case 2020:
                    imagePicker.onCropResult(this, requestCode, resultCode, intent);
                    return;
                case 2001:
                case 2002:
                    imagePicker.onActivityResult(this, requestCode, resultCode, 2001, 2005, intent);
                    return;
                case 2006:
                case 2007:
                    imagePicker.onActivityResult(this, requestCode, resultCode, 2006, 2010, intent);
                    return;
                case 2011:
                case 2012:
                    imagePicker.onActivityResult(this, requestCode, resultCode, 2011, 2015, intent);
                    return;
                case 2016:
                case 2017:
                    imagePicker.onActivityResult(this, requestCode, resultCode, 2016, 2020, intent);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bus subscriber and direct entry point for MainEvent. The work is moved onto the UI thread,
     * because events may be posted from other threads. runOnUiThread runs it at once when already
     * on that thread and queues it otherwise.
     */
    @Subscribe
    @SuppressLint("WrongConstant")
    public void onMainEvent(MainEvent event) {

        try {
            runOnUiThread(() -> handleMainEvent(event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the timestamp and sets up the fragment array on each resume, so the tab methods
     * that index fragments work after recreation. It then runs AiDelObjectStore.preload and
     * reports the resume to analytics. A failure in one step skips the later ones in the block.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.lastTimestamp = System.currentTimeMillis();
        try {
            setDefaultFragment();

            AiDelObjectStore.preload();

            UmengTracker.reportResume(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
