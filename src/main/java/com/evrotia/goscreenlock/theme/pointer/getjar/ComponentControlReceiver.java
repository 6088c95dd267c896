/*
 * Toggles this app's own activity components in response to broadcasts. A hide action disables
 * ViewPageActivity, which removes its launcher entry. A package removal enables
 * GOScreenLockInstallDialog when the locker app is no longer found. Replaced and added packages
 * are received but change nothing. All changes use DONT_KILL_APP, so the running process survives.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrotia.goscreenlock.theme.pointer.getjar.guide.ViewPageActivity;

/**
 * 内部控制当GO锁屏的安装与应用是否被删除广播处理类
 */
public class ComponentControlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Disabling the component removes its entry from the launcher without uninstalling
		// anything.
		if ("com.evrotia.goscreenlock.action.hide_theme_icon".equals(action)) { // 隐藏图标
			context.getPackageManager().setComponentEnabledSetting(
					new ComponentName(context, ViewPageActivity.class),
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			Context applicationContext = context.getApplicationContext();
			String dataString = intent.getDataString();
			String appPackage = null;

			boolean lockerInstalled = false;

			// The data string has the form "package:<name>", whose prefix is 8 characters; a null
			// or prefix-only string is treated as the locker not being installed.
			if (dataString != null && dataString.length() > 8) {
				appPackage = dataString.substring("package:".length());
				lockerInstalled = InstalledAppChecker.isLockerInstalled(applicationContext);
			} else {
				lockerInstalled = false;
			}

			// 检查是否安装了GO锁屏，如果没有，启用安装GO锁屏的提示Activity。
			if (!lockerInstalled) {
				PackageManager packageManager = context.getPackageManager();

				String packageName = context.getPackageName();
				String activityName = GOScreenLockInstallDialog.class.getName();
				ComponentName componentName = new ComponentName(packageName,
						activityName);
				packageManager.setComponentEnabledSetting(componentName,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}

		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

		}
	}

}
