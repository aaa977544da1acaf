/*
 * Drives AdMob banner, interstitial and rewarded-video ads for a cocos2d-x game through static
 * state, so init must run before any other method. init adds a top banner in a RelativeLayout laid
 * over the activity's content, starts the SDK and preloads an interstitial. playAd shows a loaded
 * rewarded video, or starts a load that AdMobListener shows on arrival. On a reward the listener
 * writes a pending coin or gem flag to the Cocos2dx key-value store. Unrewarded closes, leaving
 * the app and failed pending loads are reported to native code on the GL thread.
 */
package org.cocos2dx.cpp;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdsInterface{
	private final static String AD_UNIT_ID = "ca-app-pub-AD_UNIT_ID";
	private static AdView mAdView;
	private static InterstitialAd mInterstitialAd;
	private static RewardedVideoAd mRewardedVideoAd;
	private static String incentivizedPlacementId;
	
	/**
	 * Starts true and no code here assigns it, so isSuccessfullyIntialised always returns true
	 * whatever its argument.
	 */
	static Boolean successfullyInit= true;

	/**
	 * Key-value store keys; onRewarded sets exactly one of them to 1, picked by currAdForCoin.
	 */
	private final static String LS_KEY_AD_REWARD_COIN = "LB:user:pending_ad_reward_coin";
	private final static String LS_KEY_AD_REWARD_GEM = "LB:user:pending_ad_reward_gem";
	private final static String defaultGameId = "UNITY_GAME_ID";
	
	/**
	 * Written by playAd on the UI thread and read later by onRewarded to choose the coin or gem
	 * key.
	 */
	private static boolean currAdForCoin = false;
	/**
	 * Set when playAd finds no loaded video; cleared when the requested video loads and is shown,
	 * or when its load fails.
	 */
	private static boolean waitingForAdToBeLoaded = false;

	public static void init(AppActivity activity)
	{
		Log.d("mole8", "AdInterface init");		
		mAdView = new AdView(activity);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i("mole8", "Banner onAdLoaded");
				// Code to be executed when an ad finishes loading.				
				mAdView.setBackgroundColor(Color.BLACK);
				// The relayout is posted to the UI thread so the overlay layout measures the
				// banner once it has content.
				AppActivity.getInstance().runOnUiThread(new Runnable() {
				    @Override public void run() {
				    	mRelativeLayout.requestLayout();
				    }
				});
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("mole8", "Banner onAdFailedToLoad");
				// Code to be executed when an ad request fails.
			}

			@Override
			public void onAdOpened() {
				Log.i("mole8", "Banner onAdOpened");
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}

			@Override
			public void onAdLeftApplication() {
				Log.i("mole8", "Banner onAdLeftApplication");
				// Code to be executed when the user has left the app.
			}

			@Override
			public void onAdClosed() {
				Log.i("mole8", "Banner onAdClosed");
				// Code to be executed when when the user is about to return
				// to the app after tapping on an ad.
			}
		});

		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        try {
            // Assigned here and used by onAdLoaded and toggleBannerAd, so both rely on init having
            // run. Any exception is logged and swallowed, leaving the banner unattached.
            mRelativeLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            
        	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);             	
        	
        	
        	mAdView.setLayoutParams(params);           
            mAdView.setVisibility(View.VISIBLE);       
            mRelativeLayout.addView(mAdView);
            // addContentView layers the layout over the existing content instead of replacing it.
            activity.addContentView(mRelativeLayout, rlp);
            Log.d("mole8","Adview added to the ui");
        }catch(Exception e){
        	Log.d("mole8", "error: " + e);
        }
		
		
		// Initialize the Mobile Ads SDK.
        MobileAds.initialize(activity, "ca-app-pub-APP_ID");
        
        //Initialize video and interstitial ads
        mInterstitialAd = new InterstitialAd(activity);  
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        RewardedVideoAdListener admobListener = new AdMobListener();
        mRewardedVideoAd.setRewardedVideoAdListener(admobListener);        
        
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
        // Closing an interstitial requests the next one, so after the first load at the end of
        // init showInterstitialAd usually finds one ready.
        mInterstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            requestNewInterstitial();
          }
        });
        
        requestNewInterstitial();
	}
	
	private static void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()	        
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	}
	
	private static void loadRewardedVideoAd() {
	    mRewardedVideoAd.loadAd("ca-app-pub-",
	        new AdRequest.Builder().build());
	  }

		
	/**
	 * mRewardedVideoAd is dereferenced without a null check, so onResume, onPause and onDestroy
	 * must not be called before init.
	 */
	public static void onResume() {
	    mRewardedVideoAd.resume(AppActivity.getInstance());
	    if(mAdView != null)
		    mAdView.resume();
	}

	public static void onPause() {
	    if(mAdView != null)	    
		    mAdView.pause();
	    mRewardedVideoAd.pause(AppActivity.getInstance());
	}
		
	public static void showInterstitialAd() {
		Log.d("mole8", "Will show showInterstitialAd");		
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			  @Override
			  public void run() {				  
				  // When no interstitial is loaded nothing is shown and no new load is started
				  // here.
				  if(mInterstitialAd != null && mInterstitialAd.isLoaded())
						mInterstitialAd.show();
				  else
					  Log.d("mole8","Failed to load interstitial through admob");
			  }
			});
		
	}
		
	private native static void nativeOnWatchResult(boolean rewarded);
	private static RelativeLayout mRelativeLayout = null;
	/**
	 * networkName is only logged; every call uses AdMob. Example: playAd("x", true) with nothing
	 * loaded calls loadRewardedVideoAd and sets the wait flag; onRewardedVideoAdLoaded then shows
	 * the video and onRewarded writes the coin key.
	 */
	public static void playAd(final String networkName, final boolean adForCoin) {
		Log.d("mole8", "playAd called " + networkName);
				
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  currAdForCoin = adForCoin;
				  if (mRewardedVideoAd.isLoaded()) {
					    Log.d("mole8", "AdMob video available - showing it.");
					    mRewardedVideoAd.show();
					  } else {
						  loadRewardedVideoAd();
						  waitingForAdToBeLoaded = true;
					  }
			  }
			});
	}
	
	public static void toggleBannerAd(final boolean visiblity){
		AppActivity.getInstance().runOnUiThread(new Runnable() {
		  @Override
		  public void run() {			  
			  // INVISIBLE hides the banner but keeps its space in the layout.
			  mAdView.setVisibility(visiblity?View.VISIBLE:View.INVISIBLE);		
			  if(visiblity)
				  mRelativeLayout.requestLayout();
		  }
		});
	}
		
	public static boolean isSuccessfullyIntialised(boolean result) {		
		return successfullyInit;
	}
	
	public static void onDestroy() {
	    if(mAdView != null)
	    	mAdView.destroy();
	    mRewardedVideoAd.destroy(AppActivity.getInstance());
	}
	
	/**
	 * These are the callback methods during the life cycle of a video ad.
	 */
	private static class AdMobListener implements RewardedVideoAdListener {

	  /**
	   * Cleared on open and set by onRewarded, so onRewardedVideoAdClosed reports a failed watch
	   * only when no reward was earned; a rewarded watch is signalled only through the store key.
	   */
	  private boolean rewarded = false;
	  
	  @Override
	  public void onRewardedVideoAdLoaded() {
	    Log.d("mole8","Admob onRewardedVideoAdLoaded");
	    // The isLoaded check keeps a load that was not asked for by playAd, or one already
	    // consumed, from being shown.
	    if(waitingForAdToBeLoaded && mRewardedVideoAd.isLoaded()){
	    	mRewardedVideoAd.show();
	    	waitingForAdToBeLoaded = false;
	    }
	  }

	  @Override
	  public void onRewardedVideoAdOpened() {
	    Log.d("mole8","Admob onRewardedVideoAdOpened");
	    rewarded = false;
	  }

	  @Override
	  public void onRewardedVideoStarted() {
	    Log.d("mole8","Admob onRewardedVideoStarted");
	  }

	  @Override
	  public void onRewardedVideoAdClosed() {
	    Log.d("mole8","Admob onRewardedVideoAdClosed");
	    if(!rewarded)
	    	AppActivity.getInstance().runOnGLThread(new Runnable() {
					@Override
	    			public void run() {
	    				nativeOnWatchResult(false);
	    			}
	    	});

	  }

	  @Override
	  public void onRewarded(RewardItem reward) {
	    Log.d("mole8","Admob onRewarded");
	    if (currAdForCoin) {
	    	Log.d("mole8","Updating coin to 1");
	        Cocos2dxHelper.setIntegerForKey(LS_KEY_AD_REWARD_COIN, 1);
	      } else{
	    	  Log.d("mole8","Updating gem to 1");	    	  
	    	  Cocos2dxHelper.setIntegerForKey(LS_KEY_AD_REWARD_GEM, 1);
	      }
		  rewarded = true;
	  }

	  @Override
	  public void onRewardedVideoAdLeftApplication() {
	    Log.d("mole8","Admob onRewardedVideoAdLeftApplication");
	    // Reports false even if onRewarded already fired, because this path ignores the rewarded
	    // flag.
	    AppActivity.getInstance().runOnGLThread(new Runnable() {
				@Override
    			public void run() {
    				AdsInterface.nativeOnWatchResult(false);
    			}
    	});

	  }

	  @Override
	  public void onRewardedVideoAdFailedToLoad(int errorCode) {
	    // A pending playAd request is answered as a failed watch; another load starts after a pause,
	    // and the video it brings waits for the next playAd.
	    Log.d("mole8","Admob onRewardedVideoAdFailedToLoad");
	    if(waitingForAdToBeLoaded){
	    	waitingForAdToBeLoaded = false;
	    	AppActivity.getInstance().runOnGLThread(new Runnable() {
	    			@Override
	    			public void run() {
	    				nativeOnWatchResult(false);
	    			}
	    	});
	    }
	    // Load the next rewarded video ad.
	    new Handler().postDelayed(new Runnable() {
	    		@Override
	    		public void run() {
	    			loadRewardedVideoAd();
	    		}
	    }, 30000);
	  }
	}

	private enum AdNetwork {
		UNITY,
		ADMOB,
		VUNGLE,
		APPLOVIN
	}
}
