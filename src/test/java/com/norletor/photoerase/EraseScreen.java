package com.norletor.photoerase;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.AppStart;
import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.MediaStoreImages;
import com.melbeno.ptu.ui.chooseimage.ChooserScreen;
import com.norletor.photoerase.edit.ImageEditFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/**
 * Test support for the erase screens: a picked image, the editor reached from the app's start,
 * waiting while the main looper and the background work run, finger strokes on a view in image
 * coordinates.
 */
public final class EraseScreen {

    /** The picked image: red, with a black square (the object) at 130..170 x 180..220. */
    public static final int WIDTH = 600;
    public static final int HEIGHT = 400;

    private EraseScreen() {
    }

    public static Bitmap pickedImage() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(bitmap).drawRect(130, 180, 170, 220, black);
        return bitmap;
    }

    /**
     * The erase editor as a user reaches it: the picked image in the album, the app started from
     * its launcher, the remove-watermark tile, the image tapped in the chooser's album and used as
     * it is; the chooser opens the editor on MainActivity's id_content2.
     */
    public static ActivityController<MainActivity> openEditor() throws Exception {
        MediaStoreImages.insert(RuntimeEnvironment.getApplication(), "Pictures", "picked.png", pickedImage());
        ActivityController<MainActivity> controller = AppStart.launch();
        ChooserScreen.pickFromTile(controller.get(), com.melbeno.ptu.R.id.ll_picture_synthesis, 1);
        return controller;
    }

    public static ImageEditFragment editor(MainActivity activity) {
        return (ImageEditFragment) activity.getSupportFragmentManager().findFragmentById(com.melbeno.ptu.R.id.id_content2);
    }

    /** Taps the tool at position on the editor's tool strip. */
    public static void tapTool(ImageEditFragment editor, int position) throws InterruptedException {
        RecyclerView strip = editor.getView().findViewById(R.id.ctlView);
        strip.scrollToPosition(position);
        idle(50);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(300);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Runs the main looper for about ms milliseconds of both clocks. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * A finger stroke on view through the image points (x, y pairs), mapped to the view by
     * imageToView; the view is drawn after each move, as the screen would be.
     */
    public static void stroke(View view, Matrix imageToView, float... imagePoints) {
        float[] points = imagePoints.clone();
        imageToView.mapPoints(points);
        Bitmap screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, points[0], points[1]);
        int step = 0;
        for (int i = 2; i < points.length; i += 2) {
            float x0 = points[i - 2];
            float y0 = points[i - 1];
            for (int k = 1; k <= 8; k++) {
                float x = x0 + (points[i] - x0) * k / 8;
                float y = y0 + (points[i + 1] - y0) * k / 8;
                touch(view, down, down + 10L * ++step, MotionEvent.ACTION_MOVE, x, y);
                view.draw(new Canvas(screen));
            }
        }
        touch(view, down, down + 10L * ++step, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    /** A tap at the view point. */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, down + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger put down at (x0, y0) and moved to (x1, y1) on the view, then lifted. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int k = 1; k <= 8; k++) {
            touch(view, down, down + 10L * k, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 8, y0 + (y1 - y0) * k / 8);
        }
        touch(view, down, down + 100, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Puts a finger on the view's middle (down) or lifts it. */
    public static void press(View view, boolean down) {
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The view under root showing text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Channel distance of two colours (largest of the four channels). */
    public static int distance(int a, int b) {
        int max = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            max = Math.max(max, Math.abs((a >>> shift & 0xFF) - (b >>> shift & 0xFF)));
        }
        return max;
    }
}
