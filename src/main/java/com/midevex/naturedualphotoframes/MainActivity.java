/*
 * Inflates the home layout and wires its two buttons to start FramesGallery and EditScreen. Only
 * when NetworkChecker reports a connected network does it build a banner AdView in code, put it
 * into the banner container and request an ad. Offline, the container stays empty and no ad
 * request is made.
 */
package com.midevex.naturedualphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midevex.naturedualphotoframes.util.NetworkChecker;

/**
 * Home screen: the two editors and the album of saved pictures, with a banner ad while online.
 */
public class MainActivity extends Activity {
	public static final String BANNER_AD_UNIT_ID = "banner-stand-in";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.frames_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FramesGallery.class));
			}
		});
		findViewById(R.id.editor_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, EditScreen.class));
			}
		});

		// The check runs once per onCreate, so a later change in connectivity neither adds nor
		// removes the banner.
		if (new NetworkChecker(this).isConnectingToInternet()) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(BANNER_AD_UNIT_ID);
			((FrameLayout) findViewById(R.id.banner)).addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
}
