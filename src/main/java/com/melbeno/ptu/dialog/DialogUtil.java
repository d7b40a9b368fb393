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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;

/**
 * The dialogs shown after a save, for a message, and for the notice of a new version.
 */
public class DialogUtil {

    /**
     * The preference ReviewDialog sets once its review button was used.
     */
    static final String KEY_REVIEWED = "review";

    /**
     * After a successful save: the rating prompt, until it has been used to review the app.
     */
    public static void onSaved(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()
                || BaseApplication.getPreferences().getBoolean(KEY_REVIEWED, false)) {
            return;
        }
        ReviewDialog.newInstance(activity, () -> {
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "review");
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
