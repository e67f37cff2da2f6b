/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), whose ad network cannot be reached
 * here. It holds only the members this app calls and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Never loads, so show() has nothing to show.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
