/*
 * Parcelable.Creator that rebuilds CellIDInfo objects from a Parcel through their (Parcel, byte)
 * constructor and allocates CellIDInfo arrays.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIDInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new CellIDInfo(in, (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new CellIDInfo[size];
	}
}
