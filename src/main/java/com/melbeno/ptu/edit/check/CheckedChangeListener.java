/*
 * Mirrors CompoundButton's checked-change callback, taking the button and its new state.
 */
package com.melbeno.ptu.edit.check;

import android.widget.CompoundButton;

public interface CheckedChangeListener {
     void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
