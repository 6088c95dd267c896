/*
 * Row that shows the owning WeatherPanel's maximum label followed by its high temperature value,
 * with the value centred at the top of the row.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

final class MaxFrame extends BaseLinearFrame {
	
	final WeatherPanel owner;
	
	MaxFrame(WeatherPanel owner, Context context) {
		super(context, false);
		this.owner=owner;
		initViews();
	}

	@Override
	protected final void initViews() {
		// Runs from the constructor, so WeatherPanel must create maxLabel and highTemp before it
		// builds this frame.
		addView(owner.maxLabel);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		owner.highTemp.setLayoutParams(ll);
		addView(owner.highTemp);
	}
}
