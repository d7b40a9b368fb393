/*
 * Paints the stroke through a repeating 8×8 shader tile, rebuilt on each apply, that holds one
 * diagonal line in the pen colour. The rest of the new bitmap stays transparent, so only the hatch
 * lines show.
 */
package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A hatched stroke: the colour fills diagonal lines tiled over the canvas.
 */
public class TextureStyle extends BlendTypeUtil {

    private static final int TILE = 8;

    @Override
    public void apply(Paint paint, int color, float width) {
        super.apply(paint, color, width);
        Bitmap tile = Bitmap.createBitmap(TILE, TILE, Bitmap.Config.ARGB_8888);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(color);
        line.setStrokeWidth(TILE / 3f);
        // Running corner to corner, each tile's line meets the line of the tile diagonally beside
        // it, forming unbroken diagonals.
        new Canvas(tile).drawLine(0, TILE, TILE, 0, line);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
}
