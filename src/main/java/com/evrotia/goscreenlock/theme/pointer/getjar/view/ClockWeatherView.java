/*
 * Shows a clock, a date line and a city name in one panel pinned to the top centre of the frame.
 * The panel tree is built once in initViews. updateDateTime rewrites the time, AM/PM and date text
 * from DateFormatUtil, and updateWeatherInfos copies the city name from a weather bundle into the
 * panel. Both update methods reach into the panel's package-visible text fields and skip any that
 * are still null, so they are harmless if called before the views exist.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Clock and weather view.
 */
public final class ClockWeatherView extends ComFrame {

    /**
     * Holds the time layout and the city and date texts; stays null until initViews runs.
     */
    private DateInfoLayout infoPanel;

    public ClockWeatherView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        infoPanel = new DateInfoLayout(this, getContext());
        addView(infoPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    @Override
    public final void updateDateTime() {
        if (null != infoPanel) {
            if (null != infoPanel.timeLayout) {
                if (null != infoPanel.timeLayout.timeText) {
                    // Hour and minute are each zero padded to two digits, so 9:05 shows as 09:05.
                    infoPanel.timeLayout.timeText.
                    setText(DateFormatUtil.getHourText(getContext()) + ":"
                            + DateFormatUtil.getMinuteText(getContext()));
                }
                if (null != infoPanel.timeLayout.amPmText) {
                    infoPanel.timeLayout.amPmText.
                    setText(DateFormatUtil.getAmPmText(getContext()));
                }
            }
            if (null != infoPanel.dateText) {
                // Uses the same weekday, date, year layout that DateInfoLayout sets when it first
                // builds dateText, so the line looks the same before and after a refresh.
                infoPanel.dateText.setText(DateFormatUtil.getWeekdayText(
                        getContext()) + " , "
                        + DateFormatUtil.getDateText(getContext()) + " , "
                        + DateFormatUtil.getYearText(getContext()));
            }
        }
    }

    @Override
    public final void updateWeatherInfos(Bundle bundle) {
        // The city name arrives under the cityname key; a bundle without it leaves the previous
        // text (initially N/A) in place.
        String city = bundle.getString("cityname") ;
        if (null != infoPanel && null != infoPanel.cityText && null != city) {
            infoPanel.cityText.setText(city.toUpperCase());
        }
    }

}
