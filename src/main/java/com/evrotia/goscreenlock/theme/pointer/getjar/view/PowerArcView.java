/*
 * Draws the battery arc. The power image goes into an offscreen layer, arcCutPaint erases the band
 * past the charge level, and SRC_IN tints the remaining pixels white.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * 电量显示弧形
 */
final class PowerArcView extends ImageView {

	private final PointerUnlockView owner;

	//package private
	PowerArcView(PointerUnlockView unlockView, Context context) {
		super(context);
		owner = unlockView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// Level 50 gives 212 + 57 = 269, so the cut sweeps 271 degrees round to 540, that is 180,
		// leaving 180 to 269 intact.
		int startAngle = 212 + ScreenConfig.batteryLevel * 115 / 100;
		canvas.translate(-ScreenConfig.scaleWidth(66), ScreenConfig.scaleWidth(194));
		canvas.drawArc(owner.innerRect, startAngle, 540 - startAngle, false, owner.arcCutPaint);
		canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
		canvas.restore();
	}

}
