/*
 * Marks the tapped row as the single choice and redraws the list so only that row shows a checked
 * radio button. It then passes the position to itemClickListener, which must be set because it is
 * called without a check. The dialog stays open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
	final DialogBuilder builder;
	final SingleChoiceAdapter adapter;
	final TouchCancelDialog dialog;

	SingleChoiceClickListener(DialogBuilder builder,
			SingleChoiceAdapter adapter,
			TouchCancelDialog dialog) {
		this.builder = builder;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		builder.checkedItem = position;
		adapter.notifyDataSetChanged();
		builder.itemClickListener.onClick(dialog, builder.checkedItem);
	}
}
