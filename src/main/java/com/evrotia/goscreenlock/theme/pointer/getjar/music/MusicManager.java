/*
 * Keeps a list of PlaybackListeners and feeds it from two sources. The receiver registered in the
 * constructor stores the latest title as a TrackInfo and notifies every listener. A Handler loop
 * calls onPlayStateUpdate every POLL_INTERVAL ms between startPolling and stopPolling. Commands go
 * out as media key presses through AudioManager. The context given to the constructor must later
 * be passed to unregister, which stops both sources.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the players through media key events and follows them: the track title comes from the
 * players' metadata broadcasts, the play state is polled about once a second while polling runs.
 */
public final class MusicManager {

	// Metadata and play-state broadcasts of the common players; each carries the title in "track".
	private static final String[] TRACK_ACTIONS = { "com.android.music.metachanged",
			"com.android.music.playstatechanged", "com.htc.music.metachanged",
			"com.miui.player.metachanged", "com.sec.android.app.music.metachanged",
			"com.amazon.mp3.metachanged", "com.spotify.music.metadatachanged" };
	private static final long POLL_INTERVAL = 1000;

	private final AudioManager audioManager;
	private final List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();
	/**
	 * new Handler() binds to the current thread's Looper, so the manager must be built on a thread
	 * that has one. With the main thread, pollTask and the receiver both run there and the
	 * listener list is touched from one thread only.
	 */
	private final Handler handler = new Handler();
	/**
	 * Null until the first player broadcast arrives, so callers of getTrackInfo must handle null.
	 */
	private TrackInfo trackInfo;
	private BroadcastReceiver trackReceiver;
	private boolean polling;

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			for (PlaybackListener listener : listeners) {
				listener.onPlayStateUpdate();
			}
			// Rechecked after the listeners run, so a stopPolling call from inside a listener ends
			// the loop without posting again.
			if (polling) {
				handler.postDelayed(this, POLL_INTERVAL);
			}
		}
	};

	public MusicManager(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		trackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without a "track" extra gives a TrackInfo with a null title, which
				// replaces the previous one.
				trackInfo = new TrackInfo(intent.getStringExtra("track"));
				for (PlaybackListener listener : listeners) {
					listener.onTrackChanged();
					// Both callbacks fire, because play-state broadcasts come through this same
					// receiver.
					listener.onPlayStateUpdate();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		for (String action : TRACK_ACTIONS) {
			filter.addAction(action);
		}
		context.registerReceiver(trackReceiver, filter);
	}

	public void addListener(PlaybackListener listener) {
		listeners.add(listener);
	}

	public TrackInfo getTrackInfo() {
		return trackInfo;
	}

	public void previousTrack() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}

	public void togglePause() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	}

	public void nextTrack() {
		sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	// A press is a down and an up event, as a headset button sends them.
	private void sendMediaKey(int keyCode) {
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public void startPolling() {
		// The guard stops a second call from posting a second copy of pollTask, which would double
		// the update rate.
		if (!polling) {
			polling = true;
			// post is used instead of postDelayed, so listeners get an update at once.
			handler.post(pollTask);
		}
	}

	public void stopPolling() {
		polling = false;
		// removeCallbacks drops the pending post; the cleared flag covers a run that is already in
		// progress.
		handler.removeCallbacks(pollTask);
	}

	/**
	 * Stops polling and the track broadcasts; the manager is not used after this.
	 */
	public void unregister(Context context) {
		stopPolling();
		// The null check lets unregister be called twice without unregisterReceiver throwing for a
		// receiver that is no longer registered.
		if (trackReceiver != null) {
			context.unregisterReceiver(trackReceiver);
			trackReceiver = null;
		}
		listeners.clear();
	}

	/**
	 * The track last announced by a player.
	 */
	public static final class TrackInfo {

		private final String title;

		TrackInfo(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}
	}
}
