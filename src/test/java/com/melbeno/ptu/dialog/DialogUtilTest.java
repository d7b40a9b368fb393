package com.melbeno.ptu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.utils.RawResourceReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate prompt that follows a save (job 35) and the notice of the installed version (job 34).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static Fragment reviewPrompt(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("review");
    }

    private static void marketInstalled(AppCompatActivity activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.huawei.appmarket";
        info.activityInfo.name = "Market";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), info);
    }

    @Test
    public void afterASaveTheRatePromptOpensTheMarketAndIsNotShownAgain() {
        AppCompatActivity activity = host();
        marketInstalled(activity);

        DialogUtil.onSaved(activity);
        Fragment prompt = reviewPrompt(activity);
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.btn_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertNull(reviewPrompt(activity));
        assertTrue(BaseApplication.getPreferences().getBoolean("review", false));

        DialogUtil.onSaved(activity);
        assertNull(reviewPrompt(activity));
    }

    @Test
    public void closingTheRatePromptKeepsItForTheNextSave() {
        AppCompatActivity activity = host();

        DialogUtil.onSaved(activity);
        reviewPrompt(activity).requireView().findViewById(R.id.iv_close_dialog).performClick();

        assertNull(reviewPrompt(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        DialogUtil.onSaved(activity);
        assertNotNull(reviewPrompt(activity));
    }

    @Test
    public void theUpdateNoticeShowsWhatTheVersionBringsUntilClosed() throws Exception {
        AppCompatActivity activity = host();
        String message = new JSONObject(RawResourceReader.readRaw(R.raw.version_update))
                .getJSONObject("103").getString("descriptionCH");

        DialogUtil.showUpdateDialog(activity, message);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.hint)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_bar).getVisibility());
        dialog.findViewById(R.id.backstage_down).performClick();
        assertFalse(dialog.isShowing());
    }
}
