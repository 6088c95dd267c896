/*
 * A final class with no members of its own, acting only as the container for the nested ItemType
 * enum.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.bean;

/**
 * 列表中的开关和应用项
 * 
 * */
public final class BaseItem {

	/**
	 * 列表项类型，APP为应用，SWITCH为开关
	 */
	public static enum ItemType {
		APP, SWITCH
	}
}
