/*
 * Drives the save screen inside a test activity that loads SaveFragment.newInstance(6), answers
 * its preview request with a solid green 48x24 bitmap, and routes save and share through
 * ResultSaver. Before open(), each test sets the free-save count, VIP state or resume flag in
 * AppPrefs. It then clicks views of the screen, drains the main looper, and checks the camera and
 * sticker folders, started intents, shown fragments and the MainEvent types collected from
 * EventBus. IO work runs on the trampoline scheduler, so saves finish inside idle(). tearDown
 * undoes the scheduler hook, clears ResultSaver's last-save state and deletes the written files.
 */
package com.melbeno.ptu.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.ActivityPackageDialog;
import com.melbeno.ptu.R;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.ToastUtils2;
import com.norletor.photoerase.AdDialogFragment;
import com.norletor.photoerase.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Job 19 from the save screen, started the way the photo editor starts it
 * (SaveFragment.newInstance(6).setSaveListener(editor)), with the editor's save and share going
 * through ResultSaver; the free-save gate, the VIP-only resolution and the save-pack offer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveFragmentTest {

    /** Plays the editor's part: hands over the edited bitmap and saves as PhotoEditingFragment does. */
    public static class Host extends SupportActivity implements SaveListener {
        /**
         * The bitmap every save and share writes. It is read at save time, so a test may recolour
         * it after open(), as the transparent-JPEG test does.
         */
        final Bitmap edited = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
        /**
         * Each SaveInfo passed to onSave, in order, so saves.get(0) is the first album click and
         * saves.get(1) the second.
         */
        final List<SaveInfo> saves = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            edited.eraseColor(Color.GREEN);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            // The fragment gets this activity as its listener, so its loading-finished, save and
            // share callbacks arrive at the overrides below.
            loadRootFragment(container.getId(), SaveFragment.newInstance(6).setSaveListener(this));
        }

        SaveFragment saveScreen() {
            // Looks the screen up by class on each call instead of keeping a reference to it.
            return findFragment(SaveFragment.class);
        }

        @Override
        public void onLoadingFinish(PreviewCallback saveFragment) {
            // Answers the screen's preview request synchronously with true and the edited bitmap.
            saveFragment.onPreviewReady(true, edited);
        }

        @Override
        public void onSave(SaveInfo bean) {
            saves.add(bean);
            // The SaveInfo is recorded before ResultSaver writes, so saves grows even when the
            // write itself fails.
            ResultSaver.saveBitmapAndShare(bean, edited, this, getSupportFragmentManager());
        }

        @Override
        public void onShare(SaveInfo bean, int vipType, int shareType, String shareUrl) {
            // Share uses saveBlended with the vip type, share type and URL the screen chose, and
            // the same edited bitmap.
            ResultSaver.saveBlended(bean, vipType, shareType, shareUrl, edited, this, getSupportFragmentManager());
        }

        @Override
        public void useAndReturn(SaveInfo bean) {
        }

        @Override
        public void pop() {
        }
    }

    /**
     * Types of every MainEvent posted while this instance is registered, in arrival order.
     */
    private final List<Integer> mainEvents = new ArrayList<>();

    @Before
    public void setUp() {
        // Replaces the IO scheduler with the trampoline so the Rx save work runs on the calling
        // thread and is done once idle() returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // EventBus finds the @Subscribe method below on registration; without it registering would
        // throw.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        // Resets ResultSaver's static last-save state so one test's save cannot affect the next.
        ResultSaver.resetLastSave();
        // Deletes only the files in both output folders, not the folders; listFiles gives null for
        // a missing folder, which the loop guard covers.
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

    private static Host open() {
        // setup() runs create, start and resume, so onCreate has already queued the fragment;
        // idle() then runs the transaction and the preview callback.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        return host;
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those posted by clicks and by save
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Host host, int id) {
        // Finds the view inside the save screen's own view; performClick runs the listener
        // synchronously and idle() drains what it posted.
        host.saveScreen().getView().findViewById(id).performClick();
        idle();
    }

    private static File[] cameraFiles() {
        File[] files = ImageFileUtils2.cameraDir.listFiles();
        // Returns an empty array instead of null when the camera folder doesn't exist yet, so a
        // length of 0 can be asserted.
        return files == null ? new File[0] : files;
    }

    @Test
    public void withNoFreeSavesLeftTheAdDialogOpensInsteadOfSaving() {
        // With no free saves and no VIP, neither the album click nor the share click writes
        // anything or reaches onSave. Both open the AdDialogFragment under the tag checked below,
        // and the count stays 0.
        Host host = open();

        click(host, R.id.ll_save_to_album);
        click(host, R.id.ll_save_to_share);

        assertTrue(host.getSupportFragmentManager().findFragmentByTag("广告") instanceof AdDialogFragment);
        assertEquals(0, cameraFiles().length);
        assertTrue(host.saves.isEmpty());
        assertEquals(0, AppPrefs.getFreeCount());
    }

    @Test
    public void theChosenColourFillsTheTransparentPartsOfAJpeg() {
        // One free save lets the album click go through.
        AppPrefs.incrementFreeCount();
        Host host = open();
        // Made fully transparent after the preview was handed over, so the saved JPEG can only
        // show the chosen colour.
        host.edited.eraseColor(Color.TRANSPARENT);

        // What ColorFragment posts for the code the save screen asked it with.
        ToastUtils2.post(1010, Color.BLUE);
        click(host, R.id.ll_save_to_album);

        // (24, 12) is the centre of the 48x24 bitmap; the channel bounds allow for JPEG loss
        // instead of matching Color.BLUE exactly.
        int pixel = BitmapFactory.decodeFile(cameraFiles()[0].getPath()).getPixel(24, 12);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60);
    }

    @Test
    public void aTappedCellOfTheColourScreenBecomesThePreviewBackground() {
        Host host = open();
        click(host, R.id.constraint_customize_color);
        // Half a second lets the colour screen's opening and its grid layout finish before child
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView grid = host.findViewById(R.id.rvFragmentColorItem);
        // The second cell; its centre is in grid coordinates because getLeft and getTop are
        // relative to the RecyclerView.
        View cell = grid.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap the grid handles as a click
        // on that cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        // Compares with the colour the cell itself shows, so the test holds whatever colour sits
        // at index 1.
        int shown = ((ColorDrawable) cell.findViewById(R.id.colorItem).getBackground()).getColor();
        View preview = host.saveScreen().getView().findViewById(R.id.iv_save_preview);
        assertEquals(shown, ((ColorDrawable) preview.getBackground()).getColor());
    }

    @Test
    public void aVipSavesWithoutSpendingFreeSaves() {
        // VIP with no free saves: the album save must go through, leave the count at 0 and show no
        // ad dialog.
        AppPrefs.setVip(true);
        Host host = open();

        click(host, R.id.ll_save_to_album);

        assertEquals(1, cameraFiles().length);
        assertEquals(0, AppPrefs.getFreeCount());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("广告"));
    }

    @Test
    public void shareSavesTheImageThenSendsItThroughTheFileProvider() {
        // Two free saves are granted before the share click and the later album click.
        AppPrefs.incrementFreeCount();
        AppPrefs.incrementFreeCount();
        Host host = open();

        click(host, R.id.ll_save_to_share);

        File[] files = cameraFiles();
        assertEquals(1, files.length);
        // The share intent must carry the saved file through the provider authority, with read
        // permission granted on its URI.
        Intent send = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melbeno.ptu.utilcode.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(files[0].getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A following album save starts no further activity; only share sends an intent.
        click(host, R.id.ll_save_to_album);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void highResolutionIsForVipsOnly() {
        AppPrefs.incrementFreeCount();
        Host host = open();
        RadioButton high = host.saveScreen().getView().findViewById(R.id.rb_height_resolution);

        // Without VIP the click is refused: the button stays unchecked, a toast is shown and the
        // next save is low resolution.
        high.performClick();
        idle();
        assertFalse(high.isChecked());
        assertEquals("开启VIP即可享受此功能", ShadowToast.getTextOfLatestToast());
        click(host, R.id.ll_save_to_album);
        assertTrue(host.saves.get(0).isLowResolution());

        // Once VIP is set on the same open screen, the same click checks the button and the second
        // save is high resolution.
        AppPrefs.setVip(true);
        high.performClick();
        idle();
        assertTrue(high.isChecked());
        click(host, R.id.ll_save_to_album);
        assertTrue(host.saves.get(1).isHighResolution());
    }

    @Test
    public void aDraftSaveGoesToTheStickerFolderWithoutSpendingAFreeSave() {
        // One free save is granted; the draft save must leave it at 1.
        AppPrefs.incrementFreeCount();
        Host host = open();

        click(host, R.id.ll_save_to_draft);

        // A draft lands in stickerDir, not cameraDir, and posts no 2011 event, the rate-prompt
        // event that SaveHelperTest checks after album saves.
        assertTrue(host.saves.get(0).isSaveDraft());
        assertEquals(0, cameraFiles().length);
        File[] stickers = ImageFileUtils2.stickerDir.listFiles();
        assertEquals(1, stickers.length);
        assertEquals(1, AppPrefs.getFreeCount());
        assertFalse(mainEvents.contains(2011));
    }

    @Test
    public void backFromTheVipPageWithoutBuyingOffersTheSavePacksOnce() {
        // With the resume flag set, opening the screen starts the save-pack activity straight away
        // and clears the flag, so a later open would not offer it again.
        AppPrefs.setResumeVIP(true);
        Host host = open();

        Intent packs = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityPackageDialog.class.getName(), packs.getComponent().getClassName());
        assertFalse(AppPrefs.isResumeVIP());
    }
}
