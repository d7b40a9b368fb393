package com.norletor.photoerase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.norletor.photoerase.edit3.Operation;

/**
 * An object removal: the patch kept in BitmapStore under name (the edited bitmap's pixels where
 * the object was, transparent elsewhere) is drawn over the image, scaled from the edited bitmap
 * to the picked file (matrix) or to its 4000-pixel version (largeMatrix).
 */
public class RemoveObjectOperation implements Operation {

    private static int count;

    private final String name;
    private final Matrix matrix;
    private final Matrix largeMatrix;

    public RemoveObjectOperation(String name, Matrix matrix, Matrix largeMatrix) {
        this.name = name;
        this.matrix = matrix;
        this.largeMatrix = largeMatrix;
    }

    /** A name no earlier operation of this run has used. */
    public static synchronized String nextOperationName() {
        return "remove_object_" + (++count);
    }

    @Override
    public boolean isReady() {
        return BitmapStore.getInstance().get(name) != null;
    }

    @Override
    public Bitmap apply(Canvas canvas, Bitmap bitmap) {
        canvas.setBitmap(bitmap);
        canvas.drawBitmap(BitmapStore.getInstance().get(name), ScaleConfig.isLargeImage ? largeMatrix : matrix,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }
}
