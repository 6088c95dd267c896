/*
 * One static check that asks AudioManager whether any stream is currently playing music.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.music;

import android.content.Context;
import android.media.AudioManager;

public final class MediaControl {

	/**
	 * True while any player is playing music.
	 */
	public static boolean isMusicActive2(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// This reports playback from any app, not only from the players picked in Selector.
		return audioManager.isMusicActive();
	}
}
