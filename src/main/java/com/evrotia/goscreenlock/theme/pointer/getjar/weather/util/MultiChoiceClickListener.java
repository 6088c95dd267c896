/*
 * Toggles a multi-choice entry when its row is tapped and reports the new state; the dialog stays
 * open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {
	final DialogBuilder builder;
	final TouchCancelDialog dialog;

	MultiChoiceClickListener(DialogBuilder builder,
			TouchCancelDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		CheckBox checkbox = (CheckBox) view
				.findViewById(R.id.multi_item_checkbox);
		// The new state is the inverse of the checkbox as shown, and it is stored in the builder
		// so later redraws keep it.
		builder.checkedItems[position] = !checkbox.isChecked();
		checkbox.setChecked(builder.checkedItems[position]);

		// Called without a null check, so multiChoiceListener must be set for multi-choice
		// dialogs.
		builder.multiChoiceListener.onClick(dialog, position, builder.checkedItems[position]);
	}
}
