/*
 * Holds the settings a CustomAlertDialogBuilder collects and copies them onto an AlertDialog in
 * apply. A field left null, or an iconId of 0, leaves the dialog's own value alone, so apply only
 * adds what was set.
 */
package com.zenmetia.mobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// CustomAlertDialogBuilder的设置，create()时交给弹窗

class DialogParams {
	final Context context;
	CharSequence title;
	View customTitle;
	CharSequence message;
	Drawable icon;
	int iconId;
	CharSequence positiveText;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;
	CharSequence neutralText;
	DialogInterface.OnClickListener neutralListener;
	boolean cancelable = true;
	DialogInterface.OnCancelListener cancelListener;
	DialogInterface.OnDismissListener dismissListener;
	DialogInterface.OnKeyListener keyListener;
	CharSequence[] items;
	ListAdapter adapter;
	Cursor cursor;
	String labelColumn;
	String checkedColumn;
	boolean[] checkedItems;
	int checkedItem = -1;
	boolean isMultiChoice;
	boolean isSingleChoice;
	DialogInterface.OnClickListener itemListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	AdapterView.OnItemSelectedListener itemSelectedListener;
	View customView;
	boolean viewSpacingSpecified;
	boolean inverseBackground;

	DialogParams(Context context) {
		this.context = context;
	}

	/** Puts the title, icon, message, buttons and custom view into the dialog. */
	void apply(AlertDialog dialog) {
		// A custom title view wins over the text title when both are set.
		if (customTitle != null) {
			dialog.setCustomTitle(customTitle);
		} else if (title != null) {
			dialog.setTitle(title);
		}
		// Likewise, a Drawable icon wins over a resource id.
		if (icon != null) {
			dialog.setIcon(icon);
		} else if (iconId != 0) {
			dialog.setIcon(iconId);
		}
		if (message != null) {
			dialog.setMessage(message);
		}
		// A button is only added when it has text; its listener may be null.
		if (positiveText != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
		}
		if (negativeText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
		}
		if (neutralText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
		}
		if (customView != null) {
			dialog.setView(customView);
		}
	}
}
