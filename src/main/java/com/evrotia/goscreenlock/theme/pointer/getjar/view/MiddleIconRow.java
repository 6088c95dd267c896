/*
 * Builds the middle third of the toggle icon grid, one column per switch with an icon above an
 * upper-case label. It fills the SwitchButtonGrid holder's shared icon and layout-params arrays
 * between the ranges used by FirstIconRow and LastIconRow, so the holder's arrays must be sized
 * for every key beforehand. Each icon is tagged with its switch id and clicks go to the holder.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

final class MiddleIconRow extends BaseLinearFrame {

	private final SwitchButtonGrid holder;
	private final SwitchPanel data;

	MiddleIconRow(SwitchButtonGrid holder, Context context, SwitchPanel data) {
		super(context, false);
		this.holder = holder;
		this.data = data;
	}

	@Override
	protected final void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		// Covers indices from length/3 up to 2*length/3: 9 keys gives 3, 4 and 5, and 10 keys also
		// gives 3 to 5 because of integer division.
		for (int k = holder.switchKeys.length / 3; k < holder.switchKeys.length * 2 / 3; ++k) {
			holder.switchIcons[k] = new ImageView(getContext());
			// Each icon starts with its off image, looked up by the switch key plus _off.
			holder.switchIcons[k].setImageResource(ChinaRegionChecker.getDrawableId(getContext(),
					holder.switchKeys[k] + "_off"));

			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			labelParams.gravity = Gravity.CENTER_HORIZONTAL;

			holder.itemParams[k] = new LinearLayout.LayoutParams(holder.itemWidth, ScreenConfig.scaleHeight(150));
			holder.itemParams[k].gravity = Gravity.CENTER;
			// Equal padding centres a 93-unit icon in its cell; for a 180 by 150 px cell and a
			// scaled 93, the sides get 90 - 46 = 44 and top and bottom 75 - 46 = 29.
			holder.switchIcons[k].setPadding(holder.itemParams[k].width / 2 - ScreenConfig.scaleHeight(93) / 2,
					holder.itemParams[k].height / 2 - ScreenConfig.scaleHeight(93) / 2, holder.itemParams[k].width / 2
							- ScreenConfig.scaleHeight(93) / 2, holder.itemParams[k].height / 2
							- ScreenConfig.scaleHeight(93) / 2);
			holder.switchIcons[k].setLayoutParams(holder.itemParams[k]);
			// The switch id is stored under the theme_name resource key on each icon.
			holder.switchIcons[k].setTag(R.string.theme_name, holder.panel.switchIds[k]);
			holder.switchIcons[k].setOnClickListener(holder);

			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			item.addView(holder.switchIcons[k]);

			TextView text = new TextView(getContext());
			text.setText(holder.panel.switchNames[k].toUpperCase());
			text.setTypeface(ScreenConfig.timeTypeface);
			text.setTextColor(Color.WHITE);
			// Label is single line and no wider than its cell.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.scaleHeightValue(20));
			text.setSingleLine(true);
			text.setMaxWidth(holder.itemWidth);
			item.addView(text, labelParams);

			addView(item);
		}
	}

}
