package com.melbeno.ptu.cutout.render;

import android.graphics.Bitmap;

/**
 * Receives a rendered result from a tool panel.
 */
public interface RenderCallback {

    void onRendered(Bitmap bitmap);
}
