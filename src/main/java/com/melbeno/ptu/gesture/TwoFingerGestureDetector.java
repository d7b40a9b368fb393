/*
 * Adds two-finger geometry for subclasses such as the rotate detector. Each state update records
 * the vector from pointer 0 to pointer 1 in the previous and current events, plus the midpoint of
 * the current pair. The lengths of those vectors are computed the first time they are requested.
 * isEdgeGesture reports whether either finger lies in the band along the screen's edges.
 */
package com.melbeno.ptu.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
    private final float edgeSlop;
    private float rightSlopEdge;
    private float bottomSlopEdge;
    protected float prevFingerDiffX;
    protected float prevFingerDiffY;
    protected float currFingerDiffX;
    protected float currFingerDiffY;
    private double currLen;
    private double prevLen;
    private float  focusX;
    private float  focusY;

    // 初始化上下文和边缘隔离
    public TwoFingerGestureDetector(Context context) {
        super(context);
        // 获取边缘隔离值
        final ViewConfiguration config = ViewConfiguration.get(context);
        // The edge band width in pixels, scaled for display density and read once.
        edgeSlop   = config.getScaledEdgeSlop();
    }

    // 执行动作的不同方法
    @Override
    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    @Override
    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    // 检查是否贴边手势
    protected boolean isEdgeGesture(MotionEvent ev) {
        boolean edgeGesture = false;

        // 获取屏幕属性
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 右侧边界
        rightSlopEdge = metrics.widthPixels - edgeSlop;
        // 底部边界
        bottomSlopEdge = metrics.heightPixels - edgeSlop;

        // The right and bottom limits are recomputed from the current display metrics on each
        // call. With a width of 1080 and a slop of 24, any x above 1056 counts as the edge.
        final float edgeSlop = this.edgeSlop;
        final float rightSlop = this.rightSlopEdge;
        final float bottomSlop = this.bottomSlopEdge;
        final float x0 = ev.getRawX();
        final float y0 = ev.getRawY();
        // Pointer 0 uses raw screen coordinates and pointer 1 uses an estimate from getCorrectedX.
        // With only one pointer, pointer 1 reads (0, 0), which lies in the band whenever the slop
        // is positive.
        final float x1 = getCorrectedX(ev, 1);
        final float y1 = getCorrectedY(ev, 1);

        // 获取屏幕四条边的边界状态
        boolean p0sl = x0 < edgeSlop || y0 < edgeSlop
                || x0 > rightSlop || y0 > bottomSlop;

        boolean p1sl = x1 < edgeSlop || y1 < edgeSlop
                || x1 > rightSlop || y1 > bottomSlop;

        // Both branches set true, so one finger in the band is enough.
        if (p0sl && p1sl) {
            edgeGesture = true;
        }
        else if (p0sl | p1sl) {
            edgeGesture = true;
        }

        return edgeGesture;
    }

    protected static float getCorrectedX(MotionEvent event, int pointerIndex) {
        // Shifts a pointer's view coordinate by pointer 0's view-to-screen offset. For example,
        // raw 150 and local 100 give an offset of 50, so a pointer at local 300 maps to 350. An
        // index past the pointer count gives 0.
        final float offset = event.getRawX() - event.getX();
        if (pointerIndex < event.getPointerCount())
            return event.getX(pointerIndex) + offset;
        return 0f;
    }

    protected static float getCorrectedY(MotionEvent event, int pointerIndex) {
        final float offset = event.getRawY() - event.getY();
        if (pointerIndex < event.getPointerCount())
            return event.getY(pointerIndex) + offset;
        return 0f;
    }

    // 更新数据状态
    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);

        // Both events must carry at least two pointers, since indices 0 and 1 are read from each.
        // The cached lengths are cleared so the getters recompute them.
        final MotionEvent prev = prevEvent;

        // 重置长度
        currLen = -1;
        prevLen = -1;

        // 上一个事件两指间的差值
        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);
        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        prevFingerDiffX = pvx;
        prevFingerDiffY = pvy;

        final float cx0 = curr.getX(0);
        final float cy0 = curr.getY(0);
        final float cx1 = curr.getX(1);
        final float cy1 = curr.getY(1);
        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;
        currFingerDiffX = cvx;
        currFingerDiffY = cvy;

        // The focus is the midpoint of the current pair in view coordinates; for example, (100,
        // 100) and (200, 200) give (150, 150).
        focusX = ((cx0 + cx1) / 2.0f);
        focusY = ((cy0 + cy1) / 2.0f);
    }

    public double getCurrentFingerDiff() {
        // -1 marks the length as not yet computed for this update; a vector of (30, 40) gives 50.
        if (currLen == -1) {
            final float cvx = currFingerDiffX;
            final float cvy = currFingerDiffY;
            currLen = Math.sqrt(cvx * cvx + cvy * cvy);
        }

        return currLen;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public double getPreviousFingerDiff() {
        if (prevLen == -1) {
            final float pvx = prevFingerDiffX;
            final float pvy = prevFingerDiffY;
            prevLen = Math.sqrt(pvx * pvx + pvy * pvy);
        }

        return prevLen;
    }


}
