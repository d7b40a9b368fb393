package com.melbeno.ptu.blend.widget.blend.graffiti.brush;

import com.melbeno.ptu.blend.widget.blend.graffiti.style.BlendTypeUtil;

/**
 * A freehand line as the style paints it.
 */
public class PenBrush extends Brush {

    public PenBrush(int strokeWidth, int color) {
        super(strokeWidth, color);
    }

    public PenBrush(int strokeWidth, int color, BlendTypeUtil style) {
        super(strokeWidth, color, style);
    }
}
