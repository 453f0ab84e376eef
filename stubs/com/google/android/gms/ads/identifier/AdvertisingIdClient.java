/* Stand-in for Google Play services' advertising id: as on a phone without Play services, it fails. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static class Info {
        public String getId() {
            return null;
        }
    }
}
