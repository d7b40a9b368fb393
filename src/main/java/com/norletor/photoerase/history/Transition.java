/*
 * Contract for a history step that updates a ZoomImageBase by apply or restore.
 */
package com.norletor.photoerase.history;

import com.norletor.photoerase.ZoomImageBase;

public interface Transition {

    void apply(ZoomImageBase zoomImageBase);

    void restore(ZoomImageBase zoomImageBase);
}
