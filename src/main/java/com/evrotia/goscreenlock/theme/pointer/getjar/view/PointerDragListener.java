/*
 * Moves the unlock pointer with the finger and turns where it is released into an action. A press
 * expands the hint. Each scroll shifts the pointer's margins and asks
 * PointerUnlockView.updateSelection which slot lies under the finger. Lifting launches the action
 * for PointerUnlockView.selectedIndex, then puts the pointer back and collapses the hint.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.pointer.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.pointer.getjar.unlocker.UnlockLauncher;

final class PointerDragListener extends GestureTouchListener {

	private final PointerUnlockView owner;

	//package private
	PointerDragListener(PointerUnlockView unlockView, Context context) {
		super(context);
		owner = unlockView;
	}

	/**
	 * down事件
	 */
	@Override
	public boolean onDown(MotionEvent me) {
		owner.expandHint();
		return super.onDown(me);
	}

	/**
	 * 移动事件
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float disX = e2.getX() - e1.getX();
		float disY = e2.getY() - e1.getY();
		// The pointer has bottom gravity, so a downward finger movement (positive Y) has to lower
		// bottomMargin.
		owner.pointerParams.bottomMargin -= disY;
		owner.pointerParams.leftMargin += disX;
		owner.pointerView.setLayoutParams(owner.pointerParams);

		owner.updateSelection(e2);

		return super.onScroll(e1, e2, disX, disY);
	}

	/**
	 * 手指抬起事件
	 */
	@Override
	public boolean handleTouchEnd(MotionEvent me) {
		// Indexes follow updateSelection: 0 home, 1 phone, 2 messaging, 3 camera; -1 launches
		// nothing.
		switch (owner.selectedIndex) {
			case 0:
				UnlockLauncher.launch(getContext(), Action.HOME);
				break;
			case 1:
				UnlockLauncher.launch(getContext(), Action.PHONE);
				break;
			case 2:
				UnlockLauncher.launch(getContext(), Action.MESSAGING);
				break;
			case 3:
				UnlockLauncher.launch(getContext(), Action.CAMERA);
				break;
		}
		owner.selectedIndex = -1;
		// Resets to the same centered spot that initViews uses.
		owner.pointerParams.leftMargin = ScreenConfig.designWidth / 2 - owner.pointerParams.width / 2;
		owner.pointerParams.bottomMargin = ScreenConfig.scaleHeightValue(80);
		owner.pointerView.setLayoutParams(owner.pointerParams);
		owner.collapseHint();
		return super.handleTouchEnd(me);
	}
}
