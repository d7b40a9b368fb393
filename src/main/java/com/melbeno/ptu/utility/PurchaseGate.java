/*
 * Decides whether a gated action should post a MainEvent with code 1009 on the event bus, carrying
 * the caller's index and event type. tryPostEvent checks one static Constants flag per event type,
 * or the V_DRAFT quota from HighFunManager, and clears the checked flag when it blocks.
 * tryPostUsageEvent counts saves in SettingsStore and fires once a count reaches its threshold.
 * isLocked always returns false, so it never blocks on its own.
 */
package com.melbeno.ptu.utility;

import com.melbeno.ptu.bean.material.TemplateUtil;
import com.melbeno.ptu.event.MainEvent;
import com.melbeno.ptu.event.PurchaseEvent;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.widget.EventBusUtils;

public final class PurchaseGate {

    private static boolean enabled;
    private static boolean purchased;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        PurchaseGate.enabled = enabled;
    }

    public static boolean isLocked() {
        return false;
    }

    /**
     * PurchaseEvent(0) is posted only when newValue is true, before the field is updated; false
     * just clears the field.
     */
    public static void setPurchased(boolean newValue) {
        if (newValue) {
            EventBusUtils.post(new PurchaseEvent(0));
        }
        purchased = newValue;
    }

    /**
     * Types 1009 to 1013 and 1015 are blocked when their Constants flag is set. A block clears the
     * flag for 1009 to 1013, but IS_TRIAL stays set after a 1015 block. Type 1016 passes only when
     * the V_DRAFT quota cannot be used, checked without consuming it. Any other type passes.
     * Returns true only when the event was posted.
     */
    public static boolean tryPostEvent(int index, int eventType) {
        boolean passed = !isLocked();
        if (eventType == 1009) {
            if (Constants.IS_SUBSCRIBED)
                passed = false;
        } else if (eventType == 1010) {
            if (Constants.IS_FIRST_LAUNCH)
                passed = false;
        } else if (eventType == 1011) {
            if (Constants.IS_DEBUG_MODE)
                passed = false;
        } else if (eventType == 1012) {
            if (Constants.IS_LOGGED_IN)
                passed = false;
        } else if (eventType == 1013) {
            if (Constants.IS_TRIAL)
                passed = false;
        } else if (eventType == 1015) {
            if (Constants.IS_TRIAL)
                passed = false;
        } else if (eventType == 1016) {
            if (!passed) return false;
            passed = !HighFunManager.canUse(HighFunManager.Feature.V_DRAFT, false);
        }
        if (passed) {
            MainEvent event = new MainEvent(1009, new Integer[]{index, eventType});
            EventBusUtils.post(event);
            return true;
        } else {
            // 复原
            if (eventType == 1009) {
                Constants.IS_SUBSCRIBED = false;
            } else if (eventType == 1010) {
                Constants.IS_FIRST_LAUNCH = false;
            } else if (eventType == 1011) {
                Constants.IS_DEBUG_MODE = false;
            } else if (eventType == 1012) {
                Constants.IS_LOGGED_IN = false;
            } else if (eventType == 1013) {
                Constants.IS_TRIAL = false;
            }
        }
        return false;
    }

    /**
     * For 1005 to 1007, the event fires when the matching can-save flag is off and its counter is
     * exactly 5. That call does not increment, so the event repeats on later calls while the flag
     * stays off. A counter of 4 is incremented and returns false, and with the flag on counters
     * keep rising with no event. Type 1008 fires when the blend save count equals the template
     * limit with no save template added, or twice the limit, so a limit of 3 fires at 3 and at 6.
     * Other types return false and touch no counter.
     */
    public static boolean tryPostUsageEvent(int index, int eventType) {
        SettingsStore settingsStore = new SettingsStore();
        boolean condition = !isLocked();
        if (eventType == 1005) {
            condition = condition && !settingsStore.isCutoutCanSave();
            if (condition && settingsStore.getSaveCutoutNum() == 5) {
                MainEvent event = new MainEvent(1009, new Integer[]{index, eventType});
                EventBusUtils.post(event);
                return true;
            }
        } else if (eventType == 1006) {
            condition = condition && !settingsStore.isPortraitCanSave();
            if (condition && settingsStore.getSavePortraitNum() == 5) {
                MainEvent event = new MainEvent(1009, new Integer[]{index, eventType});
                EventBusUtils.post(event);
                return true;
            }
        } else if (eventType == 1007) {
            condition = condition && !settingsStore.isBlendCanSave();
            if (condition && settingsStore.getSaveBlendNum() == 5) {
                MainEvent event = new MainEvent(1009, new Integer[]{index, eventType});
                EventBusUtils.post(event);
                return true;
            }
        } else if (eventType == 1008) {
            condition = condition && (settingsStore.getSaveBlendCount() == TemplateUtil.newInstance().getLimit() && !settingsStore.isAddedSaveTemplate()
                    || settingsStore.getSaveBlendCount() == TemplateUtil.newInstance().getLimit() * 2);
            if (condition) {
                MainEvent event = new MainEvent(1009, new Integer[]{index, eventType});
                EventBusUtils.post(event);
                return true;
            }
        } else {
            return false;
        }
        // Reached only when no event was posted, so this save is counted.
        if (eventType == 1005) {
            settingsStore.incrementSaveCutoutNum().apply();
        } else if (eventType == 1006) {
            settingsStore.incrementSavePortraitNum().apply();
        } else if (eventType == 1007) {
            settingsStore.incrementSaveBlendNum().apply();
        } else if (eventType == 1008) {
            settingsStore.incrementSaveBlendCount().apply();
        }
        return false;
    }
}
