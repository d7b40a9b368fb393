package com.godimage.account.utils.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melbeno.ptu.adapter.update.UpdateUtils;

/**
 * Registered by UpdateUtils while it downloads a new version: when that download completes, the
 * downloaded package is opened for installing.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (UpdateUtils.INSTANCE.isCurrentDownloadId(id)) {
            UpdateUtils.INSTANCE.openDownloadedFile(id);
        }
    }
}
