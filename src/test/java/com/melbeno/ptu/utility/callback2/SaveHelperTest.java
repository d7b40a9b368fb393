/*
 * Writes bitmaps through SaveHelper.save with a SaveTaskUi whose onSuccess captures the file. It
 * checks the file's folder, name, format, size and pixels, the MediaStore scan record and the
 * MainEvent types collected from EventBus. SaveInfo starts as albumSave fills it, then tests turn
 * the album off, turn cutting on or pass no bitmap. IO work runs on the trampoline and the main
 * looper is drained, so each save has finished or failed when save() returns. The last test goes
 * through ResultSaver to check the loading-overlay events.
 */
package com.melbeno.ptu.utility.callback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melbeno.ptu.R;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.ui.save.ResultSaver;
import com.melbeno.ptu.ui.save.SaveInfo;
import com.melbeno.ptu.utility.ImageFileUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Job 19's save as the editor's save screen hands it on: SaveHelper writes the edited bitmap into
 * the album folder or the sticker folder, scans album saves into the MediaStore and then asks for
 * the rate prompt (MainEvent 2011).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveHelperTest {

    /**
     * MainEvent types in arrival order; the last test reads the final element.
     */
    private final List<Integer> mainEvents = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        // Deletes only files; listFiles is null for a folder not yet created, which the loop guard
        // covers.
        for (File dir : new File[]{ImageFileUtils2.cameraDir, ImageFileUtils2.stickerDir}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    @Subscribe
    public void onMainEvent(MainEvent event) {
        mainEvents.add(event.getType());
    }

    /** The options SaveFragment.save passes on for an album save. */
    private static SaveInfo albumSave(String name, boolean jpg) {
        // The save name becomes the file's base name and jpg picks the extension, giving for
        // example "1700000000123.jpg" or "cut.png".
        SaveInfo info = new SaveInfo();
        info.setType(6);
        info.setSaveName(name);
        info.setJpg(jpg);
        info.setLowResolution(true);
        info.setSaveAlbum(true);
        info.setSendBroadCast(true);
        return info;
    }

    private static File save(SaveInfo info, Bitmap bitmap) {
        // A one-element array lets the anonymous callback hand the file out; it stays null when
        // onSuccess never runs.
        File[] saved = new File[1];
        SaveHelper.save(new SaveHelper.SaveTaskUi(info, bitmap) {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(File file) {
                // Keeps the base onSuccess handling running alongside capturing the file.
                super.onSuccess(file);
                saved[0] = file;
            }
        });
        // Delivers results posted to the main thread before saved[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return saved[0];
    }

    /** Left half red, right half blue. */
    private static Bitmap edited(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For width 64, columns 0 to 31 are red and 32 to 63 blue.
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    private static void assertNear(int expected, int actual) {
        // A tolerance of 40 per channel absorbs JPEG loss; alpha is not compared.
        assertTrue("colour " + Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void albumSaveWritesAJpegWithTheEditedPixelsIntoTheCameraFolder() {
        File file = save(albumSave("1700000000123", true), edited(64, 32));

        assertNotNull(file);
        // The name is used as given, so the file is cameraDir/1700000000123.jpg.
        assertEquals(new File(ImageFileUtils2.cameraDir, "1700000000123.jpg"), file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header, giving the mime type without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
        assertEquals(64, decoded.getWidth());
        assertEquals(32, decoded.getHeight());
        // (10, 16) and (54, 16) lie well inside the red and blue halves, away from the edge at x =
        // 32 where JPEG smears colours.
        assertNear(Color.RED, decoded.getPixel(10, 16));
        assertNear(Color.BLUE, decoded.getPixel(54, 16));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertTrue(mainEvents.contains(2011));
    }

    @Test
    public void pngKeepsTransparencyAndACutOutIsCutToItsVisiblePart() {
        // Only x 5 to 24, y 10 to 19 is drawn: ten columns of half-transparent green, then ten of
        // white. The rest stays fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 20; y++) {
            for (int x = 5; x < 25; x++) {
                bitmap.setPixel(x, y, x < 15 ? 0x8000ff00 : Color.WHITE);
            }
        }
        SaveInfo info = albumSave("cut", false);
        info.setCutting(true);

        File file = save(info, bitmap);

        Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
        assertEquals(new File(ImageFileUtils2.cameraDir, "cut.png"), file);
        // Cutting trims to the visible bounds, 20 by 10. Pixel (0, 0) was (5, 10) and keeps alpha
        // 0x80 in the PNG; (19, 9) was (24, 19), the last white pixel.
        assertEquals(20, decoded.getWidth());
        assertEquals(10, decoded.getHeight());
        assertEquals(0x80, Color.alpha(decoded.getPixel(0, 0)));
        assertEquals(Color.WHITE, decoded.getPixel(19, 9));
    }

    @Test
    public void aSaveOutsideTheAlbumGoesToTheStickerFolderWithoutScanOrRatePrompt() {
        SaveInfo info = albumSave("sticker", false);
        // With the album off, the file goes to stickerDir, is not scanned, posts no 2011 and shows
        // the sticker success toast.
        info.setSaveAlbum(false);
        info.setSendBroadCast(false);

        File file = save(info, edited(8, 8));

        assertEquals(new File(ImageFileUtils2.stickerDir, "sticker.png"), file);
        assertTrue(file.isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertFalse(mainEvents.contains(2011));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_save_stickers_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsWrittenWhenThereIsNoBitmapOrNothingVisibleToCut() {
        // A null bitmap gives no file and the save-error toast.
        assertNull(save(albumSave("none", true), null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_save_error),
                ShadowToast.getTextOfLatestToast());

        SaveInfo info = albumSave("empty", false);
        info.setCutting(true);
        // A new ARGB_8888 bitmap is fully transparent, so cutting finds nothing visible and no
        // file is written.
        assertNull(save(info, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        assertFalse(new File(ImageFileUtils2.cameraDir, "none.jpg").exists());
        assertFalse(new File(ImageFileUtils2.cameraDir, "empty.png").exists());
        assertFalse(mainEvents.contains(2011));
    }

    @Test
    public void theSaveScreensLoadingOverlayGoesAwayWhenACutOutHasNothingVisible() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaveInfo info = albumSave("empty", false);
        info.setCutting(true);

        // The same empty cut-out, sent through ResultSaver the way the save screen calls it; a
        // FragmentActivity supplies the fragment manager.
        ResultSaver.saveBitmapAndShare(info, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                activity, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mainEvents.contains(1010));   // the loading overlay went up
        assertEquals(1003, (int) mainEvents.get(mainEvents.size() - 1));   // and was taken down last
    }
}
