/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), whose ad network cannot be reached
 * here. It holds only the members this app calls and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
