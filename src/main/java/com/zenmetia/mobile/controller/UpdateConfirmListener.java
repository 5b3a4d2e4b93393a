package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

import com.zenmetia.mobile.util.UpdateManager;

/**
 * Update button: dismisses the dialog and starts the download from the upgrade info's getUrl
 * value.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final MainHandler handler;

    UpdateConfirmListener(final MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!handler.activity.isFinishing()) {
            dialog.dismiss();
        }
        final UpdateManager manager = new UpdateManager(handler.activity);
        // Needs app.getUpgradeInfo() to be non-null, which holds when this dialog was built by
        // MainHandler.
        manager.startUpdate(handler.activity.app.getUpgradeInfo().getUrl());
    }
}
