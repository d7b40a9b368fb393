/*
 * Personal-center screen that shows the signed-in user's name, avatar, VIP state and free-use
 * count, shows two banner ads to non-VIP users, and sends taps to login, payment, profile, about,
 * contact, privacy and rating screens. Both init and onResume read cached values from AppPrefs and
 * then start two async refreshes, refreshUserInfo and refreshVipStatus, whose callbacks write
 * fresh values back into AppPrefs and the bound views. Each refresh picks one of two paths from
 * the stored token type: the HMS account and in-app purchase services, or the app's own API
 * through ApiHelper. On the purchase path, purchaseList and queryTypeSet gather results across two
 * separate queries. handlePurchases runs only after both queries have answered.
 */
package com.melbeno.ptu.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belroro.ads.AdsUtils;
import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.R;
import com.melbeno.ptu.api.client.ApiHelper;
import com.melbeno.ptu.api.client.BaseObserver;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.iap.IAPAgent;
import com.melbeno.ptu.model.UserInfoModel;
import com.melbeno.ptu.model.VipStatusModel;
import com.melbeno.ptu.personalcenter.widget.CommonListItemView;
import com.melbeno.ptu.ui.activity.AboutActivity;
import com.melbeno.ptu.ui.activity.ContactCustomerServiceActivity;
import com.melbeno.ptu.ui.activity.HuaweiLoginActivity;
import com.melbeno.ptu.ui.activity.HuaweiOutActivity;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.ui.activity.LoginActivity;
import com.melbeno.ptu.ui.activity.OpenVipActivity;
import com.melbeno.ptu.ui.activity.UserAgreeActivity;
import com.melbeno.ptu.ui.activity.UserInfoActivity;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.MarketUtil;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utils.ChannelUtils;
import com.melbeno.ptu.utils.ImageLoader;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.norletor.photoerase.util.AppPrefs;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewPersonalcenterFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit_user_data)
    TextView tvSetData;

    @BindView(R.id.fl_banner_content)
    FrameLayout flbannerContent;
    @BindView(R.id.fl_insert_content_User)
    FrameLayout flinsertcontentuser;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_detail)
    TextView tvVipDetail;
    @BindView(R.id.tv_open_vip)
    TextView tvOpen;
    @BindView(R.id.tv_userid)
    TextView tvUserId;
    @BindView(R.id.liv_version_information)
    CommonListItemView versionInformation;
    @BindView(R.id.user_sign)
    TextView mTvUserSign;
    @BindView(R.id.fl_banner_content2)
    FrameLayout flBannerContent2;
    public static boolean sTempFlag = false;

    /**
     * Holds the query types that have answered in the current round. Being a set, a repeated reply
     * of the same type counts once toward the total of two.
     */
    private Set<Integer> queryTypeSet;
    /**
     * Collects orders from both purchase queries of one round. refreshVipStatus replaces it with a
     * new list before each round starts.
     */
    private List<InAppPurchaseData> purchaseList;
    /**
     * Shared callback for both IAP queries started in refreshVipStatus. Product-info replies are
     * ignored, and only purchase replies move the VIP check forward.
     */
    private final IAPAgent.PurchaseQueryListener purchaseListener = new IAPAgent.PurchaseQueryListener() {
        @Override
        public void onProductsQueried(List<ProductInfo> productInfoList) {

        }

        @Override
        public void onPurchasesQueried(List<InAppPurchaseData> purchaseList, int queryType) {
            //一种类型的订单查询完成
            NewPersonalcenterFragment.this.purchaseList.addAll(purchaseList);
            // Example: a type 1 reply brings the set to {1}, and nothing happens yet. A later type
            // 2 reply brings it to {1, 2}, so handlePurchases sees the merged orders and the set
            // is cleared for the next round.
            queryTypeSet.add(queryType);
            Log.e("test","次数"+String.valueOf(queryTypeSet));
            //当sdk查询完所有类型的商品，才处理订单
            if(queryTypeSet.size()==2){
                handlePurchases(NewPersonalcenterFragment.this.purchaseList);
                queryTypeSet.clear();
            }

        }
    };

    //刷新用户登录信息
    private void refreshUserInfo() {
        LogUtil.log("getTokenType====" + AppPrefs.getTokenType());
        // Chooses the refresh path by comparing the stored token type with the string resource
        // huawei. Any other value, including an empty one, uses the app's API.
        if (getResources().getString(R.string.huawei).equals(AppPrefs.getTokenType())) {
            LogUtil.log("华为方式登录=====");
            AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams();
            // Silent sign-in tries to reuse an existing account authorization without showing UI.
            // Its result arrives on one of the two listeners below.
            Task<AuthAccount> task = AccountAuthManager.getService(getContext(), mAuthParam).silentSignIn();
            task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
                @Override
                public void onSuccess(AuthAccount authAccount) {
                    // A reply after the screen is gone (views unbound, fragment detached) is dropped.
                    if (getView() == null) return;
                    Log.e("test", "静默登录成功");
                    tvSetData.setVisibility(View.VISIBLE);
                    // The avatar and display name are saved before the views are filled, so init
                    // can show them straight away on the next visit.
                    AppPrefs.setAvatar(authAccount.getAvatarUriString());
                    AppPrefs.setMemberName(authAccount.getDisplayName());
                    ImageLoader.load(getContext(), authAccount.getAvatarUriString(), ivHead);
                    tvName.setText(authAccount.getDisplayName());
                    tvUserId.setVisibility(View.VISIBLE);
                    tvUserId.setText("ID:" + AppPrefs.getMemberId());
                    mTvUserSign.setText(getString(R.string.str_free, AppPrefs.getFreeCount()));
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                @SuppressLint("StringFormatMatches")
                public void onFailure(Exception e) {
                    // Only ApiException failures reset the screen. Other exception types leave the
                    // views and stored data as they are.
                    if (getView() == null) return;
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        Log.e("test", "登录失败");
                        ToastUtils.showMessage(getString(R.string.login_fail));
                        // Clears every value in the preferences reached through edit2, then resets
                        // the views to the signed-out look and opens the login screen with request
                        // code 107.
                        AppPrefs.edit2().clear().apply();
                        tvSetData.setVisibility(View.GONE);
                        ivHead.setImageResource(R.mipmap.ic_unlogin);
                        tvVipName.setText(getString(R.string.vip_cut));
                        tvVipDetail.setText(getString(R.string.vip_detail));
                        tvOpen.setVisibility(View.GONE);
                        mTvUserSign.setVisibility(View.VISIBLE);
                        startActivityForResult(new Intent(getActivity(), HuaweiLoginActivity.class), 107);
                    }
                }
            });
        } else {
            LogUtil.log("不是华为方式登录====");
            // Non-HMS path: fetches the profile with the stored token. A reply with null data
            // changes nothing, and errors are handled by BaseObserver's default showError.
            ApiHelper.getUserInfo(AppPrefs.getToken(), new BaseObserver<UserInfoModel>() {
                @Override
                public void showError(String errorMsg, int showType) {
                    super.showError(errorMsg, showType);
                }

                @Override
                public void onSuccess(UserInfoModel model) {
                    if (getView() == null) return;
                    if (model.data != null) {
                        tvSetData.setVisibility(View.VISIBLE);
                        UserInfoModel.DataBean data = model.data;
                        AppPrefs.setAvatar(data.userAvatar);
                        AppPrefs.setMemberName(data.userName);
                        ImageLoader.load(getContext(), data.userAvatar, ivHead);
                        tvName.setText(data.userName);
                        // The ID line is hidden here; only the HMS success path shows it.
                        tvUserId.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //格式化时间戳
    private String formatTime(long time) {
        // Formats epoch milliseconds in the device's default time zone and locale. For example, 0
        // gives "1970-01-01 00:00:00" when the zone is UTC.
        long currentTime = time;
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dt = formatter.format(date);
        return dt;
    }

    //获取vip状态
    private void refreshVipStatus() {
        // Uses the server when the token type is not huawei, or when the token is empty even
        // though the type is huawei. Only a huawei type with a non-empty token goes to the IAP
        // queries below.
        if (!getResources().getString(R.string.huawei).equals(AppPrefs.getTokenType()) || TextUtils.isEmpty(AppPrefs.getToken())) {
            ApiHelper.getVipStatus(AppPrefs.getToken(), new BaseObserver<VipStatusModel>() {
                @SuppressLint({"StringFormatMatches", "SetTextI18n"})
                @Override
                public void onSuccess(VipStatusModel model) {
                    // Drops a reply that arrives after the fragment's view is gone, so the bound
                    // fields are never touched while unset.
                    if (getView() == null) return;
                    if (model.data != null) {
                        tvSetData.setVisibility(View.VISIBLE);
                        VipStatusModel.DataBean data = model.data;
                        // The permanent flag is checked first and also sets the plain VIP flag. A
                        // permanent member never sees the renew or open button.
                        if (data.isFVip) {
                            AppPrefs.setFVip(true);
                            AppPrefs.setVip(true);
                            tvOpen.setVisibility(View.GONE);
                            tvVipName.setText(R.string.permanent_vip);
                            tvVipDetail.setText(R.string.vip_detail);
                        } else if (data.isVip) {
                            AppPrefs.setVip(true);
                            tvOpen.setVisibility(View.VISIBLE);
                            tvOpen.setText(R.string.renew_vip);
                            tvVipName.setText(R.string.super_vip);
                            // The server's expiry text is shown as given, followed by the expire
                            // suffix.
                            tvVipDetail.setText(data.vipVaildTime + getString(R.string.expire));
                        } else {
                            AppPrefs.setVip(false);
                            tvOpen.setVisibility(View.VISIBLE);
                            tvOpen.setText(R.string.str_open_vip);
                            tvVipName.setText(R.string.vip_cut);
                            tvVipDetail.setText(R.string.vip_detail);
                        }
                    }
                }
            });
        } else {
            Log.e("test", "base update");
            //查询非消耗型和订阅型订单
            queryTypeSet = new HashSet<>();
            purchaseList = new ArrayList<>();
            // Type 1 asks for owned purchases and type 2 for purchase records. The listener waits
            // until both types have answered.
            IAPAgent.getInstance().queryOwnedPurchases(getActivity(), 1, purchaseListener);
            IAPAgent.getInstance().queryPurchaseRecords(getActivity(), 2, purchaseListener);
        }
    }

    /**
     * Uses an empty arguments bundle, because the fragment reads all of its state from AppPrefs.
     */
    public static NewPersonalcenterFragment newInstance() {

        Bundle args = new Bundle();
        NewPersonalcenterFragment fragment = new NewPersonalcenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_personal_center;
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
    protected void initData() {
    }

    //华为方式查询vip orders
    void handlePurchases(List<InAppPurchaseData> purchaseList) {
        LogUtil.log("huaweiVip判断=====");
        if (purchaseList != null && purchaseList.size() > 0) {
            Log.e("test", "有订单");
            long lastTime = 0;
            InAppPurchaseData inAppPurchaseData = null;
            for (InAppPurchaseData data : purchaseList) {
                LogUtil.log("data.getkind===" + data.getKind());
                // Kind 1 items count only if the product id is vip_put_permanent and the purchase
                // state is 0. A match returns at once, and any later orders are not checked.
                if (data.getKind() == 1) {
                    //非消耗型商品
                    Log.e("test", "非消耗" + data.getKind());
                    if ("vip_put_permanent".equals(data.getProductId())) {
                        //永久会员产品的id
                        Log.e("test", "永久会员" + data.getProductId());
                        Log.e("test", "是永久会员" + data.getPurchaseState());
                        if (data.getPurchaseState() == 0) {
                            //用户已经支付
                            Log.e("test", "是永久会员" + data.getPurchaseState());
                            setPermanentVip();
                            return;
                        }
                    }
                } else if (data.getKind() == 2) {
                    LogUtil.log("订阅类型====");
                    // Keeps the largest expiry seen across kind 2 orders. For example, expiries of
                    // 1000 and 5000 leave lastTime at 5000.
                    if (lastTime < data.getExpirationDate()) {
                        lastTime = data.getExpirationDate();
                    }

                }
            }

            // Picks the first order of any kind whose expiry equals lastTime, so that order's date
            // can be displayed.
            for (InAppPurchaseData data : purchaseList) {
                if (lastTime == data.getExpirationDate()) {
                    inAppPurchaseData = data;
                    break;
                }
            }
            // Not VIP when no order matched or the latest expiry is now or in the past. For
            // example, lastTime 5000 with current time 3000 goes on to setSubscribedVip, but
            // current time 6000 ends here.
            if (null == inAppPurchaseData || lastTime - System.currentTimeMillis() <= 0) {
                Log.e("test", "时间有问题");
                setNotVip();
                return;
            }
            InAppPurchaseData data = inAppPurchaseData;
            setSubscribedVip(data);
        } else {
            Log.e("test", "没拿到订单");
            setNotVip();
        }
    }

    //判断是永久会员
    void setPermanentVip() {
        // The flags are saved before the view check, so the VIP state is stored even when the
        // screen has already gone.
        AppPrefs.setFVip(true);
        AppPrefs.setVip(true);
        if (getView() == null) return;
        tvOpen.setVisibility(View.GONE);
        tvVipName.setText(R.string.permanent_vip);
        tvVipDetail.setText(R.string.vip_detail);
    }

    //判断不是会员
    @SuppressLint("StringFormatMatches")
    void setNotVip() {
        // Only the plain VIP flag is cleared; the stored permanent flag is left unchanged.
        AppPrefs.setVip(false);
        if (getView() == null) return;
        tvOpen.setVisibility(View.VISIBLE);
        tvOpen.setText(R.string.str_open_vip);
        tvVipName.setText(R.string.vip_cut);
        tvVipDetail.setText(R.string.vip_detail);
    }

    //判断普通订阅会员
    @SuppressLint("SetTextI18n")
    void setSubscribedVip(InAppPurchaseData data) {
        // Shows the renew button and the subscription's expiry formatted by formatTime.
        AppPrefs.setVip(true);
        if (getView() == null) return;
        tvOpen.setVisibility(View.VISIBLE);
        tvOpen.setText(R.string.renew_vip);
        tvVipName.setText(R.string.super_vip);
        tvVipDetail.setText(formatTime(data.getExpirationDate()) + getString(R.string.expire));
    }

    //打开登陆页面
    protected void openLogin() {
        if (ChannelUtils.isHuaweiChannel()) {
            // Both login screens use request code 107, the same code as openUserInfo and the
            // sign-in failure path.
            startActivityForResult(new Intent(getActivity(), HuaweiLoginActivity.class), 107);
        } else {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 107);
        }
    }

    //打开充值会员
    public void openPay() {
        if (ChannelUtils.isHuaweiChannel()) {
            // Both payment screens share request code 109.
            startActivityForResult(new Intent(getActivity(), HuaweiPayActivity.class), 109);

        } else {
            Log.e("test", "其他方式支付");
            startActivityForResult(new Intent(getActivity(), OpenVipActivity.class), 109);
        }
    }

    //打开用户信息
    protected void openUserInfo() {
        if (ChannelUtils.isHuaweiChannel()) {
            startActivityForResult(new Intent(getActivity(), HuaweiOutActivity.class), 107);
        } else {
            startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 107);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void init() {
        new SettingsStore();
        LogUtil.log("newPersonalCenterFragment=====");
        // The version row shows this fixed string.
        versionInformation.setRightTextChar("2.0.0");
        // A non-empty token counts as signed in. Cached name and avatar are shown at once, then
        // replaced when the refreshes answer.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            LogUtil.log("personal_有用户登录");

            ImageLoader.load(getContext(), AppPrefs.getAvatar(), ivHead);
            tvName.setText(AppPrefs.getMemberName());
            refreshUserInfo();
            refreshVipStatus();
            mTvUserSign.setText(getString(R.string.str_free, AppPrefs.getFreeCount()));

        } else {
            LogUtil.log("用户没有登录");
            // The avatar is loaded from AppPrefs even when signed out, whatever value is stored
            // there.
            ImageLoader.load(getContext(), AppPrefs.getAvatar(), ivHead);
            tvSetData.setVisibility(View.GONE);
            tvUserId.setVisibility(View.GONE);
            tvOpen.setVisibility(View.VISIBLE);
            mTvUserSign.setVisibility(View.VISIBLE);
        }

        // Reads the stored VIP flag at this moment. The refreshes started above answer through
        // callbacks and may change it later, but that does not remove banners already requested
        // here.
        if (!AppPrefs.isVip()) {
            // Every ad listener callback is empty, so loading, failure, clicks and closing have no
            // effect on this screen.
            AdsUtils.showBanner(getActivity(), flbannerContent, new AdsUtils.BannerAdsListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed(@NotNull Object... objects) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClosed() {

                }
            });

            AdsUtils.showBanner(getActivity(), flBannerContent2, new AdsUtils.BannerAdsListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed(@NotNull Object... objects) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        ((MainActivity) getActivity()).showHomeTab();
        return true;
    }

    @OnClick({R.id.tv_open_vip, R.id.iv_head, R.id.tv_edit_user_data, R.id.toolbar_star, R.id.tv_name, R.id.liv_contact_us, R.id.liv_about_us, R.id.liv_privacy_policy, R.id.rv_vip, R.id.rv_head, R.id.liv_ratings_reviews, R.id.liv_version_information})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liv_contact_us:
                startActivity(new Intent(getActivity(), ContactCustomerServiceActivity.class));
                break;
            case R.id.iv_head:
            case R.id.tv_edit_user_data:
            // The avatar, name, edit link and head row all send a signed-out user to login and a
            // signed-in user to the profile screen.
            case R.id.rv_head:
            case R.id.tv_name:
                if (TextUtils.isEmpty(AppPrefs.getToken())) {
                    openLogin();
                } else {
                    openUserInfo();
                }
                break;
            case R.id.liv_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            // The VIP row and the open button behave the same way: login first if there is no
            // token, otherwise the payment screen.
            case R.id.rv_vip:
                if (TextUtils.isEmpty(AppPrefs.getToken())) {
                    openLogin();
                } else {
                    openPay();
                }
                break;
            case R.id.liv_privacy_policy:
                // Passes IS_USER_AGREE as false to open the agreement screen in privacy-policy
                // mode.
                startActivity(new Intent(getActivity(), UserAgreeActivity.class).putExtra("IS_USER_AGREE", false));
                break;
            case R.id.liv_ratings_reviews:
                MarketUtil.rateApp(_mActivity);
                break;
            case R.id.tv_open_vip:
                if (TextUtils.isEmpty(AppPrefs.getToken())) {
                    openLogin();
                    Log.e("NewPersonal", "tv_open_subscribe1");
                } else {
                    openPay();
                    Log.e("NewPersonal", "tv_open_subscribe2");
                }
                break;
            case R.id.toolbar_star:
                startActivity(new Intent(getContext(), MainActivity.class));
                Log.e("ll_finls", "ll_finls");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        Log.e("New", "ONrESUME");
        super.onResume();
        // Runs both refreshes each time the fragment resumes, so changes made on the login,
        // payment or profile screens show up when the user returns.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            refreshUserInfo();
            refreshVipStatus();
            mTvUserSign.setText(getString(R.string.str_free, AppPrefs.getFreeCount()));
        } else {
            LogUtil.log("没有用户登录===");
            tvUserId.setVisibility(View.GONE);
            tvSetData.setVisibility(View.GONE);
            // The signed-out VIP texts here use the str_ prefixed resources, unlike the ones used
            // by setNotVip.
            tvVipName.setText(R.string.str_vip_cut);
            tvVipDetail.setText(R.string.str_vip_detail);
            mTvUserSign.setVisibility(View.VISIBLE);
        }
    }

}
