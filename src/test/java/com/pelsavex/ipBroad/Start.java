/*
 * Walks the chain of screens that the app opens by itself. Each activity is set up and drawn to a
 * PNG. The main looper then gets three virtual seconds, and the activity is replaced by whichever
 * activity it asked to start. The walk ends at the first screen that starts nothing. Native
 * graphics mode makes the drawing onto the bitmap real rather than a no-op.
 */
package com.pelsavex.ipBroad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the program's start (README): starts the launcher SplashAct, lets its delay pass, follows
 * each activity that is started and saves a picture of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// A fixed android_id goes into the settings before any activity runs, so code that reads
		// it gets the same value on every run.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "9774d56d682e549c");
		Activity act = Robolectric.buildActivity(SplashAct.class).setup().get();
		for (int n = 0; act != null; n++) {
			save(act, n);
			// Only posts due within these three seconds run. A screen that waits longer would have
			// started nothing yet, so the loop would stop there.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(act).getNextStartedActivity();
			// The next screen is built from the recorded intent's component class, with the intent
			// passed along so its extras arrive. A null intent ends the walk.
			act = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	static void save(Activity act, int n) throws Exception {
		View v = act.getWindow().getDecorView();
		// The decor view must already be laid out by setup, because createBitmap throws on a zero
		// width or height.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The step number leads the file name, as in 0-SplashAct.png, so the files sort in the
		// order the screens appeared.
		try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + act.getClass().getSimpleName() + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
