package com.melbeno.ptu.ui.cotrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.EditorHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Job 7 from the program's start: the editor opened on a white picture from the home tile, the
 * text tool from its tool strip (PhotoTextController with TextController's font, style, stroke and
 * shadow panels), and confirm, which burns the styled text into the editor's image. The screen is a
 * phone's: the text panel with its font list takes most of the small default screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class TextToolTest {

    private EditorHost host;
    private View toolRoot;
    private TextController controller;

    @Before
    public void setUp() throws Exception {
        Bitmap white = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        host = EditorHost.open(white);
    }

    @After
    public void closeEditor() {
        EditorHost.closeOpen();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        View target = holder.itemView.findViewById(R.id.item_line_color);
        (target != null ? target : holder.itemView).performClick();
        idle(50);
    }

    /**
     * The tab of the style strip at this position (its titles are ClipPagerTitleViews, in order).
     */
    private View tab(int position) {
        java.util.List<View> tabs = new java.util.ArrayList<>();
        collectTabs(toolRoot.findViewById(R.id.style_indicator), tabs);
        return tabs.get(position);
    }

    private static void collectTabs(View view, java.util.List<View> tabs) {
        if (view instanceof ClipPagerTitleView) {
            tabs.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    /**
     * Ends a panel's circular reveal: under native graphics the render-node animator that
     * ViewAnimationUtils makes has no render thread to run on and never ends by itself.
     */
    private void endReveal(BlendPanelBase panel) {
        panel.getHideAnimator().onAnimationEnd(null);
        idle(500);
    }

    /** Ends a panel's closing reveal (see endReveal). */
    private void endHide(BlendPanelBase panel) {
        panel.getShowAnimator().onAnimationEnd(null);
        idle(500);
    }

    private BlendPanelBase panel(Object owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (BlendPanelBase) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text layers as the editor's layer view renders them. */
    private Bitmap render() {
        return host.content().getRenderContent().renderBitmap(progress -> {
        });
    }

    /**
     * Horizontal extent of the pixels of this colour, or -1 when there are none.
     */
    private static int extentOf(Bitmap b, int color) {
        int min = Integer.MAX_VALUE, max = -1;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (near(b.getPixel(x, y), color)) {
                    min = Math.min(min, x);
                    max = Math.max(max, x);
                }
            }
        }
        return max < 0 ? -1 : max - min;
    }

    private static boolean near(int pixel, int color) {
        return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (near(b.getPixel(x, y), color)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * The text tool from the strip, its add button, "iiiiii" typed and coloured red through the
     * picker (first swatch, R G B fields); returns the width of the red text as rendered.
     */
    private int addRedText() {
        host.tapTool(0);
        toolRoot = host.findViewById(R.id.tool_text_inflated);
        host.click(R.id.iv_add_text);
        controller = host.content().getTextController(null);
        endReveal(controller);
        assertTrue(controller.isPanelVisible());
        assertEquals(1, host.content().getRenderContent().getLayersOfType("FG_TEXT_LAYER").size());

        EditText input = toolRoot.findViewById(R.id.et_input);
        input.setText("iiiiii");
        clickRow(toolRoot.findViewById(R.id.rv_color), 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.et_R)).setText("255");
        ((EditText) picker.findViewById(R.id.et_G)).setText("0");
        ((EditText) picker.findViewById(R.id.et_B)).setText("0");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        int width = extentOf(render(), Color.RED);
        assertTrue("red text rendered", width > 0);
        return width;
    }

    /** The font panel (which, opening, pushes the text below the shrunken editing view). */
    private void openFontPanel() {
        toolRoot.findViewById(R.id.tv_font).performClick();
        idle(1000);
        endReveal(panel(controller, "fontController"));
    }

    /** The panel's tick closes it; the text moves back where it was before the panel opened. */
    private Bitmap closePanelAndRender() {
        toolRoot.findViewById(R.id.tv_edit_ok).performClick();
        endHide(controller);
        return render();
    }

    @Test
    public void addedTextStyledWithFontColourStrokeAndShadowIsWrittenIntoTheImage() {
        int defaultWidth = addRedText();

        // Font: the monospaced font of the font panel (measured when the panels are closed).
        openFontPanel();
        RecyclerView fonts = toolRoot.findViewById(R.id.text_font_recyclerView);
        clickRow(fonts, 4);

        // Style panel, then its stroke tab: stroke on, black swatch.
        toolRoot.findViewById(R.id.tv_style).performClick();
        idle(1000);
        endReveal(panel(controller, "styleController"));
        tab(3).performClick();
        idle(1000);
        View strokePanel = toolRoot.findViewById(R.id.blend_text_stroke);
        clickRow(strokePanel.findViewById(R.id.stroke_color), 1);

        // Shadow tab: shadow on, colour from the picker, which starts at blue.
        tab(4).performClick();
        idle(1000);
        View shadowPanel = toolRoot.findViewById(R.id.blend_text_shadow);
        clickRow(shadowPanel.findViewById(R.id.shadow_color), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);

        Bitmap layers = closePanelAndRender();
        int monoWidth = extentOf(layers, Color.RED);
        assertTrue("monospace " + monoWidth + " wider than default " + defaultWidth, monoWidth > defaultWidth + 10);
        assertTrue("black stroke rendered", count(layers, Color.BLACK) > 50);

        host.click(R.id.iv_confirm);

        Bitmap result = host.src();
        assertEquals(200, result.getWidth());
        assertTrue("red text", count(result, Color.RED) > 20);
        assertTrue("black stroke", count(result, Color.BLACK) > 20);
        int blueish = 0;
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                int p = result.getPixel(x, y);
                // The shadow is blurred over white, so its pixels are bluish.
                if (Color.blue(p) > Color.red(p) + 40 && Color.blue(p) > Color.green(p) + 40) {
                    blueish++;
                }
            }
        }
        assertTrue("blue shadow " + blueish, blueish > 10);
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void aFontFileImportedThroughTheFilePickerIsAppliedToTheText() throws Exception {
        int defaultWidth = addRedText();
        openFontPanel();
        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "CutiveMono.ttf");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/CutiveMono.ttf")) {
            Files.copy(in, font.toPath());
        }

        toolRoot.findViewById(R.id.btn_import_font).performClick();
        idle(50);
        ShadowActivity.IntentForResult picker = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(host.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(font)));
        idle(50);

        RecyclerView fonts = toolRoot.findViewById(R.id.text_font_recyclerView);
        assertEquals(6, fonts.getAdapter().getItemCount());
        int importedWidth = extentOf(closePanelAndRender(), Color.RED);
        assertTrue("imported monospace " + importedWidth + " wider than default " + defaultWidth,
                importedWidth > defaultWidth + 10);
    }
}
