// Replacement of MagicIndicator 1.7.0 (com.github.hackware1993, JitPack only, not served here)'s
// ClipPagerTitleView: a text tab title drawn in the text colour, with the part the selection covers drawn
// again in the clip colour; during a scroll the covered part follows the scroll fraction (the right part of
// the left title, the left part of the right title).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor;
    private int clipColor;
    private float clipPercent;
    private boolean clipFromLeft = true;

    public ClipPagerTitleView(Context context) {
        super(context);
        paint.setTextSize(UIUtil.dip2px(context, 16));
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int wantWidth = Math.max((int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int wantHeight = Math.max((int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, baseline, paint);
        if (clipPercent <= 0f) {
            return;
        }
        canvas.save();
        float clipWidth = getWidth() * clipPercent;
        if (clipFromLeft) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, baseline, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0f;
        invalidate();
    }

    /** Left title of the scrolling pair: the selection covers its right part, shrinking as the scroll goes on. */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        clipFromLeft = false;
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    /** Right title of the scrolling pair: the selection covers its left part, growing as the scroll goes on. */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        clipFromLeft = true;
        clipPercent = enterPercent;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - (int) paint.measureText(text) / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return getTop() + getHeight() / 2 - (int) ((fm.descent - fm.ascent) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + (int) paint.measureText(text) / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return getTop() + getHeight() / 2 + (int) ((fm.descent - fm.ascent) / 2);
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }
}
