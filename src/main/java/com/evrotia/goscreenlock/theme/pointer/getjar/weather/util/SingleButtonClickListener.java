/*
 * Handles the lone button shown when a single-button label is set: it reports BUTTON_POSITIVE to
 * singleButtonListener when one is set, then always dismisses the dialog.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class SingleButtonClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final TouchCancelDialog dialog;

	SingleButtonClickListener(DialogBuilder builder,
			TouchCancelDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (builder.singleButtonListener != null) {
			builder.singleButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		dialog.dismiss();
	}
}
