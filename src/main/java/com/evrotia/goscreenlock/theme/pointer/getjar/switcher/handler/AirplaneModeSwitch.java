/*
 * SwitchItem for airplane mode, type 19. It reads the mode from system settings and reports it by
 * broadcasting pointer_switch_airplane_change with STATUS1 set to 1 or 0. The constructor
 * registers a ProxyReceiver wrapping this item for the system airplane-mode change action.
 * Toggling either starts a separate activity by intent when Constant.useHideActivity is set, or
 * writes the setting directly and broadcasts the change. unregister must be called when the item
 * is discarded, as SwitcherService does in onDestroy.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.Constant;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

/**
 * 飞行模式开关实现类
 * 
 */
final class AirplaneModeSwitch implements SwitchItem {

	private BroadcastReceiver airplaneReceiver;

	private Context context;

	/**
	 * 发送飞行模式当前状态的广播
	 * 
	 * @param airplaneSwitch
	 *            飞行模式开关
	 * @param context
	 *            Context
	 */
	static void sendStateBroadcast(AirplaneModeSwitch airplaneSwitch, Context context) {
		Intent intent = new Intent("pointer_switch_airplane_change");
		// Builds the same broadcast as refreshState, but takes the switch and context as arguments
		// so it can be called statically.
		if (airplaneSwitch.isAirplaneModeOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * 构造函数中注册飞行模式变化监听器
	 * 
	 * @param context
	 *            Context
	 */
	public AirplaneModeSwitch(Context context) {
		this.context = context;
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		airplaneReceiver = new ProxyReceiver(this);
		context.registerReceiver(airplaneReceiver, f);
	}

	/**
	 * 获取当前飞行模式状态
	 * 
	 * @return 开启返回true，否则返回false
	 */
	final boolean isAirplaneModeOn() {
		// A missing setting reads as 0, which counts as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	/**
	 * 获取开关类型
	 */
	@Override
	public final int getType() {
		return 19;
	}

	/**
	 * 切换飞行模式开关状态
	 */
	@Override
	public final void toggle() {
		if (context != null) {
			// The current state is read before any change, and the direct path writes its inverse.
			boolean enabled = isAirplaneModeOn();
			if (Constant.useHideActivity) {
				try {
					// 打开隐藏Activity
					Intent intent = new Intent(
							"com.evrotia.goscreenlock.theme.pointer.getjar.hide");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ChinaRegionChecker.startActivity(context, null, intent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// For example, when enabled is true this writes 0 and the broadcast below carries
				// state false.
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, enabled ? 0 : 1);
				Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				i.putExtra("state", !enabled);
				context.sendBroadcast(i);
			}
		}

	}

	/**
	 * 刷新飞行模式开关状态，并通知相关图标进行相应界面更新
	 */
	@Override
	public final void refreshState() {
		Intent intent = new Intent(
				"pointer_switch_airplane_change");
		if (isAirplaneModeOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * 释放资源函数，反注册飞行模式变化监听器
	 */
	@Override
	public final void unregister() {
		// The field is nulled so a second call does nothing, since Android throws when a receiver
		// that is not registered is unregistered.
		if (airplaneReceiver != null) {
			context.unregisterReceiver(airplaneReceiver);
			airplaneReceiver = null;
		}
	}
}
