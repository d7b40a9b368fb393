package com.norletor.photoerase.edit3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.norletor.photoerase.util.BitmapStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The edits of the current image in order, with an undo position, to be applied again to the
 * full-size image. Of the filter pages' operations only the one chosen last counts: a filter
 * choice replaces the previous one (lastOperation), and so does an effect choice (nextOperation).
 */
public class OperationHistory {

    private static OperationHistory instance;
    private static Operation lastOperation;
    private static Operation nextOperation;

    private final List<Operation> operations = new ArrayList<>();
    /** Number of operations in effect; those after it were undone. */
    private int position;
    private Bitmap source;

    public static synchronized OperationHistory getInstance() {
        if (instance == null) {
            instance = new OperationHistory();
        }
        return instance;
    }

    public static void setLastOperation(Operation operation) {
        lastOperation = operation;
    }

    public static void setNextOperation(Operation operation) {
        nextOperation = operation;
    }

    /** A new operation drops the undone ones. */
    public synchronized void add(Operation operation) {
        while (operations.size() > position) {
            operations.remove(operations.size() - 1);
        }
        operations.add(operation);
        position = operations.size();
    }

    public synchronized boolean undo() {
        if (position == 0) {
            return false;
        }
        position--;
        return true;
    }

    public synchronized boolean redo() {
        if (position == operations.size()) {
            return false;
        }
        position++;
        return true;
    }

    public synchronized void clear() {
        operations.clear();
        position = 0;
        lastOperation = null;
        nextOperation = null;
        BitmapStore.getInstance().clear();
    }

    /** The image is back as it was given: nothing is left to apply. */
    public void reset() {
        clear();
    }

    /** The image the operations are being applied to, as it was before the first one. */
    public Bitmap getSource() {
        return source;
    }

    /**
     * Applies the operations in effect to a copy of source, in order, and returns it.
     */
    public synchronized Bitmap apply(Bitmap source) {
        this.source = source;
        try {
            Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas();
            for (int i = 0; i < position; i++) {
                Operation operation = operations.get(i);
                // An effect is a GpuImageOperation too, but only the effect choice replaces it.
                boolean replaced = operation instanceof GpuFilterOperation ? operation != nextOperation
                        : operation instanceof GpuImageOperation && operation != lastOperation;
                if (replaced || !operation.isReady()) {
                    continue;
                }
                Bitmap applied = operation.apply(canvas, bitmap);
                if (applied != null) {
                    bitmap = applied.isMutable() ? applied : applied.copy(Bitmap.Config.ARGB_8888, true);
                }
            }
            return bitmap;
        } finally {
            this.source = null;
        }
    }
}
