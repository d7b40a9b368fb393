/*
 * Swaps the bitmap that a PhotoContent displays with the one this object holds, and keeps the
 * replaced bitmap for the next call. That lets one instance act as both the undo and the redo
 * step.
 */
package com.melbeno.ptu.ui.photoediting.transitions;

import android.graphics.Bitmap;

import com.melbeno.ptu.edit.undo.UndoRedoAction;
import com.melbeno.ptu.ui.photoediting.PhotoContent;

public class PhotoTransition implements UndoRedoAction {

    private Bitmap bitmap;

    public PhotoTransition(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void redo(Object model) {
        if (model instanceof PhotoContent) {
            PhotoContent diyPhoto = (PhotoContent) model;
            Bitmap bt = diyPhoto.getSrc();
            diyPhoto.updateShowSrc(bitmap);
            diyPhoto.invalidate();
            // Holding the bitmap returned by getSrc before the update means the next redo or undo
            // installs it again.
            bitmap = bt;
        }
    }

    @Override
    public void undo(Object model) {
        redo(model);
    }
}
