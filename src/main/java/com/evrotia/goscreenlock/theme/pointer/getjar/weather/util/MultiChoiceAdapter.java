/*
 * Renders the builder's items as rows with a text and a checkbox for the multi-choice dialog body.
 * Each checkbox state comes from builder.checkedItems. The row count is items.length, so
 * checkedItems needs at least as many entries. The adapter keeps no copy of the data, so
 * MultiChoiceClickListener's changes show on the next redraw.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

final class MultiChoiceAdapter extends BaseAdapter {
	TouchCancelDialog dialog;
	final DialogBuilder builder;
	private LayoutInflater inflater;

	public MultiChoiceAdapter(DialogBuilder builder,
			TouchCancelDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
		inflater = dialog.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		return builder.items.length;
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused; text and checkbox are reset on every call so no state carries
		// over between positions.
		if (view == null) {
			view = inflater.inflate(
					R.layout.weather_dialog_multi_choice_item, null);
		}
		TextView textview = (TextView) view.findViewById(R.id.multi_item_text);
		CheckBox checkbox = (CheckBox) view
				.findViewById(R.id.multi_item_checkbox);

		textview.setText(builder.items[position]);
		checkbox.setChecked(builder.checkedItems[position]);
		return view;
	}
}
