/*
 * Robolectric tests that drive AdsInterface through a full AppActivity launch and check the banner
 * view, the interstitial, the rewarded-video rewards and the lifecycle forwarding. The ad classes
 * used here post their callbacks to the main looper. So launch and idle drain that looper before
 * the assertions can see loaded ads. logged counts matching log lines, which checks calls that
 * leave no other trace.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsInterfaceTest{
	/**
	 * setup takes the activity through create, start and resume. The idle that follows runs the
	 * callbacks the ad classes posted during startup.
	 */
	static ActivityController<AppActivity> launch() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts the entries under tag whose text equals message exactly. Entries pile up within one
	 * test, so callers compare running totals such as 0, then 1, then still 1.
	 */
	static int logged(String tag, String message) {
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
	}

	/**
	 * Takes the last child of the content frame as the overlay RelativeLayout and its first child
	 * as the banner. If that layout changes, the casts throw ClassCastException.
	 */
	private static AdView banner(AppActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		return (AdView) overlay.getChildAt(0);
	}

	@Test
	public void startPutsLoadedBannerAtTopOfOverlay() {
		AdView banner = banner(launch().get());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// getRules holds RelativeLayout.TRUE (-1) at ALIGN_PARENT_TOP only when that rule was
		// added without an anchor.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
	}

	@Test
	public void toggleBannerAdHidesAndShowsBanner() {
		AdView banner = banner(launch().get());
		AdsInterface.toggleBannerAd(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AdsInterface.toggleBannerAd(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Showing the banner again must also leave its parent with a pending layout request, not
		// just change visibility.
		assertTrue(((View) banner.getParent()).isLayoutRequested());
	}

	@Test
	public void interstitialIsShownAndReloadedAfterClose() {
		launch();
		String failed = "Failed to load interstitial through admob";
		// The interstitial loaded during launch is shown. isLoaded turns false at once, and open
		// and close are only queued.
		AdsInterface.showInterstitialAd();
		assertEquals(0, logged("mole8", failed));
		// A second show before any idle finds nothing loaded, which adds the first failure line.
		AdsInterface.showInterstitialAd();
		assertEquals(1, logged("mole8", failed));
		// Idling runs the queued open and close. The next assertion expects the close to have
		// reloaded the ad, so the third show logs no new failure.
		idle();
		AdsInterface.showInterstitialAd();
		assertEquals(1, logged("mole8", failed));
	}

	@Test
	public void playAdLeavesPendingCoinOrGemReward() {
		AppActivity activity = launch().get();
		// This is the preferences file that Cocos2dxHelper writes, so the integer keys stored by
		// AdsInterface can be read here.
		SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		AdsInterface.playAd("ADMOB", true);
		// The video's open, reward and close run only on the looper, so the reward key is set only
		// after this idle.
		idle();
		assertEquals(1, prefs.getInt("LB:user:pending_ad_reward_coin", 0));
		assertEquals(0, prefs.getInt("LB:user:pending_ad_reward_gem", 0));
		// With false, the pending reward goes to the gem key, which moves from 0 to 1.
		AdsInterface.playAd("UNITY", false);
		idle();
		assertEquals(1, prefs.getInt("LB:user:pending_ad_reward_gem", 0));
	}

	@Test
	public void isSuccessfullyIntialisedAnswersTrue() {
		launch();
		assertTrue(AdsInterface.isSuccessfullyIntialised(false));
	}

	@Test
	public void lifecycleReachesBannerAndRewardedVideo() {
		// setup has already resumed, so pause, stop and destroy make each forwarded call appear
		// exactly once. Initialize logs the app id that AdsInterface passes.
		launch().pause().stop().destroy();
		for (String message : new String[] {"MobileAds initialize ca-app-pub-APP_ID", "AdView resume",
				"RewardedVideoAd resume", "AdView pause", "RewardedVideoAd pause", "AdView destroy",
				"RewardedVideoAd destroy"})
			assertEquals(message, 1, logged("Ads", message));
	}
}
