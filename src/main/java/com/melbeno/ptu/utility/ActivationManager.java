/*
 * Checks activation codes against a DynamoDB table and loads the "knockout" product record, all
 * through one shared instance. The constructor builds the DynamoDB client and mapper from the
 * AWSMobileClient credentials and configuration. If that fails, the mapper stays null and later
 * loads fail inside their own catch or error paths. checkActivationCode shows the dialog's
 * progress bar and runs ActivationTask, which loads a token by the code's first six characters and
 * compares the rest on the main thread. On a match it dismisses the dialog, sets the purchase flag
 * and starts DeleteTokenTask to remove the used token. loadKnockoutProducts and fetchStoredToken
 * run their loads on RxJava schedulers instead.
 */
package com.melbeno.ptu.utility;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.nosql.PurchaseProduct;
import com.melbeno.ptu.nosql.TokenCodeDO;
import com.melbeno.ptu.nosql.TokenRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ActivationManager {
    /**
     * Created lazily by getInstance or getInstanceForContext, and both methods share this one
     * field.
     */
    private static ActivationManager instance = null;

    private Context appContext;

    private AmazonDynamoDBClient dataStoreClient = null;
    private DynamoDBMapper dataStore = null;
    /**
     * Serves as the range key for activation tokens and the hash key for the product record, and
     * prefixes the two keys below, so showGuideSubKey is "knockout_show_guide_sub".
     */
    private final static String knockoutProductId = "knockout";
    private AWSConfiguration awsConfiguration;
    public static final String showGuideSubKey = knockoutProductId + "_show_guide_sub";
    public static final String showSubAnimKey = knockoutProductId + "_show_sub_anim";

    public static boolean activated = false;

    /**
     * Any exception from the credential or configuration lookup is only printed, which leaves
     * dataStoreClient and dataStore null for the life of the instance.
     */
    public ActivationManager() {
        try {
            com.amazonaws.auth.AWSCredentials credentials = AWSMobileClient.getInstance().getCredentials();
            awsConfiguration = AWSMobileClient.getInstance().getConfiguration();
            this.dataStoreClient = new AmazonDynamoDBClient(credentials);
            this.dataStore = DynamoDBMapper.builder().dynamoDBClient(dataStoreClient).awsConfiguration(awsConfiguration).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ActivationManager getInstance() {

        // The outer null check skips the lock once the instance exists. The inner one stops two
        // threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (ActivationManager.class) {
                if (instance == null) {
                    instance = new ActivationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context argument is not used; this returns the same shared instance as getInstance.
     */
    public static ActivationManager getInstanceForContext(Context context) {
        if (instance == null) {
            synchronized (ActivationManager.class) {
                if (instance == null) {
                    instance = new ActivationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits exactly one value. Observable.create passes an exception thrown by the load, including
     * one from a null dataStore, to subscribers as onError.
     */
    private void emitStoredToken(String tokenId, ObservableEmitter<TokenRecord> e) throws Exception{
        TokenRecord storedToken = dataStore.load(TokenRecord.class, tokenId);
        e.onNext(storedToken);
    }

    public void deleteToken(TokenCodeDO token) {
        new DeleteTokenTask(token).execute();
    }

    public DynamoDBMapper getDataStore() {
        return this.dataStore;
    }

    @SuppressLint("CheckResult")
    public void loadKnockoutProducts(Consumer<PurchaseProduct> success, Consumer<Throwable> fail) {
        SettingsStore settingsStore = new SettingsStore();
        // The single product id is mapped on the io scheduler. A found record is cached through
        // SettingsStore, where getPurchaseProduct reads it back; otherwise the built-in default is
        // returned without being stored. success or fail then runs on the main thread.
        Observable.fromArray(knockoutProductId).subscribeOn(Schedulers.io()).map(new Function<String, PurchaseProduct>() {
            @Override
            public PurchaseProduct apply(String productName) throws Exception {
                PurchaseProduct product = dataStore.load(PurchaseProduct.class, productName);
                if (product != null) {
                    settingsStore.setPurchaseProduct(product).commit2();
                } else {
                    product = settingsStore.createDefaultProduct();
                }
                return product;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(success, fail);
    }

    public Observable<TokenRecord> fetchStoredToken(String tokenId) {
        // Nothing loads until subscription. Each subscriber triggers its own load on a new thread,
        // and results arrive on that thread unless the caller adds observeOn.
        return Observable.<TokenRecord>create(e -> emitStoredToken(tokenId, e)).subscribeOn(Schedulers.newThread());
    }

    public void checkActivationCode(Dialog dialog, String activationCode) {
        try {
            // Exceptions here, for example from a dialog without a dialog_bar view, are only
            // printed, and then no task runs.
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                dialog.findViewById(R.id.dialog_bar).setVisibility(View.VISIBLE);
                new ActivationTask(dialog, activationCode).execute();
            } else {
                ToastUtils2.showToast(R.string.label_no_network);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground does the blocking table load off the main thread, and onPostExecute touches
     * the dialog on the main thread.
     */
    class ActivationTask extends AsyncTask<Void, Void, TokenCodeDO> {
        String activationCode;
        Dialog dialog;
        public ActivationTask(Dialog dialog, @Nullable String activationCode) {
            this.activationCode = activationCode;
            this.dialog = dialog;
        }

        @Override
        protected TokenCodeDO doInBackground(Void... voids) {
            // Example: code "AB12CDxyz" loads key ("AB12CD", "knockout"), and onPostExecute
            // compares the stored code with "xyz". A null code, a code shorter than six characters
            // or a null dataStore throws inside the try, so null is returned and the error toast
            // follows.
            TokenCodeDO code = null;
            try {
                // The first six characters are the hash key, the rest is the stored code.
                code = dataStore.load(TokenCodeDO.class, activationCode.substring(0,6), knockoutProductId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(code!=null){
                code.getCode();
            }
            return code;
        }

        @Override
        protected void onPostExecute(TokenCodeDO code) {
            // The null checks short-circuit before substring(6), so a failed load never reaches
            // it; TextUtils.equals also compares null-safely.
            if (code != null && code.getCode() != null && TextUtils.equals(code.getCode(), activationCode.substring(6))) {
                dialog.dismiss();
                PurchaseGate.setPurchased(true);
                ToastUtils2.showToast(R.string.label_activation_success);
                // Starts a background delete of the matched token record after the purchase flag
                // has been set.
                deleteToken(code);
            } else {
                dialog.findViewById(R.id.dialog_bar).setVisibility(View.INVISIBLE);
                ToastUtils2.showToast(R.string.label_activation_error);
            }
        }
    }

    /**
     * Has no onPostExecute, so the caller learns nothing of the outcome. The null check skips the
     * delete when the constructor could not build the mapper.
     */
    class DeleteTokenTask extends AsyncTask<Void, Void, TokenCodeDO> {
        TokenCodeDO token;
        public DeleteTokenTask(@Nullable TokenCodeDO token) {
            this.token = token;
        }

        @Override
        protected TokenCodeDO doInBackground(Void... voids) {
            if (dataStore != null){
                dataStore.delete(token);
            }
            return null;
        }
    }
}
