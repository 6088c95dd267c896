/*
 * Timer job that asks the service's handler for a refresh on each run: message 512 when
 * auto-location is on, 256 otherwise, and nothing while the handler is null.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import java.util.TimerTask;

final class ServiceRefreshTask extends TimerTask {
	final WeatherService service;
	ServiceRefreshTask(WeatherService service) {
		this.service = service;
	}
	// 更新定时器,每隔多少分钟刷新一次
	@Override
	public void run() {
		if (service.serviceHandler != null) {
			if (!service.autoLocation) {
				// 请求天气服务器
				service.serviceHandler.sendEmptyMessage(256);
			} else {
				service.serviceHandler.sendEmptyMessage(512);
			}
		}
	}

}
