/*
 * Shows text whose colour and four compound drawables switch between a normal set and a selected
 * set, with optional fixed drawable bounds, a tint and a Porter-Duff blend mode for the text.
 * loadAttributes reads the XML attributes once, from the attribute constructors. It fills the
 * eight-slot stateDrawables array from the current compound drawables, then places any compat
 * drawables given in XML. setSelected later applies the chosen half of the array and the matching
 * text colour. When a blend mode is set, onSizeChanged allocates an offscreen bitmap of the view's
 * size, and draw renders through it so the mode composes against a cleared layer.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.CanvasPool;

/**
 * 自定义组件
 */

public class CustomTextView extends AppCompatTextView {
    /**
     * Blend mode put on the text paint in onDraw; null keeps normal drawing and also stops
     * onSizeChanged from allocating the offscreen bitmap.
     */
    private PorterDuffXfermode xfermode = null;
    /**
     * Offscreen layer the size of the view; draw only uses it when it is non-null, which needs a
     * blend mode and a non-zero size reported to onSizeChanged.
     */
    Bitmap bitmap = null;
    /**
     * -1 means no custom size: applyDrawableBounds only resizes a drawable when neither width nor
     * height is -1.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    /**
     * Colours applied by setSelected; when the attributes are missing both fall back to the text
     * colour current at load time.
     */
    private int normalTextColor = Color.TRANSPARENT;
    private int selectedTextColor = Color.TRANSPARENT;
    /**
     * Tint for the cached state drawables; TRANSPARENT makes tintDrawable leave them untouched.
     */
    private int tintColor = Color.TRANSPARENT;
    private int fallbackColor = Color.TRANSPARENT;

    /**
     * Slots 0-3 hold left, top, right, bottom for the unselected state and slots 4-7 the same
     * sides for the selected state, the order setSelected passes to setCompoundDrawables.
     */
    Drawable[] stateDrawables = new Drawable[8];

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(context, attrs);
    }

    public CustomTextView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.loadAttributes(context, attrs);
    }

    /**
     * Called only from the attribute constructors; with a null AttributeSet nothing is read and
     * every field keeps its default.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // Every path through the block below reaches a.recycle() at its end.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            //use xfermode
            if (a.hasValue(R.styleable.CustomTextView_xfermode)) {
                // The stored integer goes through toPorterDuffMode, so any value outside 1-17
                // gives CLEAR.
                xfermode = new PorterDuffXfermode(toPorterDuffMode(a.getInt(R.styleable.CustomTextView_xfermode, -1)));
            }

            //text colors
            this.normalTextColor = a.getColor(9, this.getCurrentTextColor());
            this.selectedTextColor = a.getColor(10, this.getCurrentTextColor());

            //colors for the drawable tint
            this.tintColor = a.getColor(7, Color.TRANSPARENT);
            this.fallbackColor = a.getColor(6, this.tintColor);


            //custom bounds for the drawables
            this.drawableWidth = a.getDimensionPixelSize(R.styleable.CustomTextView_drawableWidth, -1);
            // Both sizes are read before the loop below so applyDrawableBounds can resize the
            // drawables already on the view.
            this.drawableHeight = a.getDimensionPixelSize(R.styleable.CustomTextView_drawableHeight, -1);

            // load/preprocess default drawables
            for (int i = 0; i < 8; i++) {
                // i % 4 visits the four sides twice, so slots i and i + 4 hold the same Drawable
                // object, and tinting it changes both states; for example i = 5 takes side 1, the
                // top drawable.
                final Drawable drawable = this.getCompoundDrawables()[i % 4];
                this.applyDrawableBounds(drawable);
                final Drawable tinted = this.tintDrawable(drawable, tintColor);
                this.stateDrawables[i] = tinted;
            }

            // This pushes the cached drawables and the matching text colour onto the view before
            // any XML compat drawables below replace the drawables.
            this.setSelected(a.getBoolean(8, false));


            Drawable left = null;
            Drawable right = null;
            Drawable bottom = null;
            Drawable top = null;
            //drawables are read directly only on API >= 21, otherwise through their resource ids
            if (Build.VERSION.SDK_INT >= 21) {
                left = a.getDrawable(R.styleable.CustomTextView_drawableLeftCompat);
                right = a.getDrawable(R.styleable.CustomTextView_drawableRightCompat);
                bottom = a.getDrawable(R.styleable.CustomTextView_drawableBottomCompat);
                top = a.getDrawable(R.styleable.CustomTextView_drawableTopCompat);
            } else {
                int leftId = a.getResourceId(R.styleable.CustomTextView_drawableLeftCompat, -1);
                int rightId = a.getResourceId(R.styleable.CustomTextView_drawableRightCompat, -1);
                int bottomId = a.getResourceId(R.styleable.CustomTextView_drawableBottomCompat, -1);
                int topId = a.getResourceId(R.styleable.CustomTextView_drawableTopCompat, -1);

                if (leftId != -1) {
                    left = ResourceHelper.getDrawable3(leftId);
                }

                if (rightId != -1) {
                    right = ResourceHelper.getDrawable3(rightId);
                }

                if (bottomId != -1) {
                    bottom = ResourceHelper.getDrawable3(bottomId);
                }

                if (topId != -1) {
                    top = ResourceHelper.getDrawable3(topId);
                }
            }
            //现将图片的大小调整为自定义的大小，然后在设置上去
            if (left != null || right != null || bottom != null || top != null) {

                applyDrawableBounds(left);
                applyDrawableBounds(right);
                applyDrawableBounds(bottom);
                applyDrawableBounds(top);

                // setCompoundDrawables keeps the bounds set just above; without both custom sizes
                // the intrinsic-bounds variant sizes each drawable instead.
                if (drawableWidth != -1 && drawableHeight != -1) {
                    setCompoundDrawables(left, top, right, bottom);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
                }
            }
            a.recycle();
        }
    }

    /**
     * Maps the XML integer 1-17 to a mode; any other value falls through to CLEAR.
     */
    private static PorterDuff.Mode toPorterDuffMode(final int num) {
        switch (num) {
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.ADD;
            case 13:
                return PorterDuff.Mode.MULTIPLY;
            case 14:
                return PorterDuff.Mode.SCREEN;
            case 15:
                return PorterDuff.Mode.OVERLAY;
            case 16:
                return PorterDuff.Mode.DARKEN;
            case 17:
                return PorterDuff.Mode.LIGHTEN;
            default:
                return PorterDuff.Mode.CLEAR;
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // bitmap stays null while no blend mode is set or the view has not been sized, so that
        // path draws straight to the target canvas.
        if (bitmap == null) {
            super.draw(canvas);
        } else {
            // draw into the offscreen bitmap first so the xfermode applies against a cleared layer
            final Canvas c = CanvasPool.obtainCanvas();
            c.setBitmap(bitmap);
            c.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            super.draw(c);
            // The pooled canvas goes back before the bitmap is copied out; the bitmap itself stays
            // owned by this view.
            CanvasPool.releaseCanvas(c);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

    }

    /**
     * Tints in place after mutate, so the change stays on this drawable's own state; a null
     * drawable or a TRANSPARENT colour returns the input unchanged.
     */
    public Drawable tintDrawable(final Drawable drawable, final int color) {

        if (drawable != null && color != Color.TRANSPARENT) {
            drawable.mutate();
            DrawableCompat.setTint(drawable, color);
        }

        return drawable;
    }

    /**
     * Sets bounds from the origin to the custom size only when both sizes are set; for example 48
     * and 32 give a 48x32 box at 0,0. The same object is returned for chaining.
     */
    public Drawable applyDrawableBounds(final Drawable d) {
        if (d != null && drawableWidth != -1 && drawableHeight != -1) {
            d.setBounds(0, 0, drawableWidth, drawableHeight);
        }

        return d;
    }


    /**
     * The mode is put on the text paint before every normal draw, so glyphs are composited with
     * it.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.xfermode != null) {
            this.getPaint().setXfermode(this.xfermode);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A new bitmap is made only for a real size change: a resize from 100x40 to 120x40
        // recycles the old bitmap and allocates 120x40. Zero sizes are skipped because
        // createBitmap rejects them.
        if (this.xfermode != null && w != 0 && h != 0 && (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h)) {
            if (bitmap != null) {
                bitmap.recycle();
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

    }

    /**
     * Only stored; drawables already placed keep their bounds until applyDrawableBounds runs on
     * them again.
     */
    public void setDrawableHeight(final int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableWidth(final int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }


    @Override
    public void setSelected(boolean selected) {
        // Selected uses slots 4-7 with the selected colour, otherwise slots 0-3 with the normal
        // colour, always in left, top, right, bottom order.
        super.setSelected(selected);
        if (selected) {
            setTextColor(selectedTextColor);
            setCompoundDrawables(stateDrawables[4], stateDrawables[5], stateDrawables[6], stateDrawables[7]);
        } else {
            setTextColor(normalTextColor);
            setCompoundDrawables(stateDrawables[0], stateDrawables[1], stateDrawables[2], stateDrawables[3]);
        }
    }
}
