/*
 * Contract for erase tools that record touch strokes as paths, draw them over an image, and turn
 * them into a mask bitmap, with undo and redo.
 */
package com.norletor.photoerase.erase2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.LinkedList;

public interface EraseController {

    /**
     * Interface fields are implicitly static and final, so every implementation shares these two
     * lists, and FreehandEraser's constructor clears both.
     */
    public LinkedList<Path> strokes = new LinkedList<Path>();
    public LinkedList<Path> undoneStrokes = new LinkedList<Path>();

    public boolean canUndo();

    public void draw(Canvas canvas);

    public Bitmap createMaskBitmap();

    public Rect getBorderRect();

    public void redo();

    public RectF getDirtyRect();

    public void undo();

    public void setBitmap(Bitmap bitmap);

    public Bitmap createBlankBitmap();

    public void updatePreview();

    public void onTouchMove(float x, float y);

    public void onTouchDown(float x, float y);

    public void onTouchUp(float x, float y);

    public void clearAll();

    void redrawStrokes();
}
