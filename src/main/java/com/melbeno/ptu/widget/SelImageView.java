/*
 * Shows one of two drawables according to the selected state. Both can be pre-rendered to a fixed
 * pixel size and tinted separately. A filled circle with a solid color or a gradient can also be
 * drawn behind the icon for either state. Attributes are read in the two- and three-argument
 * constructors. onLayout then builds the circle radius, center and paints, and onDraw paints the
 * matching circle before the image.
 */
package com.melbeno.ptu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melbeno.ptu.R;

@SuppressLint("AppCompatCustomView")
public class SelImageView extends ImageView {

    /**
     * Kept alongside View's own flag so setSelected and updateDrawables can pick the drawable.
     */
    private boolean selected;

    private int srcResId;
    private int srcSelectedResId;

    /**
     * A tint of 0 means no tint is applied.
     */
    private int srcTint = 0;
    private int selectTint = 0;

    /**
     * -1 means keep the drawable's own size; resizing needs both values positive.
     */
    private int dimWidth = -1;
    private int dimHeight = -1;

    private Drawable srcDrawable;
    private Drawable selectDrawable;

    // Circle drawn behind the icon in the selected state
    private boolean selectedCircleEnabled;
    private int selectedCircleColor;
    private int selectedGradientStart;
    private int selectedGradientEnd;
    private float selectedCircleRadius;
    private float selectedCircleWidth;
    private Paint selectedCirclePaint;

    // Circle drawn behind the icon in the normal state
    private boolean normalCircleEnabled;
    private int normalCircleColor;
    private int normalGradientStart;
    private int normalGradientEnd;
    private float normalCircleRadius;
    private float normalCircleWidth;
    private Paint normalCirclePaint;

    // 中心点
    private float circleCenterX;
    private float circleCenterY;


    public SelImageView(Context context) {
        super(context);
    }

    public SelImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public SelImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * On API 21 and up, the theme-taking overload is used with a null theme.
     */
    public Drawable getDrawableCompat(@DrawableRes int resId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return getResources().getDrawable(resId, null);
        }
        return getResources().getDrawable(resId);
    }


    public void initAttrs(@Nullable AttributeSet attrs) {
        // Attributes are read by numeric index into the SelImageView styleable array.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelImageView);

        srcResId = a.getResourceId(14, android.R.drawable.ic_input_get);
        // The selected image falls back to the normal one, and selectTint falls back to srcTint.
        srcSelectedResId = a.getResourceId(15, srcResId);

        srcTint = a.getColor(16, 0);
        selectTint = a.getColor(0, srcTint);

        dimWidth = a.getDimensionPixelSize(8, -1);
        dimHeight = a.getDimensionPixelSize(7, -1);

        selectedCircleEnabled = a.getBoolean(9, false);
        // Circle colors and widths are read only when enabled; otherwise they stay 0.
        if (selectedCircleEnabled) {
            selectedCircleColor = a.getColor(10, Color.WHITE);
            selectedGradientStart = a.getColor(12, Color.WHITE);
            selectedGradientEnd = a.getColor(11, Color.WHITE);
            selectedCircleWidth = a.getDimensionPixelSize(13, 0);
        }

        normalCircleEnabled = a.getBoolean(2, false);
        if (normalCircleEnabled) {
            normalCircleColor = a.getColor(3, Color.WHITE);
            normalGradientStart = a.getColor(5, Color.WHITE);
            normalGradientEnd = a.getColor(4, Color.WHITE);
            normalCircleWidth = a.getDimensionPixelSize(6, 0);
        }

        // Stores the flag; the shown drawable is set again when updateDrawables finishes with
        // setSelected(selected).
        setSelected(a.getBoolean(1, false));

        updateDrawables(srcResId, srcSelectedResId);

        a.recycle();
    }

    public void updateDrawables(@DrawableRes int resId1, @DrawableRes int resId2) {
        this.srcResId = resId1;
        this.srcSelectedResId = resId2;

        this.srcDrawable = getDrawableCompat(resId1);
        this.selectDrawable = getDrawableCompat(resId2);

        // Rasterizes each drawable into a dimWidth x dimHeight bitmap, so the icon is that pixel
        // size whatever its intrinsic size.
        if (dimWidth > 0 && dimHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(dimWidth, dimHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            srcDrawable.setBounds(0, 0, dimWidth, dimHeight);
            srcDrawable.draw(canvas);

            srcDrawable = new BitmapDrawable(getResources(), bitmap);

            // For the same resource, the rendered bitmap is wrapped in a second BitmapDrawable
            // instead of being drawn again.
            if (resId1 == resId2) {
                selectDrawable = new BitmapDrawable(getResources(), bitmap);
            }else {
                bitmap = Bitmap.createBitmap(dimWidth, dimHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                selectDrawable.setBounds(0, 0, dimWidth, dimHeight);
                selectDrawable.draw(canvas);
                selectDrawable = new BitmapDrawable(getResources(), bitmap);
            }
        }

        // Tints are reapplied because both drawables are new objects, then the current state's
        // drawable is shown.
        setSrcTint(srcTint);
        setSelectTint(selectTint);
        setSelected(selected);
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getSrcSelectedResId() {
        return srcSelectedResId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Exceptions while drawing are printed and the rest of the frame is skipped instead of
        // propagating.
        try {
            if (selected && selectedCircleEnabled) {
                // The attribute width is added to the radius computed in onLayout.
                canvas.drawCircle(circleCenterX,circleCenterY, selectedCircleRadius + selectedCircleWidth, selectedCirclePaint);
            }

            if (!selected && normalCircleEnabled) {
                canvas.drawCircle(circleCenterX,circleCenterY, normalCircleRadius + normalCircleWidth, normalCirclePaint);
            }
            super.onDraw(canvas);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Half the view's smaller side, after subtracting a third of that axis's padding by
        // integer division. Example: 120x90 with top and bottom padding 12 gives (90 - 4 - 4) / 2
        // = 41. Equal sides use the width branch.
        float radius = 1.0F * (getWidth() > getHeight() ? (getHeight() - getPaddingTop()/3 - getPaddingBottom()/3) :
                (getWidth() - getPaddingLeft()/3 - getPaddingRight()/3)) / 2;

        if (selectedCircleEnabled) {
            // A new paint is created on each layout pass.
            selectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            selectedCirclePaint.setStyle(Paint.Style.FILL);
            selectedCircleRadius = radius;
            // Both circles share these center fields, set to the view center.
            circleCenterX = 1.0F * getWidth() / 2;
            circleCenterY = 1.0F * getHeight() / 2;

            // Color.WHITE is -1, so an unset or white gradient end falls back to the solid color.
            if (selectedGradientStart == -1 || selectedGradientEnd == -1) {
                selectedCirclePaint.setColor(selectedCircleColor);
            } else {
                // Spans x from -width to 2*width at mid-height, so the view shows only the middle
                // third. At width 100, x 0..100 covers one third to two thirds of the way from
                // start to end color.
                LinearGradient linearGradient = new LinearGradient(-getWidth(), getHeight()/2, getWidth()*2,getHeight()/2,
                        selectedGradientStart, selectedGradientEnd, Shader.TileMode.MIRROR);
                selectedCirclePaint.setShader(linearGradient);
            }
        }

        if (normalCircleEnabled) {
            normalCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            normalCirclePaint.setStyle(Paint.Style.FILL);
            normalCircleRadius = radius;
            circleCenterX = 1.0F * getWidth() / 2;
            circleCenterY = 1.0F * getHeight() / 2;

            if (normalGradientStart == -1 || normalGradientEnd == -1) {
                normalCirclePaint.setColor(normalCircleColor);
            } else {
                LinearGradient linearGradient = new LinearGradient(-getWidth(), getHeight()/2, getWidth()*2,getHeight()/2,
                        normalGradientStart, normalGradientEnd, Shader.TileMode.MIRROR);
                normalCirclePaint.setShader(linearGradient);
            }
        }
    }

    public void setSelectTint(int selectTint) {
        this.selectTint = selectTint;
        // Passing 0 stores 0 but leaves any tint already on the drawable; mutate keeps the tint
        // off other users of the drawable's shared state.
        if (selectTint != 0) {
            selectDrawable.mutate();
            DrawableCompat.setTint(selectDrawable, selectTint);
        }
    }

    @Override
    public void setSelected(boolean isSelect) {
        this.selected = isSelect;

        if (selected) {
            // The drawable is swapped before View.setSelected updates the framework selected
            // state.
            setImageDrawable(selectDrawable);
        } else {
            setImageDrawable(srcDrawable);
        }

        super.setSelected(isSelect);
    }

    public void setSrcTint(int srcTint) {
        this.srcTint = srcTint;
        if (srcTint != 0) {
            srcDrawable.mutate();
            DrawableCompat.setTint(srcDrawable, srcTint);
        }
    }

}
