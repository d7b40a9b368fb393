/*
 * Shows a horizontal list of VIP plans fetched from the app server and buys the chosen plan
 * through Huawei IAP. A pay tap with a login token chains createOrder (the server order number
 * goes into outTradeNo), checkEnvReady (stores accountFlag), launchPurchase, and the Huawei
 * checkout screen opened with request code 789. onActivityResult then sends the purchase to the
 * server, by the subscription or the one-time route picked from selectedVip.priceType. The
 * one-time route goes on through confirmOrder and consumePurchase before marking a permanent VIP,
 * while the subscription route marks a subscription VIP; both close the activity. The list and
 * these asynchronous callbacks share selectedPosition, selectedVip, outTradeNo and accountFlag,
 * and failure callbacks along the chain dismiss the progress HUD.
 */
package com.melbeno.ptu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.CenterLayoutManager;
import com.melbeno.ptu.api.client.ApiHelper;
import com.melbeno.ptu.api.client.BaseObserver;
import com.melbeno.ptu.model.ConfirmStatusModel;
import com.melbeno.ptu.model.HwOrderModel;
import com.melbeno.ptu.model.HwSubscribeBean;
import com.melbeno.ptu.model.PayStatusModel;
import com.melbeno.ptu.model.VipListModel;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utils.ChannelUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.norletor.photoerase.util.AppPrefs;

import java.util.List;

import org.json.JSONException;

public class HuaweiPayActivity extends BaseToolBarActivity {
    /**
     * These view fields are filled by HuaweiPayActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.tv_huawei_pay)
    TextView tvHwPay;
    @BindView(R.id.tv_free_try_tip)
    TextView tvPayTip;

    /**
     * Built in onCreate before loadVipList, which is the first caller of showProgress.
     */
    private KProgressHUD progressDialog;
    private CenterLayoutManager layoutManager;
    private VipAdapter adapter;

    /**
     * Null until loadVipList finds an item at selectedPosition or the user taps a card; while it
     * is null, the pay tap does nothing.
     */
    private VipListModel.DataBean selectedVip;
    private String outTradeNo;  //服务端创建订单返回的订单号
    /**
     * Set from the isEnvReady result and later sent to the server as a decimal string, for example
     * 1 becomes "1".
     */
    private int accountFlag;
    /**
     * Index used both for the highlighted card and for the plan preselected on load: with four
     * plans the third (index 2) is chosen, and with only two plans nothing is preselected.
     */
    private int selectedPosition = 2; //默认选中的位置

    /**
     * Third step of the purchase chain, reached only after createOrder succeeded, so selectedVip
     * was already checked non-null by onViewClicked and outTradeNo holds the server order number.
     */
    private void onEnvReady(IsEnvReadyResult isEnvReadyResult) {
        // 获取当前地区对应的Account Flag
        accountFlag = isEnvReadyResult.getAccountFlag();
        VipListModel.DataBean vip = selectedVip;
        launchPurchase(vip.productId, vip.priceType, outTradeNo);
    }

    /**
     * The HUD is dismissed first so it does not stay over a resolution screen or a dead end. Only
     * IapApiException is inspected; other exceptions just end the chain.
     */
    private void handleIapError(Exception ex) {
        dismissProgress();
        if (ex instanceof IapApiException) {  //华为返回的错误格式
            IapApiException iapApiException = (IapApiException) ex;
            Status status = iapApiException.getStatus();
            switch (status.getStatusCode()) {
                case 60050:
                    // The resolution screen returns under request code 3333, and onActivityResult
                    // relaunches the purchase when that screen reports 0.
                    if (status.hasResolution()) {  //如果存在解决方案 自动去解决
                        try {
                            status.startResolutionForResult(this, 3333);  //重试的请求码，在onActivityResult()中处理
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("hws--------", e.getMessage());
                        }
                    } else {
                        Log.e("hws--------", "not--hasResolution");
                    }
                    break;
                case 60054:
                    Log.e("hws--------", "region does not support HUAWEI IAP");
                    break;
                default:
                    break;
            }
        }
    }


    private void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Renders one plan card; its colours depend only on whether its adapter position equals
     * selectedPosition, so each notifyDataSetChanged repaints the highlight.
     */
    class VipViewHolder extends BaseViewHolder<VipListModel.DataBean> {
        private RelativeLayout rootView;
        private TextView serviceContentView, priceView, freeDateView;

        public VipViewHolder(ViewGroup parent) {
            super(parent, R.layout.huawei_vip_item);
            rootView = $(R.id.rv_view);
            serviceContentView = $(R.id.tv_service_content);
            priceView = $(R.id.tv_price);
            freeDateView = $(R.id.tv_free_date);
            itemView.setOnClickListener((view) -> {
                onItemClick(view);
            });
        }

        /**
         * The position is stored before notifyDataSetChanged so that the rebind highlights the new
         * card, and selectedVip is read from the same index of the adapter data that pay will use.
         */
        private void onItemClick(View view) {
            int position = getAdapterPosition();
            setSelectedPosition(position);
            rvMain.smoothScrollToPosition(position);
            adapter.notifyDataSetChanged();
            selectedVip = adapter.getAllData().get(position);
        }

        /**
         * Besides the card itself, the selected card also drives tvPayTip, a view outside the
         * list, so the tip follows whichever card is selected at bind time.
         */
        @Override
        public void setData(VipListModel.DataBean data) {
            if (data == null) {
                Log.e("test", "数据为空");
                return;
            }
            if (getAdapterPosition() == selectedPosition) {//选中的设置选中状态的样式
                // For the product id "vip_put_permanent" the tip is hidden; for others it shows
                // only to users who are neither VIP flag, with text chosen by position 0, 1 or 2,
                // and positions from 3 up keep the previous text.
                if ("vip_put_permanent".equals(data.productId)) {
                    tvPayTip.setVisibility(View.INVISIBLE);
                } else {
                    if (!AppPrefs.isFVip() && !AppPrefs.isVip()) {
                        tvPayTip.setVisibility(View.VISIBLE);
                    } else {
                        tvPayTip.setVisibility(View.INVISIBLE);
                    }
                    if (selectedPosition == 0) {
                        tvPayTip.setText(getResources().getString(R.string.str_free_try1));
                    } else if (selectedPosition == 1) {
                        tvPayTip.setText(getResources().getString(R.string.str_free_try2));
                    } else if (selectedPosition == 2) {
                        tvPayTip.setText(getResources().getString(R.string.str_free_try3));
                    }
                }
                rootView.setBackgroundColor(getResources().getColor(R.color.black_303030));
                serviceContentView.setTextColor(getResources().getColor(R.color.white_8affffff));
                priceView.setTextColor(getResources().getColor(R.color.white_deffffff));
                freeDateView.setTextColor(getResources().getColor(R.color.white_8affffff));
            } else {//未选中的正常样式
                rootView.setBackgroundColor(getResources().getColor(R.color.grey_F6F6F6));
                serviceContentView.setTextColor(getResources().getColor(R.color.black_8a000000));
                priceView.setTextColor(getResources().getColor(R.color.black_de000000));
                freeDateView.setTextColor(getResources().getColor(R.color.black_8a000000));
            }
            serviceContentView.setText(data.subject);
            priceView.setText(data.title);
            // The date view is visible in both branches; the subtitle text is only set for users
            // who are not VIP.
            if (AppPrefs.isVip() || AppPrefs.isFVip()) {
                freeDateView.setVisibility(View.VISIBLE);
            } else {
                freeDateView.setVisibility(View.VISIBLE);
                freeDateView.setText(data.subtitle);
            }
        }
    }


    /**
     * Supplies a VipViewHolder for every row; the data comes from addAll in loadVipList.
     */
    class VipAdapter extends RecyclerArrayAdapter<VipListModel.DataBean> {

        public VipAdapter(Context context) {
            super(context);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new VipViewHolder(parent);
        }
    }


    /**
     * Skips showing while the activity is finishing, so the dialog is not attached to a closing
     * window.
     */
    private void showProgress() {
        if (progressDialog != null) {
            if (!HuaweiPayActivity.this.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    //发起订购
    private void launchPurchase(String productId, int priceType, String developerPayload) {
        // The server order number travels as developerPayload, so the purchase data later read in
        // onActivityResult and handleOwnedPurchases can carry it back to the server. Success opens
        // checkout; failure dismisses the HUD.
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload(developerPayload);
        Task<PurchaseIntentResult> task = Iap.getIapClient(this).createPurchaseIntent(req);
        task.addOnSuccessListener(res -> {
            onPurchaseIntentSuccess(res);
        }).addOnFailureListener(exception -> {
            onPurchaseIntentFailure(exception);
        });
    }


    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //向服务端确认支付
    private void confirmOrder(String purchaseToken) {
        // Runs only after the server accepted a one-time purchase; on success the token is
        // consumed at Huawei, and on error the chain stops with the HUD dismissed.
        ApiHelper.confirmPurchase(AppPrefs.getToken(), purchaseToken, new BaseObserver<ConfirmStatusModel>() {
            @Override
            public void showError(String msg, int code) {
                super.showError(msg, code);
                dismissProgress();
            }

            @Override
            public void onSuccess(ConfirmStatusModel bean) {
                consumePurchase(purchaseToken);
            }
        });
    }

    //提交订阅商品到服务端校验
    private void submitSubscription(String payload, String subscriptionId, String purchaseToken, String accountFlag) {
        // Server check for a subscription; success sets the subscription VIP flag, shows the
        // server message and closes the activity.
        ApiHelper.checkSubscription(AppPrefs.getToken(), payload, subscriptionId, purchaseToken, accountFlag, new BaseObserver<PayStatusModel>() {
            @Override
            public void showError(String msg, int code) {
                super.showError(msg, code);
                dismissProgress();
            }

            @Override
            public void onSuccess(PayStatusModel data) {
                AppPrefs.setSubVip(true);
                dismissProgress();
                ToastUtils.showMessage(data.msg);
                finish();
            }
        });
    }

    //提交一次性商品到服务端校验，成功后确认订单
    private void submitOneTimePayment(String payload, String subscriptionId, String purchaseToken, String accountFlag) {
        // An empty payload stops here with an error toast before any network call.
        if (TextUtils.isEmpty(payload)) {
            ToastUtils.showMessage(getString(R.string.pamr_error));
            dismissProgress();
            return;
        }
        ApiHelper.checkOneTimePurchase(AppPrefs.getToken(), payload, subscriptionId, purchaseToken, accountFlag, new BaseObserver<PayStatusModel>() {
            @Override
            public void showError(String msg, int code) {
                super.showError(msg, code);
                dismissProgress();
            }

            @Override
            public void onSuccess(PayStatusModel data) {
                // A server-accepted one-time purchase continues to confirmOrder, which leads to
                // consumePurchase and onConsumeSuccess.
                confirmOrder(purchaseToken);
            }
        });
    }

    private void initStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        appBar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_close_24);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind, binding must finish
        // before rvMain and appBar are used, and progressDialog must exist before loadVipList
        // calls showProgress.
        super.onCreate(savedInstanceState);
        AppPrefs.setResumeVIP(true);
        setContentView(R.layout.huawei_pay_layout);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        ButterKnife.bind(this);
        getSupportActionBar().show();
        // Cancellable, so the user can dismiss the spinner while a network or IAP step is still
        // running.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.2f);
        // CenterLayoutManager is given the RecyclerView as well as set on it, and
        // smoothScrollToPosition in onItemClick goes through it.
        layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMain.setLayoutManager(layoutManager);
        layoutManager.setRecyclerView(rvMain);

        adapter = new VipAdapter(this);
        rvMain.setAdapter(adapter);
        rvMain.scrollToPosition(3);
        initStatusBar();
        loadVipList();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Hides the tip on return for users who are already either kind of VIP.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppPrefs.isFVip() || AppPrefs.isVip()) {
            tvPayTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The three link views open agreement screens. For pay: without a token the login screen opens
     * and this activity closes; a user who is not VIP starts createOrder; a user who is VIP and
     * also FVip gets a toast; a user who is VIP but not FVip gets no action.
     */
    @OnClick({R.id.tv_huawei_pay, R.id.tv_huawei_useragree, R.id.tv_huawei_privaty, R.id.tv_huawei_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_huawei_useragree:
                startActivity(new Intent(HuaweiPayActivity.this, UserAgreeActivity.class).putExtra("IS_USER_AGREE", true));
                break;
            case R.id.tv_huawei_privaty:
                startActivity(new Intent(HuaweiPayActivity.this, UserAgreeActivity.class).putExtra("IS_USER_AGREE", false));
                break;
            case R.id.tv_huawei_agreement:
                startActivity(new Intent(HuaweiPayActivity.this, PurchaseAgreementUmengActivity.class));
                break;
            case R.id.tv_huawei_pay:
                if (TextUtils.isEmpty(AppPrefs.getToken())) {
                    goToLogin();
                    finish();
                } else {
                    LogUtil.log("点击购买 ===" + selectedVip);
                    LogUtil.log("shareutils.getisVip===" + AppPrefs.isVip());
                    LogUtil.log("shareutils.getFVip===" + AppPrefs.isFVip());
                    if (selectedVip == null) {
                        return;
                    }
                    if (!AppPrefs.isVip()) {//非vip时创建订单
                        createOrder();
                        Log.e("Huaweipay", "去购买");
                    } else {
                        if (AppPrefs.isFVip()) {
                            LogUtil.log("shareUtils.getFvip===" + AppPrefs.isFVip());
                            ToastUtils.showMessage(getString(R.string.label_pay_permanent_again));//提示已是永久会员
                        }

                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Both screens open with request code 107, while onActivityResult here acts only on 3333 and
     * 789.
     */
    protected void goToLogin() {
        if (ChannelUtils.isHuaweiChannel()) {//华为渠道登录
            Intent intent = new Intent(this, HuaweiLoginActivity.class);
            startActivityForResult(intent, 107);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 107);
        }
    }

    //创建订单
    public void createOrder() {
        // First step of the purchase chain; the HUD shown here stays up through the env check and
        // checkout until a later step dismisses it.
        showProgress();
        ApiHelper.createHwOrder(AppPrefs.getToken(), selectedVip.productId, new BaseObserver<HwOrderModel>() {
            @Override
            public void showError(String msg, int code) {
                super.showError(msg, code);
                dismissProgress();
            }

            @Override
            public void onSuccess(HwOrderModel data) {
                outTradeNo = data.data.outTradeNo;
                checkEnvReady();
            }
        });
    }


    //检查支付环境，成功后获取用户账户当前地区对应的Account Flag
    public void checkEnvReady() {
        // On success onEnvReady continues the chain; on failure handleIapError may open a
        // resolution screen under 3333.
        Task<IsEnvReadyResult> task = Iap.getIapClient(this).isEnvReady();
        task.addOnSuccessListener((res) -> {
            onEnvReady(res);
        }).addOnFailureListener((exception) -> {
            handleIapError(exception);
        });
    }

    /**
     * 消耗已购买的商品
     */
    public void consumePurchase(String token) {
        // The HUD is dismissed before the consume call, so nothing shows a spinner while Huawei
        // processes it. Only success reaches onConsumeSuccess; a failure leaves the activity open.
        dismissProgress();
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(token);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(this).consumeOwnedPurchase(req);
        task.addOnSuccessListener(result -> {
            onConsumeSuccess(result);
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) exception;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                }
            }
        });
    }

    //检查已订阅的vip
    public void queryVipStatus() {
        // Price type 2 asks for subscriptions. Each entry overwrites the subscription flag, so the
        // last parsed entry decides: with an unexpired entry followed by an expired one, the flag
        // ends false. A null or empty list also sets it false, and an entry whose JSON fails to
        // parse is skipped.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(2);//1:一次性的, 0:消耗性商品， 2:订阅的
        Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(result -> {
            if (result != null && result.getInAppPurchaseDataList() != null) {
                if (result.getInAppPurchaseDataList().size() > 0) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int code = inAppPurchaseDataBean.getPurchaseState();//订阅状态
                            long expiredDate = inAppPurchaseDataBean.getExpirationDate();//失效时间
                            if (expiredDate > System.currentTimeMillis()) {//vip未过期
                                AppPrefs.setSubVip(true);
                            } else {//vip过期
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

        }).addOnFailureListener(exception -> {
            if (exception instanceof IapApiException) {
                IapApiException iapApiException = (IapApiException) exception;
                Status status = iapApiException.getStatus();
                int returnCode = iapApiException.getStatusCode();
            }
        });
    }

    //查询购买状态
    public void restoreOwnedPurchases() {
        // Price type 1 asks for one-time purchases, which handleOwnedPurchases resubmits to the
        // server.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(1);//1:一次性的, 0:消耗性商品， 2:订阅的
        Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(result -> {
            handleOwnedPurchases(result);
        }).addOnFailureListener(exception -> {
            if (exception instanceof IapApiException) {
                IapApiException iapApiException = (IapApiException) exception;
                Status status = iapApiException.getStatus();
                int returnCode = iapApiException.getStatusCode();
            }
        });
    }

    /**
     * End of the one-time route: sets the permanent VIP flag, shows a toast and closes the
     * activity.
     */
    private void onConsumeSuccess(ConsumeOwnedPurchaseResult result) {
        LogUtil.log("hwConsum====");
        AppPrefs.setFVip(true);
        ToastUtils.showMessage(getString(R.string.buy_success));
        finish();
    }

    //获取vip列表
    public void loadVipList() {
        // Fills the adapter once and preselects the plan at selectedPosition only if the list is
        // longer than that index. An empty or null list leaves selectedVip null.
        showProgress();
        ApiHelper.getVipList(AppPrefs.getToken(), new BaseObserver<VipListModel>() {
            @Override
            public void showError(String msg, int code) {
                super.showError(msg, code);
                LogUtil.log("message====" + msg + "===code===" + code);
                dismissProgress();
            }

            @Override
            public void onSuccess(VipListModel data) {
                dismissProgress();
                List<VipListModel.DataBean> listData = data.data;
                if (listData != null && listData.size() > 0) {
                    adapter.addAll(data.data);
                    rvMain.scrollToPosition(3);
                    if (data.data.size() > selectedPosition) {
                        selectedVip = data.data.get(selectedPosition);
                    }
                }
            }
        });
    }

    /**
     * A resolution opens the Huawei checkout under request code 789, which onActivityResult
     * handles; without a resolution nothing further runs here.
     */
    private void onPurchaseIntentSuccess(PurchaseIntentResult result) {
        Status status = result.getStatus();
        if (status.hasResolution()) {
            try {
                //请求码用于在onActivityResult()中区分结果
                status.startResolutionForResult(this, 789);

            } catch (IntentSender.SendIntentException exception) {

                dismissProgress();
            }
        }
    }

    /**
     * Ends the chain by dismissing the HUD whatever the exception type.
     */
    private void onPurchaseIntentFailure(Exception exception) {
        if (exception instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) exception;
            Status status = iapApiException.getStatus();
            int returnCode = iapApiException.getStatusCode();
        }
        dismissProgress();
    }


    /**
     * Only entries with purchaseState 0 are resubmitted: kind 2 takes the subscription route and
     * kind 1 the one-time route, while other kinds and entries with unparseable JSON are skipped.
     * An empty list just dismisses the HUD.
     */
    private void handleOwnedPurchases(OwnedPurchasesResult result) {
        if (result != null && result.getInAppPurchaseDataList() != null) {
            if (result.getInAppPurchaseDataList().size() > 0) {
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                    String inAppSignature = result.getInAppSignature().get(i);
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                        if (purchaseState == 0) {
                            if (inAppPurchaseDataBean.getKind() == 2) {
                                submitSubscription(inAppPurchaseDataBean.getDeveloperPayload(), inAppPurchaseDataBean.getSubscriptionId(), inAppPurchaseDataBean.getPurchaseToken(),
                                        inAppPurchaseDataBean.getAccountFlag() + "");
                            } else if (inAppPurchaseDataBean.getKind() == 1) {
                                submitOneTimePayment(inAppPurchaseDataBean.getDeveloperPayload(), inAppPurchaseDataBean.getSubscriptionId(), inAppPurchaseDataBean.getPurchaseToken(),
                                        inAppPurchaseDataBean.getAccountFlag() + "");
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            } else {
                dismissProgress();
            }
        }
    }

    /**
     * 3333 comes from the resolution started in handleIapError and 789 from the checkout started
     * in onPurchaseIntentSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3333) {
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            switch (returnCode) {
                case 0://成功，重新发起订购
                    // The purchase is retried with the same plan and outTradeNo, so the existing
                    // server order is reused instead of creating a new one.
                    VipListModel.DataBean vip = selectedVip;
                    launchPurchase(vip.productId, vip.priceType, outTradeNo);
                    break;
                case 60054://失败
                    Log.e("", "This is unavailable in your country/region.");
                    break;
                default://用户在登录页取消了登录。
                    Log.e("", "user cancel login");
                    break;
            }
        } else if (requestCode == 789) {
            // Without result data nothing can be parsed, so the chain ends here.
            if (data == null) {
                dismissProgress();
                Log.e("onActivityResult", "data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            String inAppPurchaseData = "";

            switch (purchaseResultInfo.getReturnCode()) {
                case 0:
                    LogUtil.log("支付成功=====");
                    inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Log.e("---------------------", "------------------" + inAppPurchaseDataSignature + "");
                    final HwSubscribeBean bean = new Gson().fromJson(inAppPurchaseData, HwSubscribeBean.class);
                    // The route comes from the selected plan's priceType, not from the returned
                    // purchase data. The payload is outTradeNo when set, otherwise the
                    // developerPayload in the purchase JSON.
                    if (selectedVip.priceType == 2) {
                        submitSubscription(TextUtils.isEmpty(outTradeNo) ? (bean.developerPayload) : outTradeNo, bean.subscriptionId, bean.purchaseToken, accountFlag + "");
                    } else {
                        //一次性的
                        submitOneTimePayment(TextUtils.isEmpty(outTradeNo) ? (bean.developerPayload) : outTradeNo, bean.subscriptionId, bean.purchaseToken, accountFlag + "");
                    }
                    break;
                case 60000:
                    //用户取消了支付流程
                    ToastUtils.showMessage(getString(R.string.cancel_pay));
                    dismissProgress();
                    break;
                // Both codes query owned one-time purchases and subscriptions, so
                // handleOwnedPurchases can resubmit one-time items and the subscription flag is
                // refreshed.
                case -1:
                case 60051:
                    //查询已持有的商品和订阅状态
                    restoreOwnedPurchases();
                    queryVipStatus();
                    break;
                default:
                    //其他原因
                    dismissProgress();
                    break;
            }

        }
    }
}
