/*
 * Parcelable.Creator that rebuilds WifiInfo objects through the (Parcel, byte) constructor and
 * allocates WifiInfo arrays.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new WifiInfo(in, (byte) 0);
	}
	public final Object[] newArray(int size) {
		return new WifiInfo[size];
	}
}
