package com.melbeno.ptu.api.client;

import com.google.gson.Gson;
import com.melbeno.ptu.model.ConfirmStatusModel;
import com.melbeno.ptu.model.HwOrderModel;
import com.melbeno.ptu.model.PayStatusModel;
import com.melbeno.ptu.model.UserInfoModel;
import com.melbeno.ptu.model.VipListModel;
import com.melbeno.ptu.model.VipStatusModel;
import com.melbeno.ptu.network.converter.GsonConverterFactory;
import com.melbeno.ptu.network.error.ApiException2;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app's client of the maker's account/VIP server: JSON over HTTP, the user's token in the
 * "token" header, every reply a BaseModel (code 0 for success, else code and msg, which
 * GsonConverterFactory turns into ApiException2). Replies reach the observer on the main thread.
 * The server's address is the setting {@link #SERVER_SETTING} (a system property holding the base
 * URL, e.g. http://127.0.0.1:8080/); without it every call fails.
 */
public class ApiHelper {

    /** The setting that holds the server's base URL; com.ralbenex's ApiRequest reads it too. */
    public static final String SERVER_SETTING = "ptu.server";

    interface Service {
        @GET("api/vip/list")
        Observable<VipListModel> getVipList(@Header("token") String token);

        @POST("api/hw/order")
        Observable<HwOrderModel> createHwOrder(@Header("token") String token, @Body Map<String, String> body);

        @POST("api/hw/subscription/check")
        Observable<PayStatusModel> checkSubscription(@Header("token") String token, @Body Map<String, String> body);

        @POST("api/hw/purchase/check")
        Observable<PayStatusModel> checkOneTimePurchase(@Header("token") String token, @Body Map<String, String> body);

        @POST("api/hw/purchase/confirm")
        Observable<ConfirmStatusModel> confirmPurchase(@Header("token") String token, @Body Map<String, String> body);

        @GET("api/user/info")
        Observable<UserInfoModel> getUserInfo(@Header("token") String token);

        @GET("api/vip/status")
        Observable<VipStatusModel> getVipStatus(@Header("token") String token);
    }

    private static String baseUrl;
    private static Service service;

    private static synchronized Service service() {
        String url = System.getProperty(SERVER_SETTING);
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (!url.endsWith("/")) {
            url += "/";
        }
        if (service == null || !url.equals(baseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
            baseUrl = url;
        }
        return service;
    }

    private static <T> void call(Observable<T> request, BaseObserver<T> observer) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static <T> Observable<T> noServer() {
        return Observable.error(new ApiException2("no server set (" + SERVER_SETTING + ")", -1));
    }

    private static Map<String, String> purchase(String payload, String subscriptionId, String purchaseToken, String accountFlag) {
        Map<String, String> body = new HashMap<>();
        body.put("payload", payload);
        body.put("subscriptionId", subscriptionId);
        body.put("purchaseToken", purchaseToken);
        body.put("accountFlag", accountFlag);
        return body;
    }

    public static void getVipList(String token, BaseObserver<VipListModel> observer) {
        Service s = service();
        call(s == null ? noServer() : s.getVipList(token), observer);
    }

    /** Records an order for the product; its number comes back in data.outTradeNo. */
    public static void createHwOrder(String token, String productId, BaseObserver<HwOrderModel> observer) {
        Service s = service();
        Map<String, String> body = new HashMap<>();
        body.put("productId", productId);
        call(s == null ? noServer() : s.createHwOrder(token, body), observer);
    }

    /** Has the server verify a subscription with the store. */
    public static void checkSubscription(String token, String payload, String subscriptionId, String purchaseToken,
                                         String accountFlag, BaseObserver<PayStatusModel> observer) {
        Service s = service();
        call(s == null ? noServer() : s.checkSubscription(token, purchase(payload, subscriptionId, purchaseToken, accountFlag)), observer);
    }

    /** Has the server verify a one-time purchase with the store. */
    public static void checkOneTimePurchase(String token, String payload, String subscriptionId, String purchaseToken,
                                            String accountFlag, BaseObserver<PayStatusModel> observer) {
        Service s = service();
        call(s == null ? noServer() : s.checkOneTimePurchase(token, purchase(payload, subscriptionId, purchaseToken, accountFlag)), observer);
    }

    /** Confirms a verified one-time purchase on the server, before it is consumed in the store. */
    public static void confirmPurchase(String token, String purchaseToken, BaseObserver<ConfirmStatusModel> observer) {
        Service s = service();
        Map<String, String> body = new HashMap<>();
        body.put("purchaseToken", purchaseToken);
        call(s == null ? noServer() : s.confirmPurchase(token, body), observer);
    }

    public static void getUserInfo(String token, BaseObserver<UserInfoModel> observer) {
        Service s = service();
        call(s == null ? noServer() : s.getUserInfo(token), observer);
    }

    public static void getVipStatus(String token, BaseObserver<VipStatusModel> observer) {
        Service s = service();
        call(s == null ? noServer() : s.getVipStatus(token), observer);
    }
}
