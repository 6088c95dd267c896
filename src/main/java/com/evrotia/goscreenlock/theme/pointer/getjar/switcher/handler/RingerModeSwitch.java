/*
 * SwitchItem for ringer mode, type 5, worked through AudioManager. A RingerModeReceiver registered
 * in the constructor calls refreshState whenever the ringer mode changes. refreshState broadcasts
 * pointer_switch_ringer_change with STATUS1 set to 1 for normal and 0 for silent or vibrate.
 * toggle moves from normal to vibrate or silent, and from either of those back to normal.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 手机静音/振动模式开关实现类
 * 
 */
final class RingerModeSwitch implements SwitchItem {

	private RingerModeReceiver ringerReceiver;

	private AudioManager audioManager;

	private IntentFilter ringerFilter;

	private Context context;

	/**
	 * 构造函数 注册铃声/静音模式变化监听器
	 * 
	 * @param context
	 *            Context
	 */
	public RingerModeSwitch(Context context) {
		this.context = context;
		audioManager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));

		ringerReceiver = new RingerModeReceiver(this);
		ringerFilter = new IntentFilter();
		ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		context.registerReceiver(ringerReceiver, ringerFilter);
	}

	/**
	 * 获取开关类型
	 */
	@Override
	public final int getType() {
		return 5;
	}

	/**
	 * 切换铃声样式（铃声/振动/静音） 铃声模式下根据振动设置切换为振动或静音，振动或静音模式下切换为铃声
	 */
	@Override
	public final void toggle() {

		// Sent on every toggle, before the mode is read or changed.
		context.sendBroadcast(new Intent("pointer_failed_ring_clickable"));

		try{
			
		
		int state = audioManager.getRingerMode();
		// 当前处于铃声模式
		if (AudioManager.RINGER_MODE_NORMAL == state) {
			// 振动设置开启时切换为振动，否则切换为静音
			if (AudioManager.VIBRATE_SETTING_ON == audioManager
					.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION)
					|| (AudioManager.VIBRATE_SETTING_ON == audioManager
							.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER))) {
				// Vibrate is chosen when either notification or ringer vibration is set on.
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			// 当前处于静音模式
		} else if (AudioManager.RINGER_MODE_SILENT == state) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			// 当前处于震动模式
		} else if (AudioManager.RINGER_MODE_VIBRATE == state) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		}catch (Exception e) {
			// Any exception from AudioManager is reported with this broadcast instead of being
			// thrown.
			context.sendBroadcast(new Intent("pointer_failed_ring_change"));
		}
	}

	/**
	 * 刷新铃声模式，并通知相关图标更新界面
	 */
	@Override
	public final void refreshState() {
		Intent intent = new Intent("pointer_switch_ringer_change");
		int state = audioManager.getRingerMode();
		// An unrecognised mode adds no STATUS1 extra, but the broadcast is still sent.
		if (AudioManager.RINGER_MODE_NORMAL == state) {
			intent.putExtra("STATUS1", 1);
		} else if (AudioManager.RINGER_MODE_SILENT == state
				|| AudioManager.RINGER_MODE_VIBRATE == state) {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * 释放资源函数，反注册铃声/静音模式变化监听器
	 */
	@Override
	public final void unregister() {
		if (ringerReceiver != null) {
			try {
				// Exceptions here, for example from a receiver that is already unregistered, are
				// ignored, and the field is cleared so later calls do nothing.
				context.unregisterReceiver(ringerReceiver);
			} catch (Exception e) {
			}
			ringerReceiver = null;
		}
	}
}
