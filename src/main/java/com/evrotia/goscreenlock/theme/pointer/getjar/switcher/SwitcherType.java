package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

/**
 * switch item的枚举类型
 * 
 * */
public enum SwitcherType {
	/**
	 * 自动同步开关
	 */
	AUTO_SYNC,
	/**
	 * 自动旋转开关
	 */
	AUTO_ROTATE,
	/**
	 * 飞行模式开关
	 */
	AIRPLANE_MODE,
	/**
	 * 亮度开关
	 */
	BRIGHTNESS,
	/**
	 * 蓝牙开关
	 */
	BLUETOOTH,
	/**
	 * 电池
	 */
	BATTERY,
	/**
	 * 空
	 */
	EMPTY,
	/**
	 * 闪光灯
	 */
	FLASHLIGHT,
	/**
	 * GPS开关
	 */
	GPS,
	/**
	 * GPRS开关
	 */
	GPRS,
	/**
	 * GPRS普通类型
	 */
	NORMAL_GPRS,
	/**
	 * GPRS MTK类型
	 */
	MTK_GPRS,
	/**
	 * 触感反馈
	 */
	HAPTICFB,
	/**
	 * 锁屏
	 */
	LOCK_SCREEN,
	/**
	 * 重启
	 */
	REBOOT,
	/**
	 * 铃声模式
	 */
	RING,
	/**
	 * 屏幕超时
	 */
	SCREEN_TIMEOUT,
	/**
	 * SD卡挂载
	 */
	SDMOUNT,
	/**
	 * SD卡大容量存储
	 */
	SDMASS,
	/**
	 * 震动模式
	 */
	VIBRATE,
	/**
	 * wifi开关
	 */
	WIFI,
	/**
	 * wifi热点开关
	 */
	WIFI_AP
}
