// Small replacement for Umeng's analytics SDK, whose servers can't be had here: sessions are
// counted and logged on this device, and the online parameters' server is a properties file named
// by the system property umeng.online.config.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private static final Map<String, Long> sOpenSessions = new HashMap<String, Long>();
	private static int sSessions = 0;
	private static long sSessionTime = 0;
	private static Properties sOnlineParams = new Properties();

	public static void onResume(Context context) {
		sOpenSessions.put(context.getClass().getName(), SystemClock.elapsedRealtime());
		sSessions++;
		Log.i(TAG, "session " + sSessions + " opened for " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Long start = sOpenSessions.remove(context.getClass().getName());
		if (start == null) {
			Log.w(TAG, "onPause without onResume for " + context.getClass().getName());
			return;
		}
		long time = SystemClock.elapsedRealtime() - start;
		sSessionTime += time;
		Log.i(TAG, "session closed for " + context.getClass().getName() + " after " + time + " ms ("
				+ sSessions + " sessions, " + sSessionTime + " ms in all)");
	}

	/**
	 * Reads the file at once on the calling thread, where Umeng's SDK fetches online parameters
	 * from its server in the background.
	 */
	public static void updateOnlineConfig(Context context) {
		Properties params = new Properties();
		String file = System.getProperty("umeng.online.config");
		if (file != null) {
			try (Reader in = new FileReader(file)) {
				params.load(in);
			} catch (IOException e) {
				Log.w(TAG, "online parameters not read from " + file + ": " + e);
			}
		}
		sOnlineParams = params;
		Log.i(TAG, params.size() + " online parameters loaded");
	}

	public static String getConfigParams(Context context, String name) {
		return sOnlineParams.getProperty(name);
	}
}
