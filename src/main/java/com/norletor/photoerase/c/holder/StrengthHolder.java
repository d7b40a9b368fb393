/*
 * Sends a strength panel's navigation buttons, go layout and floating action button as clicks to
 * an EditCallback. Each strength seek bar change is passed on through onRadiusChanged. Unlike the
 * contact and brightness panels, it has no close button and no reset path.
 */
package com.norletor.photoerase.c.holder;

import android.view.View;
import android.widget.SeekBar;

import com.norletor.photoerase.R;
import com.norletor.photoerase.callback.EditCallback;
import com.norletor.photoerase.util.AnimUtils;

public class StrengthHolder extends ControlHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public SeekBar strengthSeekBar;
    EditCallback listener;

    /**
     * The go layout starts hidden. Both it and the fab are registered, so whichever is visible
     * reports onItemClick.
     */
    public StrengthHolder(View rootView, EditCallback listener) {
        super(rootView);
        this.listener = listener;
        strengthSeekBar = (SeekBar) rootView.findViewById(R.id.sbStrength);

        fab.setOnClickListener(this);
        goLayout.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        goLayout.setVisibility(View.GONE);
    }

    /**
     * The id is read once, and the animation plays even when no listener is set. The btnGo and fab
     * ids both map to onItemClick.
     */
    @Override
    public void onClick(View view) {
        AnimUtils.playClickScale(view);
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.btn_last) {
                listener.onPrevious(this, view);
            } else if (id == R.id.btn_next) {
                listener.onNext(this, view);
            } else if (id == R.id.btn_refresh) {
                listener.onRefresh(this, view);
            } else if (id == R.id.btnGo) {
                listener.onItemClick(view);
            } else if (id == R.id.fab) {
                listener.onItemClick(view);
            }
        }
    }

    /**
     * Every progress value is sent on through onRadiusChanged, including values set in code,
     * because fromUser is ignored.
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
