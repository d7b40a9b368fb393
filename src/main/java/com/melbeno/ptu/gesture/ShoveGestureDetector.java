/*
 * Tracks the movement of the average position of all fingers and reports it through
 * OnShoveGestureListener. A first finger going down stores a copy of the event, and the next move
 * asks onShoveBegin whether to start. Each later move updates the focus delta and the running
 * total before calling onShove. Lifting the last finger, or a cancel, calls onShoveEnd and resets.
 * It works with one finger or more.
 */
package com.melbeno.ptu.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 推动手势
 */
public class ShoveGestureDetector extends BaseGestureDetector {

    // 零点
    private final static PointF ZERO_POINT = new PointF();
    private final OnShoveGestureListener listener;

    private PointF currFocus;
    private PointF prevFocus;

    // 总的推动值
    private PointF totalShove = new PointF();

    // 推动差值
    private PointF shoveDelta = new PointF();

    // 创建推动手势监听器
    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        super(context);

        this.listener = listener;
    }

    // 计算焦点
    private PointF calculateFocus(MotionEvent e) {
        if (e == null) {
            return new PointF(0, 0);
        }

        // 得到所有指针，一个手机有多个触点
        final int pointerCount = e.getPointerCount();

        float sumX = 0;
        float sumY = 0;

        // 遍历所有指针
        for (int i = 0; i < pointerCount; i++) {
            sumX += e.getX(i);
            sumY += e.getY(i);
        }

        // The mean of all pointer positions; for example, (100, 200) and (300, 400) give (200,
        // 300).
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }

    // 手势进行中时处理事件
    @Override
    protected void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            // 手指抬起或取消
            case MotionEvent.ACTION_UP:
            // ACTION_UP comes only for the last finger, so lifting one of several fingers keeps
            // the gesture going.
            case MotionEvent.ACTION_CANCEL:
                listener.onShoveEnd(this);
                reset();
                break;

            // 手指在触摸屏移动
            case MotionEvent.ACTION_MOVE:
                // 更新状态
                updateStateByEvent(event);

                // 判断事件是否稳定
                final boolean updatePrevious = (currPressure / prevPressure > SCALE_THRESHOLD) && listener.onShove(this);

                // Moves with a pressure ratio of 0.67 or less skip onShove. prevEvent advances
                // only on a true reply, so the next delta is measured from here.
                if (updatePrevious) {
                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }

                break;
        }
    }

    // 处理事件开始
    @Override
    protected void handleStartEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            // 当手指按下屏幕是执行操作
            case MotionEvent.ACTION_DOWN:
                // 复位所有数据
                reset();
                // 复制MotionEvent
                prevEvent = MotionEvent.obtain(event);
                // 设置点击事件时间
                timeDelta = 0;

                // 更新状态数据
                updateStateByEvent(event);
                break;

            // The gesture begins on the first move after the down, not on the down itself.
            case MotionEvent.ACTION_MOVE:
                inProgress = listener.onShoveBegin(this);
                break;
        }
    }

    // 更新状态
    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        // The base class replaces currEvent first, so the focus below uses the new copy.
        super.updateStateByEvent(curr);

        final MotionEvent prev = prevEvent;

        // 获取当前的焦点和上一个的焦点
        currFocus = calculateFocus(curr);
        prevFocus = calculateFocus(prev);

        // 检测上一次的指针数是否相同
        boolean mSkipNextMoveEvent = prev.getPointerCount() != curr.getPointerCount();
        // A change in finger count moves the focus without any finger moving. For example, one
        // finger at (100, 100) plus a new one at (300, 100) shifts the focus to (200, 100), so
        // that step counts as the shared zero point.
        shoveDelta = mSkipNextMoveEvent ? ZERO_POINT : new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);

        // 累加推动值
        totalShove.x += shoveDelta.x;
        totalShove.y += shoveDelta.y;
    }

    // 推动监听回调器
    public interface OnShoveGestureListener {
        // 推动开始
        boolean onShoveBegin(ShoveGestureDetector detector);

        // 推动回调
        boolean onShove(ShoveGestureDetector detector);

        // 推动结束
        void onShoveEnd(ShoveGestureDetector detector);
    }

    // 获取推动差值
    public PointF getShoveDelta() {
        return shoveDelta;
    }

    // 获取推动的X
    public float getTotalShoveX() {
        return totalShove.x;
    }

    // 获取推动的Y
    public float getTotalShoveY() {
        return totalShove.y;
    }

    // 简单推动手势监听器
    public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {

        /**
         * The defaults start a shove and decline every onShove, so prevEvent stays at the down
         * event.
         */
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onShoveBegin(ShoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onShoveEnd(ShoveGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
