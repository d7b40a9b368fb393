package com.melbeno.ptu.ui.cotrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.time.Duration;

/**
 * Job 8: the graffiti panel (BlendGraffitiController, tool_blend_paint inside tool_graffiti) on an
 * EditorRenderer, as PhotoGraffitiController hosts it: strokes drawn with two brushes, then done,
 * and the rendered layer bitmap holds both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiToolTest {

    private FragmentActivity activity;
    private View toolRoot;
    private EditorRenderer renderer;
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout frame = new FrameLayout(activity);
        toolRoot = LayoutInflater.from(activity).inflate(R.layout.tool_graffiti, frame, false);
        frame.addView(toolRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(frame);
        renderer = new EditorRenderer(new Point(600, 400), null, null);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void pickBrush(int position) {
        RecyclerView list = toolRoot.findViewById(R.id.paint_mode_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.findViewById(R.id.item_paint).performClick();
        idle(50);
    }

    private void touch(int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        renderer.handleTouch(event);
        event.recycle();
    }

    /**
     * A horizontal stroke from x0 to x1 at height y, in 10-pixel steps.
     */
    private void stroke(float x0, float x1, float y) {
        downTime = SystemClock.uptimeMillis();
        long t = downTime;
        touch(MotionEvent.ACTION_DOWN, x0, y, t);
        for (float x = x0 + 10; x <= x1; x += 10) {
            t += 10;
            touch(MotionEvent.ACTION_MOVE, x, y, t);
        }
        touch(MotionEvent.ACTION_UP, x1, y, t + 10);
    }

    private static boolean painted(int pixel) {
        return Color.alpha(pixel) > 128 && Color.green(pixel) > 150 && Color.blue(pixel) > 150 && Color.red(pixel) < 100;
    }

    @Test
    public void strokesOfTwoBrushesAreRenderedIntoTheLayerBitmap() {
        BlendGraffitiController controller = new BlendGraffitiController(activity, toolRoot);
        renderer.setEditListener(controller);
        controller.bindLayers(renderer);
        idle(500);
        // The panel's reveal ends by hand: under native graphics the reveal animator has no
        // render thread to run on. Its end switches the renderer to graffiti mode.
        controller.getHideAnimator().onAnimationEnd(null);
        idle(500);
        assertTrue(renderer.isGraffitiMode());

        pickBrush(0);   // pen
        stroke(100, 500, 100);
        pickBrush(2);   // dashed
        stroke(100, 500, 250);

        toolRoot.findViewById(R.id.btn_done).performClick();
        idle(500);
        assertFalse(renderer.isGraffitiMode());

        // The render is at twice the view size.
        Bitmap result = renderer.renderBitmap(progress -> {
        });
        assertEquals(1200, result.getWidth());
        int penRow = 200, dashedRow = 500;
        int penPainted = 0, dashedPainted = 0, dashedGaps = 0;
        for (int x = 300; x < 900; x++) {
            if (painted(result.getPixel(x, penRow))) {
                penPainted++;
            }
            if (painted(result.getPixel(x, dashedRow))) {
                dashedPainted++;
            } else {
                dashedGaps++;
            }
        }
        assertEquals("the pen stroke is unbroken", 600, penPainted);
        assertTrue("the dashed stroke is drawn", dashedPainted > 200);
        assertTrue("the dashed stroke has gaps", dashedGaps > 100);
        assertFalse(painted(result.getPixel(600, 350)));
    }

    @Test
    public void theEraserClearsUnderItsStrokeAndUndoBringsThePaintBack() {
        BlendGraffitiController controller = new BlendGraffitiController(activity, toolRoot);
        renderer.setEditListener(controller);
        controller.bindLayers(renderer);
        idle(500);
        controller.getHideAnimator().onAnimationEnd(null);
        idle(500);

        stroke(100, 500, 100);
        toolRoot.findViewById(R.id.btn_erase).performClick();
        idle(50);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 300, 20, downTime);
        for (int i = 1; i <= 16; i++) {
            touch(MotionEvent.ACTION_MOVE, 300, 20 + i * 10, downTime + i * 10);
        }
        touch(MotionEvent.ACTION_UP, 300, 180, downTime + 200);

        Bitmap erased = renderer.renderBitmap(progress -> {
        });
        assertFalse("erased across the line", painted(erased.getPixel(600, 200)));
        assertTrue("paint left beside the eraser", painted(erased.getPixel(300, 200)));

        toolRoot.findViewById(R.id.siv_undo).performClick();
        idle(50);
        Bitmap undone = renderer.renderBitmap(progress -> {
        });
        assertTrue("undo removes the eraser stroke", painted(undone.getPixel(600, 200)));
    }
}
