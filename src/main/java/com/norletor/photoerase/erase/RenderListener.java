/*
 * Receives each render outcome and whether it came from a save.
 */
package com.norletor.photoerase.erase;

public interface RenderListener {
    void onRenderResult(boolean finished, boolean isSaving);

    void onStart();
}
