package com.melbeno.ptu.blend.widget.blend.graffiti.style;

/**
 * A plain opaque stroke with round ends.
 */
public class PenStyle extends BlendTypeUtil {
}
