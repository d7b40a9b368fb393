/*
 * Keeps every touch point in a list beside the smoothed path that Brush builds, and draw ignores
 * that path. For each point it puts DOTS_PER_POINT filled circles at random angles and distances
 * within half the stroke width. The Random is made anew from seed on each draw, so preview and
 * replay consume the same sequence.
 */
package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An airbrush: fine dots scattered within the stroke width around every touch point. The scatter
 * comes from a seed taken when the stroke starts, so a replayed stroke looks the same.
 */
public class SprayBrush extends Brush {

    private static final int DOTS_PER_POINT = 12;
    private List<float[]> points = new ArrayList<>();
    private long seed;

    public SprayBrush(int strokeWidth, int color, BlendTypeUtil style) {
        super(strokeWidth, color, style);
    }

    @Override
    public void onTouchDown(float x, float y) {
        super.onTouchDown(x, y);
        points = new ArrayList<>();
        seed = System.nanoTime();
        points.add(new float[]{x, y});
    }

    @Override
    public void onTouchMove(float x, float y) {
        super.onTouchMove(x, y);
        points.add(new float[]{x, y});
    }

    @Override
    public void onTouchUp(float x, float y) {
        super.onTouchUp(x, y);
        points.add(new float[]{x, y});
    }

    @Override
    public void draw(Canvas canvas, boolean replay) {
        Paint p = preparePaint();
        p.setStyle(Paint.Style.FILL);
        p.setPathEffect(null);
        // Width 16 gives radius 8 and dots of radius 1, and width 40 gives 20 and 2.5. Widths
        // under 2 still scatter within 1px.
        float radius = Math.max(strokeWidth / 2f, 1f);
        float dot = Math.max(radius / 8f, 1f);
        Random random = new Random(seed);
        for (float[] point : points) {
            for (int i = 0; i < DOTS_PER_POINT; i++) {
                double angle = random.nextDouble() * Math.PI * 2;
                // The square root spreads dots evenly over the disc's area instead of bunching
                // them at the centre.
                double distance = Math.sqrt(random.nextDouble()) * radius;
                canvas.drawCircle(point[0] + (float) (Math.cos(angle) * distance),
                        point[1] + (float) (Math.sin(angle) * distance), dot, p);
            }
        }
    }

    @Override
    public SprayBrush clone() throws CloneNotSupportedException {
        SprayBrush cloned = (SprayBrush) super.clone();
        // A list of its own, so points this brush records later do not reach the clone.
        cloned.points = new ArrayList<>(points);
        return cloned;
    }
}
