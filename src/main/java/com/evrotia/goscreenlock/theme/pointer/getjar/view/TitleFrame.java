/*
 * Header frame for MusicFrame that holds its title label, wraps its width at a fixed height of 85
 * design pixels, and sits at the top, centred; titleLabel must exist before construction.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

final class TitleFrame extends ComFrame {

    final MusicFrame owner;

    TitleFrame(MusicFrame owner, Context context) {
        super(context, false);
        this.owner = owner;
        initViews();
    }

    @Override
    protected final void initViews() {
        addView(owner.titleLabel);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                ScreenConfig.scaleHeight(85), Gravity.TOP | Gravity.CENTER_HORIZONTAL));

    }
}
