/*
 * Turns a TextStyle into a GradientDrawable background for SelTextView. build() runs the apply
 * steps in a fixed order against one shape field. That field is created on the first call and
 * reused afterwards, so every later build changes and returns the same object. The style field
 * must be assigned before build or createStateDrawable is called, because each apply step reads
 * it. createStateDrawable wraps build results in a StateListDrawable for the pressed, disabled and
 * default states.
 */
package com.melbeno.ptu.widget.selection;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.melbeno.ptu.widget.selection.bean.TextStyle;

class DrawableBuilder {

    /**
     * Created lazily by build and then reused, so a style change is reapplied onto the same
     * drawable rather than replacing it.
     */
    GradientDrawable shape;
    TextStyle style;

    /**
     * Maps a TextStyle orientation code to the platform enum; any other index, such as 8, yields
     * null.
     */
    private GradientDrawable.Orientation orientationFor(int index) {
        switch (index) {
            case TextStyle.ORIENTATION_TOP_BOTTOM:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case TextStyle.ORIENTATION_TR_BL:
                return GradientDrawable.Orientation.TR_BL;
            case TextStyle.ORIENTATION_RIGHT_LEFT:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case TextStyle.ORIENTATION_BR_TL:
                return GradientDrawable.Orientation.BR_TL;
            case TextStyle.ORIENTATION_BOTTOM_TOP:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case TextStyle.ORIENTATION_BL_TR:
                return GradientDrawable.Orientation.BL_TR;
            case TextStyle.ORIENTATION_LEFT_RIGHT:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case TextStyle.ORIENTATION_TL_BR:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return null;
        }
    }

    private void applyStroke() {
        // A dash width of 0 gives a solid outline; a positive dash width alternates dashes of that
        // length with gaps of dashGap.
        shape.setStroke(style.getStrokeWidth(), style.getStrokeColor(),
                        style.getDashWidth(), style.getDashGap());
    }

    private void applyPressedState(int state) {

    }

    private void applyFill() {
        if (style.gradient) {
            shape.setColor(style.getFillColor());
            shape.setOrientation(orientationFor(style.getOrientation()));
            // Only -1 counts as no center color; any other value gives a three-stop gradient. -1
            // is also opaque white (0xFFFFFFFF), so white cannot be chosen as a middle stop.
            if (style.getGradientCenterColor() == -1) {
                shape.setColors(
                     new int[] {style.getGradientStartColor(), style.getGradientEndColor()});
            } else {
                shape.setColors(new int[] {style.getGradientStartColor(),
                                           style.getGradientCenterColor(),
                                           style.getGradientEndColor()});
            }
            // A gradient type outside the three constants makes no call, so the reused shape keeps
            // whatever type it already had.
            switch (style.getGradientType()) {
                case TextStyle.GRADIENT_LINEAR:
                    shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    break;
                case TextStyle.GRADIENT_RADIAL:
                    shape.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    shape.setGradientRadius(style.getGradientRadius());
                    break;
                case TextStyle.GRADIENT_SWEEP:
                    shape.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                    break;
            }
            // The center is applied only when both coordinates are nonzero; 0 on either axis
            // leaves the drawable's current center.
            if (style.getGradientCenterX() != 0 && style.getGradientCenterY() != 0) {
                shape.setGradientCenter(style.getGradientCenterX(), style.getGradientCenterY());
            }
        } else {
            shape.setColor(style.getFillColor());
        }
    }

    private void applyCornerRadius() {
        // Radii apply only to rectangles. A nonzero uniform radius wins. Otherwise the per-corner
        // array is used, with each corner as an x,y pair in the order top-left, top-right,
        // bottom-right, bottom-left, so all-zero corners give square edges.
        if (style.getShapeType() == TextStyle.SHAPE_RECTANGLE) {
            if (style.getCornerRadius() != 0) {
                shape.setCornerRadius(style.getCornerRadius());
            } else {
                shape.setCornerRadii(
                     new float[] {style.getTopLeftRadius(), style.getTopLeftRadius(),
                                  style.getTopRightRadius(), style.getTopRightRadius(),
                                  style.getBottomRightRadius(), style.getBottomRightRadius(),
                                  style.getBottomLeftRadius(), style.getBottomLeftRadius()});
            }
        }
    }

    private void applyShape() {
        // An unknown shape code makes no call, so the shape keeps its previous type, which is
        // rectangle on a fresh drawable.
        switch (style.getShapeType()) {
            case TextStyle.SHAPE_RECTANGLE:
                shape.setShape(GradientDrawable.RECTANGLE);
                break;
            case TextStyle.SHAPE_OVAL:
                shape.setShape(GradientDrawable.OVAL);
                break;
            case TextStyle.SHAPE_LINE:
                shape.setShape(GradientDrawable.LINE);
                break;
            case TextStyle.SHAPE_RING:
                shape.setShape(GradientDrawable.RING);
                break;
        }
    }

    private void applySize() {
        // Only rectangles get an explicit size; for example, width 0 and height 144 give a
        // drawable with intrinsic height 144.
        if (style.getShapeType() == TextStyle.SHAPE_RECTANGLE) {
            shape.setSize(style.getWidth(), style.getHeight());
        }
    }

    public GradientDrawable build(int state) {
        if (shape == null) {
            shape = new GradientDrawable();
        }
        // The shape type is set first because corners and size both check it; the state argument
        // reaches only applyPressedState.
        applyShape();
        applyFill();
        applySize();
        applyStroke();
        applyCornerRadius();
        applyPressedState(state);

        return shape;
    }

    public StateListDrawable createStateDrawable() {
        // Each addState call runs build on the shared shape, so all three entries hold the same
        // GradientDrawable with identical styling. The empty state set is added last because a
        // StateListDrawable picks the first matching entry, and an empty set matches any state.
        final StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled},
                        build(android.R.attr.state_pressed));
        states.addState(new int[] {-android.R.attr.state_enabled},
                        build(-android.R.attr.state_enabled));
        states.addState(new int[] {}, build(android.R.attr.state_enabled));
        return states;
    }
}
