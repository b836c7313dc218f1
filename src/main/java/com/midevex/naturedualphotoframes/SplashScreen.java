/*
 * Shows the app name for two seconds, then opens MainActivity and finishes itself, so Back from
 * the home screen does not return here. While online, it meanwhile starts loading an interstitial
 * and downloading the more-apps feed. Offline, neither starts.
 */
package com.midevex.naturedualphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.midevex.naturedualphotoframes.util.NetworkChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Launcher screen: preloads the interstitial ad and the more-apps feed while online, then opens
 * the home screen.
 */
public class SplashScreen extends Activity {
	/**
	 * The field is static so that screens opened later can show the ad loaded here. It is only
	 * assigned when the device is online.
	 */
	public static InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		title.setTextSize(28);
		title.setGravity(Gravity.CENTER);
		setContentView(title);

		if (new NetworkChecker(this).isConnectingToInternet()) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.interstitialAd_entry_save));
			interstitialAd.loadAd(new AdRequest.Builder().build());
			loadOtherApps(getString(R.string.more_apps_url));
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				finish();
			}
		}, 2000);
	}

	/**
	 * Reads the more-apps feed on a background thread into SharedState.otherApps; a failure
	 * leaves it null, so the final screen shows no more-apps grid.
	 */
	static void loadOtherApps(final String feedUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(feedUrl).openStream();
					// The \A delimiter matches only the start of the input, so next() returns the
					// whole stream as one token. An empty response throws and is caught below.
					JSONArray feed = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
					for (int i = 0; i < feed.length(); i++) {
						JSONObject app = feed.getJSONObject(i);
						apps.add(new AppInfo(app.getString("appName"), app.getString("label"),
								app.getString("imgUrl"), app.getString("appUrl")));
					}
					// The list is published only after every entry has parsed. An entry lacking
					// any of the four keys throws, and then none of the feed is kept.
					SharedState.otherApps = apps;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
