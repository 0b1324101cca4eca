// Stand-in for the AdMob SDK: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount, unlike AdMob.
 */
public interface RewardItem {
}
