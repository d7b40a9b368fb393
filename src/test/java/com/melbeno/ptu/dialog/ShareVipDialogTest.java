/*
 * Shows ShareVipDialog in a freshly started AppCompatActivity for one share type, then checks the
 * texts and buttons that type produces. show() wires both click listeners to record a label in the
 * shared clicks list and sets the type before showing the dialog. It then idles the main looper so
 * the fragment transaction commits and requireView() has a view. Each test reads the title and
 * content TextViews and the video button's visibility from that view.
 */
package com.melbeno.ptu.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeno.ptu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 28: the unlock dialog as MainActivity opens it for MainEvent 1009 and 1010 (type set before
 * it is shown, listeners for the VIP and video buttons).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareVipDialogTest {

    /**
     * Records which listener fired, in order. JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> clicks = new ArrayList<>();

    private View show(int type) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareVipDialog dialog = new ShareVipDialog();
        // The listener setters chain, each returning the dialog.
        dialog.setVipClickListener(v -> clicks.add("vip")).setVideoClickListener(v -> clicks.add("video"));
        dialog.setType(type);
        dialog.show(activity.getSupportFragmentManager(), "1");
        // DialogFragment.show commits asynchronously. Idling runs the commit, so the view exists
        // before requireView(), which throws when there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aLockedFilterOffersVipAndTheVipButtonReachesItsListener() {
        View root = show(ShareVipDialog.ShareType.TYPE_VIDEO_FREQUENCY);

        assertEquals(root.getContext().getString(R.string.share_app_tag_lock), text(root, R.id.title));
        assertEquals(root.getContext().getString(R.string.share_app_content_lock_huawei), text(root, R.id.content));
        // The reward video is not offered on the Huawei channel.
        assertEquals(View.GONE, root.findViewById(R.id.btn_video).getVisibility());
        root.findViewById(R.id.btn_vip).performClick();
        // A one-entry list proves that the VIP listener fired exactly once and the video listener
        // not at all.
        assertEquals(List.of("vip"), clicks);
    }

    @Test
    public void theWatermarkUnlockOffersPermanentVip() {
        View root = show(ShareVipDialog.ShareType.TYPE_VIDEO_UNLOCK);

        assertEquals(root.getContext().getString(R.string.share_app_tag), text(root, R.id.title));
        assertEquals(root.getContext().getString(R.string.share_app_buy_vip_forever_save), text(root, R.id.content));
        assertEquals(View.GONE, root.findViewById(R.id.btn_video).getVisibility());
    }
}
