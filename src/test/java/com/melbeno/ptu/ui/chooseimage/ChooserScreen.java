package com.melbeno.ptu.ui.chooseimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.ActionSheetDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the choose screen the way a user does: the album grid, the camera button, the sheet. */
public final class ChooserScreen {
    private ChooserScreen() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static ChooseFragment chooser(MainActivity activity) {
        return (ChooseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_content);
    }

    static <T extends Fragment> T page(ChooseFragment chooser, Class<T> type) {
        for (Fragment f : chooser.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * On the home tab: taps the tile, waits for the album to list its images, taps the newest and
     * answers the "crop or use as is" sheet (0 crops, 1 uses the image as it is).
     */
    public static void pickFromTile(MainActivity activity, int tileId, int sheetAnswer) {
        activity.findViewById(tileId).performClick();
        idle();
        ChooseFragment chooser = chooser(activity);
        long end = System.currentTimeMillis() + 10_000;
        while (albumGrid(chooser).getAdapter() == null || albumGrid(chooser).getAdapter().getItemCount() < 2) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the album lists no image");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        tapAlbumItem(chooser, 1);
        answerSheet(sheetAnswer);
    }

    static RecyclerView albumGrid(ChooseFragment chooser) {
        return page(chooser, PageAlbumFragment.class).getView().findViewById(R.id.rv_image);
    }

    /** Taps the grid cell at position (0 is the camera tile). */
    static void tapAlbumItem(ChooseFragment chooser, int position) {
        click(albumGrid(chooser), position);
    }

    static void tapCameraButton(ChooseFragment chooser) {
        page(chooser, PageCameraFragment.class).getView().findViewById(R.id.btn_open_camera).performClick();
        idle();
    }

    /** Answers the "crop or use as is" sheet: 0 crops, 1 uses the image as it is. */
    static void answerSheet(int which) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (!(sheet instanceof ActionSheetDialog) || !sheet.isShowing()) {
            throw new AssertionError("no crop sheet showing");
        }
        click(sheet.findViewById(R.id.dialog_btn_list_view), which);
    }

    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
