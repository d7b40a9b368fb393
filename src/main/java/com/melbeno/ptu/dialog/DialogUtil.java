package com.melbeno.ptu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
     * The message in the app's two-button alert (AlertDialog style 1003), whose buttons close it;
     * every caller asks for the cancel button too.
     */
    public static void showMessage(FragmentManager fm, int messageRes, boolean cancelable, boolean withCancel) {
        AlertDialog.newInstance(1003).setMessageResId(messageRes).setTouchOutsideCancelable(cancelable).show(fm, "message");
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
}
