/*
 * Draws a horizontal time-range selector: a strip of thumbnails, a frame between two draggable
 * handles, start and end time labels, and a playhead line. Times map linearly to pixels over a
 * track of viewWidth minus twice the padding, beginning padding pixels in from the left.
 * rangeRect.left is the start position on that track, while rangeRect.right is stored as the end
 * position plus twice the padding. onSizeChanged must run first because it creates rangeRect, the
 * thumbnail strip, the paints and the handle bitmap. Drag handling in onTouchEvent, setRange and
 * getTimeOf convert between pixels and milliseconds, and listeners receive start, end and playhead
 * times.
 */
package com.norletor.photoerase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norletor.photoerase.R;

import java.util.ArrayList;
import java.util.List;

public class SeekBarRangeView
        extends View {
    private static final String TAG = SeekBarRangeView.class.getSimpleName();
    private List<Bitmap> bitmapList;
    private int bitmapNum;
    private float bitmapWidth;
    /**
     * Ten fill colors, one for each placeholder strip built in onSizeChanged.
     */
    int[] colors = new int[]{0xffff0000, 0xff000000, 0xffffffff, 0xff0000ff, 0xff888888, 0xff00ff00, 0xffffff00, 0xffcccccc, 0xff444444, -256};
    /**
     * Also sets the playhead bar's width, and half of it offsets the playhead drag position.
     */
    private int handleTouchSlop = 10;
    private Bitmap handleBitmap;
    /**
     * Pixel length of minRangeTime on the track; the drag code keeps at least this gap between
     * start and end, so the selection never gets shorter than minRangeTime.
     */
    private int handleWidth;
    
    private long maxTime = 10 * 1000;// 最大时间 
    private int minRangeTime = 3 * 1000;// 范围框代表最小的时长 单位 毫秒
    private OnRangeSeekBarChangeListener rangeListener;
    /**
     * Spans the outer edges of both handles; see the overview for how left and right map to time.
     */
    private Rect rangeRect;
    private Paint rangePaint;
    private Paint startTextPaint;
    private Paint endTextPaint;
    private Paint playheadPaint;
    private RectF playheadRect;
    /**
     * Playhead position in track pixels, drawn at playOffset + padding.
     */
    private float playOffset;
    private boolean playDrag;
    private boolean playheadHidden;
    /**
     * Width of each handle and of the margin on either side of the track.
     */
    private int padding = 40;
    private RectF rectS;
    private RectF rectT;
    private int viewWidth;
    private int viewHeight;
    /**
     * While true, onSizeChanged fills the strip with ten solid-color placeholders; setBitmapList
     * and setBitmapNum turn it off.
     */
    private boolean useGeneratedBitmaps = true;
    
    private boolean touching;
    private boolean leftHandleDrag;
    private boolean rightHandleDrag;
    private float touchX;
    
    public SeekBarRangeView(Context paramContext)
    {
        super(paramContext);
    }
    
    public SeekBarRangeView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }
    
    /**
     * Converts a track pixel offset to whole seconds and formats it as mm:ss, or as hh:mm:ss from
     * one hour up.
     */
    private String formatTime(int offSet)
    {
        float Len = viewWidth - padding * 2;
        // Example: viewWidth 1000, padding 40, maxTime 10000 and offset 460 give 10 x 460 / 920 =
        // 5 seconds, shown as "00:05".
        long time = Math.round((maxTime / (float) 1000 * offSet) / Len);
        if (time <= 0) {
            return  "00:00";
        } else {
            int sec = (int) (time);
            int min = sec / 60;
            // Example for the hour branch: 3725 s gives 62 min, so hour 1, min 2, sec 3725 - 3600
            // - 120 = 5, shown as "01:02:05".
            if (min < 60) {
                sec %= 60;
                return padTwoDigits(min) + ":" + padTwoDigits(sec);
            } else {
                int hour = min / 60;
                // Past 99 hours the text is pinned at "99:59:59".
                if (hour > 99) {
                    return  "99:59:59";
                } else {
                    min %= 60;
                    sec = (int) (time - hour * 3600 - min * 60);
                    return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
                }
            }
        }
    }
    
    /**
     * The bar is handleTouchSlop wide, centered on the playhead, and extends 10 px past the top
     * and bottom of the view.
     */
    private void drawPlayhead(Canvas canvas)
    {
        playheadRect.left = (playOffset + padding - handleTouchSlop / 2);
        playheadRect.top = -10.0F;
        playheadRect.right = (playOffset + padding + handleTouchSlop / 2);
        playheadRect.bottom = (viewHeight + 10);
        canvas.drawRoundRect(playheadRect, 10.0F, 10.0F, playheadPaint);
    }
    
    private void drawTimeLabels(Canvas canvas)
    {
        String startText = formatTime(rangeRect.left);
        // The end offset subtracts twice the padding because rangeRect.right carries that extra
        // amount.
        String endText = formatTime(rangeRect.right - padding * 2);
        Log.i(TAG, startText + "  " + endText);
        // Both labels sit at y = -15, above the top edge; the start label is left-aligned on the
        // left handle and the end label right-aligned on the right handle.
        canvas.drawText(startText, rangeRect.left, -15.0F, startTextPaint);
        canvas.drawText(endText, rangeRect.right, -15.0F, endTextPaint);
    }
    
    /**
     * Pads only 0 to 9 with a leading zero; negatives and values of 10 or more are returned
     * unchanged.
     */
    private static String padTwoDigits(int dateField)
    {
        if ((dateField >= 0) && (dateField < 10)) {
            return "0" + Integer.toString(dateField);
        }
        return dateField + "";
    }
    
    /**
     * The string switch picks a value: "MIN" gives the range start time, "MAX" the range end time,
     * the empty string the playhead time, and any other string -1. All use pixel / track length x
     * maxTime.
     */
    public long getTimeOf(String type)
    {
        byte b = -1;
        switch (type.hashCode()) {
            case 0:
                if (type.equals("")) {
                    b = 0;
                }
                break;
            case 76100:
                if (type.equals("MAX")) {
                    b = 1;
                }
                break;
            case 76338:
                if (type.equals("MIN")) {
                    b = 2;
                }
                break;
        }
        switch (b) {
            default:
                return -1;
            case 0:
                return (long) (playOffset / (viewWidth - padding * 2) * maxTime);
            case 1:
                // Example: right 1000 with viewWidth 1000 and padding 40 gives (1000 - 80) / 920 x
                // 10000 = 10000 ms.
                return (long) ((rangeRect.right - padding * 2) / (float) (viewWidth - padding * 2) * maxTime);
            case 2:
                return (long) (rangeRect.left / (float) (viewWidth - padding * 2) * maxTime);
            
        }
        
    }
    
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // Any exception here is printed and the frame stays partly drawn; this includes draws
        // before onSizeChanged, when rangeRect and the bitmaps do not exist yet.
        try {
            int i = 0;
            for (; i < bitmapList.size(); i++) {
                // Thumbnails are laid out left to right across the track, each bitmapWidth wide
                // and as tall as the view.
                float l = padding + bitmapWidth * i;
                canvas.drawBitmap(bitmapList.get(i), null, new RectF(l, 0.0F, l + bitmapWidth, viewHeight), null);
            }
            // The range is clamped to the view bounds while drawing, and the clamped values are
            // stored back into rangeRect.
            if (rangeRect.left < 0) {
                rangeRect.left = 0;
            }
            if (rangeRect.right > viewWidth) {
                rangeRect.right = viewWidth;
            }
            canvas.drawRect(rangeRect, rangePaint);
            // 左滑块
            canvas.drawBitmap(handleBitmap, rangeRect.left, 0.0F, null);
            // 右滑块
            canvas.drawBitmap(handleBitmap, rangeRect.right - padding, 0.0F, null);
            drawTimeLabels(canvas);
            if (!playheadHidden) {
                drawPlayhead(canvas);
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilt on every size change because the handle bitmap and handleWidth depend on the view
     * size.
     */
    public void initPaints()
    {
        rangePaint = new Paint();
        startTextPaint = new Paint();
        endTextPaint = new Paint();
        playheadPaint = new Paint();
        playheadRect = new RectF();
        rectS = new RectF();
        rectT = new RectF();
        rangePaint.setColor(Color.WHITE);
        rangePaint.setStrokeWidth(9);
        rangePaint.setStyle(Paint.Style.STROKE);
        
        startTextPaint.setStrokeWidth(3);
        startTextPaint.setARGB(255, 255, 51, 51);
        startTextPaint.setTextSize(28);
        startTextPaint.setAntiAlias(true);
        startTextPaint.setTextAlign(Paint.Align.LEFT);
        
        endTextPaint.setStrokeWidth(3);
        endTextPaint.setARGB(255, 255, 51, 51);
        endTextPaint.setTextSize(28);
        endTextPaint.setAntiAlias(true);
        endTextPaint.setTextAlign(Paint.Align.RIGHT);
        
        playheadPaint.setColor(Color.RED);
        playheadPaint.setStyle(Paint.Style.FILL);
        playheadPaint.setStrokeWidth(5);
        playheadPaint.setStrokeCap(Paint.Cap.ROUND);
        
        // The handle image is scaled to padding x viewHeight, so each handle fills the margin it
        // sits over.
        Bitmap ic_trim_ttl = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_video_thumb_handle);
        int bitmapWidth = ic_trim_ttl.getWidth();
        int bitmapHeigh = ic_trim_ttl.getHeight();
        int destW = padding;
        int destH = viewHeight;
        Matrix m = new Matrix();
        m.postScale(destW * 1.0F / bitmapWidth, destH * 1.0F / bitmapHeigh);
        handleBitmap = ic_trim_ttl;
        handleBitmap = Bitmap.createBitmap(handleBitmap, 0, 0, bitmapWidth, bitmapHeigh, m, true);
        // Example: 3000 / 10000 x 920 gives a handleWidth of 276 px.
        handleWidth = (int) (((float) minRangeTime / maxTime) * (viewWidth - padding * 2));
    }
    
    /**
     * Selects the full length and puts the playhead at 0.
     */
    public void resetRange()
    {
        setRange(0, 0, maxTime);
    }
    
    /**
     * A negative argument leaves that value unchanged. Example: start 2500 with maxTime 10000 and
     * track 920 gives left 230, and end 10000 gives right 920 + 80 = 1000.
     */
    public void setRange(long start, long current, long end)
    {
        if (start >= 0) {
            rangeRect.left = (int) (start * 1.0F / maxTime * (viewWidth - padding * 2));
        }
        if (current >= 0) {
            playOffset = (int) (current * 1.0F / maxTime * (viewWidth - padding * 2));
        }
        if (end >= 0) {
            rangeRect.right = (int) ((end * 1.0F / maxTime * (viewWidth - padding * 2) + padding * 2));
        }
        // Programmatic changes report an action code of -1, which tells them apart from
        // touch-driven ones.
        if (rangeListener != null) {
            rangeListener.onRangeChanged(this, getTimeOf("MIN"), getTimeOf("MAX"), getTimeOf(""), -1);
        }
        invalidate();
    }
    
    public long getMaxTime()
    {
        return maxTime;
    }
    
    /**
     * Same result as getTimeOf with the empty string.
     */
    public long getPlayTime()
    {
        return (long) (playOffset / (viewWidth - padding * 2) * maxTime);
    }
    
    /**
     * Each resize resets the selection to the full width and rebuilds the strip widths, the paints
     * and the handle bitmap.
     */
    protected void onSizeChanged(int width, int height, int oldw, int oldh)
    {
        super.onSizeChanged(width, height, oldw, oldh);
        viewWidth = width;
        viewHeight = height;
        if (useGeneratedBitmaps) {
            bitmapList = new ArrayList();
            bitmapWidth = ((viewWidth - padding * 2) * 1.0F / 10.0F);
            Bitmap bmp = Bitmap.createBitmap((int) bitmapWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Bitmap newBitmap;
            Canvas cas;
            for (int i = 0; i < 10; i++) {
                newBitmap = Bitmap.createBitmap(bmp);
                cas = new Canvas(newBitmap);
                cas.drawColor(colors[i]);
                bitmapList.add(newBitmap);
            }
        } else {
            // With caller-supplied thumbnails the width is split by the list size, or by the
            // expected count when the list is still empty.
            if ((bitmapList != null) && (bitmapList.size() > 0)) {
                bitmapWidth = ((viewWidth - padding * 2) * 1.0F / bitmapList.size());
            } else if (bitmapNum > 0) {
                bitmapWidth = ((viewWidth - padding * 2) * 1.0F / bitmapNum);
            }
        }
        rangeRect = new Rect(0, 0, viewWidth, viewHeight);
        initPaints();
    }
    
    /**
     * Single-pointer gestures only; multi-touch goes to View and a disabled view refuses the
     * event.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            
            return false;
        }
        
        int action = event.getAction();
        boolean changed = false;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touching = true;
                leftHandleDrag = false;
                rightHandleDrag = false;
                // A touch within padding of the left edge grabs the left handle, and one within
                // padding of the right edge grabs the right handle. Where the two zones overlap,
                // the left handle wins.
                if ((touchX >= rangeRect.left) && (touchX < rangeRect.left + padding)) {
                    // 拖动左边时间轴
                    leftHandleDrag = true;
                } else if ((touchX <= rangeRect.right) && (touchX > rangeRect.right - padding)) {
                    // 拖动右边时间轴
                    rightHandleDrag = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The playhead is clamped between the range start and the range end, both in track
                // pixels.
                if ((playDrag) && (touching)) {
                    touchX = event.getX();
                    // 播放位置 x-左间距-滑块
                    if (touchX - padding - handleTouchSlop / 2 < rangeRect.left) {
                        playOffset = rangeRect.left;
                    } else if (touchX - padding - handleTouchSlop / 2 > rangeRect.right - padding * 2) {
                        playOffset = (rangeRect.right - padding * 2);
                    } else {
                        playOffset = (touchX - padding - handleTouchSlop / 2);
                    }
                    changed = true;
                } else if ((leftHandleDrag) && (touching)) {
                    touchX = event.getX();
                    playheadHidden = true;
                    
                    // The finger is treated as the handle's center. Example: right 1000, padding
                    // 40, handleWidth 276 and touch 700 give 1036 > 1000, so left = 1000 - 80 -
                    // 276 = 644.
                    if (touchX + padding / 2 + padding + handleWidth > rangeRect.right) {
                        rangeRect.left = (rangeRect.right - padding * 2 - handleWidth);
                    } else if (touchX - padding / 2 < 0) {
                        rangeRect.left = 0;
                    } else {
                        rangeRect.left = (int) (touchX - padding / 2);
                    }
                    // While a handle is dragged the playhead follows that edge and stays hidden.
                    playOffset = rangeRect.left;
                    changed = true;
                } else if ((rightHandleDrag) && (touching)) {
                    touchX = event.getX();
                    playheadHidden = true;
                    // Mirrors the left-handle rule, keeping right at least 2 x padding +
                    // handleWidth past left and within the view width.
                    if (touchX - padding / 2 - padding - handleWidth < rangeRect.left) {
                        rangeRect.right = (rangeRect.left + padding * 2 + handleWidth);
                    } else if (touchX + padding / 2 > viewWidth) {
                        rangeRect.right = viewWidth;
                    } else {
                        rangeRect.right = (int) (touchX + padding / 2);
                    }
                    playOffset = (rangeRect.right - padding * 2);
                    changed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // When a handle drag ends the playhead jumps back to the range start and is shown
                // again.
                if ((leftHandleDrag) || (rightHandleDrag) || (playDrag)) {
                    if (!playDrag) {
                        playOffset = rangeRect.left;
                        changed = true;
                    }
                    playheadHidden = false;
                }
                touching = false;
                leftHandleDrag = false;
                rightHandleDrag = false;
                break;
        }
        // The listener gets the raw MotionEvent action, so drags report move or up codes.
        if ((changed) && (rangeListener != null)) {
            rangeListener.onRangeChanged(this, getTimeOf("MIN"), getTimeOf("MAX"), getTimeOf(""), action);
        }
        if (changed) {
            invalidate();
        }
        return true;
    }
    
    /**
     * A null or empty list is ignored; otherwise the strip shows these bitmaps, each one track
     * length / list size wide.
     */
    public void setBitmapList(List<Bitmap> parList)
    {
        if ((parList != null) && (parList.size() > 0)) {
            this.bitmapList = parList;
            useGeneratedBitmaps = false;
            bitmapWidth = ((viewWidth - padding * 2) * 1.0F / parList.size());
            invalidate();
        }
    }
    
    /**
     * Empties the current list and sets the expected count; setMyBitmap then fills the list up to
     * that count.
     */
    public void setBitmapNum(int bitmapNum)
    {
        Log.e("Bitmap", "setBitmapNum--->" + bitmapNum);
        if (bitmapNum > 0) {
            this.bitmapNum = bitmapNum;
            if (bitmapList == null) {
                bitmapList = new ArrayList<Bitmap>();
            } else {
                bitmapList.clear();
            }
            useGeneratedBitmaps = false;
            bitmapWidth = ((viewWidth - padding * 2) * 1.0F / bitmapNum);
            invalidate();
        }
    }
    
    /**
     * Only handleWidth is recomputed; rangeRect and playOffset keep their pixel values, so the
     * times they stand for change with the new maximum.
     */
    public void setMaxTime(long parMaxTime)
    {
        maxTime = parMaxTime;
        handleWidth = (int) (((float) minRangeTime / maxTime) * (viewWidth - padding * 2));
    }
    
    public void setMyBitmap(Bitmap bitmap)
    {
        // Stops adding once the list holds bitmapNum bitmaps; a null bitmap or one with zero row
        // bytes is skipped.
        if ((bitmapList != null) && (bitmapList.size() == bitmapNum)) {
            return;
        }
        if ((bitmap != null) && (bitmap.getRowBytes() > 0)) {
            Log.e("Bitmap", "setBitmap--->" + bitmap.getRowBytes());
            bitmapList.add(bitmap);
            invalidate();
        }
    }
    
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener)
    {
        this.rangeListener = listener;
    }
    
    /**
     * The time is converted straight to a track offset without clamping to the selected range.
     */
    public void setPlayTime(long playTime)
    {
        playOffset = ((float) playTime / maxTime * (viewWidth - padding * 2));
        invalidate();
    }
    
    public interface OnRangeSeekBarChangeListener
    {
        void onRangeChanged(SeekBarRangeView paramRangeSeekBar, long startX, long endX, long offsetX, int actionCode);
    }
}
