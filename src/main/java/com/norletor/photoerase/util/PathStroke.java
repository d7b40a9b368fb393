package com.norletor.photoerase.util;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A finished brush stroke: its path and width in image pixels, and the view-to-image matrix it
 * was mapped with.
 */
public class PathStroke {

    private final Path path;
    private final float width;
    private final Matrix matrix;

    public PathStroke(Path path, float width, Matrix matrix) {
        this.path = path;
        this.width = width;
        this.matrix = matrix;
    }

    public Path getPath() {
        return path;
    }

    public float getWidth() {
        return width;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
