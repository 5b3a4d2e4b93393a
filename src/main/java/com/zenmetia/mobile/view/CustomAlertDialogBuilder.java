package com.zenmetia.mobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// 定制alert弹窗的构造器，所有设置都保存到自己的参数中

public class CustomAlertDialogBuilder extends AlertDialog.Builder {

	/**
	 * Every setter below writes here instead of into the superclass builder, and create() reads
	 * only this object. A superclass setter that is not overridden here would store its value
	 * somewhere create() never looks.
	 */
	private final DialogParams params;

	/**
	 * The overrides only forward to the apply* methods. Those return this, so a chain works under
	 * either name, while the declared type stays AlertDialog.Builder.
	 */
	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		return applyTitleRes(titleId);
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		return applyTitle(title);
	}

	@Override
	public AlertDialog.Builder setCustomTitle(View customTitleView) {
		return applyCustomTitle(customTitleView);
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		return applyMessageRes(messageId);
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		return applyMessage(message);
	}

	@Override
	public AlertDialog.Builder setIcon(int iconId) {
		return applyIconRes(iconId);
	}

	@Override
	public AlertDialog.Builder setIcon(Drawable icon) {
		return applyIcon(icon);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return applyPositiveRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return applyPositive(text, listener);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return applyNegativeRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return applyNegative(text, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		return applyNeutralRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return applyNeutral(text, listener);
	}

	@Override
	public AlertDialog.Builder setCancelable(boolean cancelable) {
		return applyCancelable(cancelable);
	}

	@Override
	public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		return applyOnCancel(onCancelListener);
	}

	@Override
	public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		return applyOnKey(onKeyListener);
	}

	/**
	 * Unlike the other overrides, the dismiss listener has no apply* counterpart and is stored
	 * directly.
	 */
	@Override
	public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		params.dismissListener = onDismissListener;
		return this;
	}

	@Override
	public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
		return applyItemsRes(itemsId, listener);
	}

	@Override
	public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		return applyItems(items, listener);
	}

	@Override
	public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
		return applyAdapter(adapter, listener);
	}

	@Override
	public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener,
			String labelColumn) {
		return applyCursor(cursor, listener, labelColumn);
	}

	@Override
	public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		return applyMultiChoiceRes(itemsId, checkedItems, listener);
	}

	@Override
	public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items,
			boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		return applyMultiChoice(items, checkedItems, listener);
	}

	@Override
	public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn,
			String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
		return applyMultiChoiceCursor(cursor, isCheckedColumn, labelColumn,
				listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return applySingleChoiceRes(itemsId, checkedItem, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
			String labelColumn, DialogInterface.OnClickListener listener) {
		return applySingleChoiceCursor(cursor, checkedItem, labelColumn, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return applySingleChoice(items, checkedItem, listener);
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return applySingleChoiceAdapter(adapter, checkedItem, listener);
	}

	@Override
	public AlertDialog.Builder setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		return applyOnItemSelected(listener);
	}

	@Override
	public AlertDialog.Builder setView(View view) {
		return applyView(view);
	}

	@Override
	public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
		return applyInverseBackground(useInverseBackground);
	}
	
	/**
	 * Constructor using a context for this builder and the {@link AlertDialog} it creates.
	 */
	public CustomAlertDialogBuilder(Context context) {
		// The superclass gets the same context, but its own state stays empty. params also keeps
		// the context, which it uses to resolve resource ids and to build the dialog in create().
		super(context);
		params = new DialogParams(context);
	}

	/**
	 * Set the title using the given resource id.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyTitleRes(int titleId) {
		// The resource id is turned into text at once, using the builder's context. An unknown id
		// throws Resources.NotFoundException here rather than at create().
		params.title = params.context.getText(titleId);
		return this;
	}

	/**
	 * Set the title displayed in the {@link Dialog}.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyTitle(CharSequence title) {
		params.title = title;
		return this;
	}

	/**
	 * Set the title using the custom view <code>customTitleView</code>.
	 * 
	 * @param customTitleView The custom view to use as the title.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyCustomTitle(View customTitleView) {
		params.customTitle = customTitleView;
		return this;
	}

	/**
	 * Set the message to display using the given resource id.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyMessageRes(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	/**
	 * Set the message to display.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	/**
	 * Set the resource id of the {@link Drawable} to be used in the title. 
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyIconRes(int iconId) {
		// Unlike title and message, the icon is kept as a raw id and not resolved here. A drawable
		// from applyIcon goes into a separate field, so both can be set at once.
		params.iconId = iconId;
		return this;
	}

	/**
	 * Set the {@link Drawable} to be used in the title.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyIcon(Drawable icon) {
		params.icon = icon;
		return this;
	}

	/**
	 * Set a listener to be invoked when the positive button of the dialog is pressed.
	 * 
	 * @param textId The resource id of the text to display in the positive button
	 * @param listener The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyPositiveRes(int textId,
			DialogInterface.OnClickListener listener) {
		// Calling this again replaces both the text and the listener of this button. The int and
		// CharSequence forms write the same two fields, so the last call wins.
		params.positiveText = params.context.getText(textId);
		params.positiveListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the positive button of the dialog is pressed.
	 * 
	 * @param text The text to display in the positive button
	 * @param listener The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyPositive(CharSequence text,
			DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the negative button of the dialog is pressed.
	 * @param textId The resource id of the text to display in the negative button
	 * @param listener The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyNegativeRes(int textId,
			DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(textId);
		params.negativeListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the negative button of the dialog is pressed.
	 * @param text The text to display in the negative button
	 * @param listener The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyNegative(CharSequence text,
			DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the neutral button of the dialog is pressed.
	 * @param textId The resource id of the text to display in the neutral button
	 * @param listener The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyNeutralRes(int textId,
			DialogInterface.OnClickListener listener) {
		params.neutralText = params.context.getText(textId);
		params.neutralListener = listener;
		return this;
	}

	/**
	 * Set a listener to be invoked when the neutral button of the dialog is pressed.
	 * @param text The text to display in the neutral button
	 * @param listener The {@link DialogInterface.OnClickListener} to use.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyNeutral(CharSequence text,
			DialogInterface.OnClickListener listener) {
		params.neutralText = text;
		params.neutralListener = listener;
		return this;
	}

	/**
	 * Sets whether the dialog is cancelable or not.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyCancelable(boolean cancelable) {
		// This is only stored here. create() passes it to Dialog.setCancelable.
		params.cancelable = cancelable;
		return this;
	}

	/**
	 * Sets the callback that will be called if the dialog is canceled.
	 * 
	 * @see #setCancelable(boolean)
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyOnCancel(DialogInterface.OnCancelListener onCancelListener) {
		// create() always sets this listener, even when it is null.
		params.cancelListener = onCancelListener;
		return this;
	}

	/**
	 * Sets the callback that will be called if a key is dispatched to the dialog.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyOnKey(DialogInterface.OnKeyListener onKeyListener) {
		// A null key listener is skipped in create(), unlike the cancel and dismiss listeners.
		params.keyListener = onKeyListener;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content,
	 * select from resource id, triggers listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyItemsRes(int itemsId, DialogInterface.OnClickListener listener) {
		// Items, adapter and cursor live in separate fields, and none of these setters clears the
		// others. Setting two sources leaves both stored in params.
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemListener = listener;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content,
	 * triggers listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyItems(CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemListener = listener;
		return this;
	}

	/**
	 * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
	 * displayed in the dialog as the content, triggers listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
		// itemListener is shared by plain items, adapter, cursor and single-choice lists.
		// Whichever of these was called last decides the listener.
		params.adapter = adapter;
		params.itemListener = listener;
		return this;
	}

	/**
	 * Set a list of items, which are supplied by the given {@link Cursor}, to be
	 * displayed in the dialog as the content, triggers listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
		// labelColumn names the cursor column used as each row's text.
		params.cursor = cursor;
		params.labelColumn = labelColumn;
		params.itemListener = listener;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, you will be notified of the
	 * selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyMultiChoiceRes(int itemsId,
			boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		// isMultiChoice is only ever set to true in this builder. Nothing here clears it, so a
		// later plain item list still carries the flag.
		params.items = params.context.getResources().getTextArray(itemsId);
		params.multiChoiceListener = listener;
		// The caller's array itself is stored, not a copy.
		params.checkedItems = checkedItems;
		params.isMultiChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, you will be notified of the
	 * selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyMultiChoice(CharSequence[] items,
			boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		params.items = items;
		params.multiChoiceListener = listener;
		params.checkedItems = checkedItems;
		params.isMultiChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, you will be notified of the
	 * selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyMultiChoiceCursor(Cursor cursor,
			String isCheckedColumn, String labelColumn,
			DialogInterface.OnMultiChoiceClickListener listener) {
		params.cursor = cursor;
		params.multiChoiceListener = listener;
		// isCheckedColumn names the cursor column read for each row's checked state.
		params.checkedColumn = isCheckedColumn;
		params.labelColumn = labelColumn;
		params.isMultiChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content,
	 * you will be notified of the selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applySingleChoiceRes(int itemsId, int checkedItem,
			DialogInterface.OnClickListener listener) {
		// isSingleChoice, like isMultiChoice, is never reset here. Calling both kinds of setter
		// leaves both flags true.
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemListener = listener;
		// checkedItem is stored as given, with no range check against the item count.
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content,
	 * you will be notified of the selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applySingleChoiceCursor(Cursor cursor, int checkedItem,
			String labelColumn, DialogInterface.OnClickListener listener) {
		params.cursor = cursor;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.labelColumn = labelColumn;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content,
	 * you will be notified of the selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applySingleChoice(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Set a list of items to be displayed in the dialog as the content,
	 * you will be notified of the selected item via the supplied listener.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applySingleChoiceAdapter(ListAdapter adapter, int checkedItem,
			DialogInterface.OnClickListener listener) {
		params.adapter = adapter;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Callback to be invoked when an item in this AdapterView has been selected
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyOnItemSelected(AdapterView.OnItemSelectedListener listener) {
		params.itemSelectedListener = listener;
		return this;
	}

	/**
	 * Sets a custom view to be placed into the dialog, without view spacing.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyView(View view) {
		params.customView = view;
		// viewSpacingSpecified is forced to false, so a view set here carries no explicit spacing
		// even if one was set before.
		params.viewSpacingSpecified = false;
		return this;
	}

	/**
	 * Sets a hint to create an inverse background.
	 * 
	 * @return This Builder object to allow for chaining of calls to set methods
	 */
	public CustomAlertDialogBuilder applyInverseBackground(boolean useInverseBackground) {
		params.inverseBackground = useInverseBackground;
		return this;
	}

	/**
	 * Creates a {@link AlertDialog} with the arguments supplied to this builder. 
	 */
	@Override
	public AlertDialog create() {
		// Each call builds a fresh dialog from the same params. One builder can therefore create
		// several dialogs that share the same listeners, arrays, cursor and views.
		final CustomAlertDialog dialog = new CustomAlertDialog(params.context);
		// Content goes onto the dialog's controller first. The dialog-level flags and listeners
		// are set afterwards.
		params.apply(dialog.controller);
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		dialog.setOnDismissListener(params.dismissListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		return dialog;
	}

	/**
	 * Creates a {@link AlertDialog} with the arguments supplied to this builder and 
	 * {@link Dialog#show()}'s the dialog.
	 */
	@Override
	public AlertDialog show() {
		// This is the same as create() followed by show(), and the returned dialog is already
		// showing.
		AlertDialog dialog = create();
		dialog.show();
		return dialog;
	}

}
