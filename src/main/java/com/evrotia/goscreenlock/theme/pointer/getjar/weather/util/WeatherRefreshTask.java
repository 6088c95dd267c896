package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import java.util.TimerTask;

/**
 * Runs on the timer thread. It posts 512 to the service handler when autoLocation is on, otherwise
 * 256.
 */
final class WeatherRefreshTask extends TimerTask {
	final WeatherServiceHandler handler;
	WeatherRefreshTask(WeatherServiceHandler handler) {
		this.handler = handler;
	}
	// 更新定时器,每隔多少分钟刷新一次
	@Override
	public void run() {
		if (handler.service.serviceHandler != null) {
			if (!handler.service.autoLocation) {
				// 请求天气服务器
				handler.service.serviceHandler.sendEmptyMessage(256);
			} else {
				handler.service.serviceHandler.sendEmptyMessage(512);
			}
		}
	}
}
