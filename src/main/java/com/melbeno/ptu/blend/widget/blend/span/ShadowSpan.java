/*
 * Character style that gives spanned text a shadow from a stored radius, offset and colour. A flag
 * switches the shadow off without losing those values. The fields are mutable, so a change shows
 * at the next draw-state update.
 */
package com.melbeno.ptu.blend.widget.blend.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class ShadowSpan extends CharacterStyle implements UpdateAppearance {
    /**
     * radius:float　　　　阴影的模糊范围（参数太小的话没有阴影效果）
     * dx:float　　　　　　阴影的水平偏移距离，默认阴影在文字的正下方 (float) ,正值向右偏移，负值向左偏移
     * dy:float　　　　　　阴影的垂直偏移距离，默认阴影在文字的正下方(float)，正值向下偏移，负值向上偏移
     * color:int　　　　　 阴影的颜色
     */
    private float radius, dx, dy;
    private int color;

    /**
     * When false, updateDrawState passes radius 0 instead of the stored radius.
     */
    private boolean enabled;

    public ShadowSpan(boolean enabled, float radius, float dx, float dy, int color) {
        this.enabled = enabled;
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public float getRadius() {
        return radius;
    }

    public int getColor() {
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (isEnabled()) {
            tp.setShadowLayer(radius, dx, dy, color);
        } else {
            // Android's Paint removes the shadow layer when the radius is 0, so dx, dy and color
            // are kept but not drawn.
            tp.setShadowLayer(0, dx, dy, color);
        }
    }
}
