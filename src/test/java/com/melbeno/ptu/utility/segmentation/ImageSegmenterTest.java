/*
 * Builds an IMAGE_SEG ImageSegmenter whose callback stores each result, segments a blank 20x10
 * bitmap, then asks the loaded task for a background mask, plain and inverted. onLoaded gives the
 * SegmentationMaskTask with the labels found, onResult each mask and onFailure any error. Each
 * goes into a field the test reads after draining the main looper. New-thread Rx work and
 * AsyncTask bodies run inline, so every step has completed before its checks.
 */
package com.melbeno.ptu.utility.segmentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.melbeno.ptu.utility.callback.BitmapCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Job 43: image segmentation over the ML Kit stand-in (which labels every pixel background): the
 * labels found, and a mask of the chosen labels, blurred by the level.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSegmenterTest {

    /**
     * Set by onLoaded; null until segmentation has completed.
     */
    private SegmentationMaskTask loaded;
    /**
     * Replaced by each onResult, so it holds only the latest mask.
     */
    private Bitmap mask;
    private Exception failure;

    private final BitmapCallback callback = new BitmapCallback() {
        @Override
        public void onLoaded(SegmentationMaskTask task) {
            loaded = task;
        }

        @Override
        public void onFailure(Exception e) {
            failure = e;
        }

        @Override
        public void onResult(Bitmap result) {
            mask = result;
        }
    };

    @Before
    public void setUp() {
        // Runs newThread Rx work on the calling thread.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLabelsFoundGiveAMaskOfTheChosenOnes() {
        ImageSegmenter segmenter = new ImageSegmenter.Settings()
                .setAnalyzerType(ImageSegmenter.AnalyzerType.IMAGE_SEG)
                .setListener(callback)
                .build();

        segmenter.segment(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        idle();

        assertNull(failure);
        assertNotNull(loaded);
        // Only BACKGROUND is reported for the blank bitmap, so PEOPLE is absent.
        assertArrayEquals(new int[]{ImageSegmenter.LabelType.BACKGROUND}, loaded.getLabelTypes());
        assertFalse(loaded.hasLabelType(ImageSegmenter.LabelType.PEOPLE));

        loaded.executeForType(ImageSegmenter.LabelType.BACKGROUND, null);
        idle();
        // The mask has the source's size, 20 by 10.
        assertEquals(20, mask.getWidth());
        assertEquals(10, mask.getHeight());
        // Shifting by 24 leaves the alpha byte: the centre of the background mask is opaque.
        assertEquals(0xff, mask.getPixel(10, 5) >>> 24);

        loaded.setInverted(true);
        loaded.executeForType(ImageSegmenter.LabelType.BACKGROUND, null);
        idle();
        // Inverted, the same pixel's alpha is 0.
        assertEquals(0, mask.getPixel(10, 5) >>> 24);
        assertTrue(segmenter.reapply() != null);
    }
}
