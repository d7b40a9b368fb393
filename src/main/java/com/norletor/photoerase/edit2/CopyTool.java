/*
 * Abstract two-handle copy tool: a first gesture places a start handle (locate state), and after
 * release the tool enters drag state, where a touch sets the end point and later drags move both
 * handles together. onTouch routes down, move and up events to selectHandle, dragHandle and
 * release, which share mode, firstMove, dragOrigin and the point snapshots. Each position change
 * is followed by updateBounds, so the icons stay centered on the points. Subclasses supply the hit
 * and commit callbacks, the inside check and snapping, handle visibility and point-moved
 * notification.
 */
package com.norletor.photoerase.edit2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;

public abstract class CopyTool implements Tool {

    public static final int STROKE_WIDTH = 8 ;
    public static final int OFFSET_Y = 200;
    public int radius = 100;
    public Point startPoint;
    public Point endPoint;

    /**
     * Current state from Mode: starts idle, becomes locate on the first touch, and becomes drag
     * when that touch is released.
     */
    public int mode = Mode.STATE_IDLE;
    public int[] colors = new int[3];
    int action = MODE_NONE;
    public Paint paint;
    public Drawable locateIcon;
    public Drawable drawIcon;
    public Drawable endIcon;
    public Drawable activeIcon;
    public PointF downPoint;
    public PointF upPoint;
    public PointF movePoint;
    /**
     * Copy of startPoint taken at touch down; moveHandle adds the finger delta to this copy rather
     * than to the live point, so repeated moves do not accumulate.
     */
    public Point dragOrigin;
    Point origin;
    public static final int MODE_NONE = 1001;

    public static final int MODE_START = 1002;

    public static final int MODE_END = 1003;

    boolean dragging;
    public Bitmap bitmap;
    /**
     * True until the first touch in drag state, which only sets the end point; later touches also
     * shift the start point.
     */
    boolean firstMove = true;
    private Point startSnapshot;
    private Point endSnapshot;

    /**
     * startPoint is a copy of start, but origin keeps the caller's Point object itself; the end
     * point begins OFFSET_Y below, e.g. start (300,400) gives end (300,600).
     */
    public CopyTool(Point start){
        startPoint = new Point();
        endPoint = new Point();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        locateIcon = BaseApp.getAppContext().getResources().getDrawable(R.drawable.ctl_copy_locate_img);
        drawIcon = BaseApp.getAppContext().getResources().getDrawable(R.drawable.ctl_copy_draw_img);
        activeIcon = locateIcon;
        endIcon = BaseApp.getAppContext().getResources().getDrawable(R.drawable.ctl_copy_locate_img);

        this.startPoint = new Point(start);

        this.endPoint = new Point(start.x, start.y + OFFSET_Y);

        this.origin = start;
        // Must run after the icons are loaded, because it sets bounds on each of them, activeIcon
        // included.
        updateBounds();
        downPoint = new PointF();
        movePoint = new PointF();
        upPoint = new PointF();
        colors[0] = BaseApp.getAppContext().getResources().getColor(R.color.endColor);
        colors[1] = BaseApp.getAppContext().getResources().getColor(R.color.centerColor);
        colors[2] = BaseApp.getAppContext().getResources().getColor(R.color.starColor);
    }

    /**
     * A hit on the active icon enters locate state to move the start handle. A miss while idle or
     * locating jumps the start handle to the finger. A miss in any other state puts the end point
     * at the finger and, after the first such touch, shifts the start point by the same amount:
     * start (100,100), end (150,300), touch (200,400) gives start (150,200), keeping the
     * (-50,-200) offset.
     */
    private void selectHandle(float x,float y){
        if(hitTest(activeIcon, (int) x, (int) y)){
            mode = Mode.STATE_LOCATE;
            action = MODE_START;
            dragOrigin = new Point(this.startPoint);
            onHit();
        }else  if(mode==Mode.STATE_IDLE||mode==Mode.STATE_LOCATE){
            this.startPoint.set((int) x, (int) y);
            updateBounds();
            mode = Mode.STATE_LOCATE;
            action = MODE_START;
            dragOrigin = new Point(this.startPoint);
        } else {
            action = MODE_NONE;
            dragOrigin = new Point(this.startPoint);
            if(firstMove){
                firstMove = false;
            }
            else{
                // keep the start handle at the same offset from the touched end point
                startPoint.set((int) (startPoint.x+x-endPoint.x), (int) (startPoint.y+y-endPoint.y));
            }
            endPoint.set((int) x, (int)y);
            this.updateBounds();
            onPointMoved(x,y);
            startSnapshot = new Point(startPoint);
            endSnapshot = new Point(endPoint);
        }
    }
    /**
     * In locate state only the start point moves, from dragOrigin; in drag and scale states both
     * points move from the snapshots taken at touch down.
     */
    private void dragHandle(){
        if(mode==Mode.STATE_LOCATE){
            moveHandle(startPoint,downPoint,movePoint);
        }
        else if(mode==Mode.STATE_DRAG){
            moveHandleFrom(startPoint,downPoint,movePoint,startSnapshot);
            moveHandleFrom(endPoint,downPoint,movePoint,endSnapshot);
        }else if(mode==Mode.STATE_SCALE){
            moveHandleFrom(startPoint,downPoint,movePoint,startSnapshot);
            moveHandleFrom(endPoint,downPoint,movePoint,endSnapshot);
        }
        this.updateBounds();
    }
    /**
     * Leaving locate state swaps in drawIcon, shows the handles and enters drag state with
     * firstMove reset. In drag or scale state the subclass commits the move, and the points are
     * snapped if the active icon's bounds fail isInside. Bounds are refreshed after any snapping,
     * and then apply runs, which does nothing in this class.
     */
    private void release(float x, float y){
        if(mode==Mode.STATE_LOCATE){
            switchIcon(false);
            this.setHandlesVisible(true);
            mode = Mode.STATE_DRAG;
            this.firstMove=true;
        }else if(mode==Mode.STATE_DRAG||mode == Mode.STATE_SCALE){
            this.commitDrag();
            if(!isInside(this.activeIcon.getBounds())){
                this.snapToBounds(activeIcon.getBounds(),startPoint, endPoint);
            }
        }
        this.updateBounds();
        action = MODE_NONE;
        upPoint.set(x,y);
        apply();
    }

    @Override
    public void releaseResources() {
    }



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

    @Override
    public void apply() {
    }

    /**
     * Sets point to dragOrigin plus the finger delta, where origin is the down point: dragOrigin
     * (100,100), down (100,100), move (130,90) gives (130,90). A touch down must set dragOrigin
     * first.
     */
    public void moveHandle(Point point,PointF origin,PointF moveTo){
        float x = moveTo.x-origin.x;
        float y = moveTo.y-origin.y;
        point.set((int)(dragOrigin.x+x),(int)(dragOrigin.y+y));
    }

    public void moveHandleFrom(Point point,PointF origin,PointF moveTo, Point from){
        float x = moveTo.x-origin.x;
        float y = moveTo.y-origin.y;
        point.set((int)(from.x+x),(int)(from.y+y));
    }


    @Override
    public boolean draw(Canvas canvas, ZoomImageBase iv) {
        if(mode!=Mode.STATE_SCALE){
            activeIcon.draw(canvas);
        }
        if(mode == Mode.STATE_SCALE){
            endIcon.draw(canvas);
        }
        return true;
    }

    @Override
    public boolean onTouch(MotionEvent event, ZoomImageBase imageAccess) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                dragging = true;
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
                dragging = false;
                release(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }

    public void switchIcon(boolean drag){
        if(drag){
            this.activeIcon = locateIcon;
        }else{
            this.activeIcon = drawIcon;
        }
    }


    public boolean hitTest(Drawable icon, int x, int y){
        if(icon == null){
            return false;
        }
        return icon.getBounds().contains(x,y);
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        this.updateBounds();
    }

    @Override
    public void setActive(boolean active) {
    }


    /**
     * Centers a square of side radius on each point: the active, locate and draw icons on
     * startPoint, the end icon on endPoint. With radius 100 and start (300,400) the bounds are
     * (250,350,350,450); integer division makes an odd radius one pixel narrower.
     */
    public void updateBounds() {
        this.activeIcon.setBounds(startPoint.x - radius / 2, startPoint.y - radius / 2, startPoint.x + radius / 2, startPoint.y + radius / 2);
        this.locateIcon.setBounds(startPoint.x - radius / 2, startPoint.y - radius / 2, startPoint.x + radius / 2, startPoint.y + radius / 2);
        this.drawIcon.setBounds(startPoint.x - radius / 2, startPoint.y - radius / 2, startPoint.x + radius / 2, startPoint.y + radius / 2);
        this.endIcon.setBounds(endPoint.x - radius / 2, endPoint.y - radius / 2, endPoint.x + radius / 2, endPoint.y + radius / 2);
    }

    public abstract void onHit();
    public abstract void commitDrag() ;


    public abstract void snapToBounds(Rect rect, Point startPoint, Point endPoint);
    public abstract boolean isInside(Rect bounds);
    public abstract void setHandlesVisible(boolean visible);
    public abstract void onPointMoved(float x, float y);


    /**
     * Annotation type that only holds the int state constants, which are implicitly public static
     * final.
     */
    public @interface Mode {
        int STATE_DRAG = 1;
        int STATE_LOCATE = 2;
        int STATE_IDLE = 3;
        int STATE_SCALE = 4;
    }

}
