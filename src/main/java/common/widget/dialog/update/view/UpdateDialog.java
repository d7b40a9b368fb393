package common.widget.dialog.update.view;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * Offers a new version: what it brings, "update" and, unless the update is forced, "later" (the
 * dialog can then also be cancelled).
 */
public class UpdateDialog {

    public interface Callback {
        void onConfirm();
    }

    private final FragmentActivity activity;

    public UpdateDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showUpdate(String description, boolean forceUpdate, Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(description)
                .setCancelable(!forceUpdate)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm());
        if (!forceUpdate) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
