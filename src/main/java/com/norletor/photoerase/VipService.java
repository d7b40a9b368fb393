/*
 * Contract for VIP features: loading, opening the VIP page, showing and resuming; BaseApp loads an
 * implementation reflectively.
 */
package com.norletor.photoerase;

import android.content.Context;

public interface VipService {
    void load(Context context);

    void openVipPage(Context context);

    void showVip(Context context);

    void resumeVip(Context context);
}
