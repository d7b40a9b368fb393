package com.melbeno.ptu.cutout.transform.matrix;

import android.graphics.Matrix;

import com.melbeno.ptu.blend.widget.blend.GeometryUtils;

/**
 * Reads the uniform scale out of a layer matrix (rotation cancels out).
 */
public class MatrixReader {

    public static float read(Matrix matrix) {
        return GeometryUtils.getScale(matrix);
    }
}
