package com.melbeno.ptu.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Shared state for the gesture detectors: private copies of the previous and current events, their
 * pressures and the time between them. onTouchEvent routes each event to the subclass's start
 * handler until inProgress is set, and to its in-progress handler after that. Subclasses must set
 * prevEvent before calling updateStateByEvent, and must call reset to recycle both copies.
 */
public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean     inProgress;// 是否正在处理手势
    protected MotionEvent prevEvent;// 上一个事件
    protected MotionEvent currEvent;// 当前事件
    protected float       prevPressure;// 上一个事件的触摸压力
    protected float       currPressure;// 当前事件的触摸压力

    protected long timeDelta;// 当前事件和上一个事件的时间差

    protected static final float SCALE_THRESHOLD = 0.67f;// 压力比阈值，超过时才更新上一个事件

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    // 获取当前事件的时间
    public long getEventTime() {
        return currEvent.getEventTime();
    }

    // 获取事件差，时间差
    public long getTimeDelta() {
        return timeDelta;
    }

    // 是否正在处理触摸事件
    public boolean isInProgress() {
        return inProgress;
    }

    // 处理触摸事件
    public boolean onTouchEvent(MotionEvent event) {
        // 获取事件类型
        final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

        // 手势未开始
        if (!inProgress) {
            // The masked action drops the pointer index bits, so a second finger going down reads
            // as ACTION_POINTER_DOWN (5) whatever its index.
            handleStartEvent(actionCode, event);
        } else { // 手势进行中
            handleInProgressEvent(actionCode, event);
        }

        // Always true, so the caller treats every event as consumed.
        return true;
    }

    // 处理触摸事件的开始状态
    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    // 处理触摸事件
    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    // 回收上一个事件和当前事件，并重置状态
    protected void reset() {
        if (prevEvent != null) {
            // Events are pooled, so the copies are recycled and the fields nulled; this keeps a
            // recycled object from being used or recycled again.
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    // 根据事件更新状态
    protected void updateStateByEvent(MotionEvent curr) {
    try {
           // 创建临时变量，引用上一个事件
           final MotionEvent prev = prevEvent;
            if (currEvent != null) {
                currEvent.recycle();
                currEvent = null;
            }
            // A copy is kept because the caller's event is recycled by the framework after
            // dispatch. The old copy is recycled before it is replaced.
            currEvent = MotionEvent.obtain(curr);// 当前事件

            // 获取事件差，时间差
            timeDelta = curr.getEventTime() - prev.getEventTime();

            currPressure = curr.getPressure(curr.getActionIndex());// 当前压力
            prevPressure = prev.getPressure(prev.getActionIndex());// 上一个压力
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
