package com.norletor.photoerase.edit3;

import android.graphics.Matrix;

import com.norletor.photoerase.util.RemoveObjectOperation;

/**
 * The retouch brush's result: like an object removal, a stored patch drawn over the image.
 */
public class DelObjectOperationWithMatrix extends RemoveObjectOperation {

    public DelObjectOperationWithMatrix(String name, Matrix matrix, Matrix largeMatrix) {
        super(name, matrix, largeMatrix);
    }
}
