/*
 * A compound control that inflates a title, a progress label, minus and plus buttons and a
 * RangeSeekBar, then sets them up from XML attributes. Every range change from the bar passes
 * through onRangeChanged, which rebuilds the label and then forwards the event to an outside
 * listener. A tap on a button moves the left thumb by one step. A long press starts a background
 * loop that keeps stepping while the touch listener reports the finger down, and it hands each
 * step back to the view's thread through ProgressHandler.
 */
package com.melbeno.ptu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBarState;
import com.melbeno.ptu.widget.seekbar.SeekBar;
import com.melbeno.ptu.widget.selection.SelTextView;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextSeekbar extends LinearLayout implements OnRangeChangedListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /*标题textview*/
    SelTextView titleView;
    /*进度文本*/
    SelTextView progressTextView;
    /*减少按钮*/
    SelImageView progressLessView;
    /*增加按钮*/
    SelImageView progressPlusView;
    /*进度条*/
    RangeSeekBar seekBar;
    /*设置进度格式*/
    DecimalFormat indicatorFormat;
    /*设置进度文字格式*/
    String progressStringFormat;
    /**
     * When set, it takes precedence over progressStringFormat for the label; it receives the left
     * value after number formatting.
     */
    TextFormatter textFormatCallback;
    /*右键*/
    String rightKey;
    /*左键*/
    String leftKey;
    /*保留进度值*/
    private final float[] progressValues = new float[2];
    public boolean dragging = false;
    private boolean showTitle;
    private boolean showProgressText;
    private boolean showPlusLessIcon;
    ProgressHandler progressHandler;
    /**
     * Written by onTouch on the UI thread and read by the repeat loop on an executor thread; the
     * loop exits once it turns false.
     */
    boolean touching = false;
    /**
     * Outside listener that gets every bar event after this view has handled it.
     */
    OnRangeChangedListener rangeChangedListener;
    /*线程*/
    ExecutorService executor;

    public TextSeekbar(Context context) {
        super(context);
        init(null);
    }

    public TextSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextSeekbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /*按住加减按钮时循环发送进度变化*/
    private void repeatProgressChange(View v) {
        // Runs on an executor thread: every 50 ms it reads the left thumb's progress and sends
        // that value plus or minus 1 to the handler, so a held button moves about 20 steps a
        // second, e.g. from 10 to about 30 in one second.
        while (touching) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the loop keeps going until touching turns
                // false.
                e.printStackTrace();
            }
            if (progressHandler != null) {
                Message message = new Message();
                if (v.getId() == R.id.progress_plus) {
                    message.obj = seekBar.getLeftSeekBar().getProgress() + 1f;
                } else if (v.getId() == R.id.progress_less) {
                    message.obj = seekBar.getLeftSeekBar().getProgress() - 1f;
                }
                // The step is applied on the handler's thread, not on this one.
                progressHandler.sendMessage(message);
            }
        }
    }

    /*进度文本格式处理*/
    private String getFormatProgress() {
        String textProgress = "" + seekBar.getLeftSeekBar().getProgress();
        RangeSeekBarState[] rangeSeekBarState = seekBar.getRangeSeekBarState();
        String leftString;
        if (indicatorFormat != null) {
            // With the default pattern "0", DecimalFormat rounds to a whole number, e.g. a state
            // value of 42.6 gives "43".
            leftString = indicatorFormat.format(rangeSeekBarState[0].value);
        } else {
            leftString = rangeSeekBarState[0].indicatorText;
        }
        // Precedence is the callback first, then the String.format pattern, then the bare number;
        // with the pattern "%s%%" the example above becomes "43%".
        if (textFormatCallback != null) {
            textProgress = textFormatCallback.format(leftString);
        } else if (progressStringFormat != null) {
            textProgress = String.format(progressStringFormat, leftString);
        } else {
            textProgress = leftString;
        }
        return textProgress;
    }


    @SuppressLint("ClickableViewAccessibility")
    public void init(AttributeSet attrs) {
        /*加载布局*/
        LayoutInflater.from(getContext()).inflate(R.layout.view_layout_text_seekbar, this, true);
        //关联标题
        titleView = findViewById(R.id.seekbar_title);
        progressTextView = findViewById(R.id.stv_progress);
        progressLessView = findViewById(R.id.progress_less);
        progressPlusView = findViewById(R.id.progress_plus);
        seekBar = findViewById(R.id.seekBar);
        // The tag holds this view's id as known now: the XML id when inflated from a layout,
        // View.NO_ID when built in code.
        seekBar.setTag(getId());
        // Made here in the constructor path, so it is bound to the thread that builds the view.
        progressHandler = new ProgressHandler();
        // The default pattern gives whole numbers, for both this label and the bar's own
        // indicator.
        setIndicatorTextDecimalFormat("0");
        // Registered before the attributes are applied, so any range-change callback raised while
        // they are set reaches onRangeChanged and refreshes the label.
        seekBar.setOnRangeChangedListener(this);
        if (attrs != null) {
            applyAttributes(attrs);
        }
        // Each button gets click, long-click and touch listeners: touch keeps the touching flag
        // current, long click starts the repeat loop that this flag stops, and click gives the
        // single step.
        progressPlusView.setOnClickListener(this);
        progressLessView.setOnClickListener(this);
        progressPlusView.setOnLongClickListener(this);
        progressLessView.setOnLongClickListener(this);
        progressPlusView.setOnTouchListener(this);
        progressLessView.setOnTouchListener(this);
    }

    /*下标对应 R.styleable.TextSeekbar 中的属性*/
    public void applyAttributes(AttributeSet attrs) {
        // The seek-bar reads below default to the bar's current settings, so an attribute left out
        // of the XML keeps what the bar already has.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextSeekbar);
        /** 标题部分 */
        String titleText = a.getString(21);
        int titleTextSize = a.getDimensionPixelSize(39, 0);
        int titleSelectable = a.getBoolean(23, false) ? 1 : 0;
        titleView.setText(titleText);
        // A size of 0 means the attribute was absent, so the text size from the layout stays.
        if (titleTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        // SelTextBean keeps a normal and a selected background, left drawable and text tint; the
        // pressed, disabled, radius and border attributes have no place in it.
        titleView.setBean(titleView.getBean()
                .setSelectBackgroundResId(a.getResourceId(34, 0))
                .setSrcDrawLeftResId(a.getResourceId(26, 0))
                .setSelectDrawLeftResId(a.getResourceId(33, 0))
                .setBackgroundResId(a.getResourceId(24, 0))
                .setSrcTTint(a.getColor(25, 0))
                .setSelectTTint(a.getColor(36, 0)));
        titleView.setSelected(titleSelectable==1);
        /** 进度部分 */
        String progressText = a.getString(1);
        int progressTextSize = a.getDimensionPixelSize(7, 0);
        int progressBackground = a.getResourceId(4, 0);
        int progressColorSelect = a.getColor(6, 0);
        int progressSelectable = a.getBoolean(3, false) ? 1 : 0;
        progressTextView.setText(progressText);
        if (progressTextSize != 0) {
            progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
        }
        progressTextView.setBean(progressTextView.getBean()
                .setBackgroundResId(progressBackground)
                .setSelectTTint(progressColorSelect));
        progressTextView.setSelected(progressSelectable==1);
        /** 调节按钮 */
        int tsSrcTint = a.getColor(0, 0);
        // A color of 0 counts as unset and leaves the buttons' tint as it is.
        if (tsSrcTint != 0) {
            progressPlusView.setSrcTint(tsSrcTint);
            progressLessView.setSrcTint(tsSrcTint);
        }
        /** 进度条 */
        int seekBarMode = a.getInt(9, seekBar.getLeftSeekBar().getIndicatorShowMode());
        int progressColor = a.getColor(14, seekBar.getProgressColor());
        int progressDefaultColor = a.getColor(15, seekBar.getProgressDefaultColor());
        int progressDrawable = a.getResourceId(16, seekBar.getProgressDrawableId());
        int progressDefaultDrawable = a.getResourceId(17, seekBar.getProgressDefaultDrawableId());
        float progressMax = a.getFloat(10, seekBar.getMaxProgress());
        float progressMin = a.getFloat(11, seekBar.getMinProgress());
        // With no progress attribute, the bar starts at the minimum read just above.
        float progress = a.getFloat(13, progressMin);
        int progressStbarMode = a.getInt(12, seekBar.getSeekBarMode());
        /*进度条设置*/
        seekBar.getLeftSeekBar().setIndicatorShowMode(seekBarMode);
        seekBar.setProgressColor(progressColor);
        seekBar.setProgressDefaultColor(progressDefaultColor);
        seekBar.setProgressDrawableId(progressDrawable);
        seekBar.setProgressDefaultDrawableId(progressDefaultDrawable);
        // The range is set before the progress, so the progress is placed against the new minimum
        // and maximum.
        seekBar.setRange(progressMin, progressMax);
        seekBar.setSeekBarMode(progressStbarMode);
        seekBar.setProgress(progress);
        setSeekBarHsvColor(a.getBoolean(8, false));
        setShowTitle(a.getBoolean(20, true));
        setShowProgressText(a.getBoolean(19, true));
        setShowPlusLessIcon(a.getBoolean(18, true));
        // Gives the TypedArray back; nothing may be read from it after this.
        a.recycle();
    }

    public boolean isShowPlusLessIcon() {
        return showPlusLessIcon;
    }

    public boolean isShowProgressText() {
        return showProgressText;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public float getLeftProgress() {
        return seekBar.getLeftSeekBar().getProgress();
    }

    /**
     * Returns the same array on every call, overwritten each time, so a caller that keeps the
     * values must copy them. With both keys set, index 0 holds the thumb whose key equals leftKey:
     * if the bar's left thumb has key "a" and leftKey is "a", the result is [left, right],
     * otherwise [right, left]. With either key empty, the order is always [left, right].
     */
    public float[] getProgress() {
        if (!TextUtils.isEmpty(leftKey) && !TextUtils.isEmpty(rightKey)) {
            if (TextUtils.equals(leftKey, seekBar.getLeftSeekBar().getKey())) {
                progressValues[0] = seekBar.getLeftSeekBar().getProgress();
                progressValues[1] = seekBar.getRightSeekBar().getProgress();
            } else {
                progressValues[0] = seekBar.getRightSeekBar().getProgress();
                progressValues[1] = seekBar.getLeftSeekBar().getProgress();
            }
        } else {
            progressValues[0] = seekBar.getLeftSeekBar().getProgress();
            progressValues[1] = seekBar.getRightSeekBar().getProgress();
        }
        return progressValues;
    }

    public RangeSeekBar getSeekBar() {
        return seekBar;
    }

    public SelImageView getTsProgressLess() {
        return progressLessView;
    }

    public SelImageView getTsProgressPlus() {
        return progressPlusView;
    }

    public SelTextView getTsProgressText() {
        return progressTextView;
    }

    public SelTextView getTsTitle() {
        return titleView;
    }

    public void setKeys(String leftKey, String rightKey) {
        this.leftKey = leftKey;
        this.rightKey = rightKey;
        // Kept here as well, because getProgress compares them against the thumbs' keys.
        seekBar.setKeys(leftKey, rightKey);
    }

    public void setIntervalRange(float minRange, float maxRange) {
        seekBar.setIntervalRange(minRange, maxRange);
    }

    public void setLeftProgressAnimated(float value, boolean animated) {
        seekBar.setLeftProgress(value, animated);
    }

    public void setRange(float min, float max) {
        seekBar.setRange(min, max);
    }

    @Override
    public void onClick(View v) {
        try {
            // A single tap moves the left thumb one unit up or down, animated; any exception from
            // the bar is only logged.
            if (v.getId() == R.id.progress_plus) {
                seekBar.setLeftProgress(seekBar.getLeftSeekBar().getProgress() + 1, true);
            } else if (v.getId() == R.id.progress_less) {
                seekBar.setLeftProgress(seekBar.getLeftSeekBar().getProgress() - 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The pool is made on the first long press and then reused; each long press submits a new
        // repeat loop.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(() -> repeatProgressChange(v));
        // Returning true consumes the long click, so the release after it does not also fire
        // onClick's single step.
        return true;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekbar, float leftValue, float rightValue, boolean isFromUser) {
        // The label is refreshed first, so the outside listener sees this view already updated.
        progressTextView.setText(getFormatProgress());
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(rangeSeekbar, leftValue, rightValue, isFromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar rangeSeekbar, boolean isLeft) {
        if (rangeChangedListener != null) {
            rangeChangedListener.onStartTrackingTouch(rangeSeekbar, isLeft);
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar rangeSeekbar, boolean isLeft) {
        if (rangeChangedListener != null) {
            rangeChangedListener.onStopTrackingTouch(rangeSeekbar, isLeft);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, move and the other listed actions mark the button as held; any other action, such
        // as up or cancel, clears the flag and ends a running repeat loop.
        if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS || event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_HOVER_ENTER || event.getAction() == MotionEvent.ACTION_MASK
                || event.getAction() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else {
            touching = false;
        }
        // Returning false leaves the event to the button's own handling, which is what still
        // produces the click and long-click.
        return false;
    }

    public void setIndicatorShowMode(@SeekBar.IndicatorShowMode int indicatorMode) {
        seekBar.getLeftSeekBar().setIndicatorShowMode(indicatorMode);
        seekBar.getRightSeekBar().setIndicatorShowMode(indicatorMode);
    }

    /*设置进度条文字格式*/
    public void setIndicatorTextDecimalFormat(String format) {
        // This DecimalFormat feeds the label in getFormatProgress; the bar gets the same pattern
        // for its own indicator.
        indicatorFormat = new DecimalFormat(format);
        seekBar.setIndicatorTextDecimalFormat(format);
    }

    /*格式化进度条*/
    public void setIndicatorTextStringFormat(String format) {
        // Only the bar's indicator uses this; the label text is shaped by
        // setProgressTextStringFormat.
        seekBar.setIndicatorTextStringFormat(format);
    }

    /*进度变化回调*/
    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        rangeChangedListener = listener;
    }


    /*设置进度*/
    public void setProgress(float progress) {
        seekBar.setProgress(progress);
    }

    /*进度文字*/
    public void setProgressTextStringFormat(String format) {
        // A String.format pattern whose one argument is the formatted left value; it is ignored
        // while a text format callback is set.
        this.progressStringFormat = format;
    }

    public void setSeekBarHsvColor(boolean b) {
        seekBar.setHSVColor(b);
    }

    public void setSeekBarMode(int seekBarMode) {
        seekBar.setSeekBarMode(seekBarMode);
    }

    public void setShowPlusLessIcon(boolean b) {
        showPlusLessIcon = b;
        // GONE rather than INVISIBLE, so hidden parts give up their space in the layout.
        if (b) {
            progressLessView.setVisibility(VISIBLE);
            progressPlusView.setVisibility(VISIBLE);
        } else {
            progressLessView.setVisibility(GONE);
            progressPlusView.setVisibility(GONE);
        }
    }

    public void setShowProgressText(boolean b) {
        showProgressText = b;
        if (b) {
            progressTextView.setVisibility(VISIBLE);
        } else {
            progressTextView.setVisibility(GONE);
        }
    }

    public void setShowTitle(boolean b) {
        showTitle = b;
        if (b) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    public void setTextFormatCallback(TextFormatter textFormatCallback) {
        this.textFormatCallback = textFormatCallback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    /**
     * Built with the no-argument Handler constructor in init, so it is bound to the looper of the
     * thread that built the view; the repeat loop's messages are handled there.
     */
    public class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (seekBar != null) {
                // msg.obj is the target progress worked out by the repeat loop; the move is
                // animated.
                seekBar.setLeftProgress((Float) msg.obj, true);
            }
        }
    }

    /**
     * Used as a raw type in getFormatProgress, where the argument passed is always the left value
     * as a String.
     */
    public interface TextFormatter<Type> {
        String format(Type progress);
    }

}
