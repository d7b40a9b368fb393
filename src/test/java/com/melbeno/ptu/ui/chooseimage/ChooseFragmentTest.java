/*
 * Opens the main activity with a single 16 by 16 red image in the media store and checks where
 * tapping that image in the album grid leads. Depending on the chooser, the tap goes straight to
 * the photo editor, replaces the chooser with the image-size screen, or goes nowhere when a
 * permission is missing. setUp makes IO work run inline, marks the privacy terms as agreed and
 * grants the shared permission list before the activity is built. That lets the home screen open
 * without prompts and the album load on the test thread. Each test taps grid position 1 because
 * position 0 is the camera tile.
 */
package com.melbeno.ptu.ui.chooseimage;

import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.answerSheet;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.chooser;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.idle;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.tapAlbumItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.MediaStoreImages;
import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.ActionSheetDialog;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.ui.fragment.ImageSizeChangeFragment;
import com.melbeno.ptu.ui.photoediting.PhotoEditingFragment;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.widget.EventBusUtils;
import com.norletor.photoerase.util.AppPrefs;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Where a pick goes: the permission check first, then by the chooser's type. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Filesystem path of the one inserted image; the edit-type test compares the editor's source
     * Uri against it.
     */
    private String picked;

    @Before
    public void setUp() throws Exception {
        // The trampoline scheduler runs IO work on the calling thread, so album loading completes
        // inside idle() instead of on a background thread; tearDown resets it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
        // Reuses ChooseImageJobTest's list so both suites start from the same grants.
        shadowOf(app).grantPermissions(ChooseImageJobTest.PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Inserted before the activity is built so the album query made when the chooser opens can
        // find it.
        picked = MediaStoreImages.path(app, MediaStoreImages.insert(app, "DCIM/Camera", "a.png", 16, 16, Color.RED));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Destroying the activity and idling lets queued main-looper work finish before the
        // scheduler hook is reset.
        controller.pause().stop().destroy();
        idle();
        RxJavaPlugins.reset();
    }

    /**
     * Reads the Uri the photo editor was opened with from its arguments; it fails if no
     * PhotoEditingFragment sits in the second container.
     */
    private Uri editedUri() {
        PhotoEditingFragment editor = (PhotoEditingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.id_content2);
        return editor.getArguments().getParcelable(PhotoEditingFragment.INFO_IMAGE_SOURCE);
    }

    @Test
    public void theEditTypeSkipsTheCropSheet() {
        // Opens the chooser through the event bus instead of a home tile.
        EventBusUtils.post(new MainEvent(2009));
        idle();

        tapAlbumItem(chooser(activity), 1);

        // No sheet is answered here: the pick goes directly to the editor, so the latest dialog
        // must not be the crop sheet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        assertEquals(Uri.fromFile(new java.io.File(picked)), editedUri());
    }

    @Test
    public void theResizeTypeReplacesTheChooserWithTheImageSizeScreen() {
        // A tile is opened first so the activity has its chooser in place before a second chooser,
        // of type 12, is loaded into the same container.
        activity.findViewById(R.id.ll_photo_editing).performClick();
        idle();
        ChooseFragment resize = ChooseFragment.newInstance(12);
        activity.loadRootFragment(R.id.id_content, resize);
        idle();

        tapAlbumItem(resize, 1);
        // Answer 1 takes the image as it is, skipping the crop.
        answerSheet(1);

        assertTrue(activity.findFragment(ImageSizeChangeFragment.class) != null);
        // The resize chooser is no longer added, which shows it was replaced rather than covered.
        assertFalse(resize.isAdded());
    }

    @Test
    public void withoutPermissionsThePickIsDroppedAndThePermissionsAskedForAgain() {
        activity.findViewById(R.id.ll_photo_editing).performClick();
        idle();
        // Only the camera permission is revoked, and only after the chooser is open, so the album
        // still lists the image but the pick's permission check fails.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);

        tapAlbumItem(chooser(activity), 1);
        answerSheet(1);

        // No editor is placed in the second container, so the pick was dropped.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.id_content2));
        // The latest dialog is now the AppCompat alert asking for permissions, not the crop sheet
        // answered above.
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
