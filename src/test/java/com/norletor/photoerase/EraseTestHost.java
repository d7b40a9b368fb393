package com.norletor.photoerase;

import android.os.Bundle;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hosts the erase module's screens the way MainActivity does: a Fragmentation activity with a
 * root fragment in a container, from which a screen is started.
 */
public class EraseTestHost extends SupportActivity {
    public static final int CONTAINER_ID = 0x7f0a7777;

    public final SupportFragment root = new SupportFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.melbeno.ptu.R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        loadRootFragment(CONTAINER_ID, root);
    }

    /** Starts screen from the root, as the choose screen starts the erase editor. */
    public void open(ISupportFragment screen) {
        root.start(screen);
    }
}
