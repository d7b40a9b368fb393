/*
 * Drives ActivityPackageDialog under Robolectric by clicking a pack and the pay button. Each test
 * then checks the saves stored in AppPrefs, the latest toast and whether the activity finishes.
 * tearDown resets Iap so a purchase queued by one test cannot pay in another.
 */
package com.melbeno.ptu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.iap.Iap;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 26: the save packs are bought through the store, which here answers unpaid unless the test
 * itself pays.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPackageDialogTest {

    @After
    public void tearDown() {
        Iap.resetForTest();
    }

    private static ActivityPackageDialog buy(int packId) {
        ActivityController<ActivityPackageDialog> controller = Robolectric.buildActivity(ActivityPackageDialog.class).setup();
        ActivityPackageDialog activity = controller.get();
        activity.findViewById(packId).performClick();
        activity.findViewById(R.id.pay_package).performClick();
        // Runs the work posted to the main looper, so the purchase result has been handled before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anUnpaidPackGrantsNoSaves() {
        ActivityPackageDialog activity = buy(R.id.money_20_8);

        assertEquals(0, AppPrefs.getFreeCount());
        // The toast text the dialog shows for a payment that was not made.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidPackIsConsumedOnceAndAddsItsSaves() {
        // Queues one paid purchase reply for the next payment request.
        Iap.payNextPurchaseForTest("{\"productId\":\"isthirty\",\"purchaseState\":0,\"purchaseToken\":\"t-300\"}");

        ActivityPackageDialog activity = buy(R.id.money_300_30);

        assertEquals(300, AppPrefs.getFreeCount());
        // The isThirty flag is not left set after the paid pack is granted.
        assertFalse(AppPrefs.isThirty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledPackDoesNotDecideWhatALaterPaidPackGrants() {
        ActivityPackageDialog activity = buy(R.id.money_20_8);
        // The payment is queued only after the cancelled attempt, so it applies to the second pack
        // alone.
        Iap.payNextPurchaseForTest("{\"productId\":\"isthirty\",\"purchaseState\":0,\"purchaseToken\":\"t-300\"}");

        activity.findViewById(R.id.money_300_30).performClick();
        activity.findViewById(R.id.pay_package).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The 300 saves match the pack chosen second, not the cancelled one.
        assertEquals(300, AppPrefs.getFreeCount());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingWithoutBuyingStopsOfferingThePacks() {
        // Set beforehand, so the test shows that closing clears it.
        AppPrefs.setResumeVIP(true);
        ActivityPackageDialog activity = Robolectric.buildActivity(ActivityPackageDialog.class).setup().get();

        // imageView is the close control, and clicking it buys nothing.
        activity.findViewById(R.id.imageView).performClick();

        assertFalse(AppPrefs.isResumeVIP());
        assertTrue(activity.isFinishing());
        assertEquals(0, AppPrefs.getFreeCount());
    }
}
