/*
 * Connects a contact-size panel's buttons, floating action button and size seek bar to an
 * EditCallback. Clicks are routed by view id to navigation, reset or item-click calls. Each
 * progress change on the size bar is sent on as a radius.
 */
package com.norletor.photoerase.c.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norletor.photoerase.R;
import com.norletor.photoerase.callback.EditCallback;
import com.norletor.photoerase.util.AnimUtils;

public class ContactHolder extends ControlHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView closeButton;

    public SeekBar sizeSeekBar;
    EditCallback listener;

    /**
     * The views are looked up without a null check, so rootView must contain sbContactSize and
     * layout_close. The go layout starts hidden, and setGoVisible in ControlHolder can show it
     * later.
     */
    public ContactHolder(View rootView, EditCallback listener) {
        super(rootView);
        this.listener = listener;
        closeButton = (ImageView) rootView.findViewById(R.id.layout_close);
        sizeSeekBar = (SeekBar) rootView.findViewById(R.id.sbContactSize);

        fab.setOnClickListener(this);
        goLayout.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        goLayout.setVisibility(View.GONE);
    }

    /**
     * The scale animation plays before the listener check, so a click shows feedback even when no
     * callback is set. The btnGo layout and the fab both reach onItemClick, so the callback must
     * tell them apart by the view's id.
     */
    @Override
    public void onClick(View view) {
        AnimUtils.playClickScale(view);

        if (listener != null) {
            if (view.getId() == R.id.btn_last) {
                listener.onPrevious(this, view);
            } else if (view.getId() == R.id.btn_next) {
                listener.onNext(this, view);
            } else if (view.getId() == R.id.btn_refresh) {
                listener.onRefresh(this, view);
            } else if (view.getId() == R.id.layout_close) {
                listener.onReset();
            } else if (view.getId() == R.id.btnGo) {
                listener.onItemClick(view);
            } else if (view.getId() == R.id.fab) {
                listener.onItemClick(view);
            }
        }
    }

    /**
     * The raw progress is passed on for every change, including values set in code.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onRadiusChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
