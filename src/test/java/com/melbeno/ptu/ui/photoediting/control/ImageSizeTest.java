/*
 * Covers resizing in two places: the editor's image-size tool (tool 10, or mode 10 with the
 * image-size preference on) and the separate ImageSizeChangeFragment screen. Widths are typed into
 * a focused field, the height follows the picture's ratio, and saves are found as the newest file
 * in ImageFileUtils2.cameraDir. Both screens allow three saves, counted in AppPreferences for the
 * editor and in the "time_and_changeSizeFrequency" prefs for the resize screen; past that a save
 * posts main event 2014 and writes nothing, and Constants.IS_WATERMARK lets one more through,
 * which is why it is reset around each test.
 */
package com.melbeno.ptu.ui.photoediting.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.fragment.ImageSizeChangeFragment;
import com.melbeno.ptu.ui.photoediting.EditorHost;
import com.melbeno.ptu.ui.photoediting.PhotoEditingFragment;
import com.melbeno.ptu.ui.photoediting.Quarters;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utils.AppPreferences;
import com.melbeno.ptu.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Calendar;

/** Job 17: the image-size tool of the editor and the resize screen, with their save limits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSizeTest {
    private Uri image;

    @Before
    public void pickImage() throws Exception {
        Constants.IS_WATERMARK = false;
        // Screens shown directly take the picture as a Uri, which imageUri makes from a 200 by 100
        // Quarters bitmap.
        image = EditorHost.imageUri(Quarters.make(200, 100));
    }

    @After
    public void resetFlags() {
        EditorHost.closeOpen();
        Constants.IS_WATERMARK = false;
    }

    /** Types a width into the focused width field; the height follows the picture's ratio. */
    private static void typeWidth(EditorHost host, String width) {
        EditText field = host.findViewById(R.id.et_picture_width);
        // The field is focused before typing, as a user's would be, and settle lets the height
        // update arrive.
        field.requestFocus();
        field.setText(width);
        EditorHost.settle();
    }

    /** The image-size tool's own close or confirm, which a user must be able to see. */
    private static View toolButton(EditorHost host, int id) {
        View button = host.findViewById(R.id.tool_img_size_inflated).findViewById(id);
        // A hidden button would still take performClick, so visibility is asserted before it is
        // used.
        assertTrue(button.isShown());
        return button;
    }

    private static File newestSave() {
        File[] files = ImageFileUtils2.cameraDir.listFiles();
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            // With >=, a file listed later wins a tie in modification time.
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    private static int savedFiles() {
        String[] names = ImageFileUtils2.cameraDir.list();
        // list returns null when the folder does not exist, which counts as no saves.
        return names == null ? 0 : names.length;
    }

    @Test
    public void editorInImageSizeModeSavesTheResizedImage() {
        EditorHost host = EditorHost.start();
        AppPreferences prefs = new AppPreferences();
        // Set before the fragment is shown so the editor opens straight into image-size mode,
        // where the undo bar is hidden.
        prefs.setImageSize(true).commit();
        host.show(PhotoEditingFragment.newInstance(image, 10));
        assertEquals(View.GONE, host.findViewById(R.id.undo_bar).getVisibility());
        typeWidth(host, "100");
        // 200 by 100 is 2:1, so width 100 gives height 50.
        assertEquals("50", ((EditText) host.findViewById(R.id.et_picture_height)).getText().toString());

        host.click(R.id.siv_save);
        // The counter reaching 1 marks the save as done, after which the newest file is read.
        EditorHost.await(() -> new AppPreferences().getChangeSizeNum() == 1);
        Bitmap saved = BitmapFactory.decodeFile(newestSave().getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(50, saved.getHeight());
    }

    @Test
    public void theToolStripsImageSizeConfirmsTheNewSizeAndUndoGivesTheOldBack() throws Exception {
        EditorHost host = EditorHost.open(Quarters.make(240, 160));
        host.tapTool(10);
        // 240 by 160 is 3:2, so width 120 gives 80.
        typeWidth(host, "120");
        // Closing throws the typed size away, leaving the source at 240 by 160.
        toolButton(host, R.id.iv_close).performClick();
        EditorHost.settle();
        assertEquals(240, host.src().getWidth());
        assertEquals(160, host.src().getHeight());

        host.tapTool(10);
        typeWidth(host, "120");
        toolButton(host, R.id.iv_confirm).performClick();
        assertEquals(120, host.src().getWidth());
        assertEquals(80, host.src().getHeight());
        // Confirm resizes at once and closes the tool; settle runs before undo so the undo bar is
        // ready.
        assertTrue(host.editingView().getController().isRecycle());
        EditorHost.settle();
        host.click(R.id.undo_bar);
        assertEquals(240, host.src().getWidth());
        assertEquals(160, host.src().getHeight());
    }

    @Test
    public void editorSavesThreeTimesThenAsksForTheVideoUnlockWhichAllowsOneMore() {
        EditorHost host = EditorHost.start();
        AppPreferences prefs = new AppPreferences();
        // Three separate commits raise the stored count to three, the free limit, with a fresh
        // AppPreferences each time building on the committed value.
        prefs.setImageSize(true).incrementChangeSizeNum().commit();
        prefs = new AppPreferences();
        prefs.incrementChangeSizeNum().commit();
        prefs = new AppPreferences();
        prefs.incrementChangeSizeNum().commit();
        host.show(PhotoEditingFragment.newInstance(image, 10));
        int before = savedFiles();

        host.click(R.id.siv_save);
        // The fourth save is refused with main event 2014 and the folder holds no new file.
        EditorHost.await(() -> host.mainEvents.contains(2014));
        EditorHost.settle();
        assertEquals(before, savedFiles());

        // With the flag set, one save goes through, the count reaches 4 and the flag is cleared,
        // so it covers only that save.
        Constants.IS_WATERMARK = true;
        host.click(R.id.siv_save);
        EditorHost.await(() -> new AppPreferences().getChangeSizeNum() == 4);
        assertEquals(before + 1, savedFiles());
        assertFalse(Constants.IS_WATERMARK);
    }

    @Test
    public void resizeScreenSavesThreeTimesADay() {
        EditorHost host = EditorHost.start().show(ImageSizeChangeFragment.newInstance(image));
        Context context = RuntimeEnvironment.getApplication();
        typeWidth(host, "50");
        // 200 by 100 at width 50 gives height 25.
        assertEquals("25", ((EditText) host.findViewById(R.id.et_picture_height)).getText().toString());

        for (int save = 1; save <= 3; save++) {
            // The lambda below needs an effectively final value, so the loop count is copied.
            int expected = save;
            host.click(R.id.iv_save);
            // Each save on the resize screen adds one under "changeSizeFrequency", next to the day
            // of year checked below under "changeSizeLastday".
            EditorHost.await(() -> PrefsHelper.getInt(context, "time_and_changeSizeFrequency", "changeSizeFrequency") == expected);
        }
        Bitmap saved = BitmapFactory.decodeFile(newestSave().getPath());
        assertEquals(50, saved.getWidth());
        assertEquals(25, saved.getHeight());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                PrefsHelper.getInt(context, "time_and_changeSizeFrequency", "changeSizeLastday"));

        int before = savedFiles();
        // A fourth save on the same day posts 2014 and writes no file.
        host.click(R.id.iv_save);
        EditorHost.await(() -> host.mainEvents.contains(2014));
        EditorHost.settle();
        assertEquals(before, savedFiles());
    }

    @Test
    public void withTheLockOnAWidthTypedAfterClearingTheHeightIsSavedWithTheHeightTypedNext() {
        EditorHost host = EditorHost.start().show(ImageSizeChangeFragment.newInstance(image));
        EditText height = host.findViewById(R.id.et_picture_height);
        // After the lock click, the cleared height is typed on its own: the save uses 50 by 40,
        // not the 25 that the 2:1 ratio would give.
        host.click(R.id.siv_lock);
        height.setText("");
        typeWidth(host, "50");
        height.setText("40");

        host.click(R.id.iv_save);
        EditorHost.await(() -> PrefsHelper.getInt(RuntimeEnvironment.getApplication(),
                "time_and_changeSizeFrequency", "changeSizeFrequency") == 1);
        Bitmap saved = BitmapFactory.decodeFile(newestSave().getPath());
        assertEquals(50, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void backInImageSizeModeClosesTheToolThenAsksBeforeLeaving() {
        EditorHost host = EditorHost.start();
        new AppPreferences().setImageSize(true).commit();
        host.show(PhotoEditingFragment.newInstance(image, 10));
        // In image-size mode the first back closes the tool and turns the image-size preference
        // off; only the second back shows the "back" dialog.
        host.click(R.id.iv_back);
        assertTrue(host.editingView().getController().isRecycle());
        assertFalse(new AppPreferences().isImageSize());

        host.click(R.id.iv_back);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("back"));
    }
}
