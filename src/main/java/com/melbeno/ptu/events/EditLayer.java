package com.melbeno.ptu.events;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A layer that can draw itself into a canvas of its size.
 */
public interface EditLayer {

    void draw(Canvas canvas, Paint paint);

    Point getSize();
}
