/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that no registry here serves): every
 * rewarded video loads and plays to its end; callbacks arrive later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds{
	private static RewardedVideoAd rewardedVideoAd;

	/**
	 * This only logs, whereas the SDK's initialize sets the SDK up with the app id.
	 */
	public static void initialize(Context context, String applicationCode) {
		Log.d("Ads", "MobileAds initialize " + applicationCode);
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (rewardedVideoAd == null)
			rewardedVideoAd = new Video();
		return rewardedVideoAd;
	}

	private static class Video implements RewardedVideoAd{
		private RewardedVideoAdListener listener;
		private boolean loaded;

		@Override
		public void setRewardedVideoAdListener(RewardedVideoAdListener videoListener) {
			listener = videoListener;
		}

		@Override
		public void loadAd(String adUnitId, AdRequest request) {
			new Handler(Looper.getMainLooper()).post(() -> {
				loaded = true;
				listener.onRewardedVideoAdLoaded();
			});
		}

		@Override
		public boolean isLoaded() {
			return loaded;
		}

		@Override
		public void show() {
			// Unlike the SDK, no video plays: show posts open, start, reward and close back to
			// back.
			loaded = false;
			new Handler(Looper.getMainLooper()).post(() -> {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewarded(new RewardItem() {});
				listener.onRewardedVideoAdClosed();
			});
		}

		@Override
		public void pause(Context context) {
			Log.d("Ads", "RewardedVideoAd pause");
		}

		@Override
		public void resume(Context context) {
			Log.d("Ads", "RewardedVideoAd resume");
		}

		@Override
		public void destroy(Context context) {
			Log.d("Ads", "RewardedVideoAd destroy");
		}
	}
}
