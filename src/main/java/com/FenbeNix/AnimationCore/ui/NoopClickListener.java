/*
 * Click handler whose onClick does nothing, for dialog buttons that need no action of their own.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
	final ScreenMessageHandler owner;

	NoopClickListener(ScreenMessageHandler screenMessageHandler) {
		owner = screenMessageHandler;
	}

	@Override
    public void onClick(DialogInterface alertdialog, int i) {}
}
