/*
 * Drives MainActivity under Robolectric through consent, the purchase restore at start, the two
 * tabs, the tiles' permission path and the start-up prompts, asserting on dialogs, started
 * intents, fragments and stored flags. Each test builds the activity with start(), which runs
 * setup and then drains the main looper with idle() so posted dialogs and fragment transactions
 * exist before any assertion. tearDown destroys that controller, resets the RxJava scheduler hooks
 * and the last save, and empties the camera folder so the next test starts clean. Tests that must
 * skip the consent dialog call agreeBeforehand first, and those that expect the chooser to open at
 * once grant PERMISSIONS on the application before start.
 */
package com.melbeno.ptu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hms.iap.Iap;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.ui.chooseimage.ChooseFragment;
import com.melbeno.ptu.ui.fragment.NewHomeFragment;
import com.melbeno.ptu.ui.activity.SignIn;
import com.melbeno.ptu.ui.fragment.NewPersonalcenterFragment;
import com.melbeno.ptu.ui.save.ResultSaver;
import com.melbeno.ptu.ui.save.SaveInfo;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utils.FeatureFlags;
import com.melbeno.ptu.utils.RawResourceReader;
import com.melbeno.ptu.widget.EventBusUtils;
import com.norletor.photoerase.util.AppPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.ServerForTest;

/**
 * The main shell: consent, the purchase restore at start, the two tabs, the tiles' events behind
 * the permission check, and the prompts (update notice, rate prompt, unfinished work).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The four runtime permissions behind the tiles; the permission tests expect a request of
     * exactly four and pass result arrays of length four, so those must change with this array.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Set only by start(); it stays null in a test that never starts the activity, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Clears the Iap purchase state before each test, so a purchase added with
        // addOwnedPurchaseForTest cannot turn up in a later test's restore at start.
        Iap.resetForTest();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle before the looper is drained, so work it posts while
            // shutting down runs here and not inside the next test.
            controller.pause().stop().destroy();
        }
        idle();
        // Undoes the trampoline IO scheduler installed by the rate-prompt test; without it later
        // tests would keep running IO work on the calling thread.
        RxJavaPlugins.reset();
        ResultSaver.resetLastSave();
        // A test that saves to the album leaves files in the camera folder; listFiles returns null
        // when the folder is missing, which the loop condition covers.
        File[] saved = ImageFileUtils2.cameraDir.listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    /**
     * setup() takes the activity through create, start and resume; idle() then runs what was
     * posted to the main looper, such as the consent dialog or the rate prompt, before the
     * activity is returned.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs only tasks that are already due; delayed tasks stay queued, which is why the
     * loading-overlay test advances the clock with idleFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes both consent records that the Agree button writes, the settings store and AppPrefs,
     * so start() shows no consent dialog.
     */
    private static void agreeBeforehand() {
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
    }

    /**
     * Returns whatever fragment sits in the container now, or null when none was added; id_content
     * is where the chooser appears.
     */
    private static Fragment in(MainActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Draining the looper after the click means any permission alert, update notice or draft
     * prompt is already showing when this returns.
     */
    private static void tapPhotoEditingTile(MainActivity activity) {
        activity.findViewById(R.id.ll_photo_editing).performClick();
        idle();
    }

    @Test
    public void theFirstStartAsksForConsentOverTheHomeTab() {
        MainActivity activity = start();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNotNull(consent.findViewById(R.id.positive));
        // The home tab is already visible under the dialog, while consent stays unrecorded until
        // Agree is pressed.
        assertTrue(activity.findFragment(NewHomeFragment.class).isSupportVisible());
        assertFalse(new SettingsStore().isPrivacyPolicyAgreed());
    }

    @Test
    public void agreeingRecordsConsentAndOpensTheVipPage() {
        MainActivity activity = start();

        // Agree records consent in both places, closes the dialog and starts the purchase screen,
        // which the test reads from the started-activity queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        idle();

        assertTrue(AppPrefs.isAgree());
        assertTrue(new SettingsStore().isPrivacyPolicyAgreed());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(HuaweiPayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        MainActivity activity = start();

        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(AppPrefs.isAgree());
        assertFalse(new SettingsStore().isPrivacyPolicyAgreed());
    }

    @Test
    public void thePersonalTabOpensFromItsButtonWithItsRowsAndBackReturnsHome() {
        agreeBeforehand();
        MainActivity activity = start();
        View button = activity.findViewById(R.id.stv_person_center);

        button.performClick();
        idle();

        NewPersonalcenterFragment personal = activity.findFragment(NewPersonalcenterFragment.class);
        NewHomeFragment home = activity.findFragment(NewHomeFragment.class);
        assertTrue(personal.isSupportVisible());
        assertFalse(home.isSupportVisible());
        // The person-center button hides while its tab is shown and returns once back brings home
        // up again.
        assertEquals(View.GONE, button.getVisibility());
        // The version text is the right-hand text of the version row inside the personal
        // fragment's own view.
        TextView version = personal.getView().findViewById(R.id.liv_version_information).findViewById(R.id.tv_right_text);
        assertEquals("2.0.0", version.getText().toString());

        activity.onBackPressed();
        idle();

        assertTrue(home.isSupportVisible());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void theLoadingOverlayFollowsItsEvents() {
        agreeBeforehand();
        MainActivity activity = start();
        View overlay = activity.findViewById(R.id.load_view);

        ToastUtils2.showLoading();
        // Showing and hiding may be delayed on the main looper, so one second of clock is run
        // before each visibility check rather than a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, overlay.getVisibility());

        ToastUtils2.hideLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aTileWithEveryPermissionGrantedOpensTheChooser() {
        agreeBeforehand();
        // Granting before start lets the tile's permission check pass at once, so the chooser
        // opens without any explanatory alert.
        shadowOf(activityApp()).grantPermissions(PERMISSIONS);
        MainActivity activity = start();

        tapPhotoEditingTile(activity);

        assertTrue(in(activity, R.id.id_content) instanceof ChooseFragment);
    }

    @Test
    public void missingPermissionsAreExplainedAskedForAndThenTheChooserOpens() {
        agreeBeforehand();
        MainActivity activity = start();

        tapPhotoEditingTile(activity);
        // Without the permissions the container stays empty; an alert explains the request first,
        // and its positive button is what sends the system request.
        assertNull(in(activity, R.id.id_content));
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);
        // The grant is made on the application as well, so later permission checks agree with the
        // result array; new int[4] holds PERMISSION_GRANTED, which is 0, for each of the four.
        shadowOf(activityApp()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[4]);
        idle();

        assertTrue(in(activity, R.id.id_content) instanceof ChooseFragment);
    }

    @Test
    public void refusedPermissionsOfferTheSettingsPageAndKeepTheChooserClosed() {
        agreeBeforehand();
        MainActivity activity = start();

        tapPhotoEditingTile(activity);
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission, matching the four that were asked for.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle();

        // After a refusal the alert offers the settings page on its positive button; pressing the
        // negative one closes it and the chooser stays closed.
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_negative),
                settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertNull(in(activity, R.id.id_content));
    }

    @Test
    public void anUnfinishedDraftIsOfferedOnceAndDiscardDeletesIt() {
        agreeBeforehand();
        shadowOf(activityApp()).grantPermissions(PERMISSIONS);
        // A folder under the cache's draft directory holding a draft.knockout file is what the
        // tile treats as unfinished work; createNewFile returns false if the file exists or cannot
        // be made, so the assertion catches a failed setup.
        File draft = new File(BaseApplication.createCacheFile(activityApp(), "draft"), "1700000000000");
        draft.mkdirs();
        assertTrue(writeEmpty(new File(draft, "draft.knockout")));
        MainActivity activity = start();

        tapPhotoEditingTile(activity);

        AlertDialog prompt = null;
        // This prompt is a fragment carrying its own dialog, not a framework dialog, so it is
        // looked up among the fragment manager's fragments; if several match, the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialog) {
                prompt = (AlertDialog) f;
            }
        }
        // dialog_cancel is the discard choice, and it must remove the whole draft folder, not only
        // the file inside it.
        prompt.getDialog().findViewById(R.id.dialog_cancel).performClick();
        idle();

        assertFalse(draft.exists());
    }

    @Test
    public void theStartRestoresNoPurchaseAndClearsAStaleSubscriptionFlag() {
        agreeBeforehand();
        AppPrefs.setSubVip(true);   // left from an earlier run: the store holds no subscription now
        // The free-use count is bumped once so the test can check that the restore at start leaves
        // it at 1.
        AppPrefs.incrementFreeCount();

        MainActivity activity = start();

        // With no owned purchase in Iap, the start clears both VIP flags even though the
        // subscription flag was set beforehand.
        assertFalse(AppPrefs.isVip());
        assertFalse(AppPrefs.isFVip());
        assertEquals(1, AppPrefs.getFreeCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOwnedPermanentVipTheServerFindsUnpaidIsNotRestoredAtStart() throws Exception {
        // The account server runs before sign-in and the start because both talk to it; the
        // finally stops it even when an assertion fails.
        ServerForTest server = new ServerForTest();
        server.start();
        try {
            agreeBeforehand();
            SignIn.asNewUser("13400000001", "pw");
            // An owned permanent-VIP purchase in state 0, whose order the server answers as
            // unpaid, so the restore must not grant VIP.
            Iap.addOwnedPurchaseForTest(1, "{\"productId\":\"vip_put_permanent\",\"kind\":1,"
                    + "\"purchaseState\":0,\"purchaseToken\":\"token-9\",\"developerPayload\":\"order-9\"}");

            MainActivity activity = start();
            // The server check finishes off the main thread, so the test waits until the latest
            // toast carries the unpaid-order message before reading the flags.
            ServerForTest.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

            assertFalse(AppPrefs.isFVip());
            assertFalse(AppPrefs.isVip());
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theUpdateNoticeShowsOnTheFirstEntryOnly() throws Exception {
        agreeBeforehand();
        shadowOf(activityApp()).grantPermissions(PERMISSIONS);
        MainActivity activity = start();

        tapPhotoEditingTile(activity);

        Dialog notice = ShadowDialog.getLatestDialog();
        // The expected text is read from the raw version_update resource's "103" entry rather than
        // copied, so the test follows changes to that resource.
        String text = new JSONObject(RawResourceReader.readRaw(R.raw.version_update))
                .getJSONObject("103").getString("descriptionEN");
        assertEquals(text, ((TextView) notice.findViewById(R.id.hint)).getText().toString());
        // The notice's button closes it right away, with no looper drain needed.
        notice.findViewById(R.id.backstage_down).performClick();
        assertFalse(notice.isShowing());

        // A fresh activity is built in the same test; shown() counts only dialogs of that new
        // activity, so 0 means the notice did not come back and the tile opened the chooser
        // directly.
        controller.pause().stop().destroy();
        activity = start();
        tapPhotoEditingTile(activity);

        assertEquals(0, shown(activity, R.id.backstage_down));
        assertTrue(in(activity, R.id.id_content) instanceof ChooseFragment);
    }

    @Test
    public void anAlbumSaveBringsOneRatePromptWhichOpensTheMarketAndIsNotShownOnceRated() {
        agreeBeforehand();
        // Routing Rx IO work to the trampoline makes the save run on the calling thread, so it has
        // finished when idle() runs after saveBitmapAndShare.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MainActivity activity = start();
        // AppGallery is registered as a market before the prompt's review button is used, so
        // pressing it can start the market link.
        marketInstalled(activity);
        // Consent was given earlier and the app is not rated: the prompt shows at start too.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog).performClick();
        // Closing the start-up prompt leaves a count of 1; the album save below must raise it to
        // 2.
        assertEquals(1, shown(activity, R.id.btn_review));

        SaveInfo info = new SaveInfo();
        info.setSaveName("rated");
        info.setJpg(true);
        info.setSaveAlbum(true);
        // An 8 by 8 bitmap saved as JPG to the album is enough to trigger the rate prompt after a
        // save.
        ResultSaver.saveBitmapAndShare(info, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                activity, activity.getSupportFragmentManager());
        idle();

        assertEquals(2, shown(activity, R.id.btn_review));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_review).performClick();
        // The review button sends a VIEW intent for this package's market details page, addressed
        // to the AppGallery package, and records the app as rated.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertTrue(FeatureFlags.isRated());

        // Once rated, asking for the rate prompt again through the event bus shows nothing new, so
        // the count stays at 2.
        EventBusUtils.post(new MainEvent(MainEvent.SHOW_RATE_DIALOG));
        idle();
        assertEquals(2, shown(activity, R.id.btn_review));
    }

    @Test
    public void withoutAMarketTheRatePromptSaysSoAndCountsAsRated() {
        agreeBeforehand();
        MainActivity activity = start();

        // With no market registered, the prompt's tv_later button toasts no_market, starts nothing
        // and still records the app as rated.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_later).performClick();

        assertEquals(activity.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(FeatureFlags.isRated());

        // The next start (which builds a SettingsStore again) asks no more.
        controller.pause().stop().destroy();
        assertEquals(0, shown(start(), R.id.btn_review));
    }

    @Test
    public void withAMarketButNoAppGalleryTheRatePromptOpensTheOtherMarket() {
        agreeBeforehand();
        MainActivity activity = start();
        // checkActivities(true) makes Robolectric refuse starts that no registered activity
        // answers, so the only start that can succeed is the package-less link registered by
        // otherMarketInstalled.
        otherMarketInstalled(activity);
        shadowOf(activityApp()).checkActivities(true);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_review).performClick();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        // Without a package the link goes to whichever market answers it, not to AppGallery.
        assertNull(market.getPackage());
    }

    /** How many dialogs with this view the activity has shown so far (rate prompt: btn_review). */
    private static int shown(MainActivity activity, int viewId) {
        int count = 0;
        // Counts across every dialog shown in this test; the dialog's context wraps the activity,
        // and its base context is compared by identity so dialogs of an activity from earlier in
        // the same test are left out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == activity
                    && dialog.findViewById(viewId) != null) {
                count++;
            }
        }
        return count;
    }

    private static void marketInstalled(MainActivity activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // A market details link is registered as answered by the AppGallery package, so the rate
        // prompt finds a market installed.
        info.activityInfo.packageName = "com.huawei.appmarket";
        info.activityInfo.name = "Market";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), info);
    }

    /** A market app that is not AppGallery: it answers market links sent to no package in particular. */
    private static void otherMarketInstalled(MainActivity activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.other.market";
        info.activityInfo.name = "Market";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), info);
        // This second entry answers the exact VIEW link for this app with no package set, which is
        // the start that checkActivities(true) has to allow.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), info);
    }

    private static Application activityApp() {
        return RuntimeEnvironment.getApplication();
    }

    private static void clickLatestAlert(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static boolean writeEmpty(File file) {
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
