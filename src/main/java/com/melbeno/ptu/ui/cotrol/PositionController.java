/*
 * Drives the scale, move and rotate buttons of a blend panel: a tap applies one step to the
 * current layer, and holding a button repeats that step until release. onViewClicked maps each
 * button to a code from 0 to 7, or 8 for the centre button, and passes it to operateCurrentLayer.
 * A long press starts a RepeatSendTask on a pool thread, which posts the same code to
 * PositionHandler every 50 ms while the volatile touchActive flag, kept by onTouch, stays true.
 * setupListeners must run before any long press, because it creates the handler the task posts to.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.ValBubbleDialog;
import com.melbeno.ptu.utility.AppLogger;
import com.melbeno.ptu.utility.DebugLog;

import java.util.concurrent.Executors;

/**
 * POSITION, ROTATE, MOVE, SCALE.
 */
public class PositionController extends BlendPanelBase implements View.OnTouchListener, View.OnLongClickListener {
    /**
     * PositionController_ViewBinding fills in all nine buttons; setupListeners adds touch and
     * long-click listeners to every button except the centre one.
     */
    @BindView(R.id.z_tool_center)
    ImageView zToolCenter;
    @BindView(R.id.z_tool_scale_add)
    ImageView zToolScaleAdd;
    @BindView(R.id.z_tool_scale_less)
    ImageView zToolScaleLess;
    @BindView(R.id.z_tool_position_left)
    ImageView zToolPositionLeft;
    @BindView(R.id.z_tool_position_top)
    ImageView zToolPositionTop;
    @BindView(R.id.z_tool_position_bottom)
    ImageView zToolPositionBottom;
    @BindView(R.id.z_tool_position_right)
    ImageView zToolPositionRight;
    @BindView(R.id.z_tool_rotate_add)
    ImageView zToolRotateAdd;
    @BindView(R.id.z_tool_rotate_less)
    ImageView zToolRotateLess;

    /**
     * onTouch writes this on the UI thread and RepeatSendTask polls it on a pool thread; volatile
     * makes each new value visible to that loop, which ends on the first false it reads.
     */
    volatile boolean touchActive = false;
    PositionHandler handler;
    ValBubbleDialog bubbleDialog;

    /**
     * Every step button gets both listeners: the touch listener only tracks press state, and the
     * long-click listener starts the repeat. The centre button gets neither, so it responds only
     * to single clicks.
     */
    @Override
    public void setupListeners() {
        handler = new PositionHandler();
        zToolScaleAdd.setOnTouchListener(this);
        zToolScaleLess.setOnTouchListener(this);

        zToolPositionLeft.setOnTouchListener(this);
        zToolPositionTop.setOnTouchListener(this);
        zToolPositionBottom.setOnTouchListener(this);
        zToolPositionRight.setOnTouchListener(this);

        zToolRotateAdd.setOnTouchListener(this);
        zToolRotateLess.setOnTouchListener(this);

        zToolScaleAdd.setOnLongClickListener(this);
        zToolScaleLess.setOnLongClickListener(this);

        zToolPositionLeft.setOnLongClickListener(this);
        zToolPositionTop.setOnLongClickListener(this);
        zToolPositionBottom.setOnLongClickListener(this);
        zToolPositionRight.setOnLongClickListener(this);

        zToolRotateAdd.setOnLongClickListener(this);
        zToolRotateLess.setOnLongClickListener(this);
    }

    @Override
    public void onHide() {

    }


    /**
     * Starts a repeat only when isCurrentLayerChosen(true) passes; otherwise it clears touchActive
     * and returns false. Returning true consumes the long press, so the view does not also report
     * a click on release and only the repeated steps are applied.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean isChosen = isCurrentLayerChosen(true);
        if (!isChosen) {
            touchActive = false;
            return false;
        }
        // This value stays only if the view id matches no case; each case uses the same codes as
        // onViewClicked, e.g. top is 3.
        int res = (int) 2019;

        switch (view.getId()) {
            case R.id.z_tool_scale_add:
                res = 0;
                break;
            case R.id.z_tool_scale_less:
                res = 1;
                break;
            case R.id.z_tool_position_left:
                res = 2;
                break;
            case R.id.z_tool_position_top:
                res = 3;
                break;
            case R.id.z_tool_position_bottom:
                res = 4;
                break;
            case R.id.z_tool_position_right:
                res = 5;
                break;
            case R.id.z_tool_rotate_add:
                res = 6;
                break;
            case R.id.z_tool_rotate_less:
                res = 7;
                break;

        }
        // Each long press submits one task to a new cached pool, and the task returns after
        // release clears touchActive.
        Runnable coreRunnable = new RepeatSendTask(handler, res);
        Executors.newCachedThreadPool().execute(coreRunnable);
        return true;
    }

    /**
     * Down, pointer-down, move, button-press, hover-enter and the ACTION_MASK value mark the press
     * active, and any other action, such as up or cancel, ends it. Returning false lets the view
     * go on to its own click and long-click detection.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_BUTTON_PRESS || motionEvent.getAction() == MotionEvent.ACTION_DOWN
                || motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER
                || motionEvent.getAction() == MotionEvent.ACTION_MASK
                || motionEvent.getAction() == MotionEvent.ACTION_POINTER_DOWN
                || motionEvent.getAction() == MotionEvent.ACTION_MOVE
        ) //按下操作
        {
            touchActive = true;
        } else {
            touchActive = false;
        }

        return false;
    }

    /**
     * Posts one step code about every 50 ms for as long as the press lasts, then a single -1 so
     * the handler can close the gesture.
     */
    public class RepeatSendTask implements Runnable {
        PositionHandler handler;
        int message;

        public RepeatSendTask(PositionHandler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void run() {
            // The sleep comes before the send, so the first repeated step lands about 50 ms after
            // the long press. An interrupt is only printed, and the loop continues.
            while (touchActive) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(message);
                }
            }

            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * Applies each posted step on the looper of the thread that created it, and ignores messages
     * while there is no layer manager or current layer.
     */
    public class PositionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DebugLog.log("test_", "--------handleMessage: ---" + msg.what);
            if (layerManager != null && layerManager.getCurrentLayer() != null) {
                // -1 is the end marker from RepeatSendTask: it sends operation 71 with 0 and
                // applies no step.
                if (msg.what == -1) {
                    operateCurrentLayer(71, 0);
                    return;
                }
                // Each repeated step first dispatches operation 71 with 5 and then applies the
                // step code, e.g. 71/5 then 2 for a held left button.
                dispatchLayerOperation (71, 5);
                operateCurrentLayer(msg.what);
            }
        }
    }

    /**
     * This is the single-tap path, which the binding class wires for all nine buttons. After the
     * layer check it logs the button and applies one step; any exception is printed and swallowed.
     */
    @OnClick({R.id.z_tool_center, R.id.z_tool_scale_add, R.id.z_tool_scale_less, R.id.z_tool_position_left,
            R.id.z_tool_position_top, R.id.z_tool_position_bottom, R.id.z_tool_position_right,
            R.id.z_tool_rotate_add, R.id.z_tool_rotate_less})
    public void onViewClicked(View view) {

        try {
            if (!isCurrentLayerChosen(true)) {
                return;
            }
            // Only the centre button leaves this at 8.
            int opType = 8;
            switch (view.getId()) {
                case R.id.z_tool_center: {
                    AppLogger.reportSelectedController("blend-position->z_tool_center");
                    break;
                }
                case R.id.z_tool_scale_add: {
                    AppLogger.reportSelectedController("blend-position->z_tool_scale_add");
                    opType = 0;
                    break;
                }
                case R.id.z_tool_scale_less: {
                    opType = 1;
                    AppLogger.reportSelectedController("blend-position->z_tool_scale_less");
                    break;
                }
                case R.id.z_tool_position_left: {
                    opType = 2;
                    AppLogger.reportSelectedController("blend-position->z_tool_position_left");
                    break;
                }
                case R.id.z_tool_position_top: {
                    opType = 3;
                    AppLogger.reportSelectedController("blend-position->z_tool_position_top");
                    break;
                }
                case R.id.z_tool_position_bottom: {
                    opType = 4;
                    AppLogger.reportSelectedController("blend-position->z_tool_position_bottom");
                    break;
                }
                case R.id.z_tool_position_right: {
                    opType = 5;
                    AppLogger.reportSelectedController("blend-position->z_tool_position_right");
                    break;
                }

                case R.id.z_tool_rotate_add: {
                    opType = 6;
                    AppLogger.reportSelectedController("blend-position->z_tool_rotate_add");
                    break;
                }
                case R.id.z_tool_rotate_less: {
                    opType = 7;
                    AppLogger.reportSelectedController("blend-position->z_tool_rotate_less");
                    break;
                }


            }
            operateCurrentLayer(opType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return null;
    }

    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        return null;
    }

    @Override
    public int getParentResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_position;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public boolean onTouch2(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onPause2() {

    }

    public PositionController(Activity activity, View rootView) {
        super(activity, rootView, false);
    }
}
