/*
 * Header frame for WeatherPanel: holds the panel's weather description label and sizes itself to
 * wrap its width at a fixed height of 85 design pixels, pinned to the top and centred.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

final class DescriptionFrame extends ComFrame {

	final WeatherPanel owner;
	
	DescriptionFrame(WeatherPanel owner, Context context) {
		super(context, false);
		this.owner=owner;
		initViews();
	}

	@Override
	protected final void initViews() {
		// The constructor calls this, so owner.weatherDescription must already exist when the
		// frame is built.
		addView(owner.weatherDescription);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				ScreenConfig.scaleHeight(85), 
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}
}
