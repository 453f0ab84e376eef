/* Stand-in for the Heyzap SDK, which cannot be had here: it never has an ad. */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
    }

    /**
     * Always false, unlike Heyzap's once fetched.
     */
    public static boolean isAvailable() {
        return false;
    }

    public static void display(Activity activity, String tag) {
    }
}
