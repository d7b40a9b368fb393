package com.norletor.photoerase.erase;

/**
 * A command for the eraser engine, run on the GL thread: 1 redo, 2 undo, 3 apply (Go), 4 clear
 * the marks, 5 save the image (EraseController.EditMode).
 */
public class EraseAction {
    public final int type;

    public EraseAction(int type) {
        this.type = type;
    }
}
