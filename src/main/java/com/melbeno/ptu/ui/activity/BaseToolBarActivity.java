package com.melbeno.ptu.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.melbeno.ptu.R;

/**
 * An activity whose layout includes toolbar_layout: the toolbar becomes the action bar (without
 * the window's title) and its navigation button closes the screen.
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar bar = findViewById(R.id.toolbar);
        if (bar != null) {
            toolbar = bar;
            setSupportActionBar(bar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            bar.setNavigationOnClickListener(v -> finish());
        }
    }
}
