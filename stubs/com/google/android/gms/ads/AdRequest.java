/* Stand-in for the AdMob SDK, which cannot be had here: it never has an ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
