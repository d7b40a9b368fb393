/*
 * Drives the editor screen end to end through EditorHost: each test opens it on the four-colour
 * Quarters picture, taps tools and buttons by id, then reads pixels from the edited source bitmap,
 * the on-screen view or a saved file. Positions given to EditorHost.pixel are fractions of width
 * and height, so 0.1, 0.1 lands in the red top-left quarter and 0.9, 0.9 in the yellow
 * bottom-right one. Whatever editor a test leaves open is closed after it, so each test starts
 * from a fresh screen.
 */
package com.melbeno.ptu.ui.photoediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.event.PhotoEditingEvent;
import com.norletor.photoerase.util.AppPrefs;
import com.melbeno.ptu.ui.save.ResultSaver;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.widget.EventBusUtils;
import com.melbeno.ptu.widget.SelImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Jobs 6 and 19: the editor screen opened on a picked image, with its backdrop, compare, undo and
 * redo, and its save button saving the edited image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditingFragmentTest {

    /**
     * Runs after every test, failed ones included, so an editor opened by one test never carries
     * into the next.
     */
    @After
    public void closeEditor() {
        EditorHost.closeOpen();
    }

    @Test
    public void opensThePickedImageOverItsBlurredBackdrop() throws Exception {
        EditorHost host = EditorHost.open(Quarters.make(200, 100));
        // The backdrop can arrive after open returns, so the test waits until the view's
        // background is a bitmap before reading it.
        EditorHost.await(() -> host.glView().getBackground() instanceof BitmapDrawable);

        Bitmap src = host.src();
        assertEquals(200, src.getWidth());
        assertEquals(100, src.getHeight());
        assertEquals(Color.RED, EditorHost.pixel(src, 0.1f, 0.1f));
        assertEquals(Color.YELLOW, EditorHost.pixel(src, 0.9f, 0.9f));
        Bitmap backdrop = ((BitmapDrawable) host.glView().getBackground()).getBitmap();
        assertEquals(200, backdrop.getWidth());
        // Blurred: the middle of the backdrop mixes the quarters' colours.
        int middle = backdrop.getPixel(100, 100);
        // Each pure quarter has at least one channel at zero (red, green and blue have two each,
        // yellow has no blue), so all three channels above zero at one pixel can only come from
        // colours mixed across quarters.
        assertTrue(Color.red(middle) > 0 && Color.green(middle) > 0 && Color.blue(middle) > 0);
    }

    @Test
    public void undoAndRedoStepThroughAFlipAndResetStartsOver() throws Exception {
        EditorHost host = EditorHost.open(Quarters.make(200, 100));
        SelImageView undo = host.findViewById(R.id.undo_bar);
        SelImageView redo = host.findViewById(R.id.redo_bar);
        // Tool 7 is the flip tool; its centre button flips left to right, which moves green into
        // the top-left corner checked below.
        host.tapTool(7);
        host.click(R.id.iv_center_tool);
        host.click(R.id.iv_confirm);
        assertEquals(Color.GREEN, EditorHost.pixel(host.src(), 0.1f, 0.1f));
        // The undo and redo bars show through their selected state whether a step is available:
        // after one confirmed edit only undo is.
        assertTrue(undo.isSelected());
        assertFalse(redo.isSelected());

        // Undo brings back the opened picture and makes redo available in its place.
        host.click(R.id.undo_bar);
        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.1f, 0.1f));
        assertFalse(undo.isSelected());
        assertTrue(redo.isSelected());

        host.click(R.id.redo_bar);
        assertEquals(Color.GREEN, EditorHost.pixel(host.src(), 0.1f, 0.1f));

        // Holding the compare bar shows the image as it was opened.
        assertEquals(Color.GREEN, host.screenPixel(0.1f, 0.1f));
        // A touch down alone switches the view to the opened image and the matching up switches
        // back; screenPixel reads the view, not the source bitmap.
        host.findViewById(R.id.compared_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Color.RED, host.screenPixel(0.1f, 0.1f));
        host.findViewById(R.id.compared_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Color.GREEN, host.screenPixel(0.1f, 0.1f));

        // Reset goes back to the opened picture and clears both directions of history, unlike
        // undo, which leaves redo available.
        host.click(R.id.reset_bar);
        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.1f, 0.1f));
        assertFalse(undo.isSelected());
        assertFalse(redo.isSelected());
    }

    @Test
    public void backClosesAnOpenToolFirstAndThenAsksBeforeLeaving() throws Exception {
        EditorHost host = EditorHost.open(Quarters.make(200, 100));
        // Tool 9 is opened so the first back press has a tool to close.
        host.tapTool(9);
        host.onBackPressed();
        EditorHost.settle();
        // The first back only closes the tool, seen as the controller being recycled, and no
        // dialog tagged "back" exists yet.
        assertTrue(host.editingView().getController().isRecycle());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("back"));

        // With no tool open, the second back shows the leave confirmation as an AlertDialog tagged
        // "back".
        host.onBackPressed();
        EditorHost.settle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("back") instanceof AlertDialog);
    }

    @Test
    public void aPictureThatDoesNotDecodeIsReportedAndTheImageKept() throws Exception {
        EditorHost host = EditorHost.open(Quarters.make(200, 100));
        // A file with a picture's suffix but text content, so only decoding can tell it apart.
        File notAPicture = File.createTempFile("note", ".jpg");
        Files.write(notAPicture.toPath(), "text".getBytes());
        // The file's path is posted in an editor event with code 1001, the route by which this
        // test hands a picture to the editor.
        EventBusUtils.post(new PhotoEditingEvent(1001, notAPicture.getPath()));
        EditorHost.settle();

        // The failure shows the setting-picture error toast and leaves the source as it was, still
        // red at the top left.
        assertEquals(host.activity.getString(R.string.label_error_setting_picture), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.1f, 0.1f));
    }

    @Test
    public void saveWritesTheEditedImageIntoTheCameraFolder() throws Exception {
        EditorHost host = EditorHost.open(Quarters.make(200, 100));
        // Other tests' saves in this run are left out.
        File[] earlier = ImageFileUtils2.cameraDir.listFiles();
        // listFiles returns null when the folder does not exist yet, and the loop is then skipped.
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        // Clearing the last save lets the await below pass only on this test's save; the one free
        // use added next is expected to be used up by it, back to zero.
        ResultSaver.resetLastSave();
        AppPrefs.incrementFreeCount();
        host.tapTool(7);
        host.click(R.id.iv_center_tool);
        host.click(R.id.iv_confirm);

        // Save first opens the save choices; the album choice starts the write.
        host.click(R.id.siv_save);
        host.click(R.id.ll_save_to_album);

        // Written once the save reports success.
        EditorHost.await(() -> ResultSaver.savedFile != null);
        // Exactly one file, since the folder was emptied above.
        assertEquals(1, ImageFileUtils2.cameraDir.list().length);
        File saved = ImageFileUtils2.cameraDir.listFiles()[0];
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, image.getWidth());
        int flipped = EditorHost.pixel(image, 0.1f, 0.1f);
        // JPEG is lossy, so the flipped corner is checked as strongly green and weakly red instead
        // of exactly Color.GREEN.
        assertTrue(Color.green(flipped) > 200 && Color.red(flipped) < 60);
        assertEquals(0, AppPrefs.getFreeCount());
    }
}
