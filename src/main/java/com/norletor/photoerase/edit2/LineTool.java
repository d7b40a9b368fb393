/*
 * Abstract tool for a dashed line between two draggable end handles. A touch down on either handle
 * icon selects it, moves shift that handle by the finger delta, and updateLayout rebuilds the path
 * and re-centers both icons after each change. On touch up and on a radius change, subclasses
 * receive the start icon's bounds through onBoundsChanged.
 */
package com.norletor.photoerase.edit2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;

public abstract class LineTool implements Tool {
    public static final int STROKE_WIDTH = 8 ;
    public static final int OFFSET_Y = 200;

    /**
     * Side length of each handle icon's square bounds, split as radius/2 on each side of the
     * point.
     */
    public int radius = 100;
    public Point start = new Point();
    public Point end = new Point();
    public int[] colors = new int[3];

    public Paint linePaint;

    public Paint outlinePaint;
    Path path;
    public Drawable startIcon;
    public Drawable endIcon;

    public PointF downPoint;
    public PointF upPoint;
    public PointF movePoint;
    public Point dragOrigin;
    public static final int MODE_NONE = 1001;

    public static final int MODE_START = 1002;

    public static final int MODE_END = 1003;

    /**
     * Handle being moved in the current gesture: MODE_START, MODE_END, or MODE_NONE when the touch
     * down missed both icons.
     */
    int mode = MODE_NONE;
    boolean pressed;
    public Bitmap bitmap;
    /**
     * The end handle begins OFFSET_Y below the start, e.g. start (200,100) gives end (200,300).
     * updateLayout runs before the first onBoundsChanged, so subclasses receive the positioned
     * start bounds.
     */
    public LineTool(Point start){
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(STROKE_WIDTH);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10f,5f},0f));
        startIcon = BaseApp.getAppContext().getResources().getDrawable(R.drawable.ic_start);
        endIcon = BaseApp.getAppContext().getResources().getDrawable(R.drawable.ic_end);

        // Keeps the caller's Point object, so moving the start handle also changes that object.
        this.start = start;
        this.end = new Point(start.x, start.y+OFFSET_Y);
        path = new Path();

        updateLayout();

        downPoint = new PointF();
        upPoint = new PointF();
        movePoint = new PointF();
        colors[0] = BaseApp.getAppContext().getResources().getColor(R.color.endColor);
        colors[1] = BaseApp.getAppContext().getResources().getColor(R.color.centerColor);
        colors[2] = BaseApp.getAppContext().getResources().getColor(R.color.starColor);
        onBoundsChanged(startIcon.copyBounds());
    }

    /**
     * The start icon is tested first, so the start handle wins where the icons overlap. On a miss
     * dragOrigin is null, which dragHandle never reads because mode is then MODE_NONE.
     */
    private void selectHandle(float x,float y){
        if(hitTest(startIcon, (int) x, (int) y)){
            mode = MODE_START;
            dragOrigin = new Point(this.start);
        }else if(hitTest(endIcon, (int) x, (int) y)){
            mode = MODE_END;
            dragOrigin = new Point(this.end);
        } else {
            mode = MODE_NONE;
            dragOrigin = null;
        }
    }
    /**
     * Only the selected handle moves, but the layout is rebuilt even when none is selected.
     */
    private void dragHandle(){
        if(mode==MODE_START){
            moveHandle(start,downPoint,movePoint);
        }else if(mode==MODE_END){
            moveHandle(end,downPoint,movePoint);
        }
        updateLayout();
    }
    private void release(float x, float y){
        mode = MODE_NONE;
        upPoint.set(x,y);
        apply();
    }

    @Override
    public void releaseResources() {
    }

    public abstract void onBoundsChanged(Rect bounds);


    @Override
    public boolean undo() {
       return false;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public boolean clearAll() {
        return false;
    }

    /**
     * copyBounds gives the subclass its own Rect, so changing that Rect does not move the icon.
     */
    @Override
    public void apply() {
        onBoundsChanged(startIcon.copyBounds());
    }

    /**
     * Sets point to dragOrigin plus the finger delta since touch down: dragOrigin (100,300), down
     * (105,298), move (125,330) gives (120,332).
     */
    public void moveHandle(Point point,PointF origin,PointF moveTo){
        float x = moveTo.x-origin.x;
        float y = moveTo.y-origin.y;
        point.set((int)(dragOrigin.x+x),(int)(dragOrigin.y+y));
    }

    /**
     * The line is drawn first, so the handle icons cover its ends.
     */
    @Override
    public boolean draw(Canvas canvas, ZoomImageBase iv) {
        canvas.drawPath(path,linePaint);
        startIcon.draw(canvas);
        endIcon.draw(canvas);
        return true;
    }

    @Override
    public boolean onTouch(MotionEvent event, ZoomImageBase imageAccess) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                selectHandle(downPoint.x, downPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                dragHandle();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                release(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }

    public boolean hitTest(Drawable icon, int x, int y){
        if(icon == null){
            return false;
        }
        return icon.getBounds().contains(x,y);
    }

    /**
     * The path is reset first, so it always holds a single segment. With radius 100 and end
     * (200,300) the end icon bounds are (150,250,250,350).
     */
    public void updateLayout(){
        path.reset();
        path.moveTo(start.x, start.y);
        path.lineTo(end.x, end.y);


        this.startIcon.setBounds(start.x - radius / 2, start.y - radius / 2, start.x + radius / 2, start.y + radius / 2);
        this.endIcon.setBounds(end.x - radius / 2, end.y - radius / 2, end.x + radius / 2, end.y + radius / 2);

    }

    /**
     * Re-centers both icons at the new size, then reports the new start bounds to the subclass.
     */
    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        this.updateLayout();
        this.onBoundsChanged(startIcon.copyBounds());
    }

    @Override
    public void setActive(boolean active) {
    }
}
