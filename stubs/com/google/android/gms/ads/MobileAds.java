// Stand-in for the AdMob SDK, which no package registry here serves: no ads are fetched or shown,
// only the calls and callbacks that the game makes and listens for.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds {

    private static final Map<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    /**
     * Does nothing here; AdMob sets up its SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /**
     * One shared instance per context.
     */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            rewardedVideoAds.put(context, ad);
        }
        return ad;
    }
}
