/*
 * Handles the neutral button: it passes BUTTON_NEUTRAL to the builder's neutralListener when one
 * is set, then dismisses the dialog in every case, so a callback cannot keep it open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NeutralButtonClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final TouchCancelDialog dialog;

	NeutralButtonClickListener(DialogBuilder builder,
			TouchCancelDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (builder.neutralListener != null) {
			builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
		dialog.dismiss();
	}
}
