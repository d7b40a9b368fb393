// Replacement of Android-ProgressViews' ProgressWheel (com.zekapp.library:progreswheelview, JCenter only,
// not served here): a ring with a progress arc of "percentage" degrees (0 to 360) from the top, a count text
// in its centre and a definition text under it. Its attributes are those of the library's R, which the tree
// keeps as com.app.progreswheelview.R.
package com.app.progresviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.progreswheelview.R;

public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint definitionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int barWidth;
    private int marginBtwText;
    private int percentage;
    private String countText;
    private String definitionText;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel, defStyleAttr, 0);
        barWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_barWidth, Math.round(8 * density));
        marginBtwText = a.getDimensionPixelSize(R.styleable.ProgressWheel_marginBtwText, Math.round(4 * density));
        percentage = a.getInt(R.styleable.ProgressWheel_percentage, 0);
        countText = a.getString(R.styleable.ProgressWheel_countText);
        definitionText = a.getString(R.styleable.ProgressWheel_definitionText);
        rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, Color.LTGRAY));
        barPaint.setColor(a.getColor(R.styleable.ProgressWheel_progressColor, Color.parseColor("#FF4081")));
        countPaint.setColor(a.getColor(R.styleable.ProgressWheel_countTextColor, Color.BLACK));
        countPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_countTextSize, 24 * scaled));
        definitionPaint.setColor(a.getColor(R.styleable.ProgressWheel_defTextColor, Color.DKGRAY));
        definitionPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_defTextSize, 12 * scaled));
        a.recycle();
        for (Paint p : new Paint[]{rimPaint, barPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(barWidth);
        }
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        countPaint.setTextAlign(Paint.Align.CENTER);
        definitionPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - barWidth / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        canvas.drawArc(oval, -90, percentage, false, barPaint);
        float countHeight = countPaint.descent() - countPaint.ascent();
        float definitionHeight = definitionText != null ? definitionPaint.descent() - definitionPaint.ascent() + marginBtwText : 0;
        float top = cy - (countHeight + definitionHeight) / 2f;
        if (countText != null) {
            canvas.drawText(countText, cx, top - countPaint.ascent(), countPaint);
        }
        if (definitionText != null) {
            canvas.drawText(definitionText, cx, top + countHeight + marginBtwText - definitionPaint.ascent(), definitionPaint);
        }
    }

    /** Length of the progress arc in degrees, 0 to 360. */
    public void setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(360, percentage));
        invalidate();
    }

    public void setStepCountText(String text) {
        this.countText = text;
        invalidate();
    }
}
