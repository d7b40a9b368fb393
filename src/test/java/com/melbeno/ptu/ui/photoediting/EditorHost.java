package com.melbeno.ptu.ui.photoediting;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.AppStart;
import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.MediaStoreImages;
import com.melbeno.ptu.R;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.ui.chooseimage.ChooserScreen;
import com.melbeno.ptu.widget.EventBusUtils;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.PhotoEditingView;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The photo editor as a user reaches it: the app started from its launcher, the photo-editing tile
 * of the home tab, the picture picked in the chooser's album and used as it is, and the editor
 * (PhotoEditingFragment) that the chooser opens on MainActivity's id_content2. Drives it: the tool
 * strip, views, touches, and the main looper with the editor's background work.
 */
public class EditorHost {
    /** MainEvents posted while a host is open (MainActivity turns them into dialogs). */
    public final List<Integer> mainEvents = new ArrayList<>();

    private static EditorHost current;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private EditorHost(ActivityController<MainActivity> controller) {
        current = this;
        this.controller = controller;
        activity = controller.get();
        EventBusUtils.register(this);
    }

    @Subscribe
    public void onMainEvent(MainEvent event) {
        mainEvents.add(event.getType());
    }

    /** From the start of the app to the editor showing the picture (put into the album first). */
    public static EditorHost open(Bitmap picture) throws Exception {
        closeCurrent();
        MediaStoreImages.insert(RuntimeEnvironment.getApplication(), "Pictures", "picked.png", picture);
        EditorHost host = new EditorHost(AppStart.launch());
        ChooserScreen.pickFromTile(host.activity, R.id.ll_photo_editing, 1);
        settle();
        return host;
    }

    /** The app started, on its home tab (a test may then set what the app's prefs hold). */
    public static EditorHost start() {
        closeCurrent();
        return new EditorHost(AppStart.launch());
    }

    /**
     * Opens a screen that no tile leads to (the editor's image-size mode, the resize screen) on
     * id_content2, the way the chooser opens its editors.
     */
    public EditorHost show(ISupportFragment screen) {
        activity.loadRootFragment(R.id.id_content2, screen);
        settle();
        return this;
    }

    /** The host of an earlier test that did not close it leaves first. */
    private static void closeCurrent() {
        if (current != null) {
            current.close();
        }
    }

    /** Closes the host that is open, if any (a test's @After: no host outlives its test). */
    public static void closeOpen() {
        closeCurrent();
    }

    /**
     * Leaves the app: the host stops listening and MainActivity is destroyed (what that posts is
     * left unrun: the test is over).
     */
    public void close() {
        EventBusUtils.unregister(this);
        if (current == this) {
            current = null;
        }
        controller.pause().stop().destroy();
    }

    /** The view of the topmost screen on id_content2 (the editor, or what it started) with this id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        ViewGroup screens = activity.findViewById(R.id.id_content2);
        for (int i = screens.getChildCount() - 1; i >= 0; i--) {
            View found = screens.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return activity.findViewById(id);
    }

    public void onBackPressed() {
        activity.onBackPressed();
    }

    public FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /** A PNG of the image in the app's files, as a file Uri (what the chooser hands the editor). */
    public static Uri imageUri(Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the main looper (animations included) for a second. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public GLPhotoEditingView glView() {
        return findViewById(R.id.gl_photo_editing_view);
    }

    public PhotoEditingView editingView() {
        return (PhotoEditingView) glView().getChildAt(1);
    }

    public PhotoContent content() {
        return editingView().getPhotoContent();
    }

    public Bitmap src() {
        return content().getSrc();
    }

    /** Taps a tool of the tool strip, as the user does. */
    public void tapTool(int position) {
        RecyclerView list = findViewById(R.id.foot_list_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            settle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        holder.itemView.findViewById(R.id.tv_tool_title).performClick();
        settle();
    }

    /** Drags the slider of a TextSeekbar from its middle to its start or its end. */
    public void slide(int textSeekbarId, boolean toEnd) {
        RangeSeekBar bar = ((TextSeekbar) findViewById(textSeekbarId)).getSeekBar();
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y);
        touch(bar, MotionEvent.ACTION_MOVE, toEnd ? bar.getWidth() : 0, y);
        touch(bar, MotionEvent.ACTION_UP, toEnd ? bar.getWidth() : 0, y);
        settle();
    }

    public void click(int id) {
        findViewById(id).performClick();
        settle();
    }

    /**
     * A touch gesture on the editing view through the points (view coordinates), with a frame
     * drawn after each move as the screen would.
     */
    public void drag(float... xy) {
        View view = editingView();
        Canvas frame = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < xy.length; i += 2) {
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
            view.draw(frame);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** What the editing view shows at a point of the image (fractions of its drawn rect). */
    public int screenPixel(float fx, float fy) {
        View view = editingView();
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        RectF rect = content().getSrcDrawRectF();
        return shot.getPixel((int) (rect.left + fx * rect.width()), (int) (rect.top + fy * rect.height()));
    }

    /** The source image's pixel under a point of the screen image (view coordinates). */
    public static int pixel(Bitmap bitmap, float fx, float fy) {
        return bitmap.getPixel((int) (fx * (bitmap.getWidth() - 1)), (int) (fy * (bitmap.getHeight() - 1)));
    }
}
