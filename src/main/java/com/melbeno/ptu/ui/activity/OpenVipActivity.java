/*
 * Lists the VIP products fetched by ApiHelper.getVipList and keeps the tapped row as the
 * selection. On the pay button it creates a server order for that product with createHwOrder, then
 * passes the returned outTradeNo to a check call chosen by the product's priceType: 2 goes to
 * checkSubscription, any other value to checkOneTimePurchase. The shared observer sets the
 * matching AppPrefs flag, shows the server's message and closes the page. A missing token opens
 * LoginActivity instead.
 */
package com.melbeno.ptu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.VipListAdapter;
import com.melbeno.ptu.api.client.ApiHelper;
import com.melbeno.ptu.api.client.BaseObserver;
import com.melbeno.ptu.model.HwOrderModel;
import com.melbeno.ptu.model.PayStatusModel;
import com.melbeno.ptu.model.VipListModel;
import com.melbeno.ptu.utility.ToastUtils;
import com.norletor.photoerase.util.AppPrefs;

/**
 * The VIP page for an account of the maker's server: the products from ApiHelper.getVipList;
 * paying (Alipay chosen) records the order on the server, which then checks it: a subscription
 * with checkSubscription, a one-time product with checkOneTimePurchase. A paid order makes the
 * user a VIP; an unpaid one shows the server's message.
 */
public class OpenVipActivity extends AppCompatActivity {
    private VipListAdapter adapter;
    private CheckBox rbAli;
    /**
     * Adapter index of the chosen product. It starts at 1, so with three products and no tap,
     * pay() orders the second one, index 1.
     */
    private int selected = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_vip_layout);
        rbAli = findViewById(R.id.rb_ali);
        RecyclerView rvMain = findViewById(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipListAdapter(this);
        // The index and the adapter's highlight are set together so the ordered row is the one
        // shown as selected.
        adapter.setOnItemClickListener(position -> {
            selected = position;
            adapter.setSelectedIndex(position);
        });
        rvMain.setAdapter(adapter);
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());
        // The list arrives asynchronously; until onSuccess adds it, the adapter is empty and pay()
        // returns at the bounds check.
        ApiHelper.getVipList(AppPrefs.getToken(), new BaseObserver<VipListModel>() {
            @Override
            public void onSuccess(VipListModel model) {
                adapter.addAll(model.data);
            }
        });
    }

    private void pay() {
        if (TextUtils.isEmpty(AppPrefs.getToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Nothing happens unless the rb_ali box is ticked and the index points at a loaded row; a
        // list of one item with the default index 1 fails here.
        if (!rbAli.isChecked() || selected < 0 || selected >= adapter.getItemCount()) {
            return;
        }
        // The callbacks capture this bean, so checkOrder uses the product that was ordered even if
        // the selection changes while the request runs.
        VipListModel.DataBean vip = adapter.getItem(selected);
        ApiHelper.createHwOrder(AppPrefs.getToken(), vip.productId, new BaseObserver<HwOrderModel>() {
            @Override
            public void onSuccess(HwOrderModel order) {
                checkOrder(vip, order.data.outTradeNo);
            }
        });
    }

    private void checkOrder(VipListModel.DataBean vip, String outTradeNo) {
        BaseObserver<PayStatusModel> observer = new BaseObserver<PayStatusModel>() {
            @Override
            public void onSuccess(PayStatusModel status) {
                // Must match the branch below: priceType 2 sets the subscription flag, every other
                // value sets the one-time flag.
                if (vip.priceType == 2) {
                    AppPrefs.setSubVip(true);
                } else {
                    AppPrefs.setFVip(true);
                }
                ToastUtils.showMessage(status.msg);
                finish();
            }
        };
        if (vip.priceType == 2) {
            ApiHelper.checkSubscription(AppPrefs.getToken(), outTradeNo, vip.productId, "", "", observer);
        } else {
            ApiHelper.checkOneTimePurchase(AppPrefs.getToken(), outTradeNo, vip.productId, "", "", observer);
        }
    }
}
