/*
 * Checks MainActivity's home tab in three tests: which MainEvent types its tiles and carousel
 * post, whether the free-trial offer leads on to the VIP page, and that a zero chance of winning
 * shows no offer. The test object subscribes to the event bus itself and records each event type
 * in posted, so one assertion can check the order of every click. Agreement flags are set before
 * each test. After each test, the bus registration, the activity, any open editor, the
 * remote-config provider and BaseApplication.ready are all reset, because these are static or
 * shared and would carry into the next test.
 */
package com.melbeno.ptu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.R;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.ui.activity.HuaweiPayActivity;
import com.melbeno.ptu.ui.photoediting.EditorHost;
import com.melbeno.ptu.ui.photoediting.Quarters;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.widget.EventBusUtils;
import com.norletor.photoerase.util.AppPrefs;
import com.norletor.photoerase.util.RemoteConfig;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab: its carousel and tiles post the editors' events; the free-trial offer (job 27). */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * Set only by tests that build MainActivity directly; the editor test leaves it null, so
     * tearDown skips it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Filled only after register(this), so events posted while the activity is being built are not
     * counted.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onMainEvent(MainEvent event) {
        posted.add(event.getType());
    }

    @Before
    public void setUp() {
        // Both stores get the agreement before any activity is built in the test.
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
    }

    @After
    public void tearDown() {
        // Only the carousel test registers, so the check avoids unregistering a subscriber that
        // was never added.
        if (EventBusUtils.getDefault().isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Closes the editor that the free-trial test opens through EditorHost; nothing happens if
        // none is open.
        EditorHost.closeOpen();
        idle();
        // Removes a WinningOdds provider, and the ready flag that was set to true, so later tests
        // see neither.
        RemoteConfig.installProxy(null);
        BaseApplication.ready = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTilesAndTheFirstTwoCarouselImagesPostTheEditorsEvents() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // Registered after setup, so only the clicks below add to posted.
        EventBusUtils.register(this);

        activity.findViewById(R.id.ll_photo_editing).performClick();
        idle();
        activity.findViewById(R.id.ll_picture_synthesis).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.bannerViewPager);
        // For each of the first two pages: show it without smooth scrolling, then click the
        // pager's i-th child view.
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i, false);
            idle();
            pager.getChildAt(i).performClick();
            idle();
        }

        // In click order: photo-editing tile 2008, picture-synthesis tile 10086, carousel image 0
        // repeats the photo-editing type and image 1 repeats the synthesis type.
        assertEquals(List.of(2008, 10086, 2008, 10086), posted);
    }

    /** The remote configuration's answer: the probability of winning the free trial, in percent. */
    private static final class WinningOdds implements RemoteConfig.ConfigProvider {
        private final int percent;

        WinningOdds(int percent) {
            this.percent = percent;
        }

        @Override
        public void init() {
        }

        @Override
        public int getProbabilityOfWinning() {
            return percent;
        }

        @Override
        public int getVipListSelectPid() {
            return 0;
        }

        @Override
        public String getFileUpdateUrl() {
            return null;
        }

        @Override
        public String getNetIp() {
            return null;
        }

        @Override
        public boolean isCloseVipRecall() {
            return false;
        }

        @Override
        public boolean isRecallPaySub() {
            return false;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterTheSaveScreenTheAppsConfigOffersTheFreeTrialLeadingToTheVipPage() throws Exception {
        // Leaves the editor through the save screen, three backs and the confirm button of the
        // dialog tagged "back", then pauses and resumes at home; the offer is expected to appear
        // after this.
        EditorHost host = EditorHost.open(Quarters.make(200, 100));
        host.click(R.id.siv_save);
        back(host);
        back(host);
        ((AlertDialog) host.getSupportFragmentManager().findFragmentByTag("back")).getView()
                .findViewById(R.id.dialog_confirm).performClick();
        EditorHost.settle();
        back(host);
        // Home again; the user leaves the app and comes back to it.
        host.controller.pause().resume();

        // The offer is taken to be the dialog shown most recently.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_free_trial_go).performClick();

        assertFalse(offer.isShowing());
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(HuaweiPayActivity.class.getName(), next.getComponent().getClassName());
        // After the offer, the ready flag ends false.
        assertFalse(BaseApplication.ready);
    }

    private static void back(EditorHost host) {
        // Each back is followed by a second of looper time so fragment transitions and dialogs
        // finish before the next step.
        host.onBackPressed();
        EditorHost.settle();
    }

    @Test
    public void withoutAChanceOfWinningNoOfferIsMade() {
        // A zero percent chance, with ready already true, before the activity is built.
        RemoteConfig.installProxy(new WinningOdds(0));
        BaseApplication.ready = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        // Passes when no dialog was shown at all, and also when every shown dialog lacks the
        // free-trial button.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.tv_free_trial_go));
        }
        // The ready flag is cleared even though no offer was made.
        assertFalse(BaseApplication.ready);
    }
}
