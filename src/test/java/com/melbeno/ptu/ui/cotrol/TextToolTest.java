package com.melbeno.ptu.ui.cotrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.cutout.EditorRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.time.Duration;

/**
 * Job 7: the text tool's panels (TextController with its font, style, stroke and shadow panels)
 * on an EditorRenderer, in a plain activity holding tool_text, as PhotoTextController hosts them;
 * the rendered layer bitmap is what PhotoContent.postRenderContentResult burns into the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {

    private FragmentActivity activity;
    private View toolRoot;
    private EditorRenderer renderer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout frame = new FrameLayout(activity);
        toolRoot = LayoutInflater.from(activity).inflate(R.layout.tool_text, frame, false);
        frame.addView(toolRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(frame);
        renderer = new EditorRenderer(new Point(600, 400), null, null);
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

    private BlendPanelBase panel(Object owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (BlendPanelBase) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Bitmap render() {
        return renderer.renderBitmap(progress -> {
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

    @Test
    public void addedTextStyledWithFontColourStrokeAndShadowIsRenderedIntoTheLayerBitmap() {
        TextController controller = new TextController(activity, toolRoot);
        // PhotoTextController's add-text button: a new text layer and the text panel.
        controller.bindLayers(renderer);
        idle(1000);
        endReveal(controller);
        assertTrue(controller.isPanelVisible());
        assertEquals(1, renderer.getLayersOfType("FG_TEXT_LAYER").size());

        EditText input = toolRoot.findViewById(R.id.et_input);
        input.setText("iiiiii");

        // Colour: the picker (first swatch) with the R, G, B fields set to red.
        clickRow(toolRoot.findViewById(R.id.rv_color), 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.et_R)).setText("255");
        ((EditText) picker.findViewById(R.id.et_G)).setText("0");
        ((EditText) picker.findViewById(R.id.et_B)).setText("0");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        int defaultWidth = extentOf(render(), Color.RED);
        assertTrue("red text rendered", defaultWidth > 0);

        // Font: the monospaced font of the font panel widens the narrow letters.
        toolRoot.findViewById(R.id.tv_font).performClick();
        idle(1000);
        endReveal(panel(controller, "fontController"));
        RecyclerView fonts = toolRoot.findViewById(R.id.text_font_recyclerView);
        clickRow(fonts, 4);
        int monoWidth = extentOf(render(), Color.RED);
        assertTrue("monospace " + monoWidth + " wider than default " + defaultWidth, monoWidth > defaultWidth + 10);

        // Style panel, then its stroke tab: stroke on, black swatch.
        toolRoot.findViewById(R.id.tv_style).performClick();
        idle(1000);
        endReveal(panel(controller, "styleController"));
        tab(3).performClick();
        idle(1000);
        View strokePanel = toolRoot.findViewById(R.id.blend_text_stroke);
        clickRow(strokePanel.findViewById(R.id.stroke_color), 1);
        Bitmap stroked = render();
        assertTrue("black stroke rendered", count(stroked, Color.BLACK) > 50);

        // Shadow tab: shadow on, colour from the picker, which starts at blue.
        tab(4).performClick();
        idle(1000);
        View shadowPanel = toolRoot.findViewById(R.id.blend_text_shadow);
        clickRow(shadowPanel.findViewById(R.id.shadow_color), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);

        Bitmap result = render();
        assertTrue("red text", count(result, Color.RED) > 50);
        assertTrue("black stroke", count(result, Color.BLACK) > 50);
        int blueish = 0;
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                int p = result.getPixel(x, y);
                // The shadow is blurred, so its pixels are blue but only partly opaque.
                if (Color.alpha(p) > 40 && Color.blue(p) > Color.red(p) + 60 && Color.blue(p) > Color.green(p) + 60) {
                    blueish++;
                }
            }
        }
        assertTrue("blue shadow " + blueish, blueish > 20);
    }
}
