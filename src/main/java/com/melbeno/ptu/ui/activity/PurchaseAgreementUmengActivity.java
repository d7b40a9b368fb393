package com.melbeno.ptu.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeno.ptu.R;

/**
 * The membership terms (what VIP gives and how the subscription renews), linked from the VIP page.
 */
public class PurchaseAgreementUmengActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_agreement_umeng);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.text_auto_renew);
    }
}
