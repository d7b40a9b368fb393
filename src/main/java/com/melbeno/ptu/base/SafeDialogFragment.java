/*
 * Shows a dialog fragment by removing this fragment from the manager, resetting DialogFragment's
 * private dismissed and shown flags by reflection, then adding it again, with both commits
 * allowing state loss.
 */
package com.melbeno.ptu.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.UmengTracker;

import java.lang.reflect.Field;

public class SafeDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null || manager.beginTransaction() == null) {
            return;
        }

        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();

            // reset the dialog's internal state flags so it can be shown again
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");

            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);

            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            UmengTracker.reportException(e);
            LogUtil.log(e.getMessage());
        }
    }
}
