package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * 解锁界面上弧形view
 */
final class RingArcView extends ImageView {

	private final PointerUnlockView owner;

	//package private
	RingArcView(PointerUnlockView unlockView, Context context) {
		super(context);
		owner = unlockView;
	}

	/**
	 * 绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Offscreen layer, so the DST_OUT strokes erase only this view's image before restore
		// composites it.
		canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.translate(-ScreenConfig.scaleWidth(172), ScreenConfig.scaleWidth(87));
		// Cuts 345 degrees starting 15 past the selection, which leaves only its slot visible. At
		// slotAngle 0 the gap is 180 to 195, outside every slot.
		canvas.drawArc(owner.outerRect, 180 + owner.slotAngle + 15, 345, false, owner.arcCutPaint);
		canvas.translate(ScreenConfig.scaleWidth(106), ScreenConfig.scaleWidth(106));
		canvas.drawArc(owner.innerRect, 0, 360, false, owner.outerRingPaint);
		canvas.restore();
	}

}
