// Small replacement for Umeng's update SDK: there is no update server here, so the check logs
// that it ran and on which networks, and finds no newer version.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	private static boolean sUpdateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		sUpdateOnlyWifi = updateOnlyWifi;
	}

	public static void update(Context context) {
		Log.i(TAG, "update check for " + context.getPackageName() + (sUpdateOnlyWifi ? " on Wi-Fi only" : " on any network")
				+ ": no newer version");
	}
}
