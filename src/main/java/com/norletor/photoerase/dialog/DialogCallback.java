package com.norletor.photoerase.dialog;

/**
 * A button of a ConfirmDialog was pressed: position counts the destructive buttons first, then the
 * others; the cancel button is -1.
 */
public interface DialogCallback {
    void onClick(Object dialog, int position);
}
