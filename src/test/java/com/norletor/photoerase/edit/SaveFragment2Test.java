/*
 * Tests the save screen opened from the erase editor's share button. Before each test, the user is
 * set to non-VIP, files are removed from the DCIM save folder, and the editor is opened and left
 * idle. A test can grant one free save with incrementFreeCount or make the user VIP, then picks
 * options by clicking radio buttons. It saves through adapter item 0, or item 1 for save and
 * share, and waits until savedFile is set. Checks read the files back with BitmapFactory and read
 * the free-save counter and the activities the screen started.
 */
package com.norletor.photoerase.edit;

import static com.norletor.photoerase.EraseScreen.idle;
import static com.norletor.photoerase.EraseScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;

import com.melbeno.ptu.MainActivity;
import com.norletor.photoerase.AdDialogFragment;
import com.norletor.photoerase.EraseScreen;
import com.norletor.photoerase.R;
import com.norletor.photoerase.copy.EraseTool;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.AppPrefs;
import com.norletor.photoerase.util.ScaleConfig;
import com.norletor.photoerase.view.ImageEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The erase editor's save screen (SaveFragment2), reached through the editor's save button:
 * format, size and quality, the file in the DCIM folder, and the gates (VIP-only options, the
 * free-save counter, the ad dialog, the VIP offers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveFragment2Test {

    private ActivityController<MainActivity> controller;
    private ImageEditFragment editor;

    @Before
    public void openEditor() throws Exception {
        // Each test starts as non-VIP; tests that need VIP set it after this.
        AppPrefs.setVip(false);
        // Empties the save folder so saved().get(0) is the file this test wrote.
        for (File file : saved()) {
            file.delete();
        }
        controller = EraseScreen.openEditor();
        editor = EraseScreen.editor(controller.get());
        waitFor("the editor's tools", () -> editor.getView() != null
                && ((ImageEditView) editor.getView().findViewById(R.id.editView)).getController() instanceof EraseTool
                && ScaleConfig.scaleX < 1f);
        // A long idle so the editor's background startup work is finished before the save screen
        // opens.
        idle(1000);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private SaveFragment2 openSaveScreen() throws InterruptedException {
        // The share button opens the save screen; the wait needs its view to exist as well.
        editor.getView().findViewById(R.id.btn_share).performClick();
        waitFor("the save screen", () -> top() instanceof SaveFragment2 && top().getView() != null);
        idle(100);
        return (SaveFragment2) top();
    }

    private Fragment top() {
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** The files in the save folder (the chooser's crop folder lies in it too). */
    private static List<File> saved() {
        // Only plain files are listed, so folders inside the save folder, such as the crop folder,
        // are skipped. A missing folder gives null, which becomes an empty list.
        File[] files = AppConstants.DCIM_IMAGE_DIR.listFiles(File::isFile);
        return files == null ? Arrays.asList() : Arrays.asList(files);
    }

    private void save(SaveFragment2 screen) {
        // Item 0 of the share list is plain save.
        screen.onItemClick(screen.shareAdapter, screen.getView(), 0);
    }

    @Test
    public void savingWritesTheChosenSizeAsJpegIntoTheDcimFolder() throws Exception {
        // One free save, which the save spends, so the count ends at 0.
        AppPrefs.incrementFreeCount();
        SaveFragment2 screen = openSaveScreen();

        // Small is a third of the picked size: 600 / 3 = 200 and 400 / 3 = 133 by integer
        // division.
        screen.getView().findViewById(R.id.rb_size_small).performClick();
        save(screen);
        waitFor("the saved file", () -> screen.savedFile != null);

        File file = saved().get(0);
        // Median quality is selected by default, and the file name ends with _70 and the jpg
        // extension.
        assertTrue(file.getName(), file.getName().endsWith("_70.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(EraseScreen.WIDTH / 3, options.outWidth);
        assertEquals(EraseScreen.HEIGHT / 3, options.outHeight);
        assertEquals(0, AppPrefs.getFreeCount());
    }

    @Test
    public void aSizeAboveTheEditedImageIsMadeFromThePickedFileWithTheEditsApplied() throws Exception {
        AppPrefs.incrementFreeCount();
        ImageEditView editView = editor.getView().findViewById(R.id.editView);
        float factor = editView.getResultBitmap().getWidth() / (float) EraseScreen.WIDTH;
        // The stroke is given in result-bitmap coordinates, scaled by factor, so it can go
        // straight through the render matrix.
        EraseScreen.stroke(editView, editView.getRenderContent().getMatrix(), 120 * factor, 200 * factor, 180 * factor, 200 * factor);
        idle(100);
        editor.getView().findViewById(R.id.btnGo).performClick();
        waitFor("the object removed", () -> EraseScreen.distance(
                editView.getResultBitmap().getPixel((int) (150 * factor), (int) (200 * factor)), Color.RED) < 40);
        // Gives the edit time to be recorded before the save screen reads it.
        idle(1200);
        SaveFragment2 screen = openSaveScreen();

        screen.getView().findViewById(R.id.rb_size_big).performClick();
        // The save-and-share item: the full-size image is saved, then shared.
        screen.onItemClick(screen.shareAdapter, screen.getView(), 1);
        waitFor("the saved file", () -> screen.savedFile != null);

        assertEquals(1, saved().size());
        Bitmap file = BitmapFactory.decodeFile(saved().get(0).getAbsolutePath());
        // Big is four thirds of the picked size: 800 x 533.
        assertEquals(EraseScreen.WIDTH * 4 / 3, file.getWidth());
        assertEquals(EraseScreen.HEIGHT * 4 / 3, file.getHeight());
        // The object's middle (150, 200) scaled by 4/3 lands at (200, 266), which must now be near
        // red.
        assertTrue(EraseScreen.distance(file.getPixel(200, 266), Color.RED) < 60);
        // Save and share then starts a send or a chooser intent.
        Intent share = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(share.getAction().equals(Intent.ACTION_SEND) || share.getAction().equals(Intent.ACTION_CHOOSER));
    }

    @Test
    public void vipSavesPngAtQualityHundredWithoutSpendingFreeSaves() throws Exception {
        AppPrefs.setVip(true);
        SaveFragment2 screen = openSaveScreen();

        // With VIP, png and the maximum quality can be chosen.
        screen.getView().findViewById(R.id.rb_png).performClick();
        screen.getView().findViewById(R.id.rb_quality_Max).performClick();
        save(screen);
        waitFor("the saved file", () -> screen.savedFile != null);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved().get(0).getAbsolutePath(), options);
        assertEquals("image/png", options.outMimeType);
        assertTrue(saved().get(0).getName().endsWith(".png"));
        // VIP saving takes nothing from the free-save counter, which was never raised.
        assertEquals(0, AppPrefs.getFreeCount());
    }

    @Test
    public void pngAndQualityHundredStayLockedWithoutVip() throws Exception {
        // Non-VIP with one free save, so saving is allowed but the locked options are not.
        AppPrefs.incrementFreeCount();
        SaveFragment2 screen = openSaveScreen();

        screen.getView().findViewById(R.id.rb_png).performClick();
        screen.getView().findViewById(R.id.rb_quality_Max).performClick();

        // The clicks on png and maximum quality did not take, so jpg and median stay checked.
        assertTrue(((android.widget.RadioButton) screen.getView().findViewById(R.id.rb_jpg)).isChecked());
        assertTrue(((android.widget.RadioButton) screen.getView().findViewById(R.id.rb_quality_median)).isChecked());
        save(screen);
        waitFor("the saved file", () -> screen.savedFile != null);
        assertTrue(saved().get(0).getName().endsWith("_70.jpg"));
    }

    @Test
    public void withoutFreeSavesTheAdDialogOpensInsteadOfSaving() throws Exception {
        // No free save was granted, so saving must open the ad dialog rather than write a file.
        SaveFragment2 screen = openSaveScreen();

        save(screen);
        idle(300);

        // The dialog is found by the tag the test looks up.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("广告") instanceof AdDialogFragment);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void anAdThatCannotBeShownGivesNoFreeSave() throws Exception {
        SaveFragment2 screen = openSaveScreen();
        save(screen);
        idle(300);
        AdDialogFragment dialog = (AdDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("广告");

        // Under the test the ad cannot be shown, so pressing it grants nothing.
        dialog.getView().findViewById(R.id.dialog_Ads).performClick();
        idle(300);

        assertEquals(0, AppPrefs.getFreeCount());
        // A second save attempt still writes no file.
        save(screen);
        idle(300);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void theSaveScreenOffersVipToNonVipUsers() throws Exception {
        openSaveScreen();

        // Opening the save screen as non-VIP starts the offer activity at once.
        Intent offer = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(offer);
        // The class name is checked as a string.
        assertEquals("com.melbeno.ptu.ui.activity.HuaweiPayActivity", offer.getComponent().getClassName());
    }

    @Test
    public void vipUsersGetNoOffer() throws Exception {
        AppPrefs.setVip(true);
        openSaveScreen();

        // With VIP no activity is started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
