/*
 * Weather page of the lock screen: a description header, a weather icon, the current temperature
 * below it, and minimum and maximum rows in the bottom corners. initViews creates each label
 * before the helper frame that reads it. It places the icon and the current temperature by top
 * margins stacked under the 85-pixel header. updateWeatherInfos later fills in the temperatures
 * from a Bundle and maps an integer weather code to a matching icon and description string.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

public final class WeatherPanel extends ComFrame {

    ImageView weatherIcon;
    TextView currentTemp;
    TextView weatherDescription;
    TextView lowTemp;
    TextView highTemp;
    TextView minLabel;
    TextView maxLabel;

    public WeatherPanel(Context context) {
        super(context);
        // weatherIcon and currentTemp are only assigned in initViews, so it must have run by now;
        // adding them here puts them after, and on top of, the frames that initViews adds.
        addView(weatherIcon);
        addView(currentTemp);
    }

    @Override
    protected final void initViews() {

        // Created before DescriptionFrame, whose constructor adds it.
        weatherDescription = new TextView(getContext());
        weatherDescription.setText("unknown".toUpperCase());
        weatherDescription.setTypeface(ScreenConfig.textTypeface);
        weatherDescription.setTextColor(Color.WHITE);
        weatherDescription.getPaint().setFakeBoldText(true);
        weatherDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig
                .scaleHeight(35));

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        weatherDescription.setLayoutParams(fl);
        addView(new DescriptionFrame(this, getContext()));

        weatherIcon = new ImageView(getContext());
        weatherIcon.setImageResource(R.drawable.unknown);

        // Icon box of 187x250 design pixels, starting under the 85-pixel description header.
        fl = new FrameLayout.LayoutParams(ScreenConfig.scaleHeight(187),
                ScreenConfig.scaleHeight(250), Gravity.TOP
                | Gravity.CENTER_HORIZONTAL);
        fl.topMargin = ScreenConfig.scaleHeight(85);
        weatherIcon.setLayoutParams(fl);

        // Equal top and bottom padding centre a 187-high image in the 250-high box; at
        // screenHeight 1280 that is 125-93 = 32 pixels on each side.
        weatherIcon.setPadding(0, fl.height / 2
                - ScreenConfig.scaleHeight(187) / 2, 0, fl.height / 2
                - ScreenConfig.scaleHeight(187) / 2);

        currentTemp = new TextView(getContext());
        currentTemp.setText("N/A");
        currentTemp.setTypeface(ScreenConfig.textTypeface);
        currentTemp.setTextColor(Color.WHITE);
        currentTemp.getPaint().setFakeBoldText(true);
        currentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig
                .scaleHeight(80));

        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Reads back the icon's params so the text sits 20 below the icon: at 1280 the top margin
        // is 85+250+20 = 355.
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) weatherIcon.getLayoutParams();
        fl.topMargin = iconParams.topMargin + iconParams.height
                + ScreenConfig.scaleHeight(20);
        currentTemp.setLayoutParams(fl);

        minLabel = new TextView(getContext());
        minLabel.setText("Minimum");
        minLabel.setTypeface(ScreenConfig.textTypeface);
        minLabel.setTextColor(Color.WHITE);
        minLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig
                .scaleHeight(30));

        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        minLabel.setLayoutParams(fl);

        lowTemp = new TextView(getContext());
        lowTemp.setText("N/A");
        // Values use the time typeface while labels use the text typeface; the values' layout
        // params are set inside MinFrame and MaxFrame.
        lowTemp.setTypeface(ScreenConfig.timeTypeface);
        lowTemp.setTextColor(Color.WHITE);
        lowTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig
                .scaleHeight(40));

        maxLabel = new TextView(getContext());
        maxLabel.setText("Maxmum");
        maxLabel.setTypeface(ScreenConfig.textTypeface);
        maxLabel.setTextColor(Color.WHITE);
        maxLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig
                .scaleHeight(30));

        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        maxLabel.setLayoutParams(fl);

        highTemp = new TextView(getContext());
        highTemp.setText("N/A");
        highTemp.setTypeface(ScreenConfig.timeTypeface);
        highTemp.setTextColor(Color.WHITE);
        highTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig
                .scaleHeight(40));

        // Built only after all four min/max views exist, since the frames' constructors add them;
        // min sits bottom-left and max bottom-right.
        BaseLinearFrame minFrame = new MinFrame(this, getContext());
        minFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT
                | Gravity.BOTTOM));
        BaseLinearFrame maxFrame = new MaxFrame(this, getContext());
        maxFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
                | Gravity.BOTTOM));

        minFrame.setPadding(ScreenConfig.scaleHeight(20),
                ScreenConfig.scaleHeight(20),
                ScreenConfig.scaleHeight(20), ScreenConfig.scaleHeight(20));
        maxFrame.setPadding(ScreenConfig.scaleHeight(20),
                ScreenConfig.scaleHeight(20),
                ScreenConfig.scaleHeight(20), ScreenConfig.scaleHeight(20));

        addView(minFrame);
        addView(maxFrame);
    }

    @Override
    public final void updateWeatherInfos(Bundle bundle) {
        // Missing keys read as 0; the cast drops the fraction toward zero, so 23.7 becomes 23 and
        // -3.6 becomes -3.
        int low = (int) bundle.getFloat("low");
        int high = (int) bundle.getFloat("high");
        int curr = (int) bundle.getFloat("curr");
        String unit = bundle.getString("unit");

        // Only currentTemp is checked; lowTemp and highTemp are created in the same initViews
        // call.
        if (currentTemp != null) {
            // A missing unit string is null and prints as "null" after the number.
            currentTemp.setText(curr + " " + unit);
            lowTemp.setText(low + " " + unit);
            highTemp.setText(high + " " + unit);
        }

        // Weather type codes as delivered in the bundle
        int type = bundle.getInt("type");
        if (weatherIcon != null) {
            int resId = R.drawable.unknown;
            switch (type) {
                case 2:
                    resId = R.drawable.sunny;
                    break;
                case 4:
                    resId = R.drawable.overcast;
                    break;
                case 3:
                    resId = R.drawable.cloudy;
                    break;
                case 7:
                    resId = R.drawable.rainy;
                    break;
                case 5:
                    resId = R.drawable.snowy;
                    break;
                case 6:
                    resId = R.drawable.fog;
                    break;
                case 8:
                    resId = R.drawable.thunderstorm;
                    break;
            }
            weatherIcon.setImageResource(resId);
            // Uses the same codes as the icon switch, so the picture and the words stay in step.
            int strId = R.string.weather_unknow;
            switch (type) {
                case 2:
                    strId = R.string.weather_sunny;
                    break;
                case 4:
                    strId = R.string.weather_overcast;
                    break;
                case 3:
                    strId = R.string.weather_cloudy;
                    break;
                case 7:
                    strId = R.string.weather_rainy;
                    break;
                case 5:
                    strId = R.string.weather_snowy;
                    break;
                case 6:
                    strId = R.string.weather_fog;
                    break;
                case 8:
                    strId = R.string.weather_thunderstorm;
                    break;
            }
            // Uppercased with the default locale, matching the initial UNKNOWN text.
            weatherDescription.setText(getResources().getString(strId)
                    .toUpperCase());
        }
    }
}
