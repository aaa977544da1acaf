/* Stand-in for the Google Mobile Ads SDK (an ad service that no registry here serves). */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd{
	void loadAd(String adUnitId, AdRequest request);

	boolean isLoaded();

	void show();

	void setRewardedVideoAdListener(RewardedVideoAdListener listener);

	void pause(Context context);

	void resume(Context context);

	void destroy(Context context);
}
