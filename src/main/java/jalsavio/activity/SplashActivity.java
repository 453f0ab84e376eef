/*
 * Shows a full-screen splash screen that reveals a rotating image and then a continue button, and
 * on tap routes through an interstitial ad before opening MainActivity. onCreate starts Heyzap,
 * preloads the Facebook interstitial, resets several small private files through write, and starts
 * a background thread that sleeps and posts visibility changes back to the views. startMainAct
 * tries Facebook first, then Heyzap, then goes straight on. The Facebook dismissal callback, the
 * matching Heyzap hide callback and the no-ad fallback each start MainActivity and finish this
 * activity.
 */
package jalsavio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fantasticringtones.jalsavio.R;
import com.heyzap.sdk.ads.HeyzapAds;

import jalsavio.utils.Constants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class SplashActivity extends Activity{
    Context m_context;
    LinearLayout ll_wrapper ;
    ImageView img_rotating_image ;
    ImageButton btn_start ;
    private Timer timer;
    ProgressDialog progDailog;
    public InterstitialAd splashFacebookInterstitial;

    /**
     * Creates the Facebook interstitial from the placement id in resources and starts loading it;
     * startMainAct later checks isAdLoaded. Only dismissal navigates and onError does nothing, so
     * a failed load leaves isAdLoaded false and startMainAct falls through to Heyzap or direct
     * navigation.
     */
    private void loadInterstitialAdNotificationFacebook() {
        splashFacebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.Facebook_Interstitial_Notification_1));
        splashFacebookInterstitial.setAdListener (new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Navigation waits until the user closes the ad; m_context is set in onCreate right
            // after the Heyzap listener, before this load starts.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Intent in = new Intent(m_context, MainActivity.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });

        splashFacebookInterstitial.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        // Heyzap has to be started here before startMainAct calls its isAvailable and display.
        HeyzapAds.start(getResources().getString(R.string.HeyzapPublisherID),SplashActivity.this);
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
            }

            @Override
            public void onClick(String tag) {
            }

            @Override
            public void onHide(final String tag) {
                // Only a hide of the ad shown with the entrance tag navigates; startMainAct
                // displays the Heyzap ad with this same tag, so other tags leave the splash open.
                if (tag.equals(Constants.HEYZAP_ENTRENCE)) {
                    Intent openstartingpoint = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(openstartingpoint);
                    finish();
                }
            }

            @Override
            public void onFailedToShow(String tag) {
            }

            @Override
            public void onAvailable(String tag) {
            }

            @Override
            public void onFailedToFetch(String tag) {
            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }
        });
        m_context = this;

        ll_wrapper = (LinearLayout) findViewById(R.id.splash_ll_rotation_wrapper);
        img_rotating_image = (ImageView) findViewById(R.id.splash_rotating_image);
        btn_start = (ImageButton) findViewById(R.id.splash_continue_button);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMainAct();
            }
        });
        loadInterstitialAdNotificationFacebook();

        // The flag defaults to true when absent, so this block runs until the commit stores false,
        // normally on the first launch only.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean firstrun = settings.getBoolean("firstrun" , true);
        if (firstrun) {
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "kntFile");
            write("1", "sokfile");
            settings.edit().putBoolean("firstrun" , false).commit();
        }
        // These writes run on every launch, so each of these files holds "0" or "1" as written
        // here whenever this screen has been opened.
        write("0", "aclnFile");
        write("0","adcol_vred");
        write("0","jednptda");
        write("0", "kntFile");
        write("1", "sokfile");



        final Animation animation = AnimationUtils.loadAnimation(m_context, R.anim.proegress_animation);
        // Replaces the resource's duration with 5000 ms, while the image is shown for only about 3
        // s before clearAnimation stops it.
        animation.setDuration(5000);

        // Sleeps off the UI thread and applies each change through View.post, since views may only
        // be touched on the UI thread. Timeline: the wrapper and rotating image appear at about 3
        // s; the image is removed and the button shown at about 6 s. Exceptions from sleep are
        // swallowed, so an interrupt only shortens that step.
        Thread splashThread = new Thread(){
            public void run(){
                try{
                    sleep(3*1000);
                }catch (Exception ex){

                }

                ll_wrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });
                img_rotating_image.post(new Runnable() {
                    @Override
                    public void run() {
                        img_rotating_image.setVisibility(View.VISIBLE);
                        img_rotating_image.startAnimation(animation);
                    }
                });
                try{
                    sleep(3*1000);
                }catch (Exception ex){

                }

                img_rotating_image.post(new Runnable() {
                    @Override
                    public void run() {
                        img_rotating_image.clearAnimation();
                        img_rotating_image.setVisibility(View.GONE);

                    }
                });

                btn_start.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_start.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        splashThread.start();

    }

    /**
     * In the two ad branches this method does not navigate itself; the ad listeners start
     * MainActivity when the ad closes.
     */
    public void startMainAct(){
        if(splashFacebookInterstitial.isAdLoaded()){
            splashFacebookInterstitial.show();
        }
        else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
            com.heyzap.sdk.ads.InterstitialAd.display(SplashActivity.this, Constants.HEYZAP_ENTRENCE);
        } else {
            Intent openstartingpoint = new Intent(this, MainActivity.class);
            startActivity(openstartingpoint);
            finish();
        }
    }

    /**
     * Any pause ends this activity, so coming back to the app does not return to the splash
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Sizes the buffer from available() and reads until end of stream, decoding with the platform
     * default charset. A file holding "0" returns "0"; a missing file or I/O error prints the
     * stack trace and returns "".
     */
    public String read(String fileName) {
        String content ="";
        try {
            FileInputStream fis = openFileInput(fileName);
            byte[] input = new byte[fis.available()];
            while (fis.read(input) != -1) {}
            fis.close();
            content += new String(input);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Opening in MODE_PRIVATE truncates the file, so each call replaces the whole content, e.g.
     * write("1", "sokfile") leaves exactly "1". Errors are printed and not rethrown, so callers
     * cannot tell whether the write succeeded.
     */
    public void write(String cont,String fileName){
        String content = cont;
        FileOutputStream fos = null;
        try {
            fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
