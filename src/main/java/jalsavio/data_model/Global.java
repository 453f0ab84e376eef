/*
 * Keeps app-wide state in the Application subclass. On creation it starts a background thread that
 * fetches the device advertising ID through Google Play services and stores it in a volatile
 * field, which callers read through the getter. It also holds an initialization flag that other
 * code sets and reads.
 */
package jalsavio.data_model;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Global  extends Application {
    Context m_context;
    boolean sonic_initialized = false;
    /**
     * Written by the background thread in onCreate and read from other threads, hence volatile. It
     * is null until that fetch finishes.
     */
    volatile String supersonic_mUserId;

    public void setSupersonic_mUserId(String supersonic_mUserId) {
        this.supersonic_mUserId = supersonic_mUserId;
    }

    public String getSupersonic_mUserId() {
        return supersonic_mUserId;
    }

    public boolean isSonic_initialized() {
        return sonic_initialized;
    }

    public void setSonic_initialized(boolean sonic_initialized) {
        this.sonic_initialized = sonic_initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m_context = this;
        // the advertising id must not be fetched on the main thread
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // If the lookup throws (for example, Play services unavailable), the ID keeps its
                // previous value, which is null unless the setter ran.
                try {
                    supersonic_mUserId = AdvertisingIdClient.getAdvertisingIdInfo(m_context).getId();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
