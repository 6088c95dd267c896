/*
 * Renders the builder's items as rows with a text and a radio button for the single-choice dialog
 * body. Only the row whose position equals builder.checkedItem is drawn checked. When the click
 * listener changes checkedItem and calls notifyDataSetChanged, the mark moves to the tapped row.
 * getItem and getItemId return placeholders.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

final class SingleChoiceAdapter extends BaseAdapter {
	final DialogBuilder builder;
	private LayoutInflater inflater;

	public SingleChoiceAdapter(DialogBuilder builder,
			TouchCancelDialog dialog) {
		this.builder = builder;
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
		if (view == null) {
			view = inflater.inflate(
					R.layout.weather_dialog_single_choice_item, null);
		}
		TextView textview = (TextView) view.findViewById(R.id.single_item_text);
		RadioButton radioButton = (RadioButton) view
				.findViewById(R.id.single_item_ratiobutton);

		textview.setText(builder.items[position]);
		// Both branches set the button, since a recycled row may still carry a check from another
		// position.
		if (position == builder.checkedItem) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		return view;
	}
}
