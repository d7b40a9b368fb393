package com.melbeno.ptu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melbeno.ptu.R;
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
 * Job 31: an activation code goes to the activation server, which here never accepts one; the
 * purchase stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeDialogTest {

    private final List<PurchaseEvent> purchases = new ArrayList<>();

    @Before
    public void setUp() {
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
    public void aPastedCodeIsRefusedAndNothingIsUnlocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", " ABC123secret "));
        ActivationCodeDialog dialog = new ActivationCodeDialog(activity);
        dialog.show();

        dialog.findViewById(R.id.pasteDialog).performClick();
        assertEquals("ABC123secret", ((EditText) dialog.findViewById(R.id.editDialog)).getText().toString());
        dialog.findViewById(R.id.unlockDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.label_activation_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_bar).getVisibility());
        assertTrue(dialog.isShowing());
        assertTrue(purchases.isEmpty());
    }
}
