/* Stand-in for the Supersonic mediation SDK, which cannot be had here: it never has an ad. */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static final Supersonic INSTANCE = new Supersonic();

    public static Supersonic getInstance() {
        return INSTANCE;
    }
}
