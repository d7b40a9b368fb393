/*
 * Exercises the GPU-rendered tools: colour (3), lighting (4) and mirror (8). Sliders are pushed to
 * one end with EditorHost.slide, confirm renders the filtered image into the source, and the test
 * waits until the tool's controller reports recycled before reading pixels. The mirror tests read
 * the filter itself through GPUImage.getLastFilterForTest to check the mode and axis values a
 * slider sets, without rendering.
 */
package com.melbeno.ptu.ui.photoediting.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.filter.InversionFilter;
import com.melbeno.ptu.ui.photoediting.EditorHost;
import com.melbeno.ptu.ui.photoediting.Quarters;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/** Jobs 10, 11 and 14: the GPU tools build their filters from the sliders and confirm the render. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuToolsTest {
    private EditorHost host;

    @Before
    public void openEditor() throws Exception {
        host = EditorHost.open(Quarters.make(200, 100));
    }

    @After
    public void closeEditor() {
        EditorHost.closeOpen();
    }

    private void confirmAndWait() {
        // Rendering completes after the click, so the source is read only once the controller
        // reports recycled.
        host.click(R.id.iv_confirm);
        EditorHost.await(() -> host.editingView().getController().isRecycle());
    }

    @Test
    public void colourToolDesaturatesWithTheSaturationSlider() {
        host.tapTool(3);
        // false moves saturation to its minimum, turning colour into grey.
        host.slide(R.id.tsb_bottom, false);
        confirmAndWait();

        Bitmap src = host.src();
        // The filter keeps the image size.
        assertEquals(200, src.getWidth());
        assertEquals(100, src.getHeight());
        // 0.9, 0.1 is the green quarter; its grey must have equal channels within 1 and a level of
        // 182 within 2.
        int grey = EditorHost.pixel(src, 0.9f, 0.1f);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
        assertEquals(182, Color.green(grey), 2);
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void colourToolWarmsWithTheTemperatureSlider() throws Exception {
        // A uniform grey image makes any shift between red and blue visible at a single pixel.
        Bitmap grey = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        // Replaces the editor opened in openEditor with one on the grey image; closeOpen after the
        // test closes the open one.
        host = EditorHost.open(grey);
        host.tapTool(3);
        // rsb_left carries the temperature, as its title check below shows; its maximum warms the
        // image.
        host.slide(R.id.rsb_left, true);
        confirmAndWait();

        int warm = EditorHost.pixel(host.src(), 0.5f, 0.5f);
        assertTrue(Color.red(warm) > Color.red(Color.GRAY));
        assertTrue(Color.blue(warm) < Color.blue(Color.GRAY));
    }

    private String title(int textSeekbarId) {
        // A slider's label is the title text of its TextSeekbar, compared with string resources
        // rather than fixed text.
        return ((TextSeekbar) host.findViewById(textSeekbarId)).getTsTitle().getText().toString();
    }

    @Test
    public void colourToolTitlesEachSliderByTheFilterItDrives() {
        host.tapTool(3);
        assertEquals(host.activity.getString(R.string.str_color_temperature), title(R.id.rsb_left));
        assertEquals(host.activity.getString(R.string.filter_gamma), title(R.id.rsb_right));
        assertEquals(host.activity.getString(R.string.str_saturation), title(R.id.tsb_bottom));
    }

    @Test
    public void lightingToolTitlesEachSliderByTheFilterItDrives() {
        host.tapTool(4);
        assertEquals(host.activity.getString(R.string.str_light), title(R.id.rsb_left));
        assertEquals(host.activity.getString(R.string.str_contrast), title(R.id.rsb_right));
        assertEquals(host.activity.getString(R.string.filter_exposure), title(R.id.tsb_bottom));
    }

    @Test
    public void lightingToolBrightensWithTheBrightnessSlider() {
        host.tapTool(4);
        // Full brightness turns both left quarters, red and blue, to white.
        host.slide(R.id.rsb_left, true);
        confirmAndWait();

        assertEquals(Color.WHITE, EditorHost.pixel(host.src(), 0.1f, 0.1f));
        assertEquals(Color.WHITE, EditorHost.pixel(host.src(), 0.1f, 0.9f));
    }

    @Test
    public void mirrorToolSetsTheChosenModeAndAxisOnItsFilter() {
        host.tapTool(8);
        RecyclerView modes = host.findViewById(R.id.rv_inversion_mode);
        // Position 1 of the mode list picks mode 1; settle lets the click's changes reach the bar.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditorHost.settle();
        RangeSeekBar bar = ((TextSeekbar) host.findViewById(R.id.tsb_bottom)).getSeekBar();
        // Single-axis mode has one thumb over -0.5 to 0.5.
        assertEquals(RangeSeekBar.SEEKBAR_MODE_SINGLE, bar.getSeekBarMode());
        assertEquals(-0.5f, bar.getMinProgress(), 0f);
        assertEquals(0.5f, bar.getMaxProgress(), 0f);

        // The minimum sets both coordinates of the filter's point to -0.5.
        host.slide(R.id.tsb_bottom, false);
        InversionFilter filter = (InversionFilter) GPUImage.getLastFilterForTest();
        assertEquals(1, filter.getMode());
        assertEquals(-0.5f, filter.getPoint().x, 1e-6f);
        assertEquals(-0.5f, filter.getPoint().y, 1e-6f);
    }

    @Test
    public void mirrorToolCopiesTheLeftHalfOntoTheRight() {
        host.tapTool(8);
        RecyclerView modes = host.findViewById(R.id.rv_inversion_mode);
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditorHost.settle();
        confirmAndWait();

        // With mode 1 at its default axis the left half is copied mirrored onto the right: red and
        // blue appear on the right while the left stays as it was.
        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.9f, 0.1f));
        assertEquals(Color.BLUE, EditorHost.pixel(host.src(), 0.9f, 0.9f));
        assertEquals(Color.RED, EditorHost.pixel(host.src(), 0.1f, 0.1f));
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void mirrorBothWaysKeepsEachAxisOnItsThumbWhenTheyCross() {
        host.tapTool(8);
        RecyclerView modes = host.findViewById(R.id.rv_inversion_mode);
        // Position 3 is the two-axis mode, with a range bar whose two thumbs carry x and y.
        modes.findViewHolderForAdapterPosition(3).itemView.performClick();
        EditorHost.settle();
        RangeSeekBar bar = ((TextSeekbar) host.findViewById(R.id.tsb_bottom)).getSeekBar();
        assertEquals(RangeSeekBar.SEEKBAR_MODE_RANGE, bar.getSeekBarMode());

        // Both thumbs start at 0; the x thumb is dragged past the y thumb to the end.
        host.slide(R.id.tsb_bottom, true);
        InversionFilter filter = (InversionFilter) GPUImage.getLastFilterForTest();
        assertEquals(3, filter.getMode());
        // x ends at 0.5 and y stays at 0, so dragging one thumb past the other does not swap the
        // axis each one drives.
        assertEquals(0.5f, filter.getPoint().x, 1e-6f);
        assertEquals(0f, filter.getPoint().y, 1e-6f);
    }
}
