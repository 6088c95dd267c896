/*
 * Service that owns one SwitchItem per supported setting, a 1×1 overlay window holding the camera
 * surface for the flashlight, and a receiver for the custom switch action. onCreate builds the
 * items through SwitchFactory by numeric type, adds the torch surface to the window manager and
 * registers SwitchStateReceiver. Start intents go to that same receiver, so starting the service
 * and broadcasting share one path. onDestroy reverses the setup: it removes the overlay, turns off
 * a lit torch, and unregisters the receiver and each item.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler.SwitchFactory;
import com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler.SwitchItem;

public class SwitcherService extends Service {
	/**
	 * Package-private so SwitchStateReceiver can reach them. Each may be null, and every use here
	 * and in the receiver checks for that.
	 */
	SwitchItem wifiSwitch;
	SwitchItem hotspotSwitch;
	SwitchItem bluetoothSwitch;
	SwitchItem syncSwitch;
	SwitchItem ringerSwitch;
	SwitchItem airplaneSwitch;
	SwitchItem rotationSwitch;
	SwitchItem vibrateSwitch;
	SwitchItem batterySwitch;
	SwitchItem timeoutSwitch;

	/**
	 * Static, so the flashlight state belongs to the class and outlives any one service instance;
	 * SwitchStateReceiver reads and writes it.
	 */
	public static boolean flashlightOn = false;
	WindowManager windowManager;
	WindowManager.LayoutParams overlayParams;
	FlashTorchSurface torchSurface = null; // the flashlight surface (ref)
	BroadcastReceiver switchReceiver;

	@Override
	public IBinder onBind(Intent i) {
		// Binding is not supported; the service is driven only by start intents and broadcasts.
		return null;
	}

	/**
	 * 服务初始化函数 创建每个switch item，并注册相关监听
	 * */
	@Override
	public void onCreate() {
		super.onCreate();
		// These type numbers are the codes SwitchStateReceiver matches in switch_type. Battery,
		// type 16, has no toggle case there and is only refreshed.
		wifiSwitch = SwitchFactory.getInstance().createSwitch(this, 20);
		hotspotSwitch = SwitchFactory.getInstance().createSwitch(this, 21);
		bluetoothSwitch = SwitchFactory.getInstance().createSwitch(this, 15);
		ringerSwitch = SwitchFactory.getInstance().createSwitch(this, 5);
		syncSwitch = SwitchFactory.getInstance().createSwitch(this, 11);
		airplaneSwitch = SwitchFactory.getInstance().createSwitch(this, 19);
		rotationSwitch = SwitchFactory.getInstance().createSwitch(this, 18);
		vibrateSwitch = SwitchFactory.getInstance().createSwitch(this, 6);
		batterySwitch = SwitchFactory.getInstance().createSwitch(this, 16);
		timeoutSwitch = SwitchFactory.getInstance().createSwitch(this, 2);

		this.windowManager = (WindowManager) (getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE));
		// A camera preview needs a surface, so the torch surface is placed in its own window; its
		// holder becomes usable only after the window creates the surface.
		torchSurface = new FlashTorchSurface(this);
		torchSurface.setBackgroundColor(Color.BLACK);
		// create overlay LayoutParam for torchSurface
		this.overlayParams = new WindowManager.LayoutParams();
		// A system alert window, which Android allows only when the app holds the overlay window
		// permission.
		this.overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		this.overlayParams.format = PixelFormat.RGBA_8888;
		// A single pixel at the top-right corner lets the preview surface be created while barely
		// showing on screen.
		this.overlayParams.width = 1;
		this.overlayParams.height = 1;
		this.overlayParams.gravity = Gravity.RIGHT | Gravity.TOP;
		// Not focusable and not touch modal, so the window takes no key focus and touches outside
		// its pixel reach other windows.
		this.overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.windowManager.addView(torchSurface, overlayParams);

		// 注册广播接收器
		IntentFilter switchFilter = new IntentFilter();
		switchFilter.addAction("com.evrotia.goscreenlock.theme.pointer.getjar.switch");
		switchReceiver = new SwitchStateReceiver(this);
		// Registered after the items and torch surface exist, because the receiver uses them as
		// soon as it receives a broadcast.
		registerReceiver(switchReceiver, switchFilter);
	}

	/**
	 * The start intent carries switch_state like the broadcast (the page starts the service
	 * with 0), so the states go out once the receiver is registered.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A null intent is skipped. START_NOT_STICKY tells the system not to recreate the
			// service after killing it.
			switchReceiver.onReceive(this, intent);
		}
		return START_NOT_STICKY;
	}

	/**
	 * 在服务销毁时释放开关
	 * */
	@Override
	public void onDestroy() {
		// 释放
		windowManager.removeView(torchSurface);
		// The flag is static and outlives this instance, so it is cleared here when the torch is
		// shut off.
		if (SwitcherService.flashlightOn) {
			if (torchSurface != null) {
				torchSurface.stopTorch();
				torchSurface = null;
				SwitcherService.flashlightOn = false;
			}
		}
		// The receiver is unregistered before the items, so no toggle or refresh reaches an item
		// after it is released.
		unregisterReceiver(switchReceiver);
		// A single try covers all items, so an exception from one unregister skips every item
		// after it.
		try {
			if (wifiSwitch != null) {
				wifiSwitch.unregister();
			}
			if (hotspotSwitch != null) {
				hotspotSwitch.unregister();
			}
			if (bluetoothSwitch != null) {
				bluetoothSwitch.unregister();
			}
			if (syncSwitch != null) {
				syncSwitch.unregister();
			}
			if (ringerSwitch != null) {
				ringerSwitch.unregister();
			}
			if (airplaneSwitch != null) {
				airplaneSwitch.unregister();
			}
			if (rotationSwitch != null) {
				rotationSwitch.unregister();
			}
			if (vibrateSwitch != null) {
				vibrateSwitch.unregister();
			}
			if (batterySwitch != null) {
				batterySwitch.unregister();
			}
			if (timeoutSwitch != null) {
				timeoutSwitch.unregister();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
