package com.norletor.photoerase;

import android.content.Context;

public interface VipService {
    void initialize(Context context);

    void openVipPage(Context context);

    void refreshVipState(Context context);
}
