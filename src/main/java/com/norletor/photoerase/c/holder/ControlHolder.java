/*
 * Base for the edit-control panels. It looks up the navigation buttons, the go layout, its label
 * and the floating action button from one root view. It also keeps an enabled flag that subclasses
 * set.
 */
package com.norletor.photoerase.c.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.norletor.photoerase.R;

public class ControlHolder {
    public ImageView refreshButton;
    public TextView goText;
    public ImageView lastButton;
    public ImageView nextButton;
    public RelativeLayout goLayout;
    public FloatingActionButton fab;
    public View rootView;
    /**
     * Starts false. EffectHolder and FilterHolder set it to true when a list position of 12 or
     * higher is picked.
     */
    protected boolean enabled = false;

    public ControlHolder(View rootView) {
        this.rootView = rootView;
        lastButton = (ImageView) rootView.findViewById(R.id.btn_last);
        nextButton = (ImageView) rootView.findViewById(R.id.btn_next);
        refreshButton = (ImageView) rootView.findViewById(R.id.btn_refresh);
        goLayout = (RelativeLayout) rootView.findViewById(R.id.btnGo);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        goText = (TextView) rootView.findViewById(R.id.tv_go);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setGoText(int text) {
        goText.setText(text);
    }

    /**
     * Showing the layout always resets its label to R.string.go, which replaces any text set
     * earlier through setGoText.
     */
    public void setGoVisible(boolean visible) {
        if (!visible) {
            goLayout.setVisibility(View.GONE);
        } else {
            goLayout.setVisibility(View.VISIBLE);
            goText.setText(R.string.go);
        }
    }
}
