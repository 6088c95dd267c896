/*
 * Music page of the lock screen: builds a title header and a body holding the track name, a
 * prev/play/next control bar and a volume slider, then wires the buttons to a MusicManager.
 * initViews creates each child view before the helper frame that reads it, and registers itself
 * with the manager so that track and play-state callbacks update the name and the play/pause icon.
 * onResume and onPause start and stop the manager's polling. onDestroy unregisters the manager and
 * drops the slider and title.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.music.MediaControl;
import com.evrotia.goscreenlock.theme.pointer.getjar.music.MusicManager;
import com.evrotia.goscreenlock.theme.pointer.getjar.music.PlaybackListener;

public final class MusicFrame extends ComFrame implements View.OnClickListener, PlaybackListener {

    private LinearLayout.LayoutParams sliderParams;
    private LinearLayout.LayoutParams centerParams;
    private LinearLayout.LayoutParams nameParams;
    /**
     * Package-visible so TitleFrame and MusicBodyFrame can add these views to themselves during
     * their constructors.
     */
    TextView titleLabel;
    MusicControlBar playerPanel;
    VolumeSlider volumeSlider;
    MarTextView musicName;
    MusicManager musicManager;
    private Content content;

    public MusicFrame(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {

        // Created only once: the null check keeps a repeated initViews from building a second
        // manager with a second listener.
        if (musicManager == null) {
            musicManager = new MusicManager(getContext());
            // Callbacks come back through onTrackChanged and onPlayStateUpdate.
            musicManager.addListener(this);
        }

        // Must be built before the TitleFrame below, whose constructor adds titleLabel.
        titleLabel = new TextView(getContext());
        titleLabel.setText("MUSIC");
        titleLabel.setTypeface(ScreenConfig.textTypeface);
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.getPaint().setFakeBoldText(true);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.scaleHeight(35));

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleLabel.setLayoutParams(fl);
        addView(new TitleFrame(this, getContext()));

        playerPanel = new MusicControlBar(this, getContext());
        // Fixed 353x349 design size, with both sides scaled by height; with screenHeight 1920 this
        // gives 529x523 pixels.
        centerParams = new LinearLayout.LayoutParams(ScreenConfig.scaleHeight(353),
                ScreenConfig.scaleHeight(349));
        centerParams.gravity = Gravity.CENTER_HORIZONTAL;
        playerPanel.setLayoutParams(centerParams);
        playerPanel.setBackgroundResource(R.drawable.music_center_bg);

        volumeSlider = new VolumeSlider(getContext());
        sliderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sliderParams.gravity = Gravity.CENTER_HORIZONTAL;
        volumeSlider.setLayoutParams(sliderParams);

        // musicName, playerPanel and volumeSlider must all exist before MusicBodyFrame is built
        // below.
        musicName = new MarTextView(getContext());
        musicName.setText("music name");
        musicName.setTypeface(ScreenConfig.textTypeface);
        musicName.setTextColor(Color.WHITE);
        // scaleHeightValue is what scaleHeight calls, so this scales the same way as the other
        // sizes.
        musicName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenConfig.scaleHeightValue(27));
        musicName.setSingleLine(true);
        musicName.setFocusLocked(true);
        // The width cap uses the height scale: 500 design pixels become 750 when screenHeight is
        // 1920.
        musicName.setMaxWidth(ScreenConfig.scaleHeight(500));

        nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_HORIZONTAL;
        musicName.setLayoutParams(nameParams);
        musicName.setPadding(0, ScreenConfig.scaleHeight(19), 0, ScreenConfig.scaleHeight(19));

        FrameLayout.LayoutParams lp;
        BaseLinearFrame bodyFrame = new MusicBodyFrame(this, getContext());
        lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Same 85 as TitleFrame's height, so the body begins just below the title.
        lp.topMargin = ScreenConfig.scaleHeight(85);
        bodyFrame.setLayoutParams(lp);
        addView(bodyFrame);

        // Listeners are attached after the body frame exists; onClick tells the three buttons
        // apart by identity.
        playerPanel.prevButton.setOnClickListener(this);
        playerPanel.playPauseButton.setOnClickListener(this);
        playerPanel.nextButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        // Each branch hands the action to musicManager; a click on any other view does nothing.
        if (v == playerPanel.prevButton) {
            musicManager.previousTrack();

        } else if (v == playerPanel.playPauseButton) {
            if (playerPanel != null && playerPanel.playPauseButton != null) {
                // The icon is set before the toggle and predicts the new state. If music is
                // playing now it is about to pause, so the play icon is shown, and the reverse.
                // onPlayStateUpdate later sets it again from the real state.
                playerPanel.playPauseButton
                        .setImageResource(MediaControl.isMusicActive2(getContext()) ?
                                R.drawable.play : R.drawable.pause);
            }
            musicManager.togglePause();

        } else if (v == playerPanel.nextButton) {
            musicManager.nextTrack();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Polling runs only while the page is resumed; onPause stops it again.
        musicManager.startPolling();
    }

    @Override
    public final void onPause() {
        super.onPause();
        musicManager.stopPolling();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // volumeSlider is null after this, so setContent must not be called again.
        musicManager.unregister(getContext());
        volumeSlider = null;
        titleLabel = null;
    }

    @Override
    public final void onTrackChanged() {
        // Guards against a callback that arrives before initViews has created the view.
        if (musicName != null) {
            // Hidden until a player announces a track.
            musicName.setVisibility(View.VISIBLE);
            if (this.musicManager != null && musicManager.getTrackInfo() != null) {
                String title = musicManager.getTrackInfo().getTitle();
                // A null, empty or blank title falls back to the placeholder; for example "   "
                // trims to length 0 and shows Music Name.
                if (title == null || title.trim().length() == 0) {
                    musicName.setText("Music Name");
                } else {
                    musicName.setText(title);
                }
            } else {
                // With no manager or no track info yet, the placeholder is shown as well.
                musicName.setText("Music Name");
            }
        }
    }

    @Override
    public final void onPlayStateUpdate() {
        if (playerPanel != null && playerPanel.playPauseButton != null) {
            // Mirrors the real state: pause icon while music is active, play icon otherwise, the
            // opposite of onClick's prediction.
            playerPanel.playPauseButton.setImageResource(MediaControl.isMusicActive2(getContext()) ?
                    R.drawable.pause : R.drawable.play);
        }
    }

    /**
     * Needs volumeSlider, so call this after initViews and before onDestroy.
     */
    public final void setContent(Content content) {
        this.content = content;
        volumeSlider.setContent(this.content);
    }
}
