/*
 * Cancel button of the update dialog built in MainHandler's 12289 case; it dismisses the dialog
 * while the activity is not finishing and starts no download.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final MainHandler handler;

    UpdateCancelListener(final MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!handler.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
