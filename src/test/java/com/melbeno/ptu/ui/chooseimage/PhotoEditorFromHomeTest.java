package com.melbeno.ptu.ui.chooseimage;

import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.answerSheet;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.chooser;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.idle;
import static com.melbeno.ptu.ui.chooseimage.ChooserScreen.tapAlbumItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.AppStart;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.MediaStoreImages;
import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.ShareVipDialog;
import com.melbeno.ptu.ui.photoediting.PhotoEditingFragment;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.PhotoEditingView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 2 to 6 and 12 joined: from the launcher and the home tile through the chooser into the
 * editor, to the crop limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorFromHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void openHome() throws Exception {
        BaseApplication.sessionCount = 0;
        Constants.IS_AD_SHOWN = false;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        MediaStoreImages.insert(app, "DCIM/Camera", "a.png", 40, 20, Color.RED);
        controller = AppStart.launch();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        idle();
        RxJavaPlugins.reset();
        BaseApplication.sessionCount = 0;
    }

    @Test
    public void thePickedImageOpensInTheEditorWhoseFourthCropAsksForTheVideoUnlock() {
        MainActivity activity = controller.get();
        activity.findViewById(R.id.ll_photo_editing).performClick();
        idle();
        tapAlbumItem(chooser(activity), 1);
        answerSheet(1);
        PhotoEditingFragment editor = (PhotoEditingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_content2);
        PhotoEditingView view = (PhotoEditingView) ((GLPhotoEditingView) editor.getView().findViewById(R.id.gl_photo_editing_view)).getChildAt(1);
        Bitmap src = view.getPhotoContent().getSrc();
        assertEquals(40, src.getWidth());
        assertEquals(Color.RED, src.getPixel(20, 10));

        BaseApplication.sessionCount = 3;
        RecyclerView tools = editor.getView().findViewById(R.id.foot_list_view);
        tools.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 2000, 200);
        tools.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_tool_title).performClick();
        idle();
        idle();
        editor.getView().findViewById(R.id.iv_confirm).performClick();
        idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1") instanceof ShareVipDialog);
        assertEquals(40, view.getPhotoContent().getSrc().getWidth());
    }
}
