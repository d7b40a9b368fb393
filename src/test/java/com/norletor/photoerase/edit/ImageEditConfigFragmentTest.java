/*
 * Tests the adjust screen, reached by tapping tool 5 on the erase editor's tool strip. Setup opens
 * the editor through EraseScreen as a user would and waits until the editor is ready: its view
 * exists, the edit view's controller is an EraseTool and ScaleConfig.scaleX is below 1. It then
 * taps the tool and waits until the adjust fragment is on top with its gpuImageView set. The tests
 * move seek bars and check two things: the preview's middle pixel, and after done or back, the
 * editor's result bitmap. top() and editorPixel() read that shared state between the steps.
 */
package com.norletor.photoerase.edit;

import static com.norletor.photoerase.EraseScreen.distance;
import static com.norletor.photoerase.EraseScreen.idle;
import static com.norletor.photoerase.EraseScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.melbeno.ptu.MainActivity;
import com.norletor.photoerase.EraseScreen;
import com.norletor.photoerase.R;
import com.norletor.photoerase.copy.EraseTool;
import com.norletor.photoerase.util.ScaleConfig;
import com.norletor.photoerase.view.ImageEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The adjust screen (ImageEditConfigFragment), opened from the erase editor's tool 5: its panels
 * change the image, and done hands the adjusted image back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditConfigFragmentTest {

    /**
     * Built in setup and torn down in close; each test gets a fresh activity.
     */
    private ActivityController<MainActivity> controller;
    private ImageEditFragment editor;
    private ImageEditView editView;

    @Before
    public void openAdjustScreen() throws Exception {
        // Puts the red picked image with its black square into the media store, launches the app
        // and picks the image from the chooser, which opens the editor.
        controller = EraseScreen.openEditor();
        editor = EraseScreen.editor(controller.get());
        waitFor("the editor's tools", () -> editor.getView() != null
                && ((ImageEditView) editor.getView().findViewById(R.id.editView)).getController() instanceof EraseTool
                && ScaleConfig.scaleX < 1f);
        editView = editor.getView().findViewById(R.id.editView);
        // Lets pending looper work settle after readiness, so the strip tap below lands on a
        // laid-out list.
        idle(300);
        EraseScreen.tapTool(editor, 5);
        // The tests draw the preview, so waiting only for the fragment type would be too early;
        // gpuImageView must be set as well.
        waitFor("the adjust screen", () -> top() instanceof ImageEditConfigFragment
                && ((ImageEditConfigFragment) top()).gpuImageView != null);
    }

    @After
    public void close() {
        // Null when setup failed before openEditor returned; close then has no activity to take
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Takes the last fragment in the manager's list as the one shown, and returns null when there
     * are none.
     */
    private Fragment top() {
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * Maps a picked-image point to the editor bitmap by the width ratio. For a 750-pixel-wide
     * result the factor is 1.25, so (150, 200) reads pixel (187, 250).
     */
    private int editorPixel(int x, int y) {
        float factor = editView.getResultBitmap().getWidth() / (float) EraseScreen.WIDTH;
        return editView.getResultBitmap().getPixel((int) (x * factor), (int) (y * factor));
    }

    /** The colour at the middle of the view as drawn. */
    private static int middle(View view) {
        // Draws the view offscreen; the view must already be laid out with a non-zero size, or
        // createBitmap throws.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void thePreviewShowsTheSliderAndCompareShowsThePhoto() throws Exception {
        ImageEditConfigFragment screen = (ImageEditConfigFragment) top();
        // The preview container is found as the parent of image_ll.
        View preview = (View) screen.getView().findViewById(R.id.image_ll).getParent();
        // The editor's own edit view is hidden on this screen, so what is drawn comes from the
        // preview.
        assertEquals(View.INVISIBLE, screen.getView().findViewById(R.id.editView).getVisibility());
        // The middle of the picked image lies in the red area, outside the black square at
        // 130..170 x 180..220.
        assertEquals(Color.RED, middle(preview));

        ((SeekBar) screen.getView().findViewById(R.id.ctl_config_brightness)
                .findViewById(R.id.config_brightness_seekBar)).setProgress(80);
        // Gives the looper time to pass the seek bar change on to the preview before it is drawn.
        idle(100);
        int adjusted = middle(preview);
        // A distance above 50 means at least one channel moved more than 50 steps away from pure
        // red.
        assertTrue(distance(adjusted, Color.RED) > 50);

        View compare = screen.getView().findViewById(R.id.contrast_config);
        // Holding compare shows the unadjusted photo, and releasing it must bring back exactly the
        // adjusted colour.
        EraseScreen.press(compare, true);
        assertEquals(Color.RED, middle(preview));
        EraseScreen.press(compare, false);
        assertEquals(adjusted, middle(preview));
    }

    @Test
    public void brightnessAndContrastComeBackToTheEditor() throws Exception {
        ImageEditConfigFragment screen = (ImageEditConfigFragment) top();
        ((SeekBar) screen.getView().findViewById(R.id.ctl_config_brightness)
                .findViewById(R.id.config_brightness_seekBar)).setProgress(80);
        // Item 1 switches to the contrast panel; its seek bar has the same id as the brightness
        // one, so it is looked up inside ctl_config_contrast_ratio.
        screen.onItemClick(screen.adapter, screen.getView(), 1);
        ((SeekBar) screen.getView().findViewById(R.id.ctl_config_contrast_ratio)
                .findViewById(R.id.config_brightness_seekBar)).setProgress(15);
        idle(100);

        // Done hands the adjusted image back, and the editor is expected on top again.
        screen.getView().findViewById(R.id.done_config).performClick();
        waitFor("the editor again", () -> top() == editor);

        // Both the red background and the black object must have moved away from their colours, so
        // the adjustment reached the whole image.
        assertTrue(distance(editorPixel(20, 20), Color.RED) > 50);
        assertTrue(distance(editorPixel(150, 200), Color.BLACK) > 50);
    }

    @Test
    public void backLeavesTheEditorsImageAsItWas() throws Exception {
        ImageEditConfigFragment screen = (ImageEditConfigFragment) top();
        ((SeekBar) screen.getView().findViewById(R.id.ctl_config_brightness)
                .findViewById(R.id.config_brightness_seekBar)).setProgress(80);

        // Back is used straight after the change, with no idle before it.
        screen.getView().findViewById(R.id.back_config).performClick();
        waitFor("the editor again", () -> top() == editor);

        // Exact equality: leaving through back must not write the adjustment into the editor's
        // bitmap.
        assertEquals(Color.RED, editorPixel(20, 20));
        assertEquals(Color.BLACK, editorPixel(150, 200));
    }
}
