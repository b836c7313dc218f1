/*
 * Walks the app the way a user would, taking each next screen from the intent the previous one
 * started: splash, then home, the frames list, the screen its btn opens, and the editor from the
 * same home. start resolves that intent's class and sets portrait or landscape from the manifest.
 * It then builds the activity, renders its window to a PNG named after the class and returns the
 * activity for the next hop. The target directory must already exist, or opening the output stream
 * fails.
 */
package com.midevex.naturedualphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does (README: mvn -q test -Dtest=Launch) and writes a PNG of
 * each screen it reaches into target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.midevex.naturedualphotoframes");
		Activity splash = start(intent);
		// Splash starts home on a timer; StartTest shows nothing started after 1 s and home after
		// 3 s, so 3 s is enough.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// If splash had started nothing, getNextStartedActivity gives null and start fails on it.
		Activity home = start(shadowOf(splash).getNextStartedActivity());
		assertEquals(MainActivity.class, home.getClass());
		home.findViewById(R.id.frames_button).performClick();
		Activity frames = start(shadowOf(home).getNextStartedActivity());
		frames.findViewById(R.id.btn).performClick();
		// The screen btn opens is only rendered; its class is not checked.
		start(shadowOf(frames).getNextStartedActivity());
		// Uses the home activity from before, which is still alive after the frames hop.
		home.findViewById(R.id.editor_button).performClick();
		start(shadowOf(home).getNextStartedActivity());
	}

	static Activity start(Intent intent) throws Exception {
		// The component class name is loaded by reflection; asSubclass throws if it names a class
		// that is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		int orientation = RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(intent.getComponent(), 0).screenOrientation;
		// Only a manifest value of landscape gives "+land"; unspecified or any other orientation
		// renders in portrait.
		RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling before drawing lets work posted during setup finish, so the picture shows the
		// filled screen.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// Files are named by simple class name, so a class reached twice would overwrite its
		// earlier picture.
		FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen " + type.getSimpleName() + " -> target/" + type.getSimpleName() + ".png");
		return activity;
	}
}
