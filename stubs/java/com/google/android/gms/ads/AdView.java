/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that no registry here serves): every
 * banner loads, and onAdLoaded arrives later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View{
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Always succeeds, unlike the SDK, whose load goes over the network and can fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
	}

	public void pause() {
		Log.d("Ads", "AdView pause");
	}

	public void resume() {
		Log.d("Ads", "AdView resume");
	}

	public void destroy() {
		Log.d("Ads", "AdView destroy");
	}
}
