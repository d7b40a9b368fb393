/*
 * Draws a rounded bar whose rectangle and colour are recomputed on every pager scroll from the tab
 * positions the navigator hands over in onPositionDataProvide. Until those positions arrive,
 * scroll events are ignored and the bar stays empty. The setters only store values, which take
 * effect on the next scroll.
 */
package com.melbeno.ptu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A rounded line under the selected tab of a MagicIndicator strip, centred on the tab, at most
 * lineWidth wide; it slides between tabs while the pager scrolls and takes the colour of the tab
 * (colours repeat when there are fewer than tabs).
 */
public class LineIndicatorView extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<PositionData> positions;
    private Integer[] colors;
    private float lineHeight, lineWidth, roundRadius;

    public LineIndicatorView(Context context) {
        super(context);
    }

    public void setColors(Integer[] colors) {
        this.colors = colors;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Indexes are clamped to the last tab, so on the last page the next tab is the current one
        // and the bar stays put.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float from = (current.mLeft + current.mRight) / 2f;
        float to = (next.mLeft + next.mRight) / 2f;
        // A linear slide between tab centres. Example: centres 50 and 150 at offset 0.4 give 90.
        float center = from + (to - from) * positionOffset;
        // A lineWidth of 0 or less means the full tab width, and any width is capped at the tab's
        // width.
        float width = Math.min(lineWidth > 0 ? lineWidth : current.mRight - current.mLeft, current.mRight - current.mLeft);
        // The bar sits on the bottom edge of the view, lineHeight tall.
        line.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
        if (colors != null && colors.length > 0) {
            // The colour follows the page index, not the offset, so it changes in one step rather
            // than blending. With 3 colours, page 4 takes colour 1.
            paint.setColor(colors[position % colors.length]);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
