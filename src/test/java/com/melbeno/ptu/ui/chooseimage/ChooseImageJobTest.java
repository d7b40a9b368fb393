/*
 * Walks the home screen's picking paths end to end. A tile opens the chooser, and the album grid
 * or the camera supplies an image. The crop sheet then chooses between the crop activity and the
 * image as is, and the matching editor opens in the second container. setUp inserts two 40 by 20
 * images before the activity exists and forces IO work inline, so the album is filled by the time
 * idle() returns. Tests read the opened editor's arguments to see which image it received.
 */
package com.melbeno.ptu.ui.chooseimage;

import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.answerSheet;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.albumGrid;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.chooser;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.idle;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.tapAlbumItem;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.tapCameraButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.MediaStoreImages;
import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoEditingFragment;
import com.melbeno.ptu.utility.SettingsStore;
import com.norletor.photoerase.edit.ImageEditFragment;
import com.norletor.photoerase.util.AppPrefs;
import com.yalantis.ucrop.UCropActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** From a home tile to an editor: album or camera, crop or use as is. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseImageJobTest {
    /**
     * Package-visible so ChooseFragmentTest grants the same set; granting all four up front keeps
     * the permission check from stopping a pick.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE};

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two images give the grid three items: the camera tile at position 0 and then the two
        // pictures.
        MediaStoreImages.insert(app, "DCIM/Camera", "a.png", 40, 20, Color.RED);
        MediaStoreImages.insert(app, "DCIM/Camera", "b.png", 40, 20, Color.BLUE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        idle();
        RxJavaPlugins.reset();
    }

    /**
     * Taps a home tile, lets the main looper run through half a second of scheduled work, and
     * returns the chooser in the first container.
     */
    private ChooseFragment openFromTile(int tileId) {
        activity.findViewById(tileId).performClick();
        idle();
        return chooser(activity);
    }

    /**
     * The editor sits in the second container; this returns null when no pick reached an editor.
     */
    private Fragment editor() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_content2);
    }

    @Test
    public void thePhotoTileListsTheAlbumAndUseAsIsOpensThePhotoEditorOnThePickedImage() {
        ChooseFragment chooser = openFromTile(R.id.ll_photo_editing);

        assertEquals(3, albumGrid(chooser).getAdapter().getItemCount());
        tapAlbumItem(chooser, 1);
        answerSheet(1);

        Uri picked = ((PhotoEditingFragment) editor()).getArguments().getParcelable(PhotoEditingFragment.INFO_IMAGE_SOURCE);
        assertTrue(new File(picked.getPath()).isFile());
        // Use as is hands the editor a file Uri pointing at an existing file, not a content Uri.
        assertEquals("file", picked.getScheme());
    }

    @Test
    public void cropReturnsACroppedCopyThatThePhotoEditorOpens() {
        ChooseFragment chooser = openFromTile(R.id.ll_photo_editing);
        tapAlbumItem(chooser, 1);
        // Answer 0 crops, which starts the cropping activity for a result instead of opening an
        // editor.
        answerSheet(0);

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The cropper is built in Robolectric from the very intent the activity started, and its
        // result code and data are then fed back to the activity as if it had returned.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        // The crop library's input-Uri extra holds the source it was asked to crop.
        Uri source = crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri cropped = ((PhotoEditingFragment) editor()).getArguments().getParcelable(PhotoEditingFragment.INFO_IMAGE_SOURCE);
        // A different Uri shows the editor got the cropped copy, not the source.
        assertNotEquals(source, cropped);
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        // The decoded copy must keep the inserted image's 40 by 20 size.
        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }

    @Test
    public void theRemoveWatermarkTileLeadsToTheEraseEditorWithTheImagesPath() {
        ChooseFragment chooser = openFromTile(R.id.ll_picture_synthesis);
        tapAlbumItem(chooser, 1);
        answerSheet(1);

        // The erase editor takes a plain path string in its arguments instead of a Uri.
        String path = ((ImageEditFragment) editor()).getArguments().getString(ImageEditFragment.ARG_IMG_PATH);
        assertTrue(new File(path).isFile());
    }

    @Test
    public void theCameraPhotoComesBackAsAPick() throws Exception {
        ChooseFragment chooser = openFromTile(R.id.ll_photo_editing);
        tapCameraButton(chooser);

        // The camera button starts an image-capture intent for a result; the test plays the camera
        // by writing a 30 by 30 green image to the intent's output Uri.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        MediaStoreImages.write(app.getContentResolver(), output, 30, 30, Color.GREEN);
        // An empty result intent with RESULT_OK is enough, since the photo is already at the
        // output Uri the chooser supplied.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
        // The captured photo then goes through the same crop sheet as an album pick.
        answerSheet(1);

        Uri picked = ((PhotoEditingFragment) editor()).getArguments().getParcelable(PhotoEditingFragment.INFO_IMAGE_SOURCE);
        // The editor receives exactly the output Uri the capture intent carried.
        assertEquals(output, picked);
    }

    @Test
    public void openingTheCameraAgainKeepsThePhotoAlreadyTaken() throws Exception {
        ChooseFragment chooser = openFromTile(R.id.ll_photo_editing);
        tapCameraButton(chooser);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri taken = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        MediaStoreImages.write(app.getContentResolver(), taken, 30, 30, Color.GREEN);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
        answerSheet(1);

        // A second capture starts after the first pick, and the first photo must still decode
        // afterwards.
        tapCameraButton(chooser);

        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(taken)));
    }
}
