package com.melbeno.ptu.blend.widget.blend.params;

/**
 * Parameters handed to a layer through Sticker.setParams. The layers of this editor take theirs
 * through their own setters, so the base carries no values.
 */
public abstract class LayerParams {
}
