/*
 * Counts blended saves (type 1008) through PurchaseGate.tryPostUsageEvent, which returns false
 * while a save may pass and true when it takes the call over and posts a MainEvent. One test
 * writes a template config with limit 3 into the app's json folder; the other leaves none. Each
 * counts how many calls pass before the first true. Registering with EventBus collects the posted
 * events, so their type and payload can be checked.
 */
package com.melbeno.ptu.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.utility.config.StoragePaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 32's count of blended saves (type 1008): the save-template offer comes at the limit of the
 * downloaded template config (job 41's TemplateUtil), or at 10 while none has been downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseGateTest {

    /**
     * The posted MainEvents in order; the first is the offer.
     */
    private final List<MainEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMainEvent(MainEvent event) {
        events.add(event);
    }

    /** Blended saves until the gate takes one over; returns how many passed. */
    private static int savesBeforeTheOffer() {
        int passed = 0;
        // Stops at the first true or after 50 passes, so a gate that never triggers yields 50
        // instead of looping forever.
        while (!PurchaseGate.tryPostUsageEvent(0, 1008) && passed < 50) {
            passed++;
        }
        return passed;
    }

    @Test
    public void theOfferComesAtTheDownloadedLimitAndAgainAtTwiceIt() {
        // Writes the config under the md5 of the template json file, the name the gate's reader
        // looks up, with a limit of 3.
        BitmapFileUtils.writeStringToFile(StoragePaths.getAppDir(StoragePaths.JSON_EXT).getAbsolutePath(),
                BitmapFileUtils.md5(StoragePaths.getTemplateJsonFile()), "{\"limit\":3,\"rootUrl\":\"http://localhost/t/\"}");

        // Calls 1 to 3 pass and call 4 is taken over, posting event 1009 whose object is the
        // original arguments 0 and 1008.
        assertEquals(3, savesBeforeTheOffer());
        assertEquals(1009, events.get(0).getType());
        assertArrayEquals(new Integer[]{0, 1008}, (Integer[]) events.get(0).getObject());

        // After a save template is marked added, call 5 still passes, calls 6 and 7 pass, and call
        // 8 posts the second event.
        new SettingsStore().setAddedSaveTemplate().commit2();
        assertFalse(PurchaseGate.tryPostUsageEvent(0, 1008));
        assertEquals(2, savesBeforeTheOffer());
        assertEquals(2, events.size());
    }

    @Test
    public void withoutADownloadedConfigTheOfferComesAtTen() {
        // With no config, calls 1 to 10 pass and call 11 is taken over; call 12 is taken over as
        // well.
        assertEquals(10, savesBeforeTheOffer());
        assertTrue(PurchaseGate.tryPostUsageEvent(0, 1008));
    }
}
