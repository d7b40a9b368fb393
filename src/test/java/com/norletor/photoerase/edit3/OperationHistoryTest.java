/*
 * Checks that OperationHistory, holding two GPU filter operations, applies on apply() only the one
 * marked by setNextOperation. A solid red bitmap must come back as a dark grey. If the invert
 * filter ran too, the result would be the light grey of cyan. The history is a process-wide
 * instance, so clear() runs after each test to keep its entries out of other tests.
 */
package com.norletor.photoerase.edit3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** What the erase module's full-size save applies again: of the effects, the one chosen last. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperationHistoryTest {

    @After
    public void clear() {
        // getInstance returns the same object in every test, so its added operations would carry
        // over without this.
        OperationHistory.getInstance().clear();
    }

    @Test
    public void theEffectChosenLastIsAppliedAndTheOneItReplacedIsNot() {
        GPUImage gpuImage = new GPUImage(RuntimeEnvironment.getApplication());
        OperationHistory history = OperationHistory.getInstance();
        // The invert filter is added first and never marked, so it must not show up in the result.
        history.add(new GpuFilterOperation(gpuImage, new GPUImageColorInvertFilter(), 1, 0, 0));
        GpuFilterOperation grey = new GpuFilterOperation(gpuImage, new GPUImageGrayscaleFilter(), 2, 0, 0);
        history.add(grey);
        // This is a static call that marks which recorded operation apply() uses; grey is marked
        // here though both are in the history.
        OperationHistory.setNextOperation(grey);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        // The bitmap is one solid colour, so the pixel at (2, 2) stands for all 16 pixels.
        int pixel = history.apply(red).getPixel(2, 2);

        // Grey of red is dark; grey of the inverted red (cyan) would be light.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        // A limit of 100 on the red channel separates the dark grey that pure red gives from the
        // light grey that cyan would give.
        assertTrue("grey of red " + Integer.toHexString(pixel), Color.red(pixel) < 100);
    }
}
