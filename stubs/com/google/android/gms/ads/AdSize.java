/* Stand-in for the AdMob SDK, which cannot be had here: it never has an ad. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
