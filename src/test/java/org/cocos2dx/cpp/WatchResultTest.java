/*
 * Tests the rewarded-video listener that AdsInterface registers. During launch a Mockito mock
 * takes the place of the video, and the tests then call the captured listener directly. Each case
 * counts the nativeOnWatchResult false log line to see how often a watch is reported as failed.
 * The last case also checks the timed load retry and the show that waits for a load.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AdsInterfaceTest.launch;
import static org.cocos2dx.cpp.AdsInterfaceTest.logged;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WatchResultTest{
	private final RewardedVideoAd video = mock(RewardedVideoAd.class);
	private RewardedVideoAdListener listener;

	@Before
	public void launchWithOwnVideo() {
		// The static mock lives only inside the try, so it must cover launch, where AdsInterface
		// fetches the video. After the try, MobileAds behaves as before.
		try (MockedStatic<MobileAds> mobileAds = mockStatic(MobileAds.class)) {
			mobileAds.when(() -> MobileAds.getRewardedVideoAdInstance(any())).thenReturn(video);
			launch();
		}
		ArgumentCaptor<RewardedVideoAdListener> captor = ArgumentCaptor.forClass(RewardedVideoAdListener.class);
		// verify fails unless the listener was set exactly once, so the captor holds the single
		// registered listener.
		verify(video).setRewardedVideoAdListener(captor.capture());
		listener = captor.getValue();
	}

	@Test
	public void onlyUnrewardedCloseReportsFalse() {
		listener.onRewardedVideoAdOpened();
		// onRewarded between open and close suppresses the false report. The second open and
		// close, without it, reports false once.
		listener.onRewarded(null);
		listener.onRewardedVideoAdClosed();
		assertEquals(0, logged("mole8", "nativeOnWatchResult false"));
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoAdClosed();
		assertEquals(1, logged("mole8", "nativeOnWatchResult false"));
	}

	@Test
	public void leavingApplicationReportsFalse() {
		listener.onRewardedVideoAdLeftApplication();
		assertEquals(1, logged("mole8", "nativeOnWatchResult false"));
	}

	@Test
	public void failedLoadReportsFalseRetriesLaterAndWaitingPlayAdShowsVideo() {
		AdsInterface.playAd("ADMOB", true);
		// The load fails while playAd is waiting, so false is reported once.
		listener.onRewardedVideoAdFailedToLoad(3);
		assertEquals(1, logged("mole8", "nativeOnWatchResult false"));
		// There is exactly one loadAd so far. After 30 simulated seconds there must be exactly one
		// more, so the retry is scheduled within that time.
		verify(video).loadAd(any(), any());
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		verify(video, times(2)).loadAd(any(), any());
		// Nothing is loaded yet (the mock's isLoaded answers false), so playAd must not show now.
		AdsInterface.playAd("ADMOB", true);
		verify(video, never()).show();
		when(video.isLoaded()).thenReturn(true);
		listener.onRewardedVideoAdLoaded();
		listener.onRewardedVideoAdLoaded();
		// The video is shown once it loads, and only once, even though onRewardedVideoAdLoaded
		// arrives twice.
		verify(video).show();
	}
}
