/*
 * Body of the music page: stacks the owning MusicFrame's track name, control bar and volume slider
 * from top to bottom.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.view.View;

final class MusicBodyFrame extends BaseLinearFrame {

    final MusicFrame owner;

    MusicBodyFrame(MusicFrame owner, Context context) {
        super(context, false);
        this.owner = owner;
        initViews();
    }

    @Override
    protected final void initViews() {
        // Stacked: LinearLayout's default row would push the slider off the page.
        setOrientation(VERTICAL);
        addView(owner.musicName);
        // INVISIBLE rather than GONE keeps the name's space in the layout, so the controls do not
        // shift down when it appears.
        owner.musicName.setVisibility(View.INVISIBLE);
        addView(owner.playerPanel);
        addView(owner.volumeSlider);
    }
}
