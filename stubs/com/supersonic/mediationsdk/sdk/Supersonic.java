/* Stand-in for the Supersonic mediation SDK, which cannot be had here: it never has an ad. */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class Supersonic {
    public void setInterstitialListener(InterstitialListener listener) {
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
    }

    public void loadInterstitial() {
    }

    /**
     * Always false, unlike Supersonic's once loaded.
     */
    public boolean isInterstitialReady() {
        return false;
    }

    public void showInterstitial(String placement) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
