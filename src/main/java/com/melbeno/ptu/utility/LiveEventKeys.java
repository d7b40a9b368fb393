/*
 * Holds LiveEventBus channels as shared static observables, each keyed by a string and typed by
 * its payload, so senders and observers reach one channel through one field.
 */
package com.melbeno.ptu.utility;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public class LiveEventKeys {

    public static Observable<Boolean> closeWelcomeEvent = LiveEventBus.get("close_welcome", Boolean.class);
    public static Observable<Boolean> saveDraftEvent = LiveEventBus.get("saveDraft", Boolean.class);

    public static Observable<String> appErrorEvent = LiveEventBus.get("app_error", String.class);


    public static Observable<Integer> delayDisappearsEvent = LiveEventBus.get("delay_disappears", Integer.class);
}
