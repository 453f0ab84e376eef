/* Stand-in for the AdMob SDK, which cannot be had here: it never has an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike AdMob's once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
