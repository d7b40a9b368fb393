package com.melbeno.ptu.ui.cotrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.ui.photoediting.EditorHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Job 8 from the program's start: the editor opened on a white picture from the home tile, the
 * graffiti tool from its tool strip (PhotoGraffitiController with BlendGraffitiController's panel),
 * strokes drawn on the editing view with two brushes, then done, which burns them into the
 * editor's image. The screen is a phone's: the panel takes most of the small default screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class GraffitiToolTest {

    private EditorHost host;
    private BlendGraffitiController controller;

    @Before
    public void openGraffitiTool() throws Exception {
        Bitmap white = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        host = EditorHost.open(white);
        host.tapTool(6);
        controller = host.content().getGraffitiController(null);
        // The panel's reveal ends by hand: under native graphics the reveal animator has no
        // render thread to run on. Its end switches the layer view to graffiti mode.
        controller.getHideAnimator().onAnimationEnd(null);
        idle(500);
    }

    @After
    public void closeEditor() {
        EditorHost.closeOpen();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private BlendLayerView layers() {
        return host.content().getRenderContent();
    }

    private void pickBrush(int position) {
        RecyclerView list = host.findViewById(R.id.paint_mode_list_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.findViewById(R.id.item_paint).performClick();
        idle(50);
    }

    /** A finger stroke across the image at fy (a fraction of its height), from fx0 to fx1. */
    private void stroke(float fx0, float fx1, float fy) {
        RectF image = host.content().getSrcDrawRectF();
        float y = image.top + fy * image.height();
        float[] points = new float[42];
        for (int i = 0; i <= 20; i++) {
            points[2 * i] = image.left + (fx0 + (fx1 - fx0) * i / 20f) * image.width();
            points[2 * i + 1] = y;
        }
        host.drag(points);
    }

    /**
     * The panel's done, twice: the first leaves graffiti mode, the second closes the panel, and
     * the end of its closing reveal (run by hand, as the opening one) burns the strokes in.
     */
    private void done() {
        host.findViewById(R.id.btn_done).performClick();
        idle(50);
        assertFalse(layers().isGraffitiMode());
        host.findViewById(R.id.btn_done).performClick();
        idle(50);
        host.findViewById(R.id.blend_paint).setVisibility(View.INVISIBLE);
        controller.getShowAnimator().onAnimationEnd(null);
        controller.showListener.onAnimationEnd(null);
        idle(500);
    }

    private static boolean painted(int pixel) {
        return Color.alpha(pixel) > 128 && Color.green(pixel) > 150 && Color.blue(pixel) > 150 && Color.red(pixel) < 100;
    }

    @Test
    public void strokesOfTwoBrushesAreWrittenIntoTheImage() {
        assertTrue(layers().isGraffitiMode());

        pickBrush(0);   // pen
        stroke(0.1f, 0.9f, 0.25f);
        pickBrush(2);   // dashed
        stroke(0.1f, 0.9f, 0.75f);
        done();

        assertTrue(host.editingView().getController().isRecycle());
        Bitmap result = host.src();
        assertEquals(200, result.getWidth());
        int penRow = 75, dashedRow = 225;
        int penPainted = 0, dashedPainted = 0, dashedGaps = 0;
        for (int x = 40; x < 160; x++) {
            if (painted(result.getPixel(x, penRow))) {
                penPainted++;
            }
            if (painted(result.getPixel(x, dashedRow))) {
                dashedPainted++;
            } else {
                dashedGaps++;
            }
        }
        assertEquals("the pen stroke is unbroken", 120, penPainted);
        assertTrue("the dashed stroke is drawn", dashedPainted > 30);
        assertTrue("the dashed stroke has gaps", dashedGaps > 20);
        assertFalse(painted(result.getPixel(100, 150)));
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
    }

    @Test
    public void theEraserClearsUnderItsStrokeAndUndoBringsThePaintBack() {
        stroke(0.1f, 0.9f, 0.25f);
        host.findViewById(R.id.btn_erase).performClick();
        idle(50);
        RectF image = host.content().getSrcDrawRectF();
        float x = image.centerX();
        host.drag(x, image.top + 0.1f * image.height(), x, image.top + 0.2f * image.height(),
                x, image.top + 0.3f * image.height(), x, image.top + 0.4f * image.height());

        View view = host.editingView();
        float y = image.top + 0.25f * image.height();
        Bitmap erased = layers().renderBitmap(progress -> {
        });
        // The layer view renders at twice the view size.
        float scale = erased.getWidth() / (float) view.getWidth();
        assertFalse("erased across the line", painted(erased.getPixel((int) (x * scale), (int) (y * scale))));
        assertTrue("paint left beside the eraser",
                painted(erased.getPixel((int) ((image.left + 0.2f * image.width()) * scale), (int) (y * scale))));

        host.findViewById(R.id.siv_undo).performClick();
        idle(50);
        Bitmap undone = layers().renderBitmap(progress -> {
        });
        assertTrue("undo removes the eraser stroke", painted(undone.getPixel((int) (x * scale), (int) (y * scale))));
    }
}
