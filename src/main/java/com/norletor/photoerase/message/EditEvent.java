package com.norletor.photoerase.message;

import com.norletor.photoerase.util.PathStroke;

import java.util.List;

/**
 * Edit-screen event of the erase module. Code 1004 carries the tool's pending strokes and its
 * redo strokes, which the undo and redo buttons read with canUndo() and canRedo(); both are null
 * when only the history stacks count.
 */
public class EditEvent extends Message2 {

    private List<PathStroke> undoStrokes;
    private List<PathStroke> redoStrokes;

    public EditEvent(int type) {
        super(type);
    }

    public EditEvent(int type, List<PathStroke> undoStrokes, List<PathStroke> redoStrokes) {
        super(type);
        this.undoStrokes = undoStrokes;
        this.redoStrokes = redoStrokes;
    }

    public List<PathStroke> canUndo() {
        return undoStrokes;
    }

    public List<PathStroke> canRedo() {
        return redoStrokes;
    }
}
