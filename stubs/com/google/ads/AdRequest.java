// Stand-in for the AdMob SDK 6 (an ad service, not rebuilt here): no ad server is asked.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST
	}
}
