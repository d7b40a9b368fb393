/*
 * Draws a horizontal gradient bar through a color array with a draggable bitmap thumb, and reports
 * the color under the thumb. onMeasure sets the height to 50dp, derives the thumb radius, bar
 * width and starting thumb position, and then sets initialized, which onDraw waits for. Touches
 * move thumbX within thumbRadius to thumbRadius plus barWidth and invalidate. Each onDraw paints
 * the bar and thumb and then calls the listener, so the listener fires on every redraw, not only
 * on touch.
 */
package com.norletor.photoerase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norletor.photoerase.R;
import com.melbeno.ptu.utility.DensityUtils;

/**
 * 颜色选择器
 */
public class ColorSelectView extends View {

    private OnColorSelectListener thumbSelectListener;
    private float progress;
    private boolean initialized = false;
    private Paint barPaint;
    private Paint bitmapPaint;
    private float barWidth;
    private float barHeight;
    private float thumbRadius;
    private Bitmap thumbBitmap;
    private float thumbX;
    private float barOffsetY;
    private boolean barDrawn=false;
    /**
     * Gradient stops spaced evenly along the bar; initResources replaces this with five colors
     * read from string resources.
     */
    private int[] colors=new int[5];



    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    /**
     * Linear step from startValue toward endValue, truncated by integer division; e.g. 0 to 200
     * over length 100 at index 50 gives 100.
     */
    private int interpolate(int startValue, int endValue, int length, int index) {
        return (int) (startValue + (endValue - startValue) * index / length);
    }


    public ColorSelectView(Context context) {
        super(context);
        initResources();
    }

    public void setColorArray(int[] colors){
        // The new array feeds both the gradient and getSelectColor from the next draw on.
        this.colors=colors;
        barDrawn=false;
        invalidate();
    }

    public void setOnThumbSelectListener(OnColorSelectListener listener) {
        thumbSelectListener = listener;
    }

    public void setThumbProgress(float thumbProgress) {
        // Progress 0 puts the thumb center at thumbRadius and 1 at the bar's right end, and values
        // outside that range are clamped. Before the first measure both sizes are 0, so thumbX
        // stays 0 and onMeasure then places the thumb from the progress attribute.
        thumbX = thumbProgress * barWidth + thumbRadius;
        if (thumbX < thumbRadius) {
            thumbX = thumbRadius;
        } else {
            thumbX = Math.min(thumbX, thumbRadius + barWidth);
        }
        invalidate();
    }

    private void moveThumbOnDown(MotionEvent event) {
        // The touch x is clamped to the bar's span, so a touch in the left padding snaps the thumb
        // to the bar's start.
        if (event.getX() < thumbRadius) {
            thumbX = thumbRadius;
        } else {
            thumbX = Math.min(event.getX(), barWidth + thumbRadius);
        }
        invalidate();
    }

    private void moveThumbOnDrag(MotionEvent event) {
        if (event.getX() < thumbRadius) {
            thumbX = thumbRadius;
        } else {
            thumbX = Math.min(event.getX(), barWidth + thumbRadius);
        }
        invalidate();
    }

    private void drawBar(Canvas canvas) {
        // The gradient runs across the bar's width at its vertical center. The bar is barHeight
        // tall and centered at thumbRadius + barOffsetY, and a corner radius of half the height
        // rounds the ends fully.
        Shader shader = new LinearGradient(thumbRadius, thumbRadius + barOffsetY,
                thumbRadius + barWidth, thumbRadius + barOffsetY, colors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(shader);
        RectF rectF = new RectF(thumbRadius,
                thumbRadius - barHeight / 2 + barOffsetY,
                thumbRadius + barWidth,
                thumbRadius + barHeight / 2 + barOffsetY);
        canvas.drawRoundRect(rectF, barHeight / 2, barHeight / 2, barPaint);
        barDrawn=true;
    }


    private void drawThumb(Canvas canvas) {
        // The bitmap is 30dp wide and thumbRadius is 15dp, so this centers it on thumbX. With its
        // top at barOffsetY (10dp) its center falls at 25dp, the same height as the bar's center.
        float bitmapX = thumbX - thumbRadius;
        canvas.drawBitmap(thumbBitmap, bitmapX, barOffsetY, bitmapPaint);
        int color = getSelectColor();
        if (thumbSelectListener != null) {
            thumbSelectListener.onColorSelected(color);
        }
    }

    private void initResources() {
        Bitmap srcThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wm_color_select_thrum);
        colors=new int[]{
                Color.parseColor(getResources().getString(R.string.select_0)),
                Color.parseColor(getResources().getString(R.string.select_1)),
                Color.parseColor(getResources().getString(R.string.select_2)),
                Color.parseColor(getResources().getString(R.string.select_3)),
                Color.parseColor(getResources().getString(R.string.select_4))
        };
        int srcWidth = srcThumbBitmap.getWidth();
        int srcHeight = srcThumbBitmap.getHeight();
        // The thumb is scaled by 30dp over the source width on x and 30dp over the source height
        // on y, so a non-square source comes out as a 30dp square.
        int newWidth = DensityUtils.dp2px(getContext(),30);
        float scaleHeight = newWidth / (float) srcWidth;
        float scaleWidth = newWidth / (float) srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleWidth);
        thumbBitmap = Bitmap.createBitmap(srcThumbBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        bitmapPaint=new Paint();
        bitmapPaint.setAntiAlias(true);
        barPaint=new Paint();
        barPaint.setAntiAlias(true);
    }

    private int getSelectColor() {
        // The thumbRadius offset is taken off thumbX. With barWidth 400 and 5 colors, cellWidth is
        // 100. Then a position of 250 along the bar gives index 2 and 50 into the cell, halfway from
        // colors[2] to colors[3]. At the bar's end the last color is returned.
        float barX = thumbX - thumbRadius;
        int cellWidth = (int) (barWidth / (colors.length - 1));
        int colorIndex = (int) (barX / cellWidth);
        int detailLength = (int) (barX % cellWidth);
        if (colorIndex >= colors.length - 1) {
            return colors[colors.length - 1];
        } else {
            int startColor = colors[colorIndex];
            int endColor = colors[colorIndex + 1];

            int a = interpolate(Color.alpha(startColor), Color.alpha(endColor), cellWidth, detailLength);
            int r = interpolate(Color.red(startColor), Color.red(endColor), cellWidth, detailLength);
            int g = interpolate(Color.green(startColor), Color.green(endColor), cellWidth, detailLength);
            int b = interpolate(Color.blue(startColor), Color.blue(endColor), cellWidth, detailLength);

            return Color.argb(a, r, g, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(initialized) {
            System.out.println("isDrawBar的值为" + barDrawn);
            drawBar(canvas);
            drawThumb(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is set to 50dp whatever the parent asked for; the measured width is kept.
        setMeasuredDimension(getMeasuredWidth(), DensityUtils.dp2px(getContext(), 50));
        barOffsetY = DensityUtils.dp2px(getContext(), 10);
        // thumbRadius is 15dp and the bar is as tall as that. barWidth leaves one radius at each
        // side, so the thumb never passes the view's edges.
        thumbRadius = DensityUtils.dp2px(getContext(), 30) / 2f;
        barHeight = thumbRadius;
        barWidth = getMeasuredWidth() - 2 * thumbRadius;
        // A thumbX of 0 means the thumb has not been placed yet, so the progress attribute
        // positions it; a later remeasure keeps its current spot.
        if (thumbX == 0) {
            thumbX = progress * barWidth + thumbRadius;
        }
        initialized = true;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moveThumbOnDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumbOnDrag(event);
                break;
            default:
                break;
        }

        // Returning true claims the whole gesture so MOVE events keep arriving; UP and other
        // actions leave the thumb where it is.
        return true;
    }

    public ColorSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSelectView);

        // Progress attribute in the range 0 to 1, defaulting to 0, which is the bar's left end.
        progress = a.getFloat(R.styleable.ColorSelectView_progress, 0);
        a.recycle();

        initResources();
    }

    public ColorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSelectView, defStyleAttr, 0);

        progress = a.getFloat(R.styleable.ColorSelectView_progress, 0);
        a.recycle();

        initResources();
    }




}
