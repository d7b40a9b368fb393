package com.melbeno.ptu.utility;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asks for the runtime permissions of one {@link PermissionRequest} on behalf of an activity and
 * reports the outcome once per request: first a dialog tells what the missing permissions are for,
 * then the system asks; when a permission is refused for good, a second dialog offers the app's
 * settings page, whose return the activity hands to {@link #handleActivityResult}. The last one
 * made with {@link #initWithActivity} is the shared instance that screens ask.
 */
public class PermissionManager {
    private static PermissionManager instance;

    public interface PermissionCallback {
        void onResult(int requestCode, boolean allGranted);
    }

    /**
     * What to ask for and the texts (string ids) of the two dialogs.
     */
    public static class PermissionRequest {
        String[] permissions = new String[0];
        int[] permissionIds = new int[0];
        int rationaleId;
        int settingsCode;
        int title;
        int positiveButton;
        int negativeButton;
        int requestCode;

        public PermissionRequest setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * One description per permission, in the same order (-1 for none); an extra last one is the
         * hint of the settings dialog.
         */
        public PermissionRequest setPermissionIds(int... permissionIds) {
            this.permissionIds = permissionIds;
            return this;
        }

        /** The first line of the explanation dialog. */
        public PermissionRequest setRationaleId(int rationaleId) {
            this.rationaleId = rationaleId;
            return this;
        }

        /** The settings dialog's button that opens the app's settings page. */
        public PermissionRequest setSettingsCode(int settingsCode) {
            this.settingsCode = settingsCode;
            return this;
        }

        public PermissionRequest setTitle(int title) {
            this.title = title;
            return this;
        }

        /** The explanation dialog's button that goes on to the system's request. */
        public PermissionRequest setPositiveButton(int positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        /** The button that gives up, in both dialogs. */
        public PermissionRequest setNegativeButton(int negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        /** The request code the settings page is started with. */
        public PermissionRequest setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }

    private FragmentActivity activity;
    private final PermissionRequest request;
    private PermissionCallback callback;
    private ActivityResultLauncher<String[]> launcher;
    private int pendingCode;
    private boolean waitingForSettings;

    private PermissionManager(FragmentActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
        launcher = activity.getActivityResultRegistry().register(
                "PermissionManager#" + System.identityHashCode(this),
                new ActivityResultContracts.RequestMultiplePermissions(), this::onSystemResult);
    }

    /**
     * Replaces (and releases) the shared instance.
     */
    public static PermissionManager initWithActivity(FragmentActivity activity, PermissionRequest request) {
        if (instance != null) {
            instance.release();
        }
        instance = new PermissionManager(activity, request);
        return instance;
    }

    /**
     * The shared instance; null before the first {@link #initWithActivity} and after its release.
     */
    public static PermissionManager getInstance() {
        return instance;
    }

    public PermissionManager setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public boolean hasAllPermissions() {
        return activity != null && missingPermissions().isEmpty();
    }

    /**
     * Asks for the missing permissions; the callback gets requestCode and whether all are granted
     * (at once when none is missing).
     */
    public void requestAll(int requestCode) {
        if (activity == null) {
            return;
        }
        pendingCode = requestCode;
        waitingForSettings = false;
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            deliver(true);
            return;
        }
        StringBuilder message = new StringBuilder();
        if (request.rationaleId != 0) {
            message.append(activity.getString(request.rationaleId));
        }
        for (String text : descriptions(missing)) {
            message.append('\n').append(text);
        }
        new AlertDialog.Builder(activity)
                .setTitle(request.title == 0 ? null : activity.getString(request.title))
                .setMessage(message.toString().trim())
                .setCancelable(false)
                .setPositiveButton(label(request.positiveButton, android.R.string.ok),
                        (dialog, which) -> launcher.launch(missing.toArray(new String[0])))
                .setNegativeButton(label(request.negativeButton, android.R.string.cancel),
                        (dialog, which) -> deliver(false))
                .show();
    }

    /**
     * @return true when requestCode is the settings page's, which has then been answered
     */
    public boolean handleActivityResult(int requestCode) {
        if (!waitingForSettings || requestCode != request.requestCode) {
            return false;
        }
        waitingForSettings = false;
        deliver(hasAllPermissions());
        return true;
    }

    /**
     * Lets go of the activity; the shared instance is then gone.
     */
    public void release() {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        activity = null;
        callback = null;
        if (instance == this) {
            instance = null;
        }
    }

    private void onSystemResult(Map<String, Boolean> result) {
        if (activity == null) {
            return;
        }
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            deliver(true);
            return;
        }
        for (String permission : missing) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showSettingsDialog();
                return;
            }
        }
        deliver(false);
    }

    private void showSettingsDialog() {
        int hint = request.permissionIds.length > request.permissions.length
                ? request.permissionIds[request.permissions.length] : request.rationaleId;
        new AlertDialog.Builder(activity)
                .setTitle(request.title == 0 ? null : activity.getString(request.title))
                .setMessage(hint > 0 ? activity.getString(hint) : null)
                .setCancelable(false)
                .setPositiveButton(label(request.settingsCode, android.R.string.ok), (dialog, which) -> {
                    waitingForSettings = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, request.requestCode);
                })
                .setNegativeButton(label(request.negativeButton, android.R.string.cancel),
                        (dialog, which) -> deliver(false))
                .show();
    }

    private void deliver(boolean allGranted) {
        if (callback != null) {
            callback.onResult(pendingCode, allGranted);
        }
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : request.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private Set<String> descriptions(List<String> missing) {
        Set<String> texts = new LinkedHashSet<>();
        for (int i = 0; i < request.permissions.length && i < request.permissionIds.length; i++) {
            if (request.permissionIds[i] > 0 && missing.contains(request.permissions[i])) {
                texts.add(activity.getString(request.permissionIds[i]));
            }
        }
        return texts;
    }

    private CharSequence label(int resId, int fallback) {
        return activity.getString(resId != 0 ? resId : fallback);
    }
}
