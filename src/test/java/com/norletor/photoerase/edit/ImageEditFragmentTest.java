/*
 * Drives the erase editor with synthetic finger input and checks each tool by the pixels of the
 * editor's result bitmap. Setup opens the editor through EraseScreen, waits until it is ready, and
 * records factor, the ratio of the result bitmap's width to the picked image's width. Points in
 * the tests are given in picked-image coordinates. pixel() scales them by factor to read the
 * result bitmap. strokeImage() and onView() scale them the same way, then map them through the
 * render content's matrix to view coordinates for touch events. Tools are chosen by their position
 * on the tool strip. Several tests wait on the looper because the edits and the history entries
 * finish in the background.
 */
package com.norletor.photoerase.edit;

import static com.norletor.photoerase.EraseScreen.distance;
import static com.norletor.photoerase.EraseScreen.idle;
import static com.norletor.photoerase.EraseScreen.stroke;
import static com.norletor.photoerase.EraseScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.norletor.photoerase.EraseScreen;
import com.norletor.photoerase.R;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.copy.CloneTool;
import com.norletor.photoerase.copy.EraseTool;
import com.norletor.photoerase.copy.EraseToolView;
import com.norletor.photoerase.copy.MaskPage;
import com.norletor.photoerase.copy.MaskRetouchTool;
import com.norletor.photoerase.edit2.LineTool;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.ScaleConfig;
import com.norletor.photoerase.view.ImageEditView;

import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.event.MainEvent;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The erase editor (ImageEditFragment) opened on a picked image, with its tools used by finger
 * strokes and checked on the image's pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditFragmentTest {

    /**
     * Owned by the test; close pauses, stops and destroys it after each test.
     */
    private ActivityController<MainActivity> controller;
    private ImageEditFragment fragment;
    private ImageEditView editView;
    /** Editor bitmap pixels per picked-image pixel (a short side below 500 is raised to 500). */
    private float factor;

    @Before
    public void openEditor() throws Exception {
        controller = EraseScreen.openEditor();
        fragment = EraseScreen.editor(controller.get());
        waitFor("the editor's tools", () -> fragment.getView() != null
                && ((ImageEditView) fragment.getView().findViewById(R.id.editView)).getController() instanceof EraseTool
                && ScaleConfig.scaleX < 1f);
        editView = fragment.getView().findViewById(R.id.editView);
        // Read once after setup. With the 600 x 400 picked image, a 750-wide result bitmap gives
        // factor 1.25. Every image-coordinate helper depends on it.
        factor = editView.getResultBitmap().getWidth() / (float) EraseScreen.WIDTH;
        idle(300);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Maps result-bitmap coordinates to view coordinates, so picked-image points must be
     * multiplied by factor before going through it.
     */
    private Matrix imageToView() {
        return editView.getRenderContent().getMatrix();
    }

    /** The editor bitmap's pixel at the picked image's point. */
    private int pixel(float x, float y) {
        return editView.getResultBitmap().getPixel((int) (x * factor), (int) (y * factor));
    }

    /** A stroke through the picked image's points. */
    private void strokeImage(float... points) {
        // Cloned so that the caller's varargs array is not scaled in place.
        float[] scaled = points.clone();
        for (int i = 0; i < scaled.length; i++) {
            scaled[i] *= factor;
        }
        // stroke sends eight moves per segment and draws the view after each one, as a real screen
        // would.
        stroke(editView, imageToView(), scaled);
    }

    private void selectTool(int position) throws InterruptedException {
        EraseScreen.tapTool(fragment, position);
    }

    private void eraseTheObject() throws InterruptedException {
        // The horizontal line at y 200 from x 120 to 180 crosses the whole 130..170 width of the
        // black square.
        strokeImage(120, 200, 180, 200);
        idle(100);
        fragment.getView().findViewById(R.id.btnGo).performClick();
        // Within 40 of red counts as removed, since the fill need not be exact red.
        waitFor("the object removed", () -> distance(pixel(150, 200), Color.RED) < 40);
        // the step is kept in the history in the background
        idle(500);
    }

    @Test
    public void objectRemovalStrokeRemovesTheObjectAndUndoBringsItBack() throws Exception {
        // Checks the precondition: the square's middle is pure black before any edit.
        assertEquals(Color.BLACK, pixel(150, 200));

        eraseTheObject();

        assertEquals(Color.RED, pixel(20, 20));
        View undo = fragment.getView().findViewById(R.id.btn_last);
        // btn_last undoes the last step, and btn_next below redoes it.
        undo.performClick();
        waitFor("the object back", () -> pixel(150, 200) == Color.BLACK);

        fragment.getView().findViewById(R.id.btn_next).performClick();
        waitFor("the removal redone", () -> distance(pixel(150, 200), Color.RED) < 40);
    }

    @Test
    public void retouchBrushRemovesTheObjectOnRelease() throws Exception {
        // Tool 1 applies on release, so no btnGo click follows the stroke.
        selectTool(1);
        assertTrue(editView.getController() instanceof MaskRetouchTool);

        strokeImage(120, 200, 180, 200);

        // More than 100 away from black means the object was painted over, not just darkened.
        waitFor("the object retouched", () -> distance(pixel(150, 200), Color.BLACK) > 100);
        assertEquals(Color.RED, pixel(20, 20));
    }

    @Test
    public void maskBrushBringsTheOriginalBackWhereStroked() throws Exception {
        eraseTheObject();
        // The mask brush needs an earlier removal to restore from.
        selectTool(2);
        assertTrue(editView.getController() instanceof MaskPage);

        // The stroke stays inside the square, so only the square's middle is restored.
        strokeImage(140, 200, 160, 200);
        fragment.getView().findViewById(R.id.btnGo).performClick();
        idle(100);

        assertEquals(Color.BLACK, pixel(150, 200));
        // A point outside the mask stroke must keep the removed result.
        assertTrue(distance(pixel(250, 200), Color.RED) < 40);
    }

    @Test
    public void cloneStampCopiesTheSourceCircleToTheTarget() throws Exception {
        selectTool(3);
        assertTrue(editView.getController() instanceof CloneTool);
        // The target spot starts red, so turning near-black there proves the copy.
        assertEquals(Color.RED, pixel(400, 300));

        // The stamp's source handle starts in the middle of the view, its target handle below it.
        float[] handles = {editView.getWidth() / 2, editView.getHeight() / 2,
                editView.getWidth() / 2, editView.getHeight() / 2 + LineTool.OFFSET_Y};
        // The source goes on the object's middle and the target on (400, 300), both in
        // picked-image units scaled to the bitmap, then mapped to the view.
        float[] targets = {150 * factor, 200 * factor, 400 * factor, 300 * factor};
        imageToView().mapPoints(targets);
        EraseScreen.drag(editView, handles[0], handles[1], targets[0], targets[1]);
        EraseScreen.drag(editView, handles[2], handles[3], targets[2], targets[3]);
        // btn_use applies the stamp at the handles' current places.
        fragment.getView().findViewById(R.id.btn_use).performClick();
        idle(100);

        // Allows 60 of difference because the stamp's edge may be blended.
        assertTrue(distance(pixel(400, 300), Color.BLACK) < 60);
        assertEquals(Color.RED, pixel(20, 20));
    }

    /** The picked image's point on the view. */
    private float[] onView(float x, float y) {
        // For example, with factor 1.25, (150, 200) becomes (187.5, 250) before the matrix maps
        // it.
        float[] point = {x * factor, y * factor};
        imageToView().mapPoints(point);
        return point;
    }

    /** With the clone tool: its source handle onto the object, its target handle onto (x, y), use. */
    private void stampTheObjectAt(float x, float y) {
        float[] source = onView(150, 200);
        float[] target = onView(x, y);
        // Drags start from the handles' starting places, the view's middle and LineTool.OFFSET_Y
        // below it, so this helper only works for the first stamp after choosing the tool.
        EraseScreen.drag(editView, editView.getWidth() / 2, editView.getHeight() / 2, source[0], source[1]);
        EraseScreen.drag(editView, editView.getWidth() / 2, editView.getHeight() / 2 + LineTool.OFFSET_Y, target[0], target[1]);
        fragment.getView().findViewById(R.id.btn_use).performClick();
    }

    /** On a dense screen, which shows the image enlarged, with the largest stamp. */
    @Test
    @Config(qualifiers = "xxxhdpi")
    public void theSavedImageHasTheCloneStampAsShown() throws Exception {
        // The size seek bar on the next line is set to 100, the largest stamp.
        selectTool(3);
        ((SeekBar) fragment.getView().findViewById(R.id.ctl_clone_size).findViewById(R.id.sbSize)).setProgress(100);
        stampTheObjectAt(400, 300);
        idle(100);
        // The stamp's radius in picked-image pixels: where the live result is red again.
        int radius = 0;
        // Walks right from the stamp's centre in picked-image pixels until the live result is pure
        // red, which gives the stamp's radius. For example, red first at x 440 gives radius 40.
        while (pixel(400 + radius, 300) != Color.RED) {
            radius++;
        }

        // The save applies the recorded edits to the picked file.
        Bitmap saved = OperationHistory.getInstance().apply(EraseScreen.pickedImage());

        // Three quarters out, where the circle recorded with a twice-scaled radius has ended.
        int x = 400 + radius * 3 / 4;
        // saved has the picked image's size, so x is read there directly, while pixel() scales x
        // for the live result. For example, radius 40 gives x 430, and the two must agree within
        // 30.
        assertTrue(distance(saved.getPixel(x, 300), pixel(x, 300)) < 30);
    }

    @Test
    public void undoOfAStampMadeBeforeTheFirstWasRecordedBringsBackTheFirst() throws Exception {
        // The history (a singleton) may still write to an earlier test's cache folder.
        HistoryManager.diskCache = new BitmapDiskCache();
        // The first stamp is placed with its target at (400, 300).
        selectTool(3);
        stampTheObjectAt(400, 300);
        // The first stamp is written in the background; its history entry waits for the main looper.
        CountDownLatch written = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so the latch falls only after the
        // background tasks queued before it, including the first stamp's write.
        AsyncTask.SERIAL_EXECUTOR.execute(written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));
        float[] first = onView(400, 300);
        float[] second = onView(250, 80);
        // The target handle still sits at the first stamp's target, so it is dragged from there to
        // (250, 80) for a second stamp.
        EraseScreen.drag(editView, first[0], first[1], second[0], second[1]);
        fragment.getView().findViewById(R.id.btn_use).performClick();
        // Longer idle so that both history entries are posted before the undo.
        idle(500);
        assertTrue(distance(pixel(250, 80), Color.BLACK) < 60);

        fragment.getView().findViewById(R.id.btn_last).performClick();
        waitFor("the second stamp undone", () -> pixel(250, 80) == Color.RED);
        // Undoing the second stamp must leave the first one in place.
        assertTrue(distance(pixel(400, 300), Color.BLACK) < 60);
    }

    @Test
    public void copyBrushPaintsFromTheLocatedSpotAndRestoreBrushBringsTheImageBack() throws Exception {
        selectTool(4);
        // Tool 4's controller is an EraseToolView; hardness is set to 10 on the next line.
        assertTrue(editView.getController() instanceof EraseToolView);
        View panel = fragment.getView().findViewById(R.id.ctl_copy);
        ((SeekBar) panel.findViewById(R.id.sbHardness)).setProgress(10);

        float[] source = {150 * factor, 200 * factor};
        imageToView().mapPoints(source);
        // A tap on the object's middle picks the spot the copy brush paints from.
        EraseScreen.tap(editView, source[0], source[1]);
        strokeImage(400, 300, 410, 300);
        idle(100);
        // Where the copy brush passed, the pixel has turned well away from red, toward the copied
        // black.
        assertTrue(distance(pixel(405, 300), Color.RED) > 100);

        // iv_erase switches the panel to its restore brush, which paints the image back over the
        // same stroke.
        panel.findViewById(R.id.iv_erase).performClick();
        strokeImage(405, 300, 410, 300);
        idle(100);
        assertTrue(distance(pixel(405, 300), Color.RED) < 40);
    }

    /** A stroke of the tool across the object's right edge changes the edge, and only near it. */
    private void assertBrushChangesTheStrokedEdge(int tool) throws Exception {
        // Copied first, so the comparison still has the earlier pixels if the result bitmap is
        // changed in place.
        Bitmap before = editView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, false);
        selectTool(tool);

        // The stroke from 165 to 175 straddles the square's right edge at 170.
        strokeImage(165, 200, 175, 200);
        idle(200);

        Bitmap after = editView.getResultBitmap();
        // The edge in bitmap pixels; with factor 1.25 this is (212, 250).
        int x = (int) (170 * factor);
        int y = (int) (200 * factor);
        // Within a few pixels of the edge (a symmetric blur keeps the edge's middle pixel as it is).
        int change = 0;
        for (int dx = -5; dx <= 5; dx++) {
            // Takes the largest channel change over the eleven bitmap pixels around the edge.
            change = Math.max(change, distance(after.getPixel(x + dx, y), before.getPixel(x + dx, y)));
        }
        assertTrue(change > 20);
        // A far corner must stay untouched, so the brush only acts near the stroke.
        assertEquals(before.getPixel(10, 10), after.getPixel(10, 10));
    }

    @Test
    public void pixelateBrushChangesTheStrokedArea() throws Exception {
        // Tool 10 on the strip.
        assertBrushChangesTheStrokedEdge(10);
    }

    @Test
    public void blurBrushChangesTheStrokedArea() throws Exception {
        // Tool 11 on the strip.
        assertBrushChangesTheStrokedEdge(11);
    }

    @Test
    public void borderBrushBrightensTheStrokedArea() throws Exception {
        // Tool 7 with strength 50; this brush needs btnGo to apply.
        selectTool(7);
        ((SeekBar) fragment.getView().findViewById(R.id.sbStrength)).setProgress(50);

        // A stroke across plain red at y 100, away from the object.
        strokeImage(300, 100, 340, 100);
        fragment.getView().findViewById(R.id.btnGo).performClick();
        waitFor("the stroke brightened", () -> distance(pixel(320, 100), Color.RED) > 60);

        // A point outside the stroke keeps pure red.
        assertEquals(Color.RED, pixel(320, 380));
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() throws Exception {
        // Back shows a confirmation dialog first and keeps the editor in place.
        controller.get().onBackPressed();
        idle(50);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fragment.isAdded());

        // Searches the dialog's whole view tree for the view whose text is the alt_out string.
        View out = EraseScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                fragment.getString(R.string.alt_out));
        assertNotNull(out);
        // The text sits in an item view whose parent is the dialog's list, so the click goes
        // through the list's item click.
        ListView buttons = (ListView) out.getParent().getParent();
        buttons.performItemClick((View) out.getParent(), buttons.getPositionForView(out), 0);
        idle(50);

        // Choosing that item removes the editor and closes the dialog.
        assertFalse(fragment.isAdded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void holdingSeeShowsTheSourceImage() throws Exception {
        eraseTheObject();
        View see = fragment.getView().findViewById(R.id.btn_see);
        // Reused for both draws; each draw paints over the whole view.
        Bitmap screen = Bitmap.createBitmap(editView.getWidth(), editView.getHeight(), Bitmap.Config.ARGB_8888);
        float[] object = {150 * factor, 200 * factor};
        imageToView().mapPoints(object);

        // While see is held, the view draws the source image, so the object shows black again.
        EraseScreen.press(see, true);
        editView.draw(new android.graphics.Canvas(screen));
        assertEquals(Color.BLACK, screen.getPixel((int) object[0], (int) object[1]));

        EraseScreen.press(see, false);
        editView.draw(new android.graphics.Canvas(screen));
        // After release the view draws the erased result again.
        assertTrue(distance(screen.getPixel((int) object[0], (int) object[1]), Color.RED) < 40);
    }

    @Test
    public void holdingSeeBeforeTheImageHasLoadedDoesNotCrash() throws Exception {
        // The screen turns and its image is loaded again, which has not finished here.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            // Recreating rebuilds the editor, and its image loading stays queued on the
            // TestScheduler, which is never advanced.
            controller.recreate();
            idle(300);
            ImageEditFragment opened = EraseScreen.editor(controller.get());
            ImageEditView view = opened.getView().findViewById(R.id.editView);
            // Null render content confirms the image has not loaded yet.
            assertNull(view.getRenderContent());

            EraseScreen.press(opened.getView().findViewById(R.id.btn_see), true);
            // The test passes if pressing and drawing throw nothing; there is no assertion.
            view.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        } finally {
            // Restores the normal schedulers even when the test fails, so later tests are not left
            // stuck.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void goWithoutAStrokeSaysSoAndChangesNothing() throws Exception {
        // Registered only around the click, so events from setup are not collected.
        MainEvents events = new MainEvents();
        EventBus.getDefault().register(events);
        try {
            fragment.getView().findViewById(R.id.btnGo).performClick();
            idle(300);
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // The toast's payload is the string resource id of the no-operation message.
        assertTrue(events.toasts.contains(R.string.label_no_have_operation));
        assertEquals(Color.BLACK, pixel(150, 200));
        // No undo step was recorded, so the undo button is not shown as selected.
        assertFalse(fragment.getView().findViewById(R.id.btn_last).isSelected());
    }

    public static class MainEvents {
        final java.util.List<Object> toasts = new java.util.ArrayList<>();

        @Subscribe
        public void onMainEvent(MainEvent event) {
            if (event.getType() == MainEvent.SHOW_TOAST) {
                // Keeps only toast events; other MainEvent types are ignored.
                toasts.add(event.getObject());
            }
        }
    }

    @Test
    public void refreshDropsAllEditsAndTheHistory() throws Exception {
        eraseTheObject();

        // Refresh brings back the picked image and clears the undo history.
        fragment.getView().findViewById(R.id.btn_refresh).performClick();
        idle(100);

        assertEquals(Color.BLACK, pixel(150, 200));
        // An empty undo stack gives null from popUndo.
        assertTrue(HistoryManager.getInstance().popUndo() == null);
    }
}
