/*
 * Holds static constants only; nothing here is computed, so other classes read these values
 * directly.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

/**
 * The theme's product id (first column of the statistics record) and its price in points.
 */
public class AppConstants {

	public static final String productId = "pointer";

	public static final int themePrice = 100;
}
