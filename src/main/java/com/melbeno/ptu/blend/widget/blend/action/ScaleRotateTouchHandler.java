/*
 * Turns a drag into scaling and rotation of the view's current layer about its pivot, in a mode
 * fixed at construction. Each drag step is measured against the previous step: the pivot distance
 * and offset are saved after every move. A click resets them, so the next drag starts again from
 * its down point.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.ColorUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScaleRotateTouchHandler  implements TouchHandler {

    /**
     * Source-retention constants for the mode argument. A mode outside these four changes no
     * transform, though the drag state still advances.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface  ScaleMode{
       int MODE_SCALE_ROTATE = 0;
       int MODE_SCALE = 1;
       int MODE_ROTATE = 2;
       int MODE_SCALE_XY = 3;
    }

    int mode = 0;

    public ScaleRotateTouchHandler(int mode) {
        this.mode = mode;
    }

    final PointF downPoint = new PointF();
    final PointF movePoint = new PointF();
    final PointF startOffset = new PointF();
    /**
     * Zero marks the first drag step of a gesture; onClick sets it back to zero.
     */
    float lastDistance = 0f;
    final PointF currentOffset = new PointF();

    @Override
    public void onPress(BlendLayerView targetView, MotionEvent targetEventFocus) {

    }

    @Override
    public void onClick(BlendLayerView targetView, MotionEvent event) {
          currentOffset.set(0,0);
          startOffset.set(0,0);
          lastDistance = 0f;
    }

    @Override
    public void onDrag(BlendLayerView targetView, MotionEvent downEvent, MotionEvent event, float distanceX, float distanceY) {
        downPoint.set(downEvent.getX(), downEvent.getY());
        movePoint.set(event.getX(), event.getY());
        if (targetView.getCurrentLayer() != null) {
            PointF pivot = targetView.getCurrentLayer().getPivot();
            // Set starting distance on the first move.
            if (lastDistance == 0){
                lastDistance = GeometryUtils.distanceBetween(pivot, downPoint);
                startOffset.set(downEvent.getX() - pivot.x, downEvent.getY() - pivot.y);
                currentOffset.set(downEvent.getX() - pivot.x, downEvent.getY() - pivot.y);
            }else {
                currentOffset.set(movePoint.x - pivot.x, movePoint.y - pivot.y);
            }
            float currentDistance = GeometryUtils.distanceBetween(pivot, movePoint);
            float angle = GeometryUtils.angleDelta(pivot, movePoint, startOffset);

            BlendLayerProxy layer = targetView.getCurrentLayer();

            float rotation = ColorUtils.calcRotation(layer, angle);

            if (mode == ScaleMode.MODE_SCALE_ROTATE){
                // The factor is per step: with a previous distance of 100 and a current one of
                // 110, setScale receives 1.1, not the total since the down point.
                layer.setScale((currentDistance / lastDistance));
                layer.setRotation(-rotation);;
            }else if (mode == ScaleMode.MODE_SCALE){
                layer.setScale((currentDistance / lastDistance));
            }else if (mode == ScaleMode.MODE_ROTATE){
                layer.setRotation(-rotation);
            }else if (mode == ScaleMode.MODE_SCALE_XY){
                // Each axis is the ratio of the current pivot offset to the previous one. For
                // example, an x offset that grows from 40 to 60 gives 1.5.
                layer.setScaleXY((movePoint.x - pivot.x) / startOffset.x, (movePoint.y - pivot.y) / startOffset.y);
            }

            // Saving this step makes the next drag's ratios and angle relative to this move.
            lastDistance = currentDistance;
            startOffset.set(currentOffset);
        }
    }

    @Override
    public void onRelease(BlendLayerView targetView, MotionEvent motionEvent) {

    }

}
