// Stand-in for the ad service's AdView: an empty View, and loadAd asks nothing of anyone.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and ad unit id are ignored here; the SDK's AdView uses them for its banner.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
