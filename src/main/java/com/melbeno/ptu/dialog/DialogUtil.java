package com.melbeno.ptu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.save.ResultSaver;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.ToastUtils2;

import java.io.File;

/**
 * The message shown after a save, the message dialog, and the notice of a new version.
 */
public class DialogUtil {

    /**
     * After a successful save: the album's message when the file went to the album (SaveHelper
     * shows the sticker library's itself, and MainActivity the rate prompt on its MainEvent 2011).
     */
    public static void onSaved(Activity activity) {
        File file = ResultSaver.savedFile;
        if (file != null && ImageFileUtils2.cameraDir.equals(file.getParentFile())) {
            ToastUtils2.showMessage(R.string.label_save_album_success);
        }
    }

    /**
     * A message with an OK button, and a cancel button when withCancel is set.
     */
    public static void showMessage(FragmentManager fm, int messageRes, boolean cancelable, boolean withCancel) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putInt(MessageDialog.KEY_MESSAGE, messageRes);
        args.putBoolean(MessageDialog.KEY_WITH_CANCEL, withCancel);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fm, "message");
    }

    /**
     * The notice of what the installed version brings (layout dialog_update without its download
     * progress); its button closes it.
     */
    public static void showUpdateDialog(Activity activity, String message) {
        Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(R.layout.dialog_update);
        ((TextView) dialog.findViewById(R.id.hint)).setText(message);
        dialog.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        TextView button = dialog.findViewById(R.id.backstage_down);
        button.setText(R.string.alert_confirm);
        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static class MessageDialog extends DialogFragment {
        static final String KEY_MESSAGE = "message";
        static final String KEY_WITH_CANCEL = "with_cancel";

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                    .setMessage(requireArguments().getInt(KEY_MESSAGE))
                    .setPositiveButton(R.string.alert_confirm, null);
            if (requireArguments().getBoolean(KEY_WITH_CANCEL)) {
                builder.setNegativeButton(R.string.alert_cancel, null);
            }
            return builder.create();
        }
    }
}
