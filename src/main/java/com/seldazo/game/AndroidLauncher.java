/*
 * Android entry point that shows the game full-screen and runs interstitial and rewarded-video
 * ads. Game code calls showAds with a code from 1 to 4, and the Handler runs the matching step on
 * the thread that created the activity. Ad callbacks report progress only through static Constants
 * flags such as ADSREADY, VIDEOADSREADY, VIDEOFINISHED and ADFINISHED, which the game polls.
 * Closing either kind of ad posts the message that loads the next one, so each ad chains a fresh
 * load.
 */
package com.seldazo.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {
	protected InterstitialAd interstitialAd;
	private RewardedVideoAd mRewardedVideoAd;
	
	// 1: load interstitial, 2: interstitial loaded, 3: load rewarded video, 4: show rewarded video
	protected Handler handler = new Handler(){
		// Ad callbacks and game code both go through here, so ad objects are only touched on the
		// handler's thread.
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				initAds();
				break;
			case 2:
				// Message 2 comes from onAdLoaded. The ad is shown at once only if the game asked
				// for it while it was still loading (ADSLOADING). Otherwise it is just marked
				// ready. Music is paused here and resumed in onAdClosed.
				if(Constants.ADSLOADING){
					Assets.song.pause();
					interstitialAd.show();
				}
				Constants.ADSLOADING = false;
				Constants.ADSREADY = true;
				break;
			case 3:
				initReward();
				break;
			case 4:
				// mRewardedVideoAd is null until message 3 has run initReward at least once.
				mRewardedVideoAd.show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		Constants.DEVICE = 1;
		
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		RelativeLayout layout = new RelativeLayout(this);
		
		
		// A window feature must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		View gameView = initializeForView(new GlitchGame(this), config);
		layout.addView(gameView);

		
		setContentView(layout);
		
	}
	
	public void initReward(){
		// Flags and timer are reset before each load, so the game sees "not ready" until
		// onRewardedVideoAdLoaded fires for this instance.
		Constants.VIDEOADSREADY = false; 
		Constants.VIDEOREWARD_ADSLOADINGTIMER = 0;
		System.out.println("VIDEO - - - - - - - - - VIDEO LOADING");
		
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){
			@Override
			public void onRewardedVideoAdLoaded() {
				Constants.VIDEOADSREADY = true;
			}

			@Override
			public void onRewardedVideoAdOpened() {
				// Both flags are cleared when a video opens. VIDEOFINISHED comes back to true only
				// from onRewarded or onRewardedVideoCompleted, so closing early leaves it false.
				Constants.VIDEOFINISHED = false;
				Constants.VIDEOWATCHED = false;
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Closing a video queues message 3, which loads the next one.
				showAds(3);
			}

			@Override
			public void onRewarded(RewardItem item) {
				Constants.VIDEOFINISHED = true;
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int n) {
				
			}

			@Override
			public void onRewardedVideoStarted() {
				
			}

			@Override
			public void onRewardedVideoCompleted() {
				Constants.VIDEOFINISHED = true;
			}
		});

		mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
		new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build());	
	}
	
	public void initAds(){
		Constants.ADSREADY = false; 
		Constants.INTERSTITIAL_ADSLOADINGTIMER = 0;
		// A fresh interstitial is built on every load and replaces interstitialAd. isAdReady then
		// reports on the new object.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		System.out.println("INTERSTITIAL - - - - - - - - - ADS LOADING");
		
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded(){
				// Posting message 2 lets the handler decide whether to show the ad now or only
				// mark it ready.
				showAds(2);
			}
			
			@Override
			public void onAdFailedToLoad(int loaderror) {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
				Constants.ADFINISHED = true;
				if(Constants.MUSIC_ON){
					Assets.song.play();
				}
				// Message 1 rebuilds and reloads an interstitial, so one is always being prepared
				// after the previous one closes.
				showAds(1);
			}
		});
		
		AdRequest request = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		
		interstitialAd.loadAd(request);
		Constants.ADSREADY = false;
	}
	
	public void showAds(int show) {
		// The code becomes msg.what. Values other than 1 to 4 match no case and are dropped.
		handler.sendEmptyMessage(show);
	}

	public boolean isAdReady () {
		// interstitialAd is null until the first initAds call, so this reports false before then.
		if(interstitialAd != null){
			System.out.println("AD ready: " + interstitialAd.isLoaded());
			return interstitialAd.isLoaded();
		}
		else{
			return false;
		}
	}
	
	public void askReview(int value){
		// This is a two-step request. Value 1 arms the flag, and value 2 opens the store page only
		// if the flag is armed. Nothing here clears the flag. The market: URI is tried first, and
		// the web page is used when no app handles it.
		if(value == 1){
			Constants.ISASKINGREVIEW = true;
		}
		if(value == 2){
			if(Constants.ISASKINGREVIEW == true){
				try {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seldazo.game")));
				} catch (ActivityNotFoundException anfe) {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.seldazo.game")));
				}
			}
		}
	}
}
