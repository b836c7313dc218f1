package com.midevex.naturedualphotoframes;

import android.content.res.Resources;

import java.util.List;

/**
 * State shared between screens: the more-apps feed, null until SplashScreen has loaded it.
 */
public class SharedState {
	public static List<AppInfo> otherApps;

	/**
	 * For example, 10 dp at density 2.75 is 27.5, which rounds to 28 px.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
