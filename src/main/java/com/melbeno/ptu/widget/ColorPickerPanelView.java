/*
 * Draws a swatch in two passes: a check pattern first fills the whole view, then the set colour is
 * painted over it, so a translucent colour lets the check show through. setColor redraws.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melbeno.ptu.utility.CanvasPool;

/**
 * A swatch that shows one colour, over a grey and white check so transparency shows.
 */
public class ColorPickerPanelView extends View {

    private int color = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The check cell is a quarter of the height, giving four rows of cells. The floor of 1
        // keeps the cell size positive when the view is under four pixels tall.
        int cell = Math.max(getHeight() / 4, 1);
        canvas.drawRect(0, 0, getWidth(), getHeight(), CanvasPool.createCheckerPaint(cell, Color.WHITE, Color.LTGRAY));
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
