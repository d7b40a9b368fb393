/*
 * Declares the events an editing control panel passes on: item taps, previous, next and refresh
 * along with the panel holder, reset, and brush radius changes.
 */
package com.norletor.photoerase.callback;

import android.view.View;

import com.norletor.photoerase.c.holder.ControlHolder;

public interface EditCallback {

    void onItemClick(View button);
    void onPrevious(ControlHolder controlHolder, View button);

    void onReset();

    void onNext(ControlHolder controlHolder, View button);

    void onRadiusChanged(int progress);

    void onRefresh(ControlHolder controlHolder, View button);

}
