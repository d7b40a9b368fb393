/*
 * Checks MarketUtil.rateApp. When something can take the store intent, it returns true, starts
 * ACTION_VIEW on the market details URI, stores a rate date above 0 in SettingsStore and enables
 * PurchaseGate. When nothing can, it returns false and changes neither. tearDown disables
 * PurchaseGate again because that state outlives the test.
 */
package com.melbeno.ptu.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 35 from the personal centre: rating opens the store page, and only then is the rating
 * recorded and the purchase gate enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketUtilTest {

    @After
    public void tearDown() {
        PurchaseGate.setEnabled(false);
    }

    @Test
    public void ratingOpensTheStorePageAndRecordsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // By default Robolectric records started intents without checking that any activity
        // handles them, so the start succeeds.
        assertTrue(MarketUtil.rateApp(activity));

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melbeno.ptu", market.getDataString());
        assertTrue(new SettingsStore().getRateAppDate() > 0);
        assertTrue(PurchaseGate.isEnabled());
    }

    @Test
    public void withoutAStoreNothingIsRecorded() {
        // With checkActivities on, an intent no activity resolves cannot be started, so the market
        // intent has no handler and rateApp returns false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(MarketUtil.rateApp(activity));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, new SettingsStore().getRateAppDate());
        assertFalse(PurchaseGate.isEnabled());
    }
}
