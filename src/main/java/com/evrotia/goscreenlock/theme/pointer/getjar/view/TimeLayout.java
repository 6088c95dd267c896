/*
 * Lays out the clock: a large hours:minutes TextView followed, in 12 hour mode only, by a smaller
 * AM/PM TextView, both aligned to the bottom edge. ClockWeatherView rewrites both fields later and
 * checks for a null amPmText, which is what 24 hour mode leaves behind.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TimeLayout extends BaseLinearFrame {
	private final ClockWeatherView owner;
	TextView timeText;
    TextView amPmText;

    public TimeLayout(ClockWeatherView owner,Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines the small AM/PM text up with the bottom of the large time.
        setGravity(Gravity.BOTTOM);

        timeText = new TextView(getContext());
        // Initial text in the same zero-padded hh:mm form that ClockWeatherView rewrites on each
        // update.
        timeText.setText(DateFormatUtil.getHourText(getContext()) + ":"
                + DateFormatUtil.getMinuteText(getContext()));
        timeText.setTypeface(ScreenConfig.timeTypeface);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenConfig.scaleHeight(100));
        addView(timeText);

        // The AM/PM view is created only when use24HourTime is 0, and this check runs once, so
        // changing the format afterwards neither adds nor removes it.
        if (0 == ScreenConfig.use24HourTime) {
            amPmText = new TextView(getContext());
            amPmText.setText(DateFormatUtil.getAmPmText(getContext()));
            amPmText.setTypeface(ScreenConfig.timeTypeface);
            amPmText.setTextColor(Color.WHITE);
            amPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenConfig.scaleHeight(25));
            addView(amPmText);
        }
    }
}
