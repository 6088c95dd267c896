/*
 * Draws the background image and, over it, a filled circle with a count for each positive
 * ScreenConfig.smsState or callState, using paints and text bounds owned by PointerUnlockView.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * 解锁背景
 */
final class UnlockBackgroundView extends ImageView {

	private final PointerUnlockView owner;

	//package private
	UnlockBackgroundView(PointerUnlockView unlockView, Context context) {
		super(context);
		owner = unlockView;
	}

	/**
	 * 绘制事件
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (ScreenConfig.smsState > 0) {
			canvas.drawCircle(ScreenConfig.scaleWidth(246), ScreenConfig.scaleWidth(41),
				ScreenConfig.scaleWidth(25), owner.badgePaint);
			// The text is center-aligned, and adding half the height of the measured "99" lowers
			// the baseline so the digits sit centered on the circle.
			canvas.drawText("" + ScreenConfig.smsState, ScreenConfig.scaleWidth(246), ScreenConfig.scaleWidth(41)
				+ owner.textBounds.height() / 2, owner.badgeTextPaint);
		}
		if (ScreenConfig.callState > 0) {
			canvas.drawCircle(ScreenConfig.scaleWidth(553), ScreenConfig.scaleWidth(63),
				ScreenConfig.scaleWidth(25), owner.badgePaint);
			canvas.drawText("" + ScreenConfig.callState, ScreenConfig.scaleWidth(553), ScreenConfig.scaleWidth(63)
				+ owner.textBounds.height() / 2, owner.badgeTextPaint);
		}
	}

}
