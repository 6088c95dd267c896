/*
 * Small logo button whose icon spins steadily until the first click. That click hides Content's
 * hint view, clears the global logo-hint flag and switches the icon to a combined spin, fade and
 * shrink loop. From then on every click asks UnlockLauncher to launch the GUI action. The owner
 * must set the hint field before the first click.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.pointer.getjar.unlocker.UnlockLauncher;

public final class RotatingLogoButton extends ComFrame implements View.OnClickListener {

    private Animation rotateAnimation;
    private Animation alphaAnimation;
    private Animation scaleAnimation;
    private AnimationSet animationSet;
    private ImageView icon;
    private FrameLayout.LayoutParams iconParams;
    /**
     * Set by the first click and never cleared, so it chooses between the two onClick branches.
     */
    private boolean previewShown = false;
    // Content's logo hint, which the first click clears
    View hint;

    public RotatingLogoButton(Context context) {
        super(context);
        // initViews must run before addView, since it is what creates icon.
        initViews();
        addView(icon);
        setOnClickListener(this);
    }

    @Override
    protected final void initViews() {

        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.glass_gui);

        iconParams = new FrameLayout.LayoutParams(ScreenConfig.scaleHeight(33),
                ScreenConfig.scaleHeight(33), Gravity.CENTER);
        icon.setLayoutParams(iconParams);
        // One full turn about the icon's centre each second, repeated forever at constant speed.
        rotateAnimation = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Fades from opaque to transparent over each one-second cycle.
        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        // Shrinks from full size to nothing about the centre, in step with the fade.
        scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        // Passing false keeps each child's own linear interpolator.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // Only the rotation runs before the first click; the set is kept for onClick.
        icon.startAnimation(rotateAnimation);
    }

    @Override
    public final void onClick(View v) {
        if (previewShown) {
            UnlockLauncher.launch(getContext(), Action.GUI);
        } else {
            com.evrotia.goscreenlock.theme.pointer.getjar.util.ThemeFlags.showLogoHint = false;
            // hint must be non-null here; it is assigned from outside this class.
            hint.setVisibility(View.GONE);
            previewShown = true;
            // Replaces the running rotation with the three-part set, all restarting together.
            icon.startAnimation(animationSet);
            invalidate();
        }
    }
}
