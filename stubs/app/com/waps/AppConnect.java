package com.waps;

import android.content.Context;

/**
 * Stand-in for the ad SDK's connection (not the real SDK): only the members the app calls. It
 * keeps the colours it is given and shows no ads.
 */
public class AppConnect {
	private static AppConnect instance;
	int backColor, foreColor;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void setAdBackColor(int color) {
		backColor = color;
	}

	public void setAdForeColor(int color) {
		foreColor = color;
	}

	public void finalize() {
		instance = null;
	}
}
