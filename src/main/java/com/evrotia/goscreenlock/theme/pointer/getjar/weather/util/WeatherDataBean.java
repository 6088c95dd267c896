/*
 * Serializable value bean for one day's weather, which WeatherDataStore saves. The list of
 * following days is kept as a serialised ArrayList, and setWeatherPreByByteArray turns it back
 * into weaterThemePreList.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day's weather of a city as stored and shown (°C); today's bean carries the coming days in
 * its preview list.
 */
public class WeatherDataBean implements Serializable {
	/**
	 * Fixed at 1, so serialised forms of this class keep reading back after compatible changes to
	 * it. Changing the value makes earlier bytes fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String mCityId;
	private String mCityName;
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private long mBuildTime;
	private int mWeatherPop;
	private String weekDate;
	/**
	 * Raw list read back from bytes, and its element type is not checked.
	 */
	private ArrayList weaterThemePreList;

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String mCityId) {
		this.mCityId = mCityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String mCityName) {
		this.mCityName = mCityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public void setmWeatherType(int mWeatherType) {
		this.mWeatherType = mWeatherType;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public void setmWeatherCurrT(float mWeatherCurrT) {
		this.mWeatherCurrT = mWeatherCurrT;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public void setmWeatherHighT(float mWeatherHighT) {
		this.mWeatherHighT = mWeatherHighT;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public void setmWeatherLowT(float mWeatherLowT) {
		this.mWeatherLowT = mWeatherLowT;
	}

	/** When the data was fetched (ms); forecast days: that day. */
	public long getmBuildTime() {
		return mBuildTime;
	}

	public void setmBuildTime(long mBuildTime) {
		this.mBuildTime = mBuildTime;
	}

	public int getmWeatherPop() {
		return mWeatherPop;
	}

	public void setmWeatherPop(int mWeatherPop) {
		this.mWeatherPop = mWeatherPop;
	}

	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
	}

	public ArrayList getWeaterThemePreList() {
		return weaterThemePreList;
	}

	public void setWeaterThemePreList(ArrayList list) {
		this.weaterThemePreList = list;
	}

	/**
	 * Reads back the preview list WeatherDataStore serialised; null bytes leave it null.
	 */
	public void setWeatherPreByByteArray(byte[] data) {
		// Null input returns early and keeps whatever list is already set.
		if (data == null) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			// The cast checks only that the object is an ArrayList. On any read or cast error the
			// trace is printed and the list is left as it was.
			weaterThemePreList = (ArrayList) in.readObject();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
