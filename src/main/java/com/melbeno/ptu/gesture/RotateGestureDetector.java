/*
 * Detects two-finger rotation and reports it through OnRotateGestureListener. A second finger
 * going down starts tracking, unless a finger is in the screen's edge band; in that case each move
 * rechecks the band until both fingers leave it. While in progress, moves call onRotate, and a
 * finger lifting or a cancel ends the gesture and resets. getRotationDegrees compares the finger
 * vectors of the previous and current events.
 */
package com.melbeno.ptu.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 旋转手势监听器
 *
 */

public class RotateGestureDetector extends TwoFingerGestureDetector {

    private final OnRotateGestureListener listener;
    private boolean edgeBlocked;

    // 初始化
    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        super(context);
        // 赋值监听器
        this.listener = listener;
    }

    // 旋转手势监听回调器，用来监听旋转事件开始到结束之间的手势
    public interface OnRotateGestureListener {
        // 开始旋转
        boolean onRotateBegin(RotateGestureDetector detector);
        // 触摸旋转监听
        boolean onRotate(RotateGestureDetector detector);
        // 旋转结束
        @SuppressWarnings({"EmptyMethod", "UnusedParameters"})
        void onRotateEnd(RotateGestureDetector detector);
    }

    /**
     * The defaults begin a rotation and decline every onRotate. The previous event therefore stays
     * fixed, and angles are measured from the gesture's start.
     */
    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }

    // 手势进行中时处理事件
    @Override
    protected void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            // Any finger lifting ends the rotation, even when more than two fingers were down.
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    updateStateByEvent(event);

                    if (!edgeBlocked)
                        listener.onRotateEnd(this);

                    reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 事件取消
            case MotionEvent.ACTION_CANCEL:
                try {
                    if (!edgeBlocked)
                        listener.onRotateEnd(this);
                    reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // 在触摸屏移动
            case MotionEvent.ACTION_MOVE:
                try {
                    updateStateByEvent(event);

                    // 判断旋转事件是否稳定
                    final boolean updatePrevious = currPressure / prevPressure > SCALE_THRESHOLD && listener.onRotate(this);

                    // The listener is asked only when the pressure ratio exceeds 0.67; for
                    // example, 0.5 / 0.9 = 0.56 skips the call. prevEvent advances only on a true
                    // reply, so the next angle is measured from this event.
                    if (updatePrevious) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 事件开始处理
    @Override
    protected void handleStartEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            // 多触摸屏幕
            case MotionEvent.ACTION_POINTER_DOWN:

                // Both copies start from this event, so the first update gives identical finger
                // vectors and a rotation of 0 degrees.
                reset();// 重置所有初始数据
                prevEvent = MotionEvent.obtain(event);// 复制一个MotionEvent对象
                timeDelta = 0;// 设置事件差为0

                updateStateByEvent(event);

                // 判断事件是否为边缘
                edgeBlocked = isEdgeGesture(event);

                if (!edgeBlocked)
                    inProgress = listener.onRotateBegin(this);
                break;

            // 移动时
            case MotionEvent.ACTION_MOVE:
                // While blocked, each move rechecks the edge band and begins the rotation once
                // neither finger is in it. The result of onRotateBegin sets inProgress.
                if (edgeBlocked) {
                    edgeBlocked = isEdgeGesture(event);
                    if (!edgeBlocked)
                        inProgress = listener.onRotateBegin(this);
                }
                break;
        }
    }

    // 重新设置所有状态
    @Override
    protected void reset() {
        super.reset();
        edgeBlocked = false;
    }

    // 获取旋转的角度
    public float getRotationDegrees() {
        // The angle of the previous vector minus that of the current one, in degrees: a previous
        // vector of (1, 0) at 0 and a current one of (0, 1) at 90 give -90.
        return (float) ((Math.atan2(prevFingerDiffY, prevFingerDiffX) - Math.atan2(currFingerDiffY, currFingerDiffX)) * 180 / Math.PI);
    }
}
