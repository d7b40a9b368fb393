/*
 * Checks the tools that edit the bitmap directly (crop, flip, gradient and colour brush), each
 * confirmed so its result becomes the source and undo becomes available. The crop counts uses in
 * the static BaseApplication.sessionCount and is gated by Constants.IS_AD_SHOWN, so both statics
 * are reset before and after every test to keep counts from leaking between tests.
 */
package com.melbeno.ptu.ui.photoediting.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.EditorHost;
import com.melbeno.ptu.ui.photoediting.Quarters;
import com.melbeno.ptu.utility.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 12, 13, 15 and 16: the bitmap tools change the image and confirm into the undo stack. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapToolsTest {
    private EditorHost host;

    @Before
    public void openEditor() throws Exception {
        // Reset before opening so the editor starts with no crops counted and no reward video
        // seen.
        BaseApplication.sessionCount = 0;
        Constants.IS_AD_SHOWN = false;
        host = EditorHost.open(Quarters.make(200, 100));
    }

    @After
    public void resetFlags() {
        EditorHost.closeOpen();
        BaseApplication.sessionCount = 0;
        Constants.IS_AD_SHOWN = false;
    }

    /** Drags the crop box's top left corner across to the middle: the box is the right half. */
    private void cropToTheRightHalf() {
        // Screen-space rectangle where the source is drawn; drags are placed relative to it so
        // they land on the image whatever the view size.
        RectF image = host.content().getSrcDrawRectF();
        // Three touch points: just inside the top-left corner, near the middle, then the top
        // centre, which moves the box's left edge to half the width.
        host.drag(image.left + 1, image.top + 1, image.centerX() - 10, image.top, image.centerX(), image.top);
    }

    @Test
    public void cropCutsTheImageToTheBox() {
        host.tapTool(5);
        cropToTheRightHalf();
        host.click(R.id.iv_confirm);

        Bitmap src = host.src();
        // 200 wide halved is 100; the tolerance of 2 allows for the box edge landing a pixel or
        // two off the middle.
        assertEquals(100, src.getWidth(), 2);
        assertEquals(100, src.getHeight());
        assertEquals(Color.GREEN, EditorHost.pixel(src, 0.5f, 0.25f));
        assertEquals(Color.YELLOW, EditorHost.pixel(src, 0.5f, 0.75f));
        // A completed crop adds one to sessionCount.
        assertEquals(1, BaseApplication.sessionCount);
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void theFourthCropWithoutTheUnlockOpensTheVideoUnlockInstead() {
        // Three crops already counted make this the fourth.
        BaseApplication.sessionCount = 3;
        host.tapTool(5);
        cropToTheRightHalf();
        Bitmap before = host.src();
        host.click(R.id.iv_confirm);

        // Instead of cropping, confirm posts main event 2014, keeps the very same source bitmap
        // object and leaves the tool open for another try.
        assertTrue(host.mainEvents.contains(2014));
        assertSame(before, host.src());
        assertFalse(host.editingView().getController().isRecycle());

        // After the reward video the crop goes through.
        Constants.IS_AD_SHOWN = true;
        // The box is still set, so this confirm crops.
        host.click(R.id.iv_confirm);
        assertEquals(100, host.src().getWidth(), 2);
    }

    @Test
    public void flipMirrorsTheImage() {
        // iv_right_tool of tool 7 flips top to bottom: blue moves to the top left and red to the
        // bottom left.
        host.tapTool(7);
        host.click(R.id.iv_right_tool);
        host.click(R.id.iv_confirm);

        assertEquals(Color.BLUE, EditorHost.pixel(host.src(), 0.1f, 0.1f));
        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.1f, 0.9f));
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void gradientLaysColouredBandsOverTheImage() {
        host.tapTool(9);
        // Full opacity for the top band.
        host.slide(R.id.tsb_gradient_alpha, true);
        host.click(R.id.iv_confirm);

        Bitmap src = host.src();
        // Top band: opaque red over green; bottom band: half blue over yellow.
        assertEquals(Color.RED, EditorHost.pixel(src, 0.9f, 0.05f));
        int bottom = EditorHost.pixel(src, 0.9f, 0.95f);
        // Yellow (255, 255, 0) under blue at half opacity averages to 127.5 in each channel; the
        // test expects 128, 128 and 127, each within 2.
        assertEquals(128, Color.red(bottom), 2);
        assertEquals(128, Color.green(bottom), 2);
        assertEquals(127, Color.blue(bottom), 2);
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void colourBrushKeepsThePaintedPartAndGreysTheRest() {
        host.tapTool(1);
        RectF image = host.content().getSrcDrawRectF();
        // A horizontal stroke a quarter of the way down, from the left edge to 30% of the width,
        // stays inside the red quarter.
        float y = image.top + image.height() * 0.25f;
        host.drag(image.left + 2, y, image.left + image.width() * 0.3f, y);
        host.click(R.id.iv_confirm);

        Bitmap src = host.src();
        assertEquals(Color.RED, EditorHost.pixel(src, 0.1f, 0.25f));
        int grey = EditorHost.pixel(src, 0.9f, 0.25f);
        // The unpainted green area turns grey: all three channels equal within 2, and no longer
        // pure green.
        assertEquals(Color.red(grey), Color.green(grey), 2);
        assertEquals(Color.green(grey), Color.blue(grey), 2);
        assertNotEquals(Color.GREEN, grey);
    }

    @Test
    public void colourBrushKeepsATappedSpot() {
        host.tapTool(1);
        RectF image = host.content().getSrcDrawRectF();
        // A drag with a single point is a tap; the spot under it keeps its colour.
        host.drag(image.left + image.width() * 0.1f, image.top + image.height() * 0.25f);
        host.click(R.id.iv_confirm);

        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.1f, 0.25f));
    }
}
