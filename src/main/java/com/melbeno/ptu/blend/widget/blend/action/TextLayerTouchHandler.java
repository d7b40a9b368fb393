/*
 * Resizes the current text layer's text width while dragging, and only for layers of type
 * FG_TEXT_LAYER. The move point, shifted by a grab offset captured at the start of the gesture, is
 * measured from points[0] and converted to unscaled width. A click clears the offset so the next
 * drag captures it again.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.blankj.utilcode.util.LogUtils;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;

public class TextLayerTouchHandler implements TouchHandler {

    final PointF downPoint = new PointF();
    final PointF movePoint = new PointF();

    /**
     * Zero means not yet captured, so an offset that is exactly zero is captured again on the next
     * drag.
     */
    float textOffset = 0f;

    @Override
    public void onPress(BlendLayerView targetView, MotionEvent targetEventFocus) {
    }

    @Override
    public void onDrag(BlendLayerView targetView, MotionEvent downEvent, MotionEvent event, float distanceX, float distanceY) {

        downPoint.set(downEvent.getX(), downEvent.getY());
        movePoint.set(event.getX(), event.getY());
        if (targetView.getCurrentLayer() != null
                && targetView.isCurrentLayerType("FG_TEXT_LAYER")) {

            TextLayer layer = null;
            try {
                 layer = targetView.getCurrentContent(TextLayer.class);
            } catch (Exception e) {
                e.printStackTrace();

                // 没有文字图层，直接返回
                return;
            }
            float[] points = layer.getRotatedPoints();
            // Both points are mapped into the layer's local coordinates before their x values are
            // compared with the rotated corner points.
            layer.mapPointToLocal(downPoint);
            layer.mapPointToLocal(movePoint);
            if (textOffset == 0){
                // Keeps the gap between the press and points[2] fixed for the rest of the gesture.
                textOffset =  points[2] - downPoint.x;
            }
            // For example, points[0] 100, move x 300, offset 10, scale 2 and width padding 5 give
            // (300 + 10 - 100) / 2 - 10 = 95; the int cast below drops any fraction.
            float textWidth = ((movePoint.x + textOffset - points[0]) / GeometryUtils.getScale(layer.getMatrix())) - layer.getWidthPadding() * 2;
            // Logs the bounds, matrix scale and translation, paddings and the points used for this
            // step.
            LogUtils.d(
                    "原始矩形："+layer.getBounds(),
                    "转换后矩形："+layer.getMappedRect(),
                    "转换缩放系数："+GeometryUtils.getScale(layer.getMatrix()),
                    "转换移动距离："+GeometryUtils.getTranslation(layer.getMatrix()),
                    "当前textWidth："+layer.getTextWidth(),
                    "widthpadding："+layer.getWidthPadding(),
                    "heightpadding："+layer.getHeightPadding(),
                    "x坐标偏移："+textOffset,
                    "按下点："+downPoint.x,
                    "移动点："+movePoint.x,
                    "坐标比较点："+points[0],
                    "原距离："+(points[2]-points[0]),
                    "当前距离："+(movePoint.x + textOffset - points[0])
            );
            try {
                // The layer is fetched again here, and an exception at this point only prints its
                // trace.
                targetView.getCurrentContent(TextLayer.class).setTextWidth((int)textWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRelease(BlendLayerView targetView, MotionEvent motionEvent) {

    }

    @Override
    public void onClick(BlendLayerView targetView, MotionEvent event) {

        textOffset = 0f;
    }
}
