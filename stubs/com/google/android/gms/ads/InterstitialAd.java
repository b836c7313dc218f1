// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK): loads at once, closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	final Handler handler = new Handler(Looper.getMainLooper());
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * No network; isLoaded is true before onAdLoaded runs.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Reports onAdClosed to the listener set at that time, on the next main-loop turn. */
	public void show() {
		if (!loaded)
			return;
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdClosed();
			}
		});
	}
}
