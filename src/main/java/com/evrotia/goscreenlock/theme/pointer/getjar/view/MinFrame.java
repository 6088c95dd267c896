/*
 * Row that shows the owning WeatherPanel's minimum label followed by its low temperature value,
 * with the value centred at the top of the row.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

final class MinFrame extends BaseLinearFrame {
	
	final WeatherPanel owner;
	
	MinFrame(WeatherPanel owner, Context context) {
		super(context, false);
		this.owner=owner;
		initViews();
	}

	@Override
	protected final void initViews() {
		// Runs from the constructor, so WeatherPanel must create minLabel and lowTemp before it
		// builds this frame.
		addView(owner.minLabel);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		owner.lowTemp.setLayoutParams(ll);
		addView(owner.lowTemp);
	}
}
