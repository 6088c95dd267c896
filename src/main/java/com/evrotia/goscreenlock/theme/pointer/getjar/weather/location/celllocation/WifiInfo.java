/*
 * Parcelable holder for a Wi-Fi SSID. writeToParcel and the private Parcel constructor handle only
 * that one string, in the same order. The byte parameter lets WifiInfoCreator reach the private
 * constructor.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * WiFi信息
 *
 */
public class WifiInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new WifiInfoCreator();
	String ssid;			// SSID

	WifiInfo(Parcel in, byte unused) {
		this(in);
	}

	public int describeContents() {
		return 0;
	}
	public WifiInfo() {}
	
	private WifiInfo(Parcel in) {
		this.ssid = in.readString();
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ssid);
	}
}
