/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), whose ad network cannot be reached
 * here. It holds only the members this app calls and shows no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
