/*
 * Drives HuaweiPayActivity against ServerForTest and the Iap test hooks. setUp and tearDown both
 * reset Iap, clear AppPrefs and drop both VIP flags, so no queued purchase or flag carries between
 * tests. openWithProducts waits until the list shows the four products the server sends. The tests
 * then sign in, click pay or call the restore methods, and check the server's recorded orders, the
 * toasts and the AppPrefs flags.
 */
package com.melbeno.ptu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.iap.Iap;
import com.melbeno.ptu.R;
import com.norletor.photoerase.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ServerForTest;

/** The Huawei VIP page against the server stand-in and the IAP stand-in (which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayActivityTest {
    private final ServerForTest server = new ServerForTest();

    @Before
    public void setUp() throws Exception {
        server.start();
        Iap.resetForTest();
        AppPrefs.edit2().clear().commit();
        AppPrefs.setVip(false);
        AppPrefs.setFVip(false);
    }

    @After
    public void tearDown() {
        Iap.resetForTest();
        AppPrefs.edit2().clear().commit();
        AppPrefs.setVip(false);
        AppPrefs.setFVip(false);
        server.stop();
    }

    private static HuaweiPayActivity openWithProducts() {
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        // The products arrive asynchronously, so await polls until the adapter holds all four
        // before a test touches the page.
        ServerForTest.await(() -> list.getAdapter().getItemCount() == 4);
        return activity;
    }

    @Test
    public void theVipPageListsTheServersProducts() {
        SignIn.asNewUser("13700000001", "pw");
        HuaweiPayActivity activity = openWithProducts();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        // Idling lets the scroll to the last product settle. findViewHolderForAdapterPosition
        // returns null for an item that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // The page scrolls to the last product, the permanent VIP.
        View item = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("永久会员", ((TextView) item.findViewById(R.id.tv_service_content)).getText().toString());
        assertEquals("¥198", ((TextView) item.findViewById(R.id.tv_price)).getText().toString());
        // Loading the page also leaves the resume-VIP flag set in AppPrefs.
        assertTrue(AppPrefs.isResumeVIP());
    }

    @Test
    public void payingOrdersTheHighlightedProduct() {
        SignIn.asNewUser("13700000006", "pw");
        HuaweiPayActivity activity = openWithProducts();
        activity.findViewById(R.id.tv_huawei_pay).performClick();
        // The order reaches the server asynchronously, so await polls the products it has
        // recorded.
        ServerForTest.await(() -> !server.server().orderedProducts().isEmpty());
        // The page highlights the third product (the year) when it opens; that is the one ordered.
        assertEquals("vip_sub_year", server.server().orderedProducts().get(0));
    }

    @Test
    public void aPurchaseTheServerFindsUnpaidGrantsNothing() {
        SignIn.asNewUser("13700000003", "pw");
        // Queues the data for the next purchase, naming the quarterly subscription. The server
        // still judges that order unpaid, as the awaited toast shows.
        Iap.payNextPurchaseForTest("{\"productId\":\"vip_sub_quarter\",\"kind\":2,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"subscriptionId\":\"sub-1\",\"developerPayload\":\"\"}");
        HuaweiPayActivity activity = openWithProducts();
        activity.findViewById(R.id.tv_huawei_pay).performClick();
        ServerForTest.await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPrefs.isVip());
        // No VIP flag is set and the pay page stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoringPurchasesFindsNothing() {
        AppPrefs.setToken("any");
        AppPrefs.setVip(true);      // a stale flag: the store holds no subscription
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class).setup().get();
        // Both calls run against the reset Iap, which holds no owned purchases, and the looper is
        // idled so their results are applied.
        activity.restoreOwnedPurchases();
        activity.queryVipStatus();
        shadowOf(Looper.getMainLooper()).idle();
        // The stale true flag is cleared, and the permanent flag stays false.
        assertFalse(AppPrefs.isVip());
        assertFalse(AppPrefs.isFVip());
    }

    @Test
    public void payingWithoutAnAccountOpensTheLogin() {
        // There is no SignIn here, so the token is still empty after setUp cleared AppPrefs.
        HuaweiPayActivity activity = openWithProducts();
        activity.findViewById(R.id.tv_huawei_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();    // lets ButterKnife's debounced clicks through again
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuaweiLoginActivity.class.getName(), login.getComponent().getClassName());
        // The pay page finishes after sending the user to HuaweiLoginActivity.
        assertTrue(activity.isFinishing());
    }
}
