/*
 * Robolectric tests of the lock screen's music page. A RootView is started, resumed and placed in
 * an activity window so that its pager creates a MusicFrame, and the page's buttons are then found
 * by the drawable they show. The tests check the media keys each button dispatches and that the
 * play/pause icon follows the AudioManager's polled state only while resumed. They also check that
 * track broadcasts set the title and that destroy unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;
import com.evrotia.goscreenlock.theme.pointer.getjar.view.MarTextView;
import com.evrotia.goscreenlock.theme.pointer.getjar.view.MusicFrame;
import com.evrotia.goscreenlock.theme.pointer.getjar.view.RootView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {

	private Application app;
	private RootView root;
	private ShadowAudioManager audio;
	private MusicFrame page;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
		root = new RootView(app, new HashMap<String, Object>());
		Bundle settings = new Bundle();
		settings.putString("dateformat", "default");
		// onStart runs before onResume, the lifecycle order the page expects, before the view is
		// attached.
		root.onStart(settings);
		root.onResume();
		// Shown in a window as the host shows it: the pager then builds its pages.
		Robolectric.setupActivity(Activity.class).setContentView(root);
		idle(0);
		// The first MusicFrame in tree order; setUp fails here if the pager built none.
		page = find(root, MusicFrame.class).get(0);
	}

	/**
	 * Pre-order and depth-first, including the starting view, so parents come before their
	 * children in child-index order.
	 */
	private static <T> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	// The page's button that currently shows the drawable resId, or null.
	private ImageView button(int resId) {
		for (ImageView v : find(page, ImageView.class)) {
			if (v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == resId) {
				return v;
			}
		}
		return null;
	}

	private void idle(int seconds) {
		// Advances the looper clock by the given seconds and runs delayed posts due in that span;
		// 0 runs only work that is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void sendTrack(String title) {
		app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", title));
		// The idle delivers the broadcast to the page's receiver before the title is read.
		idle(0);
	}

	@Test
	public void buttonsSendMediaKeysAndPageFollowsThePlayer() {
		button(R.drawable.music_prev).performClick();
		button(R.drawable.play).performClick();
		button(R.drawable.music_next).performClick();
		int[] keys = { KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT };
		List<KeyEvent> sent = audio.getDispatchedMediaKeyEvents();
		// Each click sends a down and an up event, so three clicks give six. For i = 3, keys[1] is
		// PLAY_PAUSE and the odd index expects ACTION_UP.
		assertEquals(6, sent.size());
		for (int i = 0; i < 6; i++) {
			assertEquals(keys[i / 2], sent.get(i).getKeyCode());
			assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, sent.get(i).getAction());
		}

		// The icon follows the polled play state.
		audio.setIsMusicActive(true);
		idle(1);
		ImageView playPause = button(R.drawable.pause);
		assertNotNull(playPause);
		// A tap while playing shows play at once.
		playPause.performClick();
		// assertSame shows that the same view swapped its drawable, rather than another view now
		// showing play.
		assertSame(playPause, button(R.drawable.play));

		MarTextView name = find(page, MarTextView.class).get(0);
		sendTrack("Blue Moon");
		assertEquals("Blue Moon", name.getText().toString());
		assertEquals(View.VISIBLE, name.getVisibility());
		// A whitespace-only title falls back to the placeholder text.
		sendTrack("  ");
		assertEquals("Music Name", name.getText().toString());
	}

	@Test
	public void pageStopsFollowingWhenPausedAndDestroyed() {
		root.onPause();
		audio.setIsMusicActive(true);
		// Three seconds while paused leave the icon at play even though music is active, so
		// polling has stopped.
		idle(3);
		assertNotNull(button(R.drawable.play));

		root.onResume();
		idle(1);
		// After resume, one second is enough for polling to show pause again.
		assertNotNull(button(R.drawable.pause));

		root.onDestroy();
		// No receiver for the track action may remain after destroy.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.android.music.metachanged")).isEmpty());
	}
}
