/*
 * Turns a brightness panel's close, use and navigation buttons and its one seek bar into calls on
 * an EditCallback. The ControlHolder constructor looks up the shared buttons first, and then
 * bindViews finds this panel's own views and registers this object as the listener for all of
 * them. A click is routed by view id to reset, previous, next, refresh or item-click. Every seek
 * bar change is sent on as a radius value.
 */
package com.norletor.photoerase.c.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.norletor.photoerase.R;
import com.norletor.photoerase.callback.EditCallback;

public class BrightnessHolder extends ControlHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView closeButton;
    public View useButton;
    private EditCallback listener;
    public SeekBar sizeSeekBar;

    public BrightnessHolder(View rootView, @NonNull EditCallback listener) {
        super(rootView);
        this.listener = listener;
        bindViews();
    }

    /**
     * Wires lastButton, nextButton and refreshButton, which must already be set by the
     * ControlHolder constructor. Calling this again looks the views up again and registers the
     * same listeners once more.
     */
    public void bindViews() {
        if (rootView != null) {
            closeButton = (ImageView) rootView.findViewById(R.id.layout_close);
            sizeSeekBar = (SeekBar) rootView.findViewById(R.id.sbSize);
            useButton = rootView.findViewById(R.id.btn_use);

            closeButton.setOnClickListener(this);
            useButton.setOnClickListener(this);
            sizeSeekBar.setOnSeekBarChangeListener(this);
            lastButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
        }
    }

    /**
     * The holder and the view are passed to previous, next and refresh, so one callback can serve
     * several panels. Ids that match no branch are ignored.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == R.id.layout_close) {
                listener.onReset();
            } else if (view.getId() == R.id.btn_last) {
                listener.onPrevious(this, view);
            } else if (view.getId() == R.id.btn_next) {
                listener.onNext(this, view);
            } else if (view.getId() == R.id.btn_refresh) {
                listener.onRefresh(this, view);
            } else if (view.getId() == R.id.btn_use) {
                listener.onItemClick(view);
            }
        }
    }

    /**
     * This runs for user drags and also for setProgress calls made in code, because fromUser is
     * not checked. The raw progress is passed on unchanged.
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
