/*
 * Drives two activities through Robolectric's full setup, one after the other in a single run. For
 * each one it drains the main looper, measures and lays out the decor view at a fixed pixel size,
 * and walks the view tree printing visible text. It then draws the tree into a bitmap and writes
 * it as a PNG. The guide screen is handled before the lock screen, so their output appears in that
 * order.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.guide.ViewPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host on this machine: the launcher screen, then the lock
 * screen through PreviewTheme as the locker host shows it. Prints the texts on each screen and
 * writes a PNG of each to target/screens. A driver, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		show("guide", Robolectric.buildActivity(ViewPageActivity.class).setup().get());
		show("lockscreen", Robolectric.buildActivity(PreviewTheme.class).setup().get());
	}

	private static void show(String name, Activity activity) throws Exception {
		// Queued main-thread work from setup runs first, so posts made while the activity started
		// show up in the texts and the image.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		// 720x1280 pixels is the 360x640dp screen from @Config at xhdpi's 2x density; EXACTLY
		// forces that size whatever the layout asks for.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and a second run overwrites the PNG of
		// the same name.
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens when it doesn't exist; when it does, mkdirs returns false and the
		// result is ignored.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// isShown is true only when the view and all its ancestors are visible, so text inside
		// hidden parents is skipped, and empty texts are skipped too.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		// Depth-first and pre-order in child-index order, so a parent's text prints before its
		// children's.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
