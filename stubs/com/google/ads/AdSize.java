// Stand-in for the AdMob SDK 6 (an ad service, not rebuilt here): no ad server is asked.
package com.google.ads;

/** A banner's size in dp; the smart banner's width, -1, is the screen's. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_BANNER = new AdSize(468, 60);
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
