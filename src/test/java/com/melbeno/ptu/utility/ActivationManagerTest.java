/*
 * Checks that an activation code passed to ActivationManager while its dialog is shown is refused.
 * An error toast appears, views.dialogBar ends invisible, the dialog stays open and no
 * PurchaseEvent reaches EventBus. AsyncTask bodies run inline and the main looper is drained, so
 * the server's answer is handled before the assertions.
 */
package com.melbeno.ptu.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.melbeno.ptu.R;
import com.melbeno.ptu.binding.DialogActivationCodeBinding;
import com.melbeno.ptu.event.PurchaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 31: an activation code, typed into dialog_activation_code, goes to the activation server,
 * which here never accepts one; the purchase stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationManagerTest {

    /**
     * Every PurchaseEvent posted while registered; it must stay empty.
     */
    private final List<PurchaseEvent> purchases = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs each AsyncTask body directly on the test thread instead of on a background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPurchase(PurchaseEvent event) {
        purchases.add(event);
    }

    @Test
    public void aCodeIsRefusedAndNothingIsUnlocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        // The inflated binding becomes the dialog's content, so its views are the ones reachable
        // through the dialog passed below.
        DialogActivationCodeBinding views = DialogActivationCodeBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(views.getRoot());
        dialog.show();

        ActivationManager.getInstance().checkActivationCode(dialog, "ABC123secret");
        // Delivers whatever the check posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.label_activation_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, views.dialogBar.getVisibility());
        assertTrue(dialog.isShowing());
        assertTrue(purchases.isEmpty());
    }
}
