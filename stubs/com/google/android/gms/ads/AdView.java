// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a plain banner-sized box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Shows a grey "Ad" box at once instead of requesting an ad, as the SDK does.
	 */
	public void loadAd(AdRequest request) {
		float density = getResources().getDisplayMetrics().density;
		TextView label = new TextView(getContext());
		label.setText("Ad");
		label.setGravity(Gravity.CENTER);
		label.setBackgroundColor(Color.LTGRAY);
		removeAllViews();
		addView(label, new LayoutParams((int) (adSize.width * density),
				(int) (adSize.height * density), Gravity.CENTER));
	}
}
