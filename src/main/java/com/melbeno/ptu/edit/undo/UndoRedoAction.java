/*
 * One reversible step: undo and redo each receive an untyped target object.
 */
package com.melbeno.ptu.edit.undo;

public interface UndoRedoAction {
      void undo(final Object object);
      void redo(final Object object);
}
