/*
 * Builds the pointer unlock screen: a bottom-anchored container holds the ring, background and
 * battery arc images, and a draggable pointer sits on top. The paints, rectangles and selection
 * state here are read by RingArcView, PowerArcView and UnlockBackgroundView while drawing, so a
 * change here shows after the next invalidate. PointerDragListener drives the view through
 * expandHint, updateSelection and collapseHint. onMonitor copies battery, call and message values
 * into ScreenConfig and redraws the view that shows them.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.util.ChinaRegionChecker;

/**
 * 解锁指示箭头
 */
public final class PointerUnlockView extends ComFrame {

	/**
	 * Slot under the finger: -1 for none, otherwise 0 to 3 as assigned in updateSelection;
	 * PointerDragListener reads it on lift and resets it.
	 */
	int selectedIndex = -1;
	/**
	 * Lower edge in degrees of the selected slot's range, or 0 with no selection; RingArcView uses
	 * it to decide which stretch of the ring stays uncut.
	 */
	float slotAngle = 0;
	/**
	 * Pivot for the slot angles, centered horizontally and scaleWidth(131) below the bottom of the
	 * screen.
	 */
	Point center;
	FrameLayout.LayoutParams containerParams;
	ComFrame container;
	ImageView powerView;
	ImageView ringView;
	ImageView pointerView;
	ImageView backgroundView;
	FrameLayout.LayoutParams powerParams;
	FrameLayout.LayoutParams ringParams;
	FrameLayout.LayoutParams pointerParams;
	FrameLayout.LayoutParams backgroundParams;
	Content content;
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	RectF outerRect;
	RectF innerRect;
	Paint arcCutPaint;
	Paint outerRingPaint;
	Rect textBounds;
	Paint badgePaint;
	Paint badgeTextPaint;
	View.OnTouchListener dragListener;

	/**
	 * 构造器
	 * @param context
	 */
	public PointerUnlockView(Context context) {
		super(context);
		// Relies on initViews having already created container, pointerView and dragListener;
		// otherwise these calls would get null.
		addView(container);
		addView(pointerView);
		pointerView.setOnTouchListener(dragListener);
	}

	@Override
	protected void initViews() {
		center = new Point(ScreenConfig.designWidth / 2, ScreenConfig.screenHeight + ScreenConfig.scaleWidth(131));
		outerRingPaint = new Paint();
		outerRingPaint.setAntiAlias(true);
		outerRingPaint.setColor(Color.BLACK);
		outerRingPaint.setStrokeWidth(ScreenConfig.scaleWidth(18));
		outerRingPaint.setStyle(Paint.Style.STROKE);
		// DST_OUT makes each stroke erase what is already in the layer, so this 18-wide ring
		// punches a circle out of the ring image.
		outerRingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// 圈上剪出箭头效果
		arcCutPaint = new Paint();
		arcCutPaint.setAntiAlias(true);
		arcCutPaint.setColor(Color.BLACK);
		// A stroke 275 wide removes a thick band in one drawArc call; RingArcView and PowerArcView
		// both cut with it.
		arcCutPaint.setStrokeWidth(ScreenConfig.scaleWidth(275));
		arcCutPaint.setStyle(Paint.Style.STROKE);
		arcCutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		badgePaint = new Paint();
		badgePaint.setAntiAlias(true);
		badgePaint.setColor(0xFFF6C006);
		if (badgeTextPaint == null) {
			textBounds = new Rect();
			badgeTextPaint = new Paint();
			badgeTextPaint.setAntiAlias(true);
			badgeTextPaint.setTextSize(ScreenConfig.scaleWidth(30));
			badgeTextPaint.setTextAlign(Align.CENTER);
			// Measuring two digits once gives the height used to center every badge number
			// vertically.
			badgeTextPaint.getTextBounds("99", 0, 2, textBounds);
		}

		outerRect = new RectF(0, 0, ScreenConfig.scaleWidth(1064), ScreenConfig.scaleWidth(1064));
		innerRect = new RectF(0, 0, ScreenConfig.scaleWidth(852), ScreenConfig.scaleWidth(852));

		backgroundView = new UnlockBackgroundView(this, getContext());
		backgroundView.setImageResource(R.drawable.unlock_bg);
		backgroundParams =
			new FrameLayout.LayoutParams(ScreenConfig.scaleWidth(720), ScreenConfig.scaleWidth(389));
		backgroundView.setLayoutParams(backgroundParams);

		ringView = new RingArcView(this, getContext());
		ringView.setImageResource(R.drawable.unlock_up);
		ringParams = new FrameLayout.LayoutParams(ScreenConfig.scaleWidth(720), ScreenConfig.scaleWidth(389));
		ringView.setLayoutParams(ringParams);

		powerView = new PowerArcView(this, getContext());
		powerView.setImageResource(R.drawable.power);
		powerParams = new FrameLayout.LayoutParams(ScreenConfig.scaleWidth(720), ScreenConfig.scaleWidth(389));
		powerView.setLayoutParams(powerParams);

		container = new PointerContainer(getContext());
		containerParams =
			new FrameLayout.LayoutParams(ScreenConfig.scaleWidth(720), ScreenConfig.scaleWidth(389),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		containerParams.bottomMargin = ScreenConfig.scaleWidth(-50);
		container.setLayoutParams(containerParams);

		pointerView = new ImageView(getContext());
		pointerView.setImageResource(R.drawable.pointer);
		pointerParams =
			new FrameLayout.LayoutParams(ScreenConfig.scaleWidth(65), ScreenConfig.scaleWidth(65), Gravity.LEFT
				| Gravity.BOTTOM);
		// Centers the pointer: with a design width of 720 and a width of 65 this gives 360 - 32 =
		// 328.
		pointerParams.leftMargin = ScreenConfig.designWidth / 2 - pointerParams.width / 2;
		pointerParams.bottomMargin = ScreenConfig.scaleHeightValue(80);
		pointerView.setLayoutParams(pointerParams);

		// The 150 offset equals the container's margin change between -50 and 100, so each
		// animation starts where the container just was.
		slideUpAnimation = new TranslateAnimation(0, 0, ScreenConfig.scaleWidth(150), 0);
		slideUpAnimation.setInterpolator(new LinearInterpolator());
		slideUpAnimation.setDuration(300);
		slideDownAnimation = new TranslateAnimation(0, 0, ScreenConfig.scaleWidth(-150), 0);
		slideDownAnimation.setInterpolator(new LinearInterpolator());
		slideDownAnimation.setDuration(300);

		dragListener = new PointerDragListener(this, getContext());
	}

	/**
	 * 展开提示箭头
	 */
	public void expandHint() {
		containerParams.bottomMargin = ScreenConfig.scaleWidth(100);
		container.setLayoutParams(containerParams);
		container.startAnimation(slideUpAnimation);
		content.slideView.startAnimation(content.expandAnimation);
	}

	/**
	 * 折叠提示箭头
	 */
	public void collapseHint() {
		containerParams.bottomMargin = ScreenConfig.scaleWidth(-50);
		container.setLayoutParams(containerParams);
		container.startAnimation(slideDownAnimation);
		content.slideView.startAnimation(content.collapseAnimation);
	}

	/**
	 * 根据滑动位置设置选中的解锁图标
	 * @param me
	 */
	public void updateSelection(MotionEvent me) {
		// Offsets are measured from the pivot below the screen, so y is positive for touches on
		// screen. atan(x / y) then gives 90 straight above the pivot, less to the left and more to
		// the right. Example: a touch 200 left of and 400 above the pivot gives atan(0.5) of about
		// 26.6, so degree is about 63.4, which is inside the home slot.
		float x = center.x - me.getRawX();
		float y = center.y - me.getRawY();
		double degree = 90 - Math.toDegrees(Math.atan(x / y));
		float distance = x * x + y * y;
		// Only touches in the band between the two radii can select, and squared values avoid a
		// square root. With unscaled numbers, 200 and 400 give 200000, which lies between 198025
		// (445 squared) and 384400 (620 squared).
		if (distance > ScreenConfig.scaleWidth(445) * ScreenConfig.scaleWidth(445)
			&& distance < ScreenConfig.scaleWidth(620) * ScreenConfig.scaleWidth(620)) {
			// Bounds are strict, so exactly 67 or 112 falls to the else branch and clears the
			// selection, as does anything from 82 to 97 around straight up.
			if (degree > 52 && degree < 67) {
				// 主屏
				if (selectedIndex != 0) {
					slotAngle = 52;
					ringView.invalidate();
					ChinaRegionChecker.notifySelection(getContext());
					selectedIndex = 0;
				}
			} else if (degree > 67 && degree < 82) {
				// 短信
				if (selectedIndex != 2) {
					slotAngle = 67;
					ringView.invalidate();
					ChinaRegionChecker.notifySelection(getContext());
					selectedIndex = 2;
				}
			} else if (degree > 97 && degree < 112) {
				// 电话
				if (selectedIndex != 1) {
					slotAngle = 97;
					ringView.invalidate();
					ChinaRegionChecker.notifySelection(getContext());
					selectedIndex = 1;
				}
			} else if (degree > 112 && degree < 127) {
				// 相机
				if (selectedIndex != 3) {
					slotAngle = 112;
					ringView.invalidate();
					ChinaRegionChecker.notifySelection(getContext());
					selectedIndex = 3;
				}
			} else {
				if (selectedIndex != -1) {
					slotAngle = 0;
					ringView.invalidate();
					selectedIndex = -1;
				}
			}
		} else {
			if (selectedIndex != -1) {
				slotAngle = 0;
				ringView.invalidate();
				selectedIndex = -1;
			}
		}
	}

	/**
	 * 事件回调
	 */
	@Override
	public void onMonitor(Bundle bundle) {
		if (bundle != null) {
			String type = bundle.getString("type");
			if (type.equals("batterylevel")
				|| type.equals("batterystate")) {
				if (type.equals("batterylevel")) {
					ScreenConfig.batteryLevel = bundle.getInt("param");
				} else if (type.equals("batterystate")) {
					ScreenConfig.batteryState = bundle.getInt("param");
				}
				if (ScreenConfig.batteryState == 1) {

				} else if (ScreenConfig.batteryState == 3) {
					// batteryState 3 overrides the reported level with 100 before the arc is
					// redrawn.
					ScreenConfig.batteryLevel = 100;
				}
				powerView.invalidate();
			} else if (type.equals("call")) {
				// Call and message counts are drawn as badges by UnlockBackgroundView, so its
				// redraw picks them up.
				ScreenConfig.callState = bundle.getInt("param");
				backgroundView.invalidate();
			} else if (type.equals("sms")) {
				ScreenConfig.smsState = bundle.getInt("param");
				backgroundView.invalidate();
			}
		}
	}

	/**
	 * 弧形与背景图层的容器;
	 * 作为内部类,父类构造时调用initViews即可访问外部视图
	 */
	final class PointerContainer extends ComFrame {

		//package private
		PointerContainer(Context context) {
			super(context);
		}

		@Override
		protected void initViews() {
			// Added in drawing order: the ring first, then the background, then the power arc on
			// top.
			addView(ringView);
			addView(backgroundView);
			addView(powerView);
		}

	}
}
