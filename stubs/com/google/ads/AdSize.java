// Stand-in for the ad service's AdSize: the real ads SDK is served by no registry here.
package com.google.ads;

public class AdSize {

	/**
	 * Carries no dimensions here; the SDK's BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
