/*
 * Puts three image buttons in one FrameLayout: previous on the left, play/pause in the centre,
 * next on the right, all centred vertically. The buttons are built during construction, and
 * MusicFrame reaches them through the fields.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

/**
 * The player panel of the music page: previous, play/pause and next in a row across the round
 * background. MusicFrame sets the buttons' click listeners.
 */
final class MusicControlBar extends ComFrame {

    final MusicFrame owner;
    ImageView prevButton;
    ImageView playPauseButton;
    ImageView nextButton;

    MusicControlBar(MusicFrame owner, Context context) {
        super(context);
        // The super constructor has already run initViews, so owner is still null there and
        // initViews must not use it.
        this.owner = owner;
    }

    @Override
    protected final void initViews() {
        prevButton = addButton(R.drawable.music_prev, 80, Gravity.LEFT);
        // Shows play until the first play-state update.
        playPauseButton = addButton(R.drawable.play, 120, Gravity.CENTER_HORIZONTAL);
        nextButton = addButton(R.drawable.music_next, 80, Gravity.RIGHT);
    }

    // size in px at 1280 high; side buttons sit 30 px in from the panel's edge.
    private ImageView addButton(int resId, int size, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(resId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenConfig.scaleHeight(size),
                ScreenConfig.scaleHeight(size), gravity | Gravity.CENTER_VERTICAL);
        params.leftMargin = ScreenConfig.scaleHeight(30);
        // Every button gets both margins. The left margin offsets the left button and the right
        // margin the right button; on the centred button the two are equal and cancel out.
        params.rightMargin = ScreenConfig.scaleHeight(30);
        addView(button, params);
        return button;
    }
}
