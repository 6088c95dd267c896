/*
 * Handles the negative button: it passes BUTTON_NEGATIVE to the builder's negativeListener when
 * one is set, then dismisses the dialog in every case, so a callback cannot keep it open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final TouchCancelDialog dialog;

	NegativeButtonClickListener(DialogBuilder builder,
			TouchCancelDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
