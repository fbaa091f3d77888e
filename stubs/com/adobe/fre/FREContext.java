// Stand-in for the Adobe AIR runtime's Java API (a host program, not rebuilt here).
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity mActivity;
	private final List<String> mStatusEvents = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return mActivity;
	}

	/** Kept in order as "code/level" for the host to read; nothing is sent to ActionScript. */
	public void dispatchStatusEventAsync(String code, String level) {
		mStatusEvents.add(code + "/" + level);
	}

	/** The host's part: the app's activity that getActivity() answers. */
	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public List<String> getStatusEvents() {
		return mStatusEvents;
	}
}
