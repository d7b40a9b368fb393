/*
 * Connects the three ReviewDialog buttons to onViewClick through debouncing click listeners. No
 * fields are bound; the views are kept only so that unbind can remove the listeners. A missing id
 * fails at bind time, and unbind may be called once.
 */
package com.melbeno.ptu.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class ReviewDialog_ViewBinding implements Unbinder {
    private ReviewDialog target;

    private View reviewButtonView;
    private View laterButtonView;
    private View closeButtonView;

    @UiThread
    public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
        this.target = target;

        View view;
        // The text names the bound method in the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.btn_review, "method 'onViewClick'");
        reviewButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_later, "method 'onViewClick'");
        laterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onViewClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listeners keeps taps made after unbind from reaching a fragment whose view
        // is gone.
        reviewButtonView.setOnClickListener(null);
        reviewButtonView = null;
        laterButtonView.setOnClickListener(null);
        laterButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
