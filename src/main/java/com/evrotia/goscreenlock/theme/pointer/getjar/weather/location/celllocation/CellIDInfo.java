/*
 * Parcelable record of one tower's cell id, area code and two network code strings, written to and
 * read from a Parcel.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell tower the phone sees.
 */
public class CellIDInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CellIDInfoCreator();
	int cellId;
	int locationAreaCode;
	String mobileCountryCode;
	String mobileNetworkCode;

	/**
	 * Reads the fields in the exact order that writeToParcel writes them. A change to one method
	 * needs the same change in the other, or the fields come back swapped.
	 */
	CellIDInfo(Parcel in, byte unused) {
		this.cellId = in.readInt();
		this.locationAreaCode = in.readInt();
		this.mobileCountryCode = in.readString();
		this.mobileNetworkCode = in.readString();
	}

	public CellIDInfo() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cellId);
		dest.writeInt(locationAreaCode);
		dest.writeString(mobileCountryCode);
		dest.writeString(mobileNetworkCode);
	}
}
