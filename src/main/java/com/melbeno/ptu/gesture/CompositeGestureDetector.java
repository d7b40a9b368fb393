/*
 * Combines the platform scroll and scale detectors with RotateGestureDetector behind one listener.
 * The type passed in decides which of the three are created, and onTouchEvent feeds each event to
 * every created detector. The private listener classes forward their callbacks to the
 * CompositeGestureListener and return false when none is set. Disabled detectors stay null and are
 * never touched.
 */
package com.melbeno.ptu.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 组合手势监听器，能监听滑动、缩放、旋转手势
 */

public class CompositeGestureDetector {

    GestureDetector gestureDetector = null;

    ScaleGestureDetector scaleDetector = null;

    RotateGestureDetector rotateDetector = null;

    private int gestureType = GestureType.ALL;// scroll scale rotate
    boolean scrollEnabled = false, scaleEnabled = false, rotateEnabled = false;

    // 监听器定义
    public interface CompositeGestureListener {

        // 滚动监听
        boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        // 缩放监听
        boolean onScale(ScaleGestureDetector detector);

        // 旋转事件
        boolean onRotate(RotateGestureDetector detector);
    }

    // 回调监听器，监听
    private CompositeGestureListener listener;

    // 构造初始化
    public CompositeGestureDetector(Context context, int type, CompositeGestureListener listener) {
        this.gestureType = type;

        // 赋值回调监听器
        this.listener = listener;

        // Maps the type to the detectors to enable; for example, SCALE_ROTATE (5) turns on scale
        // and rotate only. A value with no case, such as 4, enables nothing, and onTouchEvent then
        // always returns false.
        switch (type) {
            case GestureType.SCALE:
                scaleEnabled = true;
                break;
            case GestureType.ROTATE:
                rotateEnabled = true;
                break;
            case GestureType.GESTURE:
                scrollEnabled = true;
                break;
            case GestureType.GESTURE_SCALE:
                scrollEnabled = true;
                scaleEnabled = true;
                break;
            case GestureType.SCALE_ROTATE:
                scaleEnabled = true;
                rotateEnabled = true;
                break;
            case GestureType.ALL:
                scrollEnabled = true;
                scaleEnabled = true;
                rotateEnabled = true;
                break;
            default:
                break;
        }


        // 创建手势监听
        // 创建滚动监听器，处理首指触碰屏幕后的移动事件
        if (scrollEnabled) {
            // Only onDown and onScroll are overridden; other gesture callbacks keep the
            // SimpleOnGestureListener defaults.
            gestureDetector = new GestureDetector(context, new ScrollListener());
        }

        // 判断是否启用监听缩放监听回调和旋转监听回调
        if (scaleEnabled) {
            // 创建缩放手势监听器
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        }

        if (rotateEnabled) {
            // 创建旋转手势监听器
            rotateDetector = new RotateGestureDetector(context, new RotateListener());
        }
    }

    // 触摸事件回调，每个启用的检测器都会收到事件
    public boolean onTouchEvent(MotionEvent event) {

        // 处理滚动监听回调
        boolean handled = scrollEnabled && gestureDetector.onTouchEvent(event);
        // 处理缩放监听回调
        handled = (scaleEnabled && scaleDetector.onTouchEvent(event)) || handled;
        // 处理旋转监听回调
        handled = (rotateEnabled && rotateDetector.onTouchEvent(event)) || handled;
        // Each detector call sits to the left of || handled, so it runs even when an earlier
        // detector has already returned true. The && before each call skips disabled, null
        // detectors. The result is true if any detector handled the event.
        return handled;
    }

    // 滚动监听器，处理首指触碰屏幕后的移动事件
    class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claim the gesture so that the following move events are delivered.
            return true;
        }

        /**
         * Returns the listener's own result; distanceX and distanceY are passed through unchanged
         * from the platform detector.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (listener != null)
                return listener.onScroll2(e1, e2, distanceX, distanceY);

            return false;
        }
    }

    /**
     * Inherits onRotateBegin returning true, so a rotation starts whenever it is not blocked at an
     * edge. The value forwarded from onRotate decides whether the detector moves its previous
     * event forward.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (listener != null)
                return listener.onRotate(detector);

            return false;
        }
    }

    /**
     * When onScale returns true, the platform scale detector measures the next factor from this
     * event. When it returns false, the factor keeps accumulating from the last accepted event.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (listener != null)
                return listener.onScale(detector);

            return false;
        }
    }

    // 手势类型注解
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureType {
        /**
         * Plain int constants with source retention; the value 4 is not assigned to any type.
         */
        int GESTURE = 0;
        int GESTURE_SCALE = 1;
        int SCALE = 2;
        int ROTATE = 3;
        int SCALE_ROTATE = 5;
        int ALL = 6;
    }
}
