package com.melbeno.ptu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.utils.FeatureFlags;
import com.norletor.photoerase.util.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * Starts the app as a user does on a device where the consent was given on an earlier run: the
 * launcher's activity (StartActivity), then the MainActivity it asks for, on the home tab.
 */
public final class AppStart {
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE};

    private AppStart() {
    }

    /** What the consent dialog's Agree writes, and the permissions granted on that earlier run. */
    public static void agreedBefore() {
        Application app = RuntimeEnvironment.getApplication();
        new SettingsStore().setPrivacyPolicyAgreed(true);
        app.getSharedPreferences("firstOpen", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).apply();
        FeatureFlags.setFirstLaunch(false);
        AppPrefs.setAgree(true);
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Launches the launcher activity, then the MainActivity it starts (the splash ad fails here);
     * the rate prompt that MainActivity shows at start is closed as a user closes it.
     */
    public static ActivityController<MainActivity> launch() {
        agreedBefore();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity start;
        try {
            start = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent main = shadowOf(start).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        if (rate != null && rate.isShowing() && rate.findViewById(R.id.iv_close_dialog) != null) {
            rate.findViewById(R.id.iv_close_dialog).performClick();
            idle();
        }
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
