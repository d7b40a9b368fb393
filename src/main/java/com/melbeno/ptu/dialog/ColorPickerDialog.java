/*
 * Keeps the picker view, the new-colour swatch and the R, G, B and A text fields showing one
 * colour, in both directions. A picker change arrives through onColorChanged, which repaints the
 * swatch and rewrites the fields; an edit in any field goes through readFields, which sets the
 * picker and swatch from all four fields. The updatingFields flag is raised only while code writes
 * the fields, so the text watchers do not treat those writes as edits. Both paths pass the
 * resulting colour on to the optional colour-changed listener.
 */
package com.melbeno.ptu.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.ColorPickerPanelView;
import com.melbeno.ptu.widget.ColorPickerView;

/**
 * Colour picker dialog (dialog_color_picker): the picker, a swatch of the new colour and, with the
 * option enabled, R, G, B and A fields. Each change goes to the colour-changed listener; OK hands
 * the colour to the colour-selected listener and closes the dialog.
 */
public class ColorPickerDialog extends AlertDialog implements ColorPickerView.OnColorChangedListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final ColorPickerView pickerView;
    private final ColorPickerPanelView newColorPanel;
    /**
     * Index order is fixed as R, G, B, A: showFields and readFields index their parts arrays the
     * same way, and setAlphaSliderVisible relies on the alpha field being index 3.
     */
    private final EditText[] fields;
    private final View fieldRow;
    private OnColorSelectedListener selectedListener;
    private ColorPickerView.OnColorChangedListener changedListener;
    private boolean autoDismiss = true;
    /**
     * True only while showFields runs, so the watchers can tell code writes from user typing.
     */
    private boolean updatingFields;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        pickerView = view.findViewById(R.id.color_picker_view);
        newColorPanel = view.findViewById(R.id.new_color_panel);
        fieldRow = view.findViewById(R.id.text_hex_wrapper);
        fields = new EditText[]{view.findViewById(R.id.et_R), view.findViewById(R.id.et_G),
                view.findViewById(R.id.et_B), view.findViewById(R.id.et_A)};
        // The field row starts hidden; only setOptionEnabled(true) shows it.
        fieldRow.setVisibility(View.GONE);
        pickerView.setOnColorChangedListener(this);
        pickerView.setColor(initialColor);
        // Swatch and fields are filled from the colour read back from the picker, not from
        // initialColor, so they match what the picker holds.
        newColorPanel.setColor(pickerView.getColor());
        showFields(pickerView.getColor());
        for (EditText field : fields) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Without this guard, each setText in showFields would call readFields while
                    // only some fields held the new colour, and half-old values would be pushed
                    // back into the picker.
                    if (!updatingFields) {
                        readFields();
                    }
                }
            });
        }
        setView(view);
        // The colour is read from the picker at click time, so it reflects the last picker or
        // field change.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (selectedListener != null) {
                selectedListener.onColorSelected(pickerView.getColor());
            }
            // With autoDismiss false, OK reports the colour but leaves the dialog open for the
            // caller to close.
            if (autoDismiss) {
                dismiss();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dismiss());
    }

    @Override
    public void onColorChanged(int color) {
        newColorPanel.setColor(color);
        showFields(color);
        if (changedListener != null) {
            changedListener.onColorChanged(color);
        }
    }

    /**
     * For example 0x80FF0000 fills the fields with "255", "0", "0" and "128".
     */
    private void showFields(int color) {
        updatingFields = true;
        int[] parts = {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(parts[i]));
        }
        updatingFields = false;
    }

    private void readFields() {
        int[] parts = new int[4];
        for (int i = 0; i < fields.length; i++) {
            try {
                // Each value is clamped to 0..255, so "300" reads as 255 and "-5" as 0; an empty
                // or non-numeric field makes parseInt throw, and the whole read is abandoned with
                // the picker unchanged.
                parts[i] = Math.max(0, Math.min(255, Integer.parseInt(fields[i].getText().toString())));
            } catch (NumberFormatException e) {
                return;
            }
        }
        // Color.argb takes alpha first, so parts[3] leads.
        pickerView.setColor(Color.argb(parts[3], parts[0], parts[1], parts[2]));
        // The colour is read back from the picker so the swatch and listener get what it actually
        // holds.
        int color = pickerView.getColor();
        newColorPanel.setColor(color);
        if (changedListener != null) {
            changedListener.onColorChanged(color);
        }
    }

    public void setAlphaSliderVisible(boolean visible) {
        pickerView.setAlphaSliderVisible(visible);
        // Only the alpha field is hidden with the slider; the R, G and B fields stay.
        fields[3].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the R, G, B and A fields.
     */
    public void setOptionEnabled(boolean enabled) {
        fieldRow.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnColorChangedListener(ColorPickerView.OnColorChangedListener listener) {
        this.changedListener = listener;
    }
}
