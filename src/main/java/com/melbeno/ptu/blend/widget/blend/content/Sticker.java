/*
 * Keeps the state of a transformable layer item: a Matrix from local bounds to view space, an
 * eight-point outline in rawPoints that computePoints maps into mappedPoints, flip flags, and
 * matrix snapshots in savedMatrix and baseMatrix. Moves, scales and rotations post-concatenate
 * onto that one matrix, and hit testing, outline paths and centers are all derived from it on
 * demand. setBoundsXYWH (or setBoundsRect) must run before anything that reads bounds.
 * LayerListener callbacks are passed on to the listener if one is set, and subclasses supply the
 * drawable, the size and the drawing.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.blend.widget.blend.DashedStroke;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.blend.widget.blend.action.TouchHandler;
import com.melbeno.ptu.blend.widget.blend.listener.LifecycleListener;
import com.melbeno.ptu.blend.widget.blend.params.LayerParams;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.ColorUtils;
import com.melbeno.ptu.cutout.transform.matrix.MatrixReader;
import com.melbeno.ptu.utility.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

/**
 * 贴纸基类
 */
public abstract class Sticker implements Cloneable, TouchHandler, BlendLayerView.LayerListener {
    private DashedStroke painter;
    private boolean flipX, flipY;
    /**
     * Holds a Kind value that subclasses change in their touch callbacks.
     */
    protected int touchState = Kind.KIND_0;
    private Rect bounds;
    /**
     * Sixteen floats: corners top-left, top-right, bottom-right, bottom-left, then the left, top,
     * right and bottom edge midpoints. mappedPoints is the same list after the matrix.
     */
    private float[] rawPoints, mappedPoints;
    private Paint borderPaint;
    /**
     * sourceRect is bounds as floats, and mappedRect is its image under the matrix. setBoundsXYWH
     * replaces both.
     */
    private RectF sourceRect, mappedRect;
    private boolean draggable = true;
    private boolean scalable = true;
    private boolean rotatable = true;
    private int handleRadius = 10;
    private String uuid;
    /**
     * Last value passed to setFlipType or applyFlipType. The flip state itself is kept in flipX
     * and flipY.
     */
    private int flipType = 0;
    private int strokeWidth = 60;
    @ColorInt
    private int color = Color.BLUE;
    private int alpha = 255;
    private int padding = 60;
    /**
     * Snapshot taken by saveMatrix, copied back by restoreMatrix, dropped by clearSavedMatrix.
     */
    private Matrix savedMatrix;
    private Matrix matrix = new Matrix();
    private Point origin;
    private Context context;
    private boolean visible = true;

    public abstract Drawable getDrawable();

    public abstract Drawable createScaledDrawable(int one);

    /**
     * Starting transform from setTransform or setBaseMatrix, which applyBaseMatrix re-applies with
     * the current flips.
     */
    private Matrix baseMatrix;
    protected Camera camera;

    private float rotateX, rotateY, rotateZ;
    private Matrix rotationMatrix = new Matrix();
    /**
     * Only rotateBy adds to this. Changes made directly to the matrix leave it as it is.
     */
    float rotation = 0;

    public float[] getRotatedPoints() {
        Matrix rotationMatrix = new Matrix();
        // 在旋转方面，提供中点目标作为旋转的轴心点
        rotationMatrix.setRotate(-GeometryUtils.getRotation(matrix),
                getMappedRect().centerX(), getMappedRect().centerY());
        rotationMatrix.mapPoints(rotatedPoints, computePoints());
        return rotatedPoints;
    }

    /**
     * Sized for the sixteen floats of the eight outline points.
     */
    private final float[] rotatedPoints = new float[8 * 2];
    private final float[] touchPoint = new float[2];
    /**
     * Used for hit testing.
     */
    private final RectF hitRect = new RectF();

    /**
     * Tests the point against the outline with the rotation taken out.
     */
    private boolean hitTest(float x, float y) {
        Matrix matrix = new Matrix();
        // The outline and the touch point are turned by the same angle about (0,0), which keeps
        // their relative placement, so the pivot does not change the result of the containment
        // test.
        matrix.setRotate(-GeometryUtils.getRotation(this.matrix));
        matrix.mapPoints(rotatedPoints, computePoints());
        matrix.mapPoints(touchPoint, new float[]{x, y});

        GeometryUtils.fitBounds(hitRect, rotatedPoints);
        return hitRect.contains(touchPoint[0], touchPoint[1]);
    }

    public void setTouchState(int state) {
        this.touchState = state;
    }

    public int getTouchState() {
        return touchState;
    }

    public int getFlipType() {
        return flipType;
    }

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    public Sticker setFlipType(int flipType) {
        this.flipType = flipType;
        // Each case toggles its flag, reorders rawPoints through GeometryUtils, and pre-scales by
        // -1 about the bounds center, so the mirror acts in local space before the existing
        // transform. A second call with the same type undoes the first. Other values only record
        // flipType.
        switch (flipType) {
            case Kind.KIND_1: {
                flipX = !flipX;
                rawPoints = GeometryUtils.transposeValues(getRawPoints());
                getMatrix().preScale(-1, 1, getBounds().centerX(), getBounds().centerY());
                break;
            }
            case Kind.KIND_2: {
                flipY = !flipY;
                rawPoints = GeometryUtils.flipValues(getRawPoints());
                getMatrix().preScale(1, -1, getBounds().centerX(), getBounds().centerY());
                break;
            }
        }
        return this;
    }

    public Sticker setUuid(String text) {
        LogUtil.log("===4====setId);----" + this.uuid + "  id-" + text);
        this.uuid = text;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public Sticker setTransform(float scale, float dx, float dy, float rotation) {
        // Post-concatenation applies scale, then translation, then rotation about (0,0): with
        // scale 2, dx 5, dy 0 and rotation 90, the point (10,0) goes to (20,0), then (25,0), then
        // (0,25).
        baseMatrix = new Matrix();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(dx, dy);
        baseMatrix.postRotate(rotation);
        applyMatrix(baseMatrix);
        return this;
    }

    public DashedStroke getPainter() {
        return painter;
    }

    public Sticker setBaseMatrix(Matrix matrix) {
        // Copied, so later edits to the caller's matrix do not reach the stored base.
        this.baseMatrix = new Matrix(matrix);
        applyMatrix(baseMatrix);
        return this;
    }

    public float[] getRawPoints() {
        return rawPoints;
    }

    public Sticker setRawPoints(float[] rawPoints) {
        this.rawPoints = rawPoints;
        return this;
    }

    public void setPainter(DashedStroke dashedStroke) {
        this.painter = dashedStroke;
    }

    public float[] computePoints() {
        // A missing outline is rebuilt from bounds in the same layout as setBoundsXYWH, reading
        // right and bottom as the width and height stored there.
        if (rawPoints == null) {
            float x0 = bounds.left;
            float y0 = bounds.top;
            float x1 = bounds.right;
            float y1 = bounds.bottom;

            rawPoints = new float[]{
                    x0, y0,
                    x0 + x1, y0,
                    x0 + x1, y0 + y1,
                    x0, y0 + y1,
                    x0, (y0 + y1) / 2f,
                    (x0 + x1) / 2f, y0,
                    x1, (y0 + y1) / 2f,
                    (x0 + x1) / 2f, y1
            };
        }
        if (mappedPoints == null) {
            mappedPoints = new float[rawPoints.length];
        }

        // Reallocates when setRawPoints has supplied an array of a different length. The returned
        // array is reused and overwritten on each call.
        if (mappedPoints.length != rawPoints.length) {
            mappedPoints = new float[rawPoints.length];
        }

        matrix.mapPoints(mappedPoints, rawPoints);
        return mappedPoints;
    }

    public float[] mapPoint(float x, float y) {
        Matrix rotationMatrix = new Matrix();
        // The rotation is undone about (0,0), unlike mapPointToLocal, which pivots at the mapped
        // center. The returned array is the shared touchPoint.
        rotationMatrix.setRotate(-GeometryUtils.getRotation(matrix));
        rotationMatrix.mapPoints(touchPoint, new float[]{x, y});
        return touchPoint;
    }

    public Sticker setLabel(String label) {
        this.label = label;
        return this;
    }

    public PointF getCenter() {
        RectF rectF = getMappedRect();
        return new PointF(rectF.centerX(), rectF.centerY());
    }

    public Sticker applyMatrix(@Nullable Matrix matrix) {
        // Passing the sticker's own instance swaps in a copy. Any other argument is copied into
        // the existing instance, so references already handed out by getMatrix stay current.
        // Matrix.set with null resets to identity, which release relies on.
        if (getMatrix() == matrix) {
            this.matrix = new Matrix(matrix);
        } else {
            getMatrix().set(matrix);
        }
        return this;
    }

    public RectF getMappedRect() {
        if (matrix == null) {
            matrix = new Matrix();
        }
        if (mappedRect == null) {
            mappedRect = new RectF();
        }
        if (sourceRect == null) {
            sourceRect = new RectF(bounds);
        }
        // mapRect gives the axis-aligned box around the transformed rect, which is larger than the
        // sticker under rotation. Its center is still the image of the bounds center, which is why
        // transforms use it as their pivot.
        matrix.mapRect(mappedRect, sourceRect);
        return mappedRect;
    }

    public Sticker setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Stores width and height in the right and bottom of {@link #bounds}.
     */
    public Sticker setBoundsXYWH(int x, int y, int width, int height) {
        bounds = new Rect(x, y, width, height);
        sourceRect = new RectF(bounds);
        mappedRect = new RectF(bounds);
        // With x=0, y=0, width 200 and height 100 this gives corners (0,0), (200,0), (200,100),
        // (0,100) and midpoints (0,50), (100,0), (200,50), (100,100). Midpoints use integer
        // division, so a height of 101 gives 50.
        rawPoints = new float[]{
                x, y,
                x + width, y,
                x + width, y + height,
                x, y + height,
                x, (y + height) / 2,
                (x + width) / 2, y,
                width, (y + height) / 2,
                (x + width) / 2, height
        };
        // Current flips are re-applied so that the new points keep the same order as the mirrored
        // matrix.
        if (flipX) rawPoints = GeometryUtils.transposeValues(rawPoints);
        if (flipY) rawPoints = GeometryUtils.flipValues(rawPoints);
        // Left unmapped until computePoints next runs.
        mappedPoints = rawPoints.clone();
        return this;
    }

    /**
     * Un-scales and translates this Sticker, draws it, then restores the matrix.
     */
    public void drawScaled(@NonNull Canvas canvas, Paint paint, float scaleX, float scaleY, PointF translation) {
        Matrix initMatrix = new Matrix(getMatrix());
        scaleX = 1 / scaleX;
        // now translate the sticker to the float position
        getMatrix().postTranslate(-translation.x, -translation.y);
        getMatrix().postScale(scaleX, scaleX);
        getMatrix().postScale(scaleY, scaleY);
        onDraw(canvas, paint);
        getMatrix().set(initMatrix);
    }

    public int getHandleRadius() {
        return handleRadius;
    }

    public Sticker setBoundsRect(Rect bounds) {
        setBoundsXYWH(bounds.left, bounds.top, bounds.width(), bounds.height());
        return this;
    }

    public int getPadding() {
        return padding;
    }

    public Sticker setBorderPaint(Paint borderPaint) {
        // Copied, so later changes to the caller's Paint do not affect this sticker.
        this.borderPaint = new Paint(borderPaint);
        return this;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Paint getBorderPaint() {
        if (borderPaint == null) {
            // Built lazily with the same settings the Context constructor uses, for stickers made
            // with the no-argument constructor.
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        return borderPaint;
    }

    public Sticker setRotations(float x, float y, float z) {
        rotateX = x;
        rotateY = y;
        rotateZ = z;
        return this;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
    }

    public float getRotateX() {
        return rotateX;
    }

    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
    }

    public float getRotateY() {
        return rotateY;
    }

    public void setRotateZ(float rotateZ) {
        this.rotateZ = rotateZ;
    }

    public Sticker setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
        return this;
    }

    public Sticker setScalable(boolean scalable) {
        this.scalable = scalable;
        return this;
    }

    public float getRotateZ() {
        return rotateZ;
    }

    public Sticker setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public Sticker setOrigin(Point origin) {
        this.origin = origin;
        return this;
    }

    @Override
    public void onChanged() {
        // Does nothing when no listener is set. The three callbacks below follow the same rule.
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void mapPointToLocal(PointF point) {
        Matrix matrix = new Matrix();
        // Pivots at the mapped center and writes the result back into point in place.
        matrix.setRotate(-GeometryUtils.getRotation(this.matrix), getMappedRect().centerX(), getMappedRect().centerY());
        matrix.mapPoints(touchPoint, new float[]{point.x, point.y});
        point.set(touchPoint[0], touchPoint[1]);
    }

    @Override
    public void onRectUpdated(Rect bounds) {
        if (listener != null) {
            listener.onRectUpdated(bounds);
        }
    }

    public Point getOrigin() {
        return origin;
    }

    @Override
    public void onEditFinished() {
        if (listener != null) {
            listener.onEditFinished();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onRectChanged(Rect panelActual) {
        if (listener != null) {
            listener.onRectChanged(panelActual);
        }
    }

    public abstract void onDraw(@NonNull Canvas canvas, Paint paint);

    public boolean isRotatable() {
        return rotatable;
    }

    public Context getContext() {
        return context;
    }

    public boolean isScalable() {
        return scalable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void restoreMatrix() {
        if (savedMatrix != null) {
            getMatrix().set(savedMatrix);
        }
    }

    public boolean containsXY(float x, float y) {
        return hitTest(x, y);
    }

    public void setListener(BlendLayerView.LayerListener listener) {
        this.listener = listener;
    }

    private BlendLayerView.LayerListener listener;
    private String label;

    public boolean containsPoint(PointF point) {
        return hitTest(point.x, point.y);
    }

    /**
     * Source-only int constants. Here they serve as touch states and as flip types, where KIND_1
     * mirrors horizontally and KIND_2 vertically.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Kind {
        int KIND_0 = 0;
        int KIND_1 = 1;
        int KIND_2 = 2;
        int KIND_3 = 3;
        int KIND_4 = 4;
        int KIND_5 = 5;
        int KIND_6 = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Anchor {
        int ANCHOR_NONE = 0;
        int ANCHOR_FIRST = 1;
        int ANCHOR_SECOND = 2;
    }

    /**
     * Clears the value of {@link #savedMatrix}
     */
    public void clearSavedMatrix() {
        savedMatrix = null;
    }

    /**
     * Sets the value for {@link #savedMatrix} to a copy of getMatrix()
     */
    public void saveMatrix() {
        savedMatrix = new Matrix(getMatrix());
    }

    /**
     * Draws the Sticker selection at an integer offset.
     */
    public void drawOutline(@NonNull Canvas canvas, @NonNull Paint paint, int rectOffset) {
        if (painter == null) {
            painter = new DashedStroke();
        }
        // Always white and dashed. rectOffset insets the corners as buildPath describes.
        painter.setColor(Color.WHITE);
        painter.setDashed(true);
        painter.drawPath(canvas, paint, buildPath(rectOffset));
    }

    /**
     * Draws the solid outline when the Sticker is scalable.
     */
    public void drawHighlight(@NonNull Canvas canvas, @NonNull Paint paint) {
        if (isScalable()) {
            if (painter == null) {
                painter = new DashedStroke();
            }
            // Turns red when ColorUtils.shouldWarn reports a problem for the matrix values read by
            // MatrixReader.
            if (ColorUtils.shouldWarn(MatrixReader.read(getMatrix()))) {
                painter.setColor(Color.RED);
            } else {
                painter.setColor(Color.WHITE);
            }
            painter.setDashed(false);
            painter.drawPath(canvas, paint, getOutlinePath());
        }
    }

    /**
     * Draws the Sticker selection at an integer offset.
     */
    public void drawSelection(@NonNull Canvas canvas, @NonNull Paint paint, int color, int rectOffset) {
        if (painter == null) {
            painter = new DashedStroke();
        }
        painter.setColor(color);
        painter.setDashed(true);
        painter.drawPath(canvas, paint, buildPath(rectOffset));
        // The painter's listener is cleared after every selection draw.
        painter.setListener(null);
    }

    /**
     * Undoes the flips and resets the matrix to identity.
     */
    public void resetFlip() {
        // setFlipType toggles each set flag back and restores the order of rawPoints. The reset
        // then discards the mirror scales together with the rest of the transform.
        if (flipX) {
            setFlipType(Kind.KIND_1);
        }
        if (flipY) {
            setFlipType(Kind.KIND_2);
        }
        getMatrix().reset();
    }

    /**
     * Resets the matrix to identity, keeping the current flips.
     */
    public void resetMatrix() {
        getMatrix().reset();
        // The mirror is applied again about the bounds center, so the flips survive the reset.
        if (flipX) {
            getMatrix().preScale(-1, 1, getBounds().centerX(), getBounds().centerY());
        }
        if (flipY) {
            getMatrix().preScale(1, -1, getBounds().centerX(), getBounds().centerY());
        }
    }

    /**
     * Applies a scale factor to the Sticker about its current center
     */
    public void scaleUniform(float factor) {
        RectF rect = getMappedRect();
        // The center of the mapped rect stays fixed while the sticker scales around it.
        scaleAt(factor, factor, rect.centerX(), rect.centerY());
    }

    /**
     * Rotates the Sticker about its current center
     */
    public void rotateBy(float deltaAngle) {
        rotation = rotation + deltaAngle;
        RectF rect = getMappedRect();
        getMatrix().postRotate(deltaAngle, rect.centerX(), rect.centerY());
    }

    public void scaleXY(float x, float y) {
        RectF rect = getMappedRect();
        scaleAt(x, y, rect.centerX(), rect.centerY());
    }

    /**
     * The outline path of the Sticker.
     */
    public Path getOutlinePath() {
        return buildPath(0);
    }

    public Path buildPath(int rectOffset) {
        // Only the four corners are used. Each corner moves inward for an upright, unflipped
        // outline: at identity, a 200x100 box with offset 5 gives (5,5), (195,5), (195,95),
        // (5,95).
        float[] rect = computePoints();
        Path path = new Path();
        path.moveTo(rect[0] + rectOffset, rect[1] + rectOffset);
        path.lineTo(rect[2] - rectOffset, rect[3] + rectOffset);
        path.lineTo(rect[4] - rectOffset, rect[5] - rectOffset);
        path.lineTo(rect[6] + rectOffset, rect[7] - rectOffset);
        path.close();
        return path;
    }

    public void drawBitmap(Bitmap bitmap, Canvas canvas, Paint paint) {
    }

    public void translateBy(float dx, float dy) {
        // Post-concatenated, so the move is in view coordinates whatever the rotation.
        getMatrix().postTranslate(dx, dy);
    }

    /**
     * Scales this Sticker about a parameterized origin.
     */
    public void scaleAt(float sx, float sy, float px, float py) {
        getMatrix().postScale(sx, sy, px, py);
    }

    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Completely free the resources used on this Sticker
     */
    public void release() {
        if (getMatrix() != null) {
            // applyMatrix(null) resets the matrix to identity instead of dropping it.
            // getCameraMatrix later recreates camera and rotationMatrix, and with baseMatrix gone
            // applyBaseMatrix does nothing.
            applyMatrix(null);
        }
        if (borderPaint != null) {
            borderPaint = null;
        }
        if (camera != null) {
            camera = null;
        }
        if (rotationMatrix != null) {
            rotationMatrix = null;
        }
        if (baseMatrix != null) {
            baseMatrix = null;
        }
    }

    /**
     * No context, origin or border paint is set here. getBorderPaint builds the paint on first
     * use.
     */
    public Sticker() {
        uuid = UUID.randomUUID().toString();
    }

    public void recycle() {
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setParams(LayerParams params);

    public abstract void setOnEditListener(LifecycleListener listener);

    public Sticker setContext(Context context) {
        this.context = context;
        return this;
    }

    public int getAlpha() {
        return alpha;
    }

    public void applyBaseMatrix() {
        if (baseMatrix != null) {
            setMatrixWithFlip(baseMatrix);
        }
    }

    public void setMatrixWithFlip(Matrix sm) {
        getMatrix().set(sm);
        if (flipX) {
            getMatrix().preScale(-1, 1, getBounds().centerX(), getBounds().centerY());
        }
        if (flipY) {
            getMatrix().preScale(1, -1, getBounds().centerX(), getBounds().centerY());
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Sticker(Context context, Point origin) {
        this.context = context;
        this.origin = origin;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        uuid = UUID.randomUUID().toString();
    }

    /**
     * The flip flags are copied as they are: the copied matrix already carries the mirror scale. The
     * copy gets a fresh uuid and its own drawable instance from the source's constant state.
     */
    public void copyFrom(Sticker copy) {
        this.context = copy.getContext();
        // setBoundsRect runs after applyMatrix and rebuilds rawPoints with this sticker's flags as
        // they were before the copy. The flags are then toggled by applyFlipType and overwritten
        // with the source's values.
        this.setAlpha(copy.getAlpha())
                .setLabel(copy.getLabel())
                .applyMatrix(copy.getMatrix())
                .setPadding(copy.getPadding())
                .setOrigin(copy.getOrigin())
                .setBorderPaint(copy.getBorderPaint())
                .setBoundsRect(copy.getBounds())
                .applyFlipType(copy.getFlipType());
        this.flipX = copy.flipX;
        this.flipY = copy.flipY;
        this.uuid = UUID.randomUUID().toString();
        if (copy.getDrawable() != null) {
            // Runs last because a subclass's setDrawable may reset the bounds, as ImageSticker
            // does.
            this.setDrawable(copy.getDrawable().getConstantState().newDrawable());
        }
    }

    public Sticker applyFlipType(int flipType) {
        this.flipType = flipType;
        // Toggles only the flag and leaves the matrix and rawPoints untouched, unlike setFlipType.
        if (flipType == Kind.KIND_1) {
            flipX = !flipX;
        } else if (flipType == Kind.KIND_2) {
            flipY = !flipY;
        }
        return this;
    }

    public String getLabel() {
        return label;
    }

    public Matrix getCameraMatrix() {
        if (camera == null) {
            camera = new Camera();
        }
        if (rotationMatrix == null) {
            rotationMatrix = new Matrix();
        }
        rotationMatrix.reset();
        // save and restore keep rotations from adding up inside the Camera from one call to the
        // next.
        camera.save();
        camera.rotate(rotateX, rotateY, rotateZ);
        camera.getMatrix(rotationMatrix);
        camera.restore();

        // Moving the center to the origin first and back afterwards makes the 3D rotation pivot at
        // the sticker's center: for a center at (100,50), points shift by (-100,-50), rotate, then
        // shift back. The returned matrix is shared and rebuilt on each call.
        rotationMatrix.preTranslate(-getMappedRect().centerX(), -getMappedRect().centerY());
        rotationMatrix.postTranslate(getMappedRect().centerX(), getMappedRect().centerY());

        return rotationMatrix;
    }
}
