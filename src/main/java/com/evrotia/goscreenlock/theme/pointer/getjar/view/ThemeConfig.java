/*
 * Global theme state: a style index, seven int tables of four entries each, and the one registered
 * ThemeCallback.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

public final class ThemeConfig {

	 public static int styleIndex=1;
     public static int[] colorsPrimary={-8936704, -3980432, -16741752, -15760069};
     public static int[] colorsSecondary={-3176448, -5752132, -3176448, -8936704};
     public static int[] colorsTertiary={-1728010086, -1713289915, -1727425376, -1727360964};
     public static int[] colorsQuaternary={-1718746968, -1713555657, -1728039000, -1723227392};
     public static int[] colorsQuinary={-1713396992, -1715002022, -1728030055, -1717845504};
     public static int[] colorsSenary={-1728033880, -1717887054, -1728014475, -1728010086};
     public static int[] colorsSeptenary={-1080614366, -1078906530, -1078899968, -1084260346};
	
	private static ThemeCallback listener;

	/**
	 * Replaces any earlier listener; returns false when given null, which also clears it.
	 */
	public static boolean setListener(ThemeCallback listener) {
		ThemeConfig.listener=listener;
		return ThemeConfig.listener!=null;
	}
}
