/*
 * Exercises EditorRenderer and DraftManager together without any screen. A renderer gets an image
 * layer and a text layer and is dragged, rendered to a bitmap and checked by sampling pixels. It
 * is then saved through the DraftManager singleton and replayed into a fresh renderer through a
 * DraftListener. Rx schedulers are made trampoline and the main looper is idled after each call,
 * so posted callbacks have run before the assertions. The draft allowance kept by HighFunManager
 * is shared state: setUp deletes the stored HighFunBean rows and tearDown clears the singleton's
 * draft, so every test starts from the same count.
 */
package com.melbeno.ptu.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.layer.BlendLayerBuilder;
import com.melbeno.ptu.cutout.layer.LayerBuilder;
import com.melbeno.ptu.cutout.layer.TextLayerBuilder;
import com.melbeno.ptu.bean.HighFunBean;
import com.melbeno.ptu.draft.Draft;
import com.melbeno.ptu.utility.HighFunManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.litepal.LitePal;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 38 and 39 on the layer editor's renderer (no screen hosts the editor): an image layer and
 * a text layer added, the image moved by a drag, rendered; then saved to the draft box by
 * DraftManager and restored into a new renderer. Draft-box saves are limited by V_DRAFT.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendEditorDraftTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Trampoline runs each scheduled task at once on the calling thread, so save and restore
        // work does not wait on other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // A real, started Activity supplies the context that the layer builders and
        // restoreDraftBox take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // LitePal keeps its database open across the tests of a class; each test starts with the
        // draft allowance of raw/app.
        for (HighFunBean bean : LitePal.findAll(HighFunBean.class)) {
            bean.delete();
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Clearing the singleton's draft keeps one test's draft-box folder from carrying into the
        // next.
        DraftManager.getInstance().clearDraft();
    }

    private EditorRenderer editorWithLayers() {
        EditorRenderer renderer = new EditorRenderer(new Point(400, 400), null, null);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        renderer.addLayer(BlendLayerBuilder.create(activity, red));
        TextLayerBuilder text = TextLayerBuilder.fromText(activity, "draft");
        text.setOffsetX(20);
        text.setOffsetY(20);
        renderer.addLayerFromSource(text);
        return renderer;
    }

    private void drag(EditorRenderer renderer, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        // Each event is a single pointer with meta state 0.
        renderer.handleTouch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves end exactly on the target, 10 ms apart. For the drag from
            // (200, 200) to (300, 200), step i lands at x = 200 + 100*i/10, that is 210, 220 and
            // so on up to 300.
            renderer.handleTouch(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // UP arrives 120 ms after DOWN, 20 ms after the last move, at the end point, so the
        // gesture closes where the moves stopped.
        renderer.handleTouch(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Draws the editor as its view does, then renders once the image layers' one-second intro
     * wiggle (started by their first draw on screen) is over.
     */
    private static Bitmap settledRender(EditorRenderer renderer) {
        // The first draw goes to a throwaway 400x400 canvas; only its side effect of starting the
        // wiggle matters.
        renderer.drawContent(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // Advancing the paused main looper by two seconds runs past the one-second animation, so
        // the render below sees settled positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return renderer.renderBitmap(p -> {
        });
    }

    private static boolean red(int pixel) {
        // Counts a pixel as red when it is mostly opaque, its red channel is strong and its green
        // channel is weak. Opaque pure red (255, 0, 0) passes, white fails on green and a
        // transparent pixel fails on alpha. Blue is not checked.
        return Color.alpha(pixel) > 200 && Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    @Test
    public void layersAddedAndMovedRenderAndComeBackFromTheDraftBox() {
        EditorRenderer renderer = editorWithLayers();
        // The 100x100 image sits centred at (200, 200); a drag from its middle moves it right.
        drag(renderer, 200, 200, 300, 200);
        Bitmap moved = settledRender(renderer);
        // The rendered bitmap may be larger than the 400x400 editor, so scale maps editor
        // coordinates to bitmap pixels. For example, an 800-pixel-wide render gives scale 2, and
        // (290, 200) is sampled at (580, 400). Integer division rounds a width that is not a
        // multiple of 400 down.
        int scale = moved.getWidth() / 400;
        // Before the drag the image spans x 150–250; moved right by 100 it spans 250–350. So x 290
        // must be red and x 160 must no longer be.
        assertTrue(red(moved.getPixel(290 * scale, 200 * scale)));
        assertTrue(!red(moved.getPixel(160 * scale, 200 * scale)));

        List<Boolean> saved = new ArrayList<>();
        // false selects a draft-box save, and true a cache save, as the last test shows. The
        // success callback records one Boolean per save, and the error callback throws so that any
        // failure fails the test.
        DraftManager.getInstance().save(renderer, false, saved::add, e -> {
            throw new AssertionError(e);
        }, null);
        // Idling delivers the completion that was posted to the main looper before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, saved.size());
        // The last test shows that three saves use up the starting allowance, so one save leaves
        // two.
        assertEquals(2, HighFunManager.getUnUsedCount(HighFunManager.Feature.V_DRAFT));

        // The fresh renderer has the same size, so the same sample points can be compared after
        // restoring.
        EditorRenderer restored = new EditorRenderer(new Point(400, 400), null, null);
        List<Throwable> errors = new ArrayList<>();
        DraftManager.getInstance().restoreDraftBox(activity, new DraftManager.DraftListener() {
            @Override
            public void onRestored(LayerBuilder layer) {
                restored.addLayerFromSource(layer);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }

            @Override
            public BlendLayerProxy getBlendLayer(Draft draft) {
                return null;
            }

            @Override
            public void onLayerSaved(Draft draft) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The list itself is the failure message, so any restore errors are shown when the check
        // fails.
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(2, restored.getLayers().size());
        // The text layer is looked up by its type key, and its text is read through the TextLayer
        // delegate.
        assertEquals("draft", restored.getLayersOfType("FG_TEXT_LAYER").get(0).getDelegate(TextLayer.class).getText());
        Bitmap back = settledRender(restored);
        // The same samples hold, so the dragged position of the image survived the save and
        // restore.
        assertTrue(red(back.getPixel(290 * scale, 200 * scale)));
        assertTrue(!red(back.getPixel(160 * scale, 200 * scale)));
    }

    @Test
    public void aTextDraftBuiltWithoutAMatrixKeepsItsScaleAndPlace() {
        // The draft carries a scale and a translation but no matrix, so fromDraft has to build the
        // matrix from those fields.
        Draft draft = new Draft();
        draft.setText("draft");
        draft.setScale(2);
        draft.setTransformX(30);
        draft.setTransformY(40);

        float[] values = new float[9];
        TextLayerBuilder.fromDraft(activity, draft).build(new Point(400, 400)).getMatrix().getValues(values);

        // With scale 2 and translation (30, 40), the matrix has MSCALE_X 2, MTRANS_X 30 and
        // MTRANS_Y 40. The 0.001 tolerance absorbs float rounding.
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.001f);
    }

    @Test
    public void draftBoxSavesStopWhenTheDraftAllowanceIsUsedUp() {
        // Three draft-box saves, each followed by clearDraft so the next one uses a new manager,
        // exhaust the allowance.
        for (int i = 0; i < 3; i++) {
            List<Boolean> saved = new ArrayList<>();
            DraftManager.getInstance().save(editorWithLayers(), false, saved::add, e -> {
                throw new AssertionError(e);
            }, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, saved.size());
            // A new manager opens a new draft-box folder, which takes one use.
            DraftManager.getInstance().clearDraft();
        }
        assertEquals(0, HighFunManager.getUnUsedCount(HighFunManager.Feature.V_DRAFT));

        List<Throwable> refused = new ArrayList<>();
        List<Boolean> saved = new ArrayList<>();
        // The fourth draft-box save goes to the error callback once, with a message, and never to
        // the success callback.
        DraftManager.getInstance().save(editorWithLayers(), false, saved::add, refused::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.isEmpty());
        assertEquals(1, refused.size());
        assertNotNull(refused.get(0).getMessage());

        // Cache saves are not limited.
        List<Boolean> cached = new ArrayList<>();
        // true selects a cache save, which still succeeds with the allowance at zero.
        DraftManager.getInstance().save(editorWithLayers(), true, cached::add, e -> {
            throw new AssertionError(e);
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cached.size());
    }
}
