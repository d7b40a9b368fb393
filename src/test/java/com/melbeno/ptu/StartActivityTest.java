/*
 * Checks StartActivity's two paths chosen by the AppPrefs agree flag: each test sets the flag
 * before building the activity, then reads the started activity from Robolectric's queue and looks
 * for a fragment in the splash container.
 */
package com.melbeno.ptu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norletor.photoerase.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch screen: the splash ad only after consent, then (no ad here) the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void beforeConsentItGoesStraightToTheMainScreen() {
        AppPrefs.setAgree(false);

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Without consent no splash fragment is ever added to the container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.tt_splash_video_container));
    }

    @Test
    public void afterConsentTheSplashAdRunsAndItsFailureLeadsToTheMainScreen() {
        AppPrefs.setAgree(true);

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // With consent the splash fragment is added, and by the time setup returns the ad's
        // failure has already started MainActivity and finished this activity.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.tt_splash_video_container));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
