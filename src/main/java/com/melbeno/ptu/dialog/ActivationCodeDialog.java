package com.melbeno.ptu.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.ActivationManager;

/**
 * Asks for an activation code (dialog_activation_code) and has ActivationManager check it; the
 * manager shows the progress bar while it asks the server and closes the dialog once the code is
 * accepted.
 */
public class ActivationCodeDialog extends Dialog {

    public ActivationCodeDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dialog_activation_code);
        EditText edit = findViewById(R.id.editDialog);
        findViewById(R.id.cancelDialog).setOnClickListener(v -> dismiss());
        findViewById(R.id.pasteDialog).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                edit.setText(clip.getItemAt(0).getText().toString().trim());
            }
        });
        findViewById(R.id.unlockDialog).setOnClickListener(v ->
                ActivationManager.getInstance().checkActivationCode(this, edit.getText().toString().trim()));
    }
}
