package com.melbeno.ptu.cutout;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;

/**
 * Snapping for layer gestures: a rotation that would end within SNAP_DEGREES of a right angle ends
 * on it, a move shorter than MIN_MOVE pixels is dropped, and a layer scaled outside
 * MIN_SCALE..MAX_SCALE is reported so its outline can be drawn as a warning.
 */
public class ColorUtils {

    static final float SNAP_DEGREES = 3f;
    static final float MIN_MOVE = 0.5f;
    static final float MIN_SCALE = 0.1f;
    static final float MAX_SCALE = 10f;

    /**
     * Returns the rotation step to apply so that the layer lands on a right angle when the plain
     * step would leave it within SNAP_DEGREES of one.
     */
    public static float adjustRotation(BlendLayerProxy layer, float delta) {
        if (layer == null) {
            return delta;
        }
        // The layers rotate by the negated step (setRotation(-delta)).
        float current = GeometryUtils.getRotation(layer.getMatrix());
        float target = current - delta;
        float snapped = Math.round(target / 90f) * 90f;
        if (Math.abs(target - snapped) <= SNAP_DEGREES) {
            return current - snapped;
        }
        return delta;
    }

    public static float calcRotation(BlendLayerProxy layer, float angle) {
        return adjustRotation(layer, angle);
    }

    public void adjustOffset(BlendLayerProxy layer, float[] delta) {
        if (layer == null || delta == null) {
            return;
        }
        for (int i = 0; i < delta.length; i++) {
            if (Math.abs(delta[i]) < MIN_MOVE) {
                delta[i] = 0f;
            }
        }
    }

    public static boolean shouldWarn(float scale) {
        return scale < MIN_SCALE || scale > MAX_SCALE;
    }
}
