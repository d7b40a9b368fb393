package com.melbeno.ptu.events;

import com.melbeno.ptu.edit.undo.UndoRedoAction;
import com.melbeno.ptu.event.TransitionStackEvent;
import com.melbeno.ptu.widget.EventBusUtils;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The editor's undo and redo stacks of steps (not greenrobot's bus). A new step empties the redo
 * stack; undo moves the top step to the redo stack and redo moves it back. Every change posts a
 * TransitionStackEvent so the undo and redo buttons show whether they can act.
 */
public class EventBus {
    private static EventBus instance;

    private final Deque<UndoRedoAction> undoStack = new ArrayDeque<>();
    private final Deque<UndoRedoAction> redoStack = new ArrayDeque<>();

    private EventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /** Records a step that has just been made. */
    public synchronized void post(UndoRedoAction action) {
        undoStack.push(action);
        redoStack.clear();
        notifyState();
    }

    /** The step to undo, now moved to the redo stack, or null when there is none. */
    public synchronized UndoRedoAction getUndo() {
        UndoRedoAction action = undoStack.poll();
        if (action != null) {
            redoStack.push(action);
            notifyState();
        }
        return action;
    }

    /** The step to redo, now moved back to the undo stack, or null when there is none. */
    public synchronized UndoRedoAction getRedo() {
        UndoRedoAction action = redoStack.poll();
        if (action != null) {
            undoStack.push(action);
            notifyState();
        }
        return action;
    }

    /**
     * Starts a new record from the image as it is now: the earlier steps no longer apply to it and
     * are dropped.
     */
    public synchronized void record() {
        undoStack.clear();
        redoStack.clear();
        notifyState();
    }

    /** Drops every step, without telling the buttons (the screen is opening or closing). */
    public synchronized void clear() {
        undoStack.clear();
        redoStack.clear();
    }

    private void notifyState() {
        EventBusUtils.post(new TransitionStackEvent(TransitionStackEvent.IS_ALL_CHANGE,
                !undoStack.isEmpty(), !redoStack.isEmpty()));
    }
}
