/*
 * Paints freehand graffiti strokes into an offscreen ARGB_8888 bitmap sized by origin and keeps
 * them as an undo/redo history. onRelease opens a new path and brush stroke, onDrag extends them
 * with smoothed quadratic segments, and onPress or onClick finish the stroke, draw it onto the
 * bitmap and commit a clone of the brush to strokes. undo, redo and clearAll move brushes between
 * strokes and undoneStrokes, then redrawAll erases the bitmap and replays every committed stroke;
 * each of these reports both list sizes to listener4. onDraw shows the brush preview while a
 * stroke is in progress and the bitmap otherwise.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.melbeno.ptu.bean.GraffitisBean;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.ClearStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.DotStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.ImageStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.MarkerStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.PatternStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.PenStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.style.TextureStyle;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.Brush;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.DashedBrush;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.ImageBrush;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.MarkerBrush;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.PenBrush;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.SprayBrush;
import com.melbeno.ptu.blend.widget.blend.graffiti.brush.StampBrush;
import com.melbeno.ptu.blend.widget.blend.listener.LifecycleListener;
import com.melbeno.ptu.blend.widget.blend.listener.SizeListener;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GraffitiCanvas extends GraffitiBase {

    /**
     * Minimum movement in pixels on either axis before onDrag adds a path segment; smaller moves
     * still reach the brush.
     */
    private static final float MIN_MOVE_DISTANCE = 4f;

    private boolean drawing;// true while a stroke is in progress
    /**
     * Outline of the stroke in progress: reset in onRelease, grown in onDrag and onClick, and
     * checked for emptiness in onPress.
     */
    private Path path;

    /**
     * Last point accepted into path; quadTo uses it as the control point and the next segment
     * starts from it.
     */
    private float lastX;
    private float lastY;

    int color=Color.CYAN;

    /**
     * Style handed to new brushes and restored when the clear style is toggled off; setStyle
     * replaces it for every type except clear and dashed.
     */
    BlendTypeUtil style;

    private Brush brush;

    int strokeWidth2 = 30;//default stroke width

    /**
     * Source-only int constants accepted by setBrushType; each maps to one Brush subclass in its
     * switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BrushType {
        int PEN = 0;
        int MARKER = 1;
        int DASHED = 2;
        int SPRAY = 3;
        int STAMP = 4;
        int IMAGE = 5;
    }

    /**
     * Source-only constants for GraffitiBean types read by setStyle; CLEAR holds the 7 that
     * setStyle tests before its switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleType {
        int PEN = 0;
        int MARKER = 1;
        int DASHED = 2;
        int TEXTURE = 3;
        int IMAGE = 4;
        int PATTERN = 5;
        int DOT = 6;
        int CLEAR = 7;
    }

    /**
     * Committed strokes in drawing order; redrawAll and drawScaled replay them front to back, and
     * undo takes from the end.
     */
    private List<Brush> strokes = new ArrayList<>();
    /**
     * Strokes removed by undo, newest last, so redo restores them in reverse order of undoing; a
     * new commit or clearAll empties it.
     */
    private List<Brush> undoneStrokes = new ArrayList<>();
    private Canvas canvas;

    private Bitmap bitmap;

    public GraffitiCanvas(Context context, Point origin) {
        super(context, origin);

        // origin serves as the size, so an origin of (1080, 1920) gives a 1080x1920 bitmap;
        // Bitmap.createBitmap rejects a zero or negative dimension.
        bitmap = Bitmap.createBitmap(origin.x, origin.y, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        initBrush();
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public Drawable createScaledDrawable(int maxDimensionInPixels) {
        // Keeps the aspect ratio within maxDimensionInPixels, so an 800x600 bitmap with 200 becomes 200x150.
        float ratio = (float) maxDimensionInPixels / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Math.max keeps each side at least 1 pixel: a 1000x1 bitmap scaled to 200 gives ratio 0.2
        // and a height of round(0.2) = 0, raised to 1.
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return new BitmapDrawable(getContext().getResources(), scaledBitmap);
    }

    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        return null;
    }

    @Override
    public int getWidth() {
        return getOrigin().x;
    }

    @Override
    public int getHeight() {
        return getOrigin().y;
    }

    @Override
    public void setOnEditListener(LifecycleListener listener) {
        // The cast throws ClassCastException for a LifecycleListener that is not a SizeListener;
        // listener2 from GraffitiBase is left unset here.
        this.listener4 =  (SizeListener) listener;
    }

    @Override
    public GraffitiCanvas clone() throws CloneNotSupportedException {
        // super.clone copies fields by reference, so both lists are copied to keep undo and redo
        // independent, though the Brush objects in them stay shared; copyFrom then gives the clone
        // its own bitmap and canvas.
        final GraffitiCanvas cloned = (GraffitiCanvas) super.clone();
        cloned.strokes = new ArrayList<>(strokes);
        cloned.undoneStrokes = new ArrayList<>(undoneStrokes);
        cloned.copyFrom(this);
        return cloned;
    }

    @Override
    public void copyFrom(Sticker cloned) {
        super.copyFrom(cloned);
        // A fresh bitmap and canvas keep this object from drawing into another's bitmap, and the
        // strokes are replayed into it; initBrush afterwards resets the live brush to a pen with
        // the current width and color and starts an empty path.
        bitmap = Bitmap.createBitmap(getOrigin().x, getOrigin().y, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        redrawAll();

        initBrush();
    }

    SizeListener listener4;


    /*******************************  function about edit  ********************************************/

    public void commitStroke() {
        // Stores a clone of the live brush so the live one can go on to the next stroke, and drops
        // the redo history because it no longer follows the latest stroke. If cloning fails the
        // trace is printed and nothing is recorded.
        try {
            strokes.add(brush.clone());
            undoneStrokes.clear();
            if (listener4 != null) {
                listener4.onSizeChanged(strokes.size(),undoneStrokes.size());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void undo() {
        // Does nothing with no strokes. Otherwise the last stroke moves to undoneStrokes and the
        // bitmap is rebuilt from the rest, because strokes are flattened into pixels and cannot be
        // erased one by one.
        if (strokes.size() > 0) {
            undoneStrokes.add(strokes.get(strokes.size() - 1));
            strokes.remove(strokes.get(strokes.size() - 1));
            redrawAll();
            if (listener4 != null) {
                listener4.onSizeChanged(strokes.size(),undoneStrokes.size());
            }
        }
    }

    public void redo() {
        if (undoneStrokes.size() > 0) {
            strokes.add(undoneStrokes.get(undoneStrokes.size() - 1));
            undoneStrokes.remove(undoneStrokes.get(undoneStrokes.size() - 1));
            redrawAll();
            if (listener4 != null) {
                listener4.onSizeChanged(strokes.size(),undoneStrokes.size());
            }
        }

    }


    /**
     * Empties both lists, so a clear cannot be undone, and erases the bitmap through redrawAll.
     */
    public void clearAll() {
        strokes.clear();
        undoneStrokes.clear();
        redrawAll();
        if (listener4 != null) {
            listener4.onSizeChanged(strokes.size(),undoneStrokes.size());
        }

    }

    /********************************* event action control *************************************************************/


    @Override
    public void onPress(BlendLayerView view, MotionEvent event) {
        // Ends the stroke begun in onRelease; an empty path means none was started, so nothing is
        // committed or drawn. The clone stored in strokes is taken before the brush receives
        // onTouchUp at the event point.
        drawing = false;
        if (!path.isEmpty()) {
            commitStroke();
            brush.onTouchUp(event.getX(),event.getY());
            brush.draw(canvas, false);
        }
    }



    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
        // Finishes at the last accepted point, draws onto the bitmap, then closes path with a line
        // to that point and commits; unlike onPress, there is no empty-path check.
        brush.onTouchUp(lastX, lastY);
        brush.draw(canvas, false);
        path.lineTo(lastX, lastY);
        commitStroke();
        drawing = false;
    }

    @Override
    public void onRelease(BlendLayerView view, MotionEvent event) {
        // Starts a stroke: listener4 is told first, then path restarts at the touch point, drawing
        // turns on so onDrag and onDraw treat a stroke as in progress, and the brush gets its
        // touch-down.
        if (listener4 != null) {
            listener4.onStart();
        }

        path.reset();
        drawing = true;
        path.moveTo(event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();

        brush.onTouchDown(event.getX(),event.getY());
    }

    @Override
    public void onDrag(BlendLayerView view, MotionEvent startEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Moves count only while drawing. Example: last point (10, 10) and a move to (14, 10) give
        // dx = 4, so quadTo curves with control (10, 10) to the midpoint (12, 10) and (14, 10)
        // becomes the last point; a move to (12, 11) adds nothing to path but still reaches the
        // brush.
        if (drawing) {
            float dx = Math.abs(moveEvent.getX() - lastX);
            float dy = Math.abs(lastY - moveEvent.getY());
            if (dx >= MIN_MOVE_DISTANCE || dy >= MIN_MOVE_DISTANCE) {
                path.quadTo(lastX, lastY, (moveEvent.getX() + lastX) / 2, (moveEvent.getY() + lastY) / 2);
                lastX = moveEvent.getX();
                lastY = moveEvent.getY();
            }

            brush.onTouchMove(moveEvent.getX(),moveEvent.getY());
        }
    }

    @Override
    public void release() {
        // Recycles the bitmap only if not already recycled, leaving brush, style and bitmap null.
        super.release();
        brush = null;
        style = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, Paint paint) {
        // While a stroke is in progress the brush draws its preview from the view canvas, the
        // offscreen canvas and the bitmap; otherwise the finished bitmap is drawn at (0, 0). The
        // paint argument is not used.
        if (brush != null && drawing) {
            brush.drawPreview(canvas, this.canvas, bitmap);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public void setColor2(int color2) {
        // Color and width are stored for brushes created later by setBrushType and also pushed to
        // the live brush.
        this.color = color2;
        if (null != brush) {
            brush.setColor(color2);
        }
    }

    public void setStrokeWidth(int strokeWidth2) {
        this.strokeWidth2 = strokeWidth2;
        if (null != brush) {
            brush.setStrokeWidth(strokeWidth2);
        }
    }

    public int getStrokeWidth() {
        return this.strokeWidth2;
    }

    public int getColor() {
        return this.color;
    }

    public void setBrushType(@BrushType int brushType) {
        // Replaces the live brush with a new one using the current width, color and style; an
        // unknown type keeps the previous brush, which still receives setStyle. Committed strokes
        // keep their own brushes.
        switch (brushType) {
            case BrushType.PEN:
                this.brush = new PenBrush(strokeWidth2, color,style);
                break;
            case BrushType.MARKER:
                this.brush = new MarkerBrush(strokeWidth2, color,style);
                break;
            case BrushType.DASHED:
                this.brush = new DashedBrush(strokeWidth2, color,style);
                break;
            case BrushType.SPRAY:
                this.brush = new SprayBrush(strokeWidth2, color,style);
                break;
            case BrushType.STAMP:
                this.brush = new StampBrush(strokeWidth2, color,style);
                break;
            case BrushType.IMAGE:
                this.brush = new ImageBrush(strokeWidth2, color,style);
                break;
        }
        this.brush.setStyle(style);
    }

    public void setStyle(GraffitisBean.GraffitiBean newStyle) {
        // Type 7 toggles the clear style on the live brush without touching style. Example: with a
        // pen style, choosing clear makes the brush clear; choosing clear again returns it to the
        // pen style.
        if(newStyle.getType()==7){
           if(brush.getStyle()instanceof ClearStyle){
               brush.setStyle(style);
           }else {
               brush.setStyle(new ClearStyle());
           }
            return;
        }
        // Other types replace style; DASHED and unknown types leave it unchanged. While the clear
        // style is on, the new style is only stored and is applied by the next clear toggle.
        switch (newStyle.getType()) {
            case StyleType.PEN:
                style = new PenStyle();
                break;
            case StyleType.MARKER:
                style = new MarkerStyle();
                break;
            case StyleType.DASHED:
                break;
            case StyleType.TEXTURE:
                style = new TextureStyle();
                break;
            case StyleType.IMAGE:
                LogUtil.log("---------GraffitiStyle.IMAGE_DRAW");
                style = new ImageStyle(newStyle);
                break;
            case StyleType.PATTERN:
                style = new PatternStyle();
                break;
            case StyleType.DOT:
                style = new DotStyle();
                break;
        }
        if(!(brush.getStyle()instanceof ClearStyle)){
            brush.setStyle(style);
        }
    }

    public void resetPath(){
        path = new Path();
    }

    public void redrawAll() {
        // Erasing to transparent comes first because strokes paint over existing pixels and would
        // otherwise pile onto the old image.
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        for (Brush brush : strokes) {
            brush.draw( canvas, true);
        }
    }

    @Override
    public void drawScaled(@NonNull Canvas canvas, Paint paint, float zoomLevel, float scale, PointF offset) {
        // Reduces to 1 / zoomLevel when origin.x is non-zero, so a zoomLevel of 2 gives 0.5. The
        // offset is applied between the two scales, and committed strokes are drawn as vectors
        // rather than by copying the bitmap; save and restore keep these transforms off the
        // caller's canvas.
        float origScale = getOrigin().x / zoomLevel / getOrigin().x;
        canvas.save();
        canvas.scale(origScale, origScale);
        canvas.translate(-offset.x, -offset.y);
        canvas.scale(scale, scale);
        for (Brush brush : strokes) {
            brush.draw( canvas, true);
        }
        canvas.restore();
    }

    public void initBrush() {
        // Called from the constructor and copyFrom: style is taken from the pen brush's own
        // default, and path starts empty.
        this.brush = new PenBrush(strokeWidth2, color);//用画笔画的
        this.style =  this.brush.getStyle();//画的样式

        path = new Path();
    }

    public Bitmap getDrawnBitmap() {
        // Returns the live bitmap, not a copy, and only when at least one stroke is committed;
        // with none, or all undone, the result is null.
        if(strokes!=null&&strokes.size()>0){
            return bitmap;
        }
        return null;
    }
}
