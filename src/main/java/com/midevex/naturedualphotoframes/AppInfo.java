package com.midevex.naturedualphotoframes;

/**
 * One entry of the more-apps feed shown on the final screen.
 */
public class AppInfo {
	String appName, label, imgUrl, appUrl;

	/**
	 * Values are stored as given; the getters return them unchanged.
	 */
	public AppInfo(String appName, String label, String imgUrl, String appUrl) {
		this.appName = appName;
		this.label = label;
		this.imgUrl = imgUrl;
		this.appUrl = appUrl;
	}

	public String getAppName() {
		return appName;
	}

	public String getLabel() {
		return label;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
