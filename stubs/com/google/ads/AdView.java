// Stand-in for the AdMob SDK 6 (an ad service, not rebuilt here): no ad server is asked.
// The view is a placeholder of one solid colour at the banner's size in pixels; loadAd answers
// through the main looper, and a click on it opens the ad's screen (onPresentScreen).
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
	private final AdSize mSize;
	private final String mAdUnitId;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		mSize = adSize;
		mAdUnitId = adUnitId;
		setWillNotDraw(false);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onPresentScreen(AdView.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mAdUnitId.trim().isEmpty()) {
					mListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.INVALID_REQUEST);
				} else {
					mListener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	public void destroy() {
		// Here destroy only drops pending loadAd answers; the SDK's destroy also tears down the ad
		// itself.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF2E7D32);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = mSize.width < 0 ? metrics.widthPixels : Math.round(mSize.width * metrics.density);
		setMeasuredDimension(width, Math.round(mSize.height * metrics.density));
	}
}
