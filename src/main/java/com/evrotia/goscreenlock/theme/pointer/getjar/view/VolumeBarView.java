/*
 * Draws the volume track. minBitmap is scaled to the full track width and always drawn. maxBitmap
 * is scaled to the share of that width that matches the current volume, and is drawn over it when
 * the volume is above 0.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.BitmapUtils;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.CacheManager;

/**
 * 音量条
 */
final class VolumeBarView extends View {

	private Paint barPaint;
	Bitmap minBitmap;
	Bitmap maxBitmap;
	private final VolumeSlider slider;

	public VolumeBarView(VolumeSlider volumeSlider, Context context) {
		super(context);
		slider = volumeSlider;
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		minBitmap =
			CacheManager.getInstance().getBitmap(getContext().getResources(), R.drawable.vol_down);
		minBitmap =
			BitmapUtils.scaleBitmap(minBitmap, ScreenConfig.scaleHeight(352), ScreenConfig
				.scaleHeight(5));
		maxBitmap =
			CacheManager.getInstance().getBitmap(getContext().getResources(), R.drawable.vol_up);
		try {
			if (VolumeSlider.volumeCurrent > 0) {
				// Width is volumeCurrent * track / volumeMax in integer math; 7 of 15 on a 352
				// track gives 2464 / 15 = 164. A throw here, such as division by a zero volumeMax,
				// is swallowed and leaves the cached image unscaled.
				maxBitmap =
					BitmapUtils.scaleBitmap(
						maxBitmap,
						(VolumeSlider.volumeCurrent * ScreenConfig.scaleHeight(352))
							/ VolumeSlider.volumeMax, ScreenConfig.scaleHeight(5));
			}
		} catch (Exception e) { }
	}

	/**
	 * 绘制音量条
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(minBitmap, 0, ScreenConfig.scaleHeight(10), barPaint);
		if (VolumeSlider.volumeCurrent > 0) {
			canvas.drawBitmap(maxBitmap, 0, ScreenConfig.scaleHeight(10), barPaint);
		}
	}

}
