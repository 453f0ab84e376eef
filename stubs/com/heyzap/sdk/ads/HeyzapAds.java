/* Stand-in for the Heyzap SDK, which cannot be had here: it never has an ad. */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
    public static void start(String publisherId, Activity activity) {
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }
}
