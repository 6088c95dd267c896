/*
 * A pair of callbacks that MusicManager calls from its handler's and receiver's thread.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.music;

/**
 * Told by MusicManager when the players' track or play state changes.
 */
public interface PlaybackListener {

	public void onTrackChanged();

	public void onPlayStateUpdate();
}
