package com.melbeno.ptu.events;

import android.graphics.Point;

/**
 * How a picture is sized into a box. FIT keeps the aspect ratio and makes the picture as large as
 * fits inside the box.
 */
public enum ScaleMode {
    FIT;

    /**
     * The size of a picture of the given size fitted into the box, at least 1 x 1. For example, a
     * 4000 x 3000 picture in a 1024 x 1024 box becomes 1024 x 768.
     */
    public Point computeSize(Point box, Point size) {
        float scale = Math.min((float) box.x / size.x, (float) box.y / size.y);
        return new Point(Math.max(1, Math.round(size.x * scale)), Math.max(1, Math.round(size.y * scale)));
    }
}
