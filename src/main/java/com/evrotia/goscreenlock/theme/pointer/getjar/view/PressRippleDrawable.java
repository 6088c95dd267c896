/*
 * Stateful drawable that paints a white circle ripple while its view is pressed and fades it out
 * on release. Each draw reads the pressed state and the clock and moves through these phases:
 * start, grow for 200 ms, hold, then fade for 400 ms. Each phase calls invalidateSelf to ask for
 * the next frame. onStateChange forces a redraw on every state change, which is what starts and
 * ends each phase.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class PressRippleDrawable extends Drawable {

	private static final Interpolator interpolator = new DecelerateInterpolator(
			2.0f);
	private long startTime;
	private float radius;
	private int alpha;
	/**
	 * Fraction of the bounds that the full ripple may cover.
	 */
	private float scale = 0.95f;
	private boolean animating;
	private Paint paint = new Paint();

	public PressRippleDrawable() {
		this((byte) 0);
	}

	private PressRippleDrawable(byte b) {
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}

	@Override
	public final void draw(Canvas canvas) {

		Rect bounds = getBounds();
		int[] state = getState();
		boolean pressed = false;
		for (int i = 0; i < state.length; i++) {
			if (state[i] == android.R.attr.state_pressed) {
				pressed = true;
				break;
			}
		}
		int width = (int) ((bounds.right - bounds.left) * scale);
		int height = (int) ((bounds.bottom - bounds.top) * scale);
		float cx = (bounds.right - bounds.left) / 2f;
		float cy = (bounds.bottom - bounds.top) / 2f;
		// Full ripple radius is half the larger scaled side; bounds of 200x100 give width 190,
		// height 95 and max 95.
		int max = (width >= height ? width : height) / 2;

		// The first pressed frame only records the start time and asks for another frame; nothing
		// is drawn yet.
		if (!animating && pressed) {
			startTime = System.currentTimeMillis();
			animating = true;
			invalidateSelf();
		} else if (animating && pressed) {
			long time = System.currentTimeMillis() - startTime;
			if (time <= 200) {
				// Growth phase: at 100 ms t is 0.5 and the decelerate curve gives 1-(1-0.5)^4 =
				// 0.9375, so alpha is 140 and the radius is 0.9375 of max.
				float dt = interpolator.getInterpolation(time * 1f / 200);
				alpha = (int) (150 * dt);
				radius = dt * max;
				paint.setAlpha(alpha);
				canvas.drawCircle(cx, cy, radius, paint);
				invalidateSelf();
			} else {
				startTime = 0;
				alpha = 150;
				radius = max;
				paint.setAlpha(alpha);
				canvas.drawCircle(cx, cy, radius, paint);
			}
		} else if (animating) {
			animating = false;
			startTime = System.currentTimeMillis();
			paint.setAlpha(alpha);
			canvas.drawCircle(cx, cy, radius, paint);
			invalidateSelf();
		} else {
			long time = System.currentTimeMillis() - startTime;
			if (time <= 400) {
				float dt = interpolator.getInterpolation((400 - time) * 1f
						/ 400);
				// The fade uses this linear value: at 200 ms dt is 0.5, so alpha is half the
				// stored value and the radius is halfway from the stored radius to max.
				dt = (400 - time) * 1f / 400;
				paint.setAlpha((int) (alpha * dt));
				canvas.drawCircle(cx, cy, max - dt * (max - radius), paint);
				invalidateSelf();
			} else {
				// After the fade, or when idle with startTime 0, the elapsed time exceeds 400 ms,
				// so the values reset and nothing is drawn.
				radius = 0;
				alpha = 0;
				startTime = 0;
			}
		}
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public final boolean isStateful() {
		// Stateful, so the view passes press changes to onStateChange.
		return true;
	}

	@Override
	protected final boolean onStateChange(int[] state) {
		invalidateSelf();
		return true;
	}
}
