package com.mibera.ane;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;

/**
 * Helpers for the extensions: the app's manifest meta-data, and views laid over the app's content.
 */
public class ANEUtils {

	/** The application's meta-data, an empty Bundle when it has none. */
	public static Bundle getMetaData(FREContext context) {
		Activity act = context.getActivity();
		try {
			Bundle metaData = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				return metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Both a missing package and an app without meta-data end here, so callers never get null.
		return new Bundle();
	}

	/** Lays a new holder over the activity's content and puts the view in it at the rect. */
	public static RelativeLayout addView(Activity activity, View view, Rect rect) {
		RelativeLayout holder = new RelativeLayout(activity);
		// Each call lays another full-size holder on top of any earlier ones.
		activity.addContentView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		holder.addView(view, layoutParams(rect));
		return holder;
	}

	public static void positionAndResizeView(View view, Rect rect) {
		view.setLayoutParams(layoutParams(rect));
	}

	// The rect's top left corner becomes the margins; a size that is not positive wraps the content.
	private static RelativeLayout.LayoutParams layoutParams(Rect rect) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				rect.width() > 0 ? rect.width() : ViewGroup.LayoutParams.WRAP_CONTENT,
				rect.height() > 0 ? rect.height() : ViewGroup.LayoutParams.WRAP_CONTENT);
		// A rect of (10, 20, 330, 70) puts the view 10 from the left and 20 down, at 320x50.
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		return params;
	}
}
