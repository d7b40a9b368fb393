package com.melbeno.ptu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.MainActivity;
import com.melbeno.ptu.R;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.utility.SettingsStore;
import com.melbeno.ptu.widget.EventBusUtils;
import com.norletor.photoerase.util.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home tab: its carousel and tiles post the editors' events. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    private ActivityController<MainActivity> controller;
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onMainEvent(MainEvent event) {
        posted.add(event.getType());
    }

    @Before
    public void setUp() {
        new SettingsStore().setPrivacyPolicyAgreed(true);
        AppPrefs.setAgree(true);
    }

    @After
    public void tearDown() {
        if (EventBusUtils.getDefault().isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTilesAndTheFirstTwoCarouselImagesPostTheEditorsEvents() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        EventBusUtils.register(this);

        activity.findViewById(R.id.ll_photo_editing).performClick();
        idle();
        activity.findViewById(R.id.ll_picture_synthesis).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.bannerViewPager);
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i, false);
            idle();
            pager.getChildAt(i).performClick();
            idle();
        }

        assertEquals(List.of(2008, 10086, 2008, 10086), posted);
    }
}
