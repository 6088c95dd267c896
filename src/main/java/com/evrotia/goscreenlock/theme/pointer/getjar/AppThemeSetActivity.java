/*
 * Lets the user pick where the weather city comes from (automatic location or a manually chosen
 * city) and which temperature unit to use (Fahrenheit or Celsius). onCreate wires four preference
 * rows and loads the stored unit and location flag from WeatherSettings. onResume reconciles that
 * flag with the saved city, redraws the radio images and writes both values into MyProvider.
 * Clicks change the fields, rewrite the provider and, for manual selection, open a city picker
 * chosen by a region check. finish adds a custom exit transition.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;
import com.evrotia.goscreenlock.theme.pointer.getjar.view.PressRippleDrawable;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.pointer.getjar.weather.util.WeatherSettings;

import java.util.Locale;

public class AppThemeSetActivity extends Activity implements View.OnClickListener {

	View autoLocateView;
	View manualSelectView;
	View unitCView;
	View unitFView;

	/**
	 * True means the city comes from location; it is mirrored into provider column 1 as "1" or
	 * "0".
	 */
	boolean autoLocate = true;
	ImageView autoLocateRadio;
	TextView manualSelectText = null;
	ImageView manualSelectRadio;
	ImageView unitCRadio;
	ImageView unitFRadio;

	/**
	 * Shown after the manual-selection label; null means no saved city name is known.
	 */
	String cityName = null;

	/**
	 * Loaded in onCreate, changed only by the unit clicks, and written to provider column 0 by
	 * updateUnitSelection.
	 */
	private int unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_set);

		ImageView backIcon = (ImageView) findViewById(R.id.go_lock_back_title_image);
		backIcon.setOnClickListener(this);
		backIcon.setBackgroundDrawable(new PressRippleDrawable());

		autoLocateView = findViewById(R.id.auto_locate);
		manualSelectView = findViewById(R.id.manually_select);
		unitCView = findViewById(R.id.unit_c);
		unitFView = findViewById(R.id.unit_f);

		// Every row uses the same child ids, so each title and radio is looked up inside its own
		// row view.
		TextView autoLocateTitle = (TextView) autoLocateView
				.findViewById(R.id.preference_title);
		autoLocateTitle.setText(R.string.weather_city_auto);

		autoLocateRadio = (ImageView) autoLocateView
				.findViewById(R.id.radiobutton_img);

		// The manual row's title is left empty here, because setAutoLocate fills it in, with the
		// city name when one is known.
		manualSelectText = (TextView) manualSelectView
				.findViewById(R.id.preference_title);

		manualSelectRadio = (ImageView) manualSelectView
				.findViewById(R.id.radiobutton_img);

		TextView unitCTitle = (TextView) unitCView
				.findViewById(R.id.preference_title);
		unitCTitle.setText(R.string.theme_c);
		unitCRadio = (ImageView) unitCView.findViewById(R.id.radiobutton_img);

		TextView unitFTitle = (TextView) unitFView
				.findViewById(R.id.preference_title);
		unitFTitle.setText(R.string.theme_f);
		unitFRadio = (ImageView) unitFView.findViewById(R.id.radiobutton_img);

		unitFView.setOnClickListener(this);
		unitCView.setOnClickListener(this);
		autoLocateView.setOnClickListener(this);
		manualSelectView.setOnClickListener(this);

		// These values are only loaded here; the radios are first drawn when onResume calls
		// setAutoLocate and updateUnitSelection.
		unit = WeatherSettings.getFirstValue(this);
		autoLocate = WeatherSettings.getSecondValue(this) == 1;

	}

	/**
	 * Checks exactly one of the two location radios, stores the flag, and relabels the manual row,
	 * e.g. "<city setting> : Paris" when cityName is "Paris".
	 */
	private void setAutoLocate(boolean b) {
		autoLocate = b;
		setRadioChecked(autoLocateRadio, autoLocate);
		setRadioChecked(manualSelectRadio, !autoLocate);

		int locate = 0;
		if (autoLocate) {
			locate = 1;
		}

		ContentValues newValues = new ContentValues();
		newValues.put(MyProvider.columns[1], locate + "");
		getContentResolver().insert(MyProvider.contentUri, newValues);

		if (manualSelectText != null) {
			if (cityName != null) {
				manualSelectText.setText(getResources().getString(
						R.string.weather_city_setting)
						+ " : " + cityName);
			} else {
				manualSelectText.setText(getResources().getString(
						R.string.weather_city_setting));
			}
		}
	}

	private void updateUnitSelection() {
		// 1 = Fahrenheit, 2 = Celsius, anything else follows the locale
		if (unit == 1) {
			setRadioChecked(unitCRadio, false);
			setRadioChecked(unitFRadio, true);
		} else if (unit == 2) {
			setRadioChecked(unitCRadio, true);
			setRadioChecked(unitFRadio, false);
		} else {
			String lan = Locale.getDefault().getLanguage();
			if (lan.equalsIgnoreCase("en")) {
				setRadioChecked(unitCRadio, false);
				setRadioChecked(unitFRadio, true);
			} else {
				setRadioChecked(unitCRadio, true);
				setRadioChecked(unitFRadio, false);
			}
		}

		// The raw field is stored, not the resolved choice, so a unit of 0 on an English locale
		// shows Fahrenheit but writes "0".
		ContentValues newValues = new ContentValues();
		newValues.put(MyProvider.columns[0], unit + "");
		getContentResolver().insert(MyProvider.contentUri, newValues);
	}

	@Override
	protected void onResume() {

		// Manual mode needs a saved city that has a name, otherwise it falls back to auto-locate;
		// in auto mode a saved city's name is still read so the manual label can show it.
		if (!autoLocate) {
			if (WeatherSettings.getSavedCity(this) == null) {
				autoLocate = true;
				cityName = null;
			} else {
				cityName = WeatherSettings.getSavedCity(this).getCityName();
				if (cityName == null) {
					autoLocate = true;
				}
			}
		} else {
			if (WeatherSettings.getSavedCity(this) != null) {
				cityName = WeatherSettings.getSavedCity(this).getCityName();
			}
		}
		// Runs on every resume, so coming back from the city picker refreshes the label and
		// rewrites both provider values.
		setAutoLocate(autoLocate);
		updateUnitSelection();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_lock_back_title_image:
			this.finish();
			break;
		case R.id.auto_locate:
			// saveCounter is called only when switching from manual to auto; repeated taps on auto
			// skip it.
			if (!autoLocate) {
				WeatherSettings.saveCounter(this, 1);
			}
			setAutoLocate(true);
			break;
		case R.id.manually_select:
			// Manual mode is stored before the picker opens; if no city gets saved, the next
			// onResume resets it to auto.
			setAutoLocate(false);
			Intent intent = null;
			if (ChinaRegionChecker.isChina(this)) {
				intent = new Intent(this, AddChinaCityActivity.class);
			} else {
				intent = new Intent(this, AddCityActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.unit_c:
			// Celsius is stored as 2 and Fahrenheit as 1.
			unit = 2;
			updateUnitSelection();
			break;
		case R.id.unit_f:
			unit = 1;
			updateUnitSelection();
			break;
		default:
			break;
		}
	}

	/**
	 * The checked state is shown by swapping drawables on a plain ImageView.
	 */
	private static void setRadioChecked(ImageView radio, boolean checked) {
		if (checked) {
			radio.setImageResource(R.drawable.radio_select);
		} else {
			radio.setImageResource(R.drawable.radio_unselect);
		}
	}

	public enum AnimationStyle {
		RIGHT_IN, RIGHT_OUT
	}

	@Override
	public void finish() {
		super.finish();
		// With the style fixed to RIGHT_OUT, the switches pick fade_in to enter and
		// store_activity_slide_out to exit; -1 would remain only for another style.
		AnimationStyle animationStyle = AnimationStyle.RIGHT_OUT;
		if (this != null) {
			int enterAnim = -1;
			switch (animationStyle) {
			case RIGHT_OUT:
				enterAnim = android.R.anim.fade_in;
				break;
			default:
				break;
			}
			int exitAnim = -1;
			switch (animationStyle) {
			case RIGHT_OUT:
				exitAnim = R.anim.store_activity_slide_out;
				break;
			default:
				break;
			}
			// Called after super.finish so the transition applies to this activity closing.
			this.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
