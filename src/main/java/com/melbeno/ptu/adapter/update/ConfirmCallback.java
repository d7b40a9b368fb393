package com.melbeno.ptu.adapter.update;

import common.widget.dialog.update.view.UpdateDialog;

/**
 * Confirming the update dialog downloads the new version from downUri.
 */
public class ConfirmCallback implements UpdateDialog.Callback {
    private final String downUri;
    private final String version;

    public ConfirmCallback(String downUri, String version) {
        this.downUri = downUri;
        this.version = version;
    }

    @Override
    public void onConfirm() {
        UpdateUtils.downloadApk(downUri, version);
    }
}
