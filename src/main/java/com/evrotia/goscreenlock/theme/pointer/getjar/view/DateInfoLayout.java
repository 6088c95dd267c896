/*
 * Builds the lock screen's information block: a horizontal row holding an InfoRowLayout and then
 * the TimeLayout clock. initViews creates the city and date TextViews as fields before
 * constructing InfoRowLayout, which adds those two fields as its children, so their creation must
 * come first. ClockWeatherView later reaches dateText, cityText and timeLayout directly to refresh
 * them. Text sizes and spacing come from ScreenConfig.scaleHeight so they follow the screen size.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DateInfoLayout extends BaseLinearFrame {
	/**
	 * Passed on to TimeLayout when it is built.
	 */
	private final ClockWeatherView owner;
	TextView dateText;
    TextView cityText;
    TimeLayout timeLayout;
    private android.widget.LinearLayout.LayoutParams itemParams;

    public DateInfoLayout(ClockWeatherView owner,Context context) {
        super(context);
        this.owner = owner;
        setGravity(Gravity.CENTER);
    }

    @Override
    protected final void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        // This one params object is shared by timeLayout and dateText.
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.LEFT;

        timeLayout = new TimeLayout(owner,getContext());
        timeLayout.setLayoutParams(itemParams);
        // Left padding of 20 scaled units separates the clock from the info row added before it.
        timeLayout.setPadding(ScreenConfig.scaleHeight(20), 0, 0, 0);

        dateText = new TextView(getContext());
        // Initial text uses the same weekday, date, year format that
        // ClockWeatherView.updateDateTime rewrites later.
        dateText.setText(DateFormatUtil.getWeekdayText(
                getContext()) + " , "
                + DateFormatUtil.getDateText(getContext()) + " , "
                + DateFormatUtil.getYearText(getContext()));
        dateText.setTypeface(ScreenConfig.timeTypeface);
        dateText.setTextColor(Color.WHITE);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenConfig.scaleHeight(25));
        dateText.setLayoutParams(itemParams);

        cityText = new TextView(getContext());
        // Placeholder until a weather bundle supplies a city name.
        cityText.setText("N/A");
        cityText.setTypeface(ScreenConfig.timeTypeface);
        cityText.setTextColor(Color.WHITE);
        cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenConfig.scaleHeight(45));
        cityText.setSingleLine(true);
        // Single line and capped at half the design width less a margin, so a long city name
        // cannot push the clock off the row; with a design width of 720 and a scaled margin of 30,
        // the cap is 330 px.
        cityText.setMaxWidth(ScreenConfig.designWidth / 2 - ScreenConfig.scaleHeight(30));
        cityText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Added first so the city and date texts sit left of the clock; InfoRowLayout must be
        // built after cityText and dateText exist.
        addView(new InfoRowLayout(this, getContext()));
        addView(timeLayout);
    }
}
