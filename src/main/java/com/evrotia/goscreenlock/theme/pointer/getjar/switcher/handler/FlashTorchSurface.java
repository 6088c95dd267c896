/*
 * SurfaceView that lights the camera flash in torch mode. The camera needs a preview display, so
 * the torch is tied to this surface's lifecycle. A startTorch call made before the surface exists
 * only records a pending start, which surfaceCreated then carries out; stopTorch turns the flash
 * off and releases the camera. When the surface is destroyed the camera is released and torchOn
 * cleared, so the torch never outlives its surface.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashTorchSurface extends SurfaceView implements
		SurfaceHolder.Callback {

	private SurfaceHolder holder = null;
	private Camera camera = null;
	/**
	 * Static and shared by all instances; it is set to true only after a full start succeeds.
	 */
	public static boolean torchOn = false;
	private boolean pendingStart = false;

	public FlashTorchSurface(Context context) {
		super(context);
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupHolder();
	}

	public final boolean startTorch() {
		if (holder == null) {
			pendingStart = true;
			// A deferred start returns true, so callers see the torch as on before the camera is
			// even opened.
			return true;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// Unable to open camera or set preview display.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			// The camera is released on failure so it is not left held, and false tells the caller
			// the torch is off.
			return false;
		}
		try {
			camera.startPreview();
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);
		} catch (RuntimeException e) {
			e.printStackTrace();
			// stopTorch turns the flash off and releases the camera that was just opened when the
			// preview or parameters fail.
			stopTorch();
			return false;
		}
		torchOn = true;
		return true;
	}

	public final void stopTorch() {
		// Cleared first, so a deferred start is cancelled even when there is no holder or camera
		// yet.
		pendingStart = false;
		if (holder == null) {
			return;
		}
		if (camera == null) {
			return;
		}

		try {
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			camera.stopPreview();

			camera.release();
			camera = null;

		} catch (RuntimeException e) {
			e.printStackTrace();
			// On failure the preview is still stopped and the camera released, so the camera is
			// not left open.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		torchOn = false;
	}

	private void setupHolder() {
		SurfaceHolder surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are the surface type older Android versions need for a camera preview;
		// newer versions ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// Carries out a start that was requested before the surface existed.
		if (pendingStart) {
			pendingStart = false;
			startTorch();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			torchOn = false;
		}
	}
}
