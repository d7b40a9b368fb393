/*
 * An image sticker, 60 by 60 by default, that carries a position number and draws its drawable
 * inside its bounds, with a filled gradient circle behind it when colours are set. Of the touch
 * callbacks, click, drag and release are passed to an optional TouchHandler and press is dropped.
 * Instances come from the two factories, and the setters return this so that calls can be chained.
 * The bounds are set once in the constructor from the default size, so later setWidth2 and
 * setHeight2 calls change only the values their getters return.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.melbeno.ptu.blend.widget.blend.action.TouchHandler;
import com.melbeno.ptu.blend.widget.blend.content.ImageSticker;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.cutout.BlendLayerView;

/**
 * 针对不同类型的 Layer，LayerIcon 可以完成不同的功能
 */
public class LayerIcon extends ImageSticker implements TouchHandler {

    public static final int DEFAULT_SIZE = 60;

    private int width2 = DEFAULT_SIZE;
    private int height2 = DEFAULT_SIZE;
    private int padding2 = 0;
    private int[] gradientColors;
    private int position;
    private TouchHandler listener3;

    private LayerIcon(Drawable drawable, int position) {
        super(drawable);
        setDrawable(drawable);
        // Field initialisers run before this constructor body, so width2 and height2 are both 60
        // here and the bounds become (0, 0, 60, 60).
        setBoundsXYWH(0, 0, width2, height2);
        this.position = position;
    }

    public static LayerIcon fromResource(@DrawableRes int resId, int position) {
        return new LayerIcon(ResourceHelper.getDrawable3(resId), position);
    }

    public static LayerIcon fromDrawable(Drawable drawable, int position) {
        return new LayerIcon(drawable, position);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, Paint drawingPaint) {
        // Saving the canvas and concatenating the sticker matrix lets the circle and drawable be
        // drawn in the sticker's own coordinates. restore then undoes the matrix for whatever is
        // drawn next.
        canvas.save();
        canvas.concat(getMatrix());
        // The disc is centred in the bounds with a radius of half the bounds width, and it is
        // painted with the gradient paint that setGradientColors set up.
        if (gradientColors != null && gradientColors.length > 0) {
            canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), getBounds().width() / 2.0f, getBorderPaint());
        }
        // The drawable is inset by padding2 on every side. For example, 60 by 60 bounds with
        // padding 8 draw the image in (8, 8, 52, 52).
        getDrawable().setBounds(padding2, padding2, getBounds().width() - padding2, getBounds().height() - padding2);
        getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onPress(BlendLayerView layerMotionView, MotionEvent event) {

    }

    @Override
    public void onClick(BlendLayerView layerMotionView, MotionEvent event) {
        if (listener3 != null) {
            listener3.onClick(layerMotionView, event);
        }
    }

    @Override
    public void onDrag(BlendLayerView blendLayerView, MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        if (listener3 != null) {
            listener3.onDrag(blendLayerView, event1, event2, distanceX, distanceY);
        }
    }

    @Override
    public void onRelease(BlendLayerView blendLayerView, MotionEvent event) {

        if (listener3 != null) {
            listener3.onRelease(blendLayerView, event);
        }
    }


    public TouchHandler getListener() {
        return listener3;
    }

    public int getHeight2() {
        return height2;
    }

    public int getWidth2() {
        return width2;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A null or empty argument is stored but leaves the paint untouched, so onDraw skips the
     * circle. The gradient spans the current bounds width, so it should be set once the bounds are
     * final.
     */
    public LayerIcon setGradientColors(int... gradientColors) {
        this.gradientColors = gradientColors;
        if (gradientColors != null && gradientColors.length > 0) {
            // LinearGradient needs at least two colours, so one colour is doubled into a flat
            // gradient.
            int[] shaderColors = gradientColors.length == 1 ? new int[]{gradientColors[0], gradientColors[0]} : gradientColors;
            LinearGradient gradient = new LinearGradient(0, 0, getBounds().width(), 0, shaderColors, null, Shader.TileMode.MIRROR);
            getBorderPaint().setShader(gradient);
            // Stroke width 0 and FILL style make the circle a solid disc and not a ring.
            getBorderPaint().setStrokeWidth(0);
            getBorderPaint().setStyle(Paint.Style.FILL);
        }
        return this;
    }

    public LayerIcon setListener(TouchHandler listener) {
        this.listener3 = listener;
        return this;
    }

    public LayerIcon setHeight2(int height2) {
        this.height2 = height2;
        return this;
    }

    public LayerIcon setWidth2(int width2) {
        this.width2 = width2;
        return this;
    }

    public LayerIcon setPadding2(int padding2) {
        this.padding2 = padding2;
        return this;
    }

    public LayerIcon setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public String toString() {
        return "LayerIcon{" +
                "position=" + position +
                '}';
    }
}
