/*
 * Builds an ARGB_8888 test bitmap of four solid quarters, so a tool's effect shows as known
 * colours moving between regions.
 */
package com.melbeno.ptu.ui.photoediting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Test picture: red top left, green top right, blue bottom left, yellow bottom right. */
public final class Quarters {
    private Quarters() {
    }

    public static Bitmap make(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row; at 200 by 100, green (i = 1) fills x 100
            // to 200, y 0 to 50.
            float left = (i % 2) * width / 2f;
            float top = (i / 2) * height / 2f;
            canvas.drawRect(left, top, left + width / 2f, top + height / 2f, paint);
        }
        return bitmap;
    }
}
