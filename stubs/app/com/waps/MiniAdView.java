package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK's banner (not the real SDK): it leaves the given layout empty.
 */
public class MiniAdView {
	LinearLayout layout;

	public MiniAdView(Context context, LinearLayout layout) {
		this.layout = layout;
	}

	public void DisplayAd(int seconds) {
	}
}
