/*
 * Shows a grid of bundled audio clips that the user can install as the phone's ringtone,
 * notification or alarm sound, assign to a contact, or mark as a favorite, and sends the user to
 * other screens through interstitial ads. onCreate starts the ad SDKs, builds arrays of drawable
 * ids per grid position, fills ringtoneList (from the audio assets on first use, from a saved
 * settings file afterwards) and hands both to ButtonAdapter. Uradi1 maps an action position to the
 * install, uninstall, favorite and contact helpers, which share currentClickedIndex and
 * currentInstallRingtoneType. installRingtone copies the file on a worker thread and reports back
 * through copyFileHandler, which sets the system default. onPause writes the list back, and the
 * contact flow keeps the chosen index in a private file while the contact picker is open.
 */
package jalsavio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fantasticringtones.jalsavio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import jalsavio.adapter.ButtonAdapter;
import jalsavio.data_model.Global;
import jalsavio.data_model.MyRingtone;
import jalsavio.utils.Constants;
import jalsavio.utils.FileHandler;
import jalsavio.utils.MyRingtoneHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Fields here are shared between onCreate, the lifecycle callbacks and the ringtone actions. The
 * drawable id arrays are built in onCreate, passed to ButtonAdapter, and partly rewritten in
 * onPause before the adapter is told to redraw.
 */
public class MainActivity extends Activity {

    private GridView gridView;
    /**
     * Backing list for the grid. A position i in this list is the same position used by the
     * drawable arrays, the resource name arrays and the Integer tag that onCreateContextMenu reads
     * from a grid view. Built by prepareRingtone and written to "tttringtone.setting" in onPause.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private FileHandler fileHandler;
    private MyRingtoneHelper ringtoneHelper;
    private ButtonAdapter adapter;
    private ProgressDialog progressD;
    private MediaPlayer player;
    /**
     * Position in ringtoneList of the item being acted on, -1 until an action sets it. The install
     * worker thread and copyFileHandler read it after installRingtone returns, so a change before
     * the completion message arrives would make setDefaultRingtone work on a different item than
     * the one that was copied.
     */
    private int currentClickedIndex = -1;
    /**
     * RingtoneManager type of the pending install. Uradi1 sets it before calling installRingtone.
     * The starting value -111 matches no case in the worker switch or in setDefaultRingtone, so an
     * install started without setting it copies the file, stores no URI and shows only the default
     * ringtone toast.
     */
    private int currentInstallRingtoneType = -111;
    /**
     * Drawable resource ids per grid position, each of length nmb_melodija. Ringtone positions get
     * numbered images and notification positions share one image; the anm arrays hold the overlay
     * per position, transparent when idle and the equalizer animation when active.
     */
    private int[] bgSlikeNormal, bgSlikeActive, bgSlike, bgSlikeNormal_2, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2;
    /**
     * Resource ids of the normal and pressed images for the bottom bar buttons, looked up by name
     * in onCreate and applied when the user moves to another screen.
     */
    int pozNID;
    int pozNAID;
    int favIAID;
    private String ImnMelodija[];
    String jb_author;
    int infoIAID;
    public Typeface tf;
    Button btn;
    Button homeBtn, favrbut;
    Button notbut;
    Button moreappsBtn;
    Button share;
    Button infoBtn;
    Button nxtsBtn;
    Button nxtpBtn;
    String idAplikacije;
    public int nmb_melodija;
    Global m_global;
    Integer nmb_ringtonova, nmb_notifikacija;
    LinearLayout lly_bb1;
    LinearLayout lly_bb2;
    /**
     * True once the Supersonic interstitial has been initialised. It is copied from the Global
     * application object in onCreate, so a later instance of this activity only loads an ad
     * instead of initialising the SDK again.
     */
    public boolean m_is_supersonic_main_is_initialized = false;
    /**
     * Decides what closing, or failing to show, a Supersonic interstitial does: false finishes
     * this activity, which is how the back-press exit completes, while true requests another ad,
     * stays on this screen and puts the flag back to false.
     */
    public boolean m_supersonic_is_10 = false;
    InterstitialListener m_supersonic_main_intersitial_listener;
    public Supersonic m_supersonic_main_object;
    static String DEV_HASH;
    String nameAplk;
    /*For admob interstitial */
    public InterstitialAd adMobInterstitialNotifications;
    /**
     * Banner created in code, added to the R.id.adViewCont container and removed from it again if
     * loading fails.
     */
    private AdView adMobBanner;
    Context m_context;
    long lastDown, lastDuration;
    RelativeLayout rly_bb1, rly_bb2;
    /*Facebook interstitial notification */
    public com.facebook.ads.InterstitialAd interstitialAdNotificationFacebook;

    /**
     * Runs in this order: window flags and layout, one-time private files, the Heyzap, Supersonic,
     * AdMob and Facebook ads, the drawable id arrays, the ringtone list and its adapter, and
     * finally the bottom bar buttons and their listeners. The id arrays must be complete before
     * the adapter is created because they are passed to its constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before setContentView, which the platform requires for
        // requestWindowFeature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Application object
        m_global = (Global)getApplication();
        ImnMelodija=getResources().getStringArray(R.array.ringtone_sys_name_list);
        jb_author=getResources().getString(R.string.jb_author);
        setContentView(R.layout.main);
        // A first-run flag in the "PREFERENCE" file gates the block below: the four small private
        // files get their starting values once, the flag is committed as false, and later launches
        // skip it.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean firstrun = settings.getBoolean("firstrun", true);
        if (firstrun)
        {
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "kntFile");
            write("1", "sokfile");
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
        }
        //Heyzap
        HeyzapAds.start(getResources().getString(R.string.HeyzapPublisherID), this);
        // Heyzap reports which interstitial closed through the tag that was passed to display().
        // The notifications tag continues on to NotifyActivity and finishes this screen, the click
        // tag stays here, and the exit tag finishes this activity to complete the back-press flow.
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
            }

            @Override
            public void onClick(String tag) {
            }

            @Override
            public void onHide(String tag) {
                Log.i("TAAG", tag);
                if (tag.equals(Constants.HEYZAP_NOTIFICATIONS)) {
                    Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    return;
                }
                if (tag.equals(Constants.HEYZAP_10_CLICK)) {
                    return;
                }
                if (tag.equals(Constants.HEYZAP_EXIT)) {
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

        //Supersonic initialization
        m_supersonic_main_intersitial_listener = new InterstitialListener() {
            @Override
            public void onInterstitialShowSuccess() {
            }

            @Override
            public void onInterstitialShowFailed(SupersonicError supersonicError) {
                // A failed show is handled the same way as a close, so a back press that chose
                // this ad still leaves the activity even when the ad cannot appear.
                if (!m_supersonic_is_10) {
                    finish();
                } else {
                    m_supersonic_main_object.loadInterstitial();
                    m_supersonic_is_10 = false;
                }
            }

            @Override
            public void onInterstitialReady() {
            }

            @Override
            public void onInterstitialOpen() {
            }

            @Override
            public void onInterstitialLoadFailed(SupersonicError supersonicError) {
            }

            @Override
            public void onInterstitialInitSuccess() {
                // The success is stored in the Global application object so later instances skip
                // initInterstitial, and the first ad is requested here once init has reported
                // success.
                m_global.setSonic_initialized(true);
                m_supersonic_main_object.loadInterstitial();
                m_is_supersonic_main_is_initialized = true;
            }

            @Override
            public void onInterstitialInitFailed(SupersonicError supersonicError) {
                m_global.setSonic_initialized(false);
            }

            /*
             * Called each time the end user has clicked on the Interstitial ad
             */
            @Override
            public void onInterstitialClick() {
            }

            /*
             * Called each time the Interstitial window is closed
             */
            @Override
            public void onInterstitialClose() {
                // With m_supersonic_is_10 false the close ends this activity; with it true a new
                // ad is loaded for the next show and the flag is cleared.
                if (!m_supersonic_is_10) {
                    finish();
                } else {
                    m_supersonic_main_object.loadInterstitial();
                    m_supersonic_is_10 = false;
                }
            }

        };

        // The listener is attached before either init or load is started so that their callbacks
        // arrive at this activity.
        m_supersonic_main_object = SupersonicFactory.getInstance();
        m_supersonic_main_object.setInterstitialListener(m_supersonic_main_intersitial_listener);
        String mUserId = m_global.getSupersonic_mUserId();
        String mAppKey = this.getResources().getString(R.string.Supersonic_app_key);
        // The first instance to run initialises the SDK and gets its first ad from
        // onInterstitialInitSuccess; any later instance finds the Global flag set and only loads.
        m_is_supersonic_main_is_initialized = m_global.isSonic_initialized();
        if (!m_is_supersonic_main_is_initialized)
            m_supersonic_main_object.initInterstitial(this, mAppKey, mUserId);
        else m_supersonic_main_object.loadInterstitial();


        //Admob Interstitial Ad initialization
        // Prepare an intersitial for notifications
        adMobInterstitialNotifications = new InterstitialAd(this);
        adMobInterstitialNotifications.setAdUnitId(getResources().getString(R.string.admob_intersitial_1));
        // Closing this ad is what carries the user to NotifyActivity after the notifications
        // button showed it. A new request is started on the same object before leaving.
        adMobInterstitialNotifications.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Start a new activity and close the current one
                // preparati novi intersitial za notification
                requestNewInterstitial();
                Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
                startActivity(in);

                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

            }
        });
        // Starts the first load; isLoaded() in the notifications handler stays false until the ad
        // has arrived, and the handler then falls through to the other ad networks.
        requestNewInterstitial();


        //Admob banner
        adMobBanner = new AdView(this);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBanner.setAdUnitId(getResources().getString(R.string.admob_banner_id_Banner));
        //layout
        final RelativeLayout adViewCont = (RelativeLayout) findViewById(R.id.adViewCont);
        // The banner is added to its container before loading so it can appear as soon as an ad is
        // returned.
        adViewCont.addView(adMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
        //Listener
        adMobBanner.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Removing the banner after a failed load frees the space it would take in the
                // layout.
                adViewCont.removeView(adMobBanner);
            }
        });
        //Facebook Interstitial advertisement for notifications
        //loading the ad
        loadInterstitialAdNotificationFacebook();

        //application name
        nameAplk = this.getResources().getString(R.string.app_name);
        idAplikacije = this.getResources().getString(R.string.app_id);
        //number of ringtones and notifications
        String brZv_r = getResources().getString(R.string.nmb_melodija);
        String brZv_n = getResources().getString(R.string.nmb_melodija_n);
        // Both counts come from string resources, so Integer.valueOf throws NumberFormatException
        // if either is not a whole number. Positions 0..nmb_ringtonova-1 are ringtones and the
        // rest are notifications; for example 20 ringtones and 5 notifications give nmb_melodija
        // 25 with notifications at positions 20..24.
        nmb_ringtonova = Integer.valueOf(brZv_r);
        nmb_notifikacija = Integer.valueOf(brZv_n);
        nmb_melodija = nmb_ringtonova + nmb_notifikacija;

        // The loop bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova. Ringtone position
        // i gets the drawable named with i+1, so position 0 uses button_regular_1; getIdentifier
        // returns 0 when no drawable has that name.
        bgSlikeNormal = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "button_regular_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal[i] = pozResID;
        }

        bgSlikeActive = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "button_clicked_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeActive[i] = pozResID;
        }

        bgSlike = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "button_item_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlike[i] = pozResID;
        }
        // Notification positions start at nmb_ringtonova and all share the same images: with 20
        // ringtones and 5 notifications, positions 20..24 get button_item_normal1 here, then
        // button_item_pressed1 and button_item in the next two loops.
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "button_item_normal1";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal[i] = pozResID;
        }

        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "button_item_pressed1";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeActive[i] = pozResID;
        }

        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "button_item";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlike[i] = pozResID;
        }


        // A second normal-state array built the same way as bgSlikeNormal; onPause rewrites only
        // bgSlikeNormal, so this one keeps the values set here.
        bgSlikeNormal_2 = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String pozSlikeID = "button_regular_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal_2[i] = pozResID;
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            String pozSlikeID = "button_item_normal1";
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal_2[i] = pozResID;
        }

        // The idle overlay is transparent at every position; onPause resets anmSlikeNormal to this
        // same value.
        anmSlikeNormal = new int[nmb_melodija];
        anmSlikeNormal_2 = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija; i++) {
            int pozResID = android.R.color.transparent;
            anmSlikeNormal[i] = pozResID;
            anmSlikeNormal_2[i] = pozResID;

        }

        // Every position uses the same equalizer animation drawable as its active overlay.
        anmSlikeActive = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija; i++) {
            String pozSlikeID77 = "equalizer_animation";
            int pozResID = getResources().getIdentifier(pozSlikeID77, "drawable", getPackageName());
            anmSlikeActive[i] = pozResID;
        }


        addAdMogoLayout();

        // Both helpers take this activity as context and must exist before prepareRingtone, which
        // uses fileHandler when the saved settings file is read.
        fileHandler = new FileHandler(this);
        ringtoneHelper = new MyRingtoneHelper(this);

        // Fills ringtoneList before the grid is set up; the grid gets an adapter only when the
        // list is non-null.
        prepareRingtone();
        gridView = (GridView) findViewById(R.id.main_view);

        if (ringtoneList != null) {
            //adapter for GridView of ringtones
            adapter = new ButtonAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2);
            gridView.setAdapter(adapter);
        }

        // One font from the assets fonts folder, applied below to the title and to the bar buttons
        // that show text.
        tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");

        share = (Button) findViewById(R.id.sharebtn);

        homeBtn = (Button) findViewById(R.id.homeButton);
        homeBtn.setClickable(true);

        //images of the buttons
        String pozHomeActID = "soundboard_pressed";
        // Images are resolved by name at runtime. The home button starts in its pressed state on
        // this screen; the other buttons take their pressed image only when their click handler
        // runs.
        int pozAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName());
        String pozHomeNormID = "soundboard_normal";
        pozNID = getResources().getIdentifier(pozHomeNormID, "drawable", getPackageName());
        String pozNotActID = "notification_pressed";
        pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName());
        String infoSActID = "info_pressed";
        infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());
        String favSActID = "favorites_pressed";
        favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());

        homeBtn.setBackgroundResource(pozAID);

        moreappsBtn = (Button) findViewById(R.id.moreappsButton);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setClickable(true);

        share.setTypeface(tf);

        infoBtn = (Button) findViewById(R.id.infoButton);


        TextView t = (TextView) findViewById(R.id.main_title);
        t.setTypeface(tf);

        //favorite button
        favrbut = (Button) findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);
        favrbut.setClickable(true);
        //Notification button
        notbut = (Button) findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);
        notbut.setClickable(true);
        //for smooth navigation
        nxtsBtn = (Button) findViewById(R.id.nextSButton);
        nxtpBtn = (Button) findViewById(R.id.nextPButton);
        lly_bb1 = (LinearLayout) findViewById(R.id.container_bb);
        lly_bb2 = (LinearLayout) findViewById(R.id.container_bb2);
        // Swaps the first bottom bar for the second: the first slides left by its own width over
        // 800 ms while the second slides in from the right by the same width. setFillAfter keeps
        // each view at its end position, and the visibility changes decide which bar stays laid
        // out.
        nxtsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lly_bb1.clearFocus();
                lly_bb1.clearChildFocus(getCurrentFocus());
                TranslateAnimation animate2 = new TranslateAnimation(0, -lly_bb1.getWidth(), 0, 0);
                animate2.setDuration(800);
                animate2.setFillAfter(true);
                lly_bb1.startAnimation(animate2);
                lly_bb1.setVisibility(View.GONE);

                // Raised so the incoming bar is drawn above the outgoing one during the slide.
                lly_bb2.bringToFront();
                TranslateAnimation animate1 = new TranslateAnimation(lly_bb1.getWidth(), 0, 0, 0);
                animate1.setDuration(800);
                animate1.setFillAfter(true);
                lly_bb2.startAnimation(animate1);
                lly_bb2.setVisibility(View.VISIBLE);
            }
        });
        nxtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lly_bb2.clearFocus();
                lly_bb2.clearChildFocus(getCurrentFocus());
                // The reverse of the swap above: the second bar slides out to the right while the
                // first slides back in from the left, both using the first bar's width and 800 ms.
                TranslateAnimation animate4 = new TranslateAnimation(0, lly_bb1.getWidth(), 0, 0);
                animate4.setDuration(800);
                animate4.setFillAfter(true);
                lly_bb2.startAnimation(animate4);
                lly_bb2.setVisibility(View.GONE);

                lly_bb1.bringToFront();
                TranslateAnimation animate3 = new TranslateAnimation(-lly_bb1.getWidth(), 0, 0, 0);
                animate3.setDuration(800);
                animate3.setFillAfter(true);
                lly_bb1.startAnimation(animate3);
                lly_bb1.setVisibility(View.VISIBLE);
                // bringChildToFront moves a child to the end of its parent's child list, so after
                // these five calls the buttons sit in the order listed at the end of the first
                // bar.
                lly_bb1.bringChildToFront(homeBtn);
                lly_bb1.bringChildToFront(notbut);
                lly_bb1.bringChildToFront(favrbut);
                lly_bb1.bringChildToFront(moreappsBtn);
                lly_bb1.bringChildToFront(nxtsBtn);
            }
        });
        //notification button
        notbut.setOnClickListener(new View.OnClickListener() {
            // Tries the notification interstitials in a fixed order, AdMob, then Facebook, then
            // Heyzap, and opens NotifyActivity directly only when none of them is ready. When an
            // ad is shown, its close callback (onAdClosed, onInterstitialDismissed, or Heyzap
            // onHide with the notifications tag) performs the navigation and finishes this
            // activity.
            @Override
            public void onClick(View view) {
                    homeBtn.setBackgroundResource(pozNID);
                    notbut.setBackgroundResource(pozNAID);
                    if (adMobInterstitialNotifications.isLoaded()) {
                        adMobInterstitialNotifications.show();
                    } else if (interstitialAdNotificationFacebook.isAdLoaded()) {
                        interstitialAdNotificationFacebook.show();
                    } else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
                        com.heyzap.sdk.ads.InterstitialAd.display(MainActivity.this, Constants.HEYZAP_NOTIFICATIONS);
                    } else {
                        Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
                        startActivity(in);
                        finish();
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }
                }
        });
        //share button
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share button opens the options menu built in onCreateOptionsMenu rather than
                // sharing at once.
                openOptionsMenu();
            }
        });
        //home button
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_SINGLE_TOP lets the system reuse this instance when it is already
                // at the top of the task instead of stacking a second copy of the home screen.
                Intent myIntent = new Intent(MainActivity.this, MainActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(myIntent);
            }

        });
        favrbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Opens FActivity and finishes this screen; the home and favorites buttons are
            // switched to the state that marks favorites as current before the zoom transition
            // runs.
            Intent in=new Intent(getApplicationContext(), FActivity.class);
                startActivity(in);
                homeBtn.setBackgroundResource(pozNID);
                favrbut.setBackgroundResource(favIAID);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });


    }

    // if back pressed
    @Override
    public void onBackPressed() {
        // Resets the three marker files, then tries to leave through an ad: a Heyzap interstitial
        // with the exit tag, which finishes the activity in onHide; otherwise a ready Supersonic
        // interstitial, shown with the argument "2", which finishes in onInterstitialClose or
        // onInterstitialShowFailed while m_supersonic_is_10 is false; otherwise the activity
        // finishes at once.
        write("0", "aclnFile");
        write("0", "adcol_vred");
        write("1", "sokfile");
        //Heyzap
        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
            com.heyzap.sdk.ads.InterstitialAd.display(MainActivity.this, Constants.HEYZAP_EXIT);
        } else if (m_supersonic_main_object.isInterstitialReady()) {
            m_supersonic_main_object.showInterstitial("2");
        } else {
            finish();
        }
    }

    /**
     * Builds a new Facebook interstitial object every time it runs, and it runs again from
     * onInterstitialDismissed, so the field refers to the newest object, which the notifications
     * handler checks with isAdLoaded().
     */
    private void loadInterstitialAdNotificationFacebook() {
        interstitialAdNotificationFacebook = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook_Interstitial_Notification_1));
        interstitialAdNotificationFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                //Load Ad again
                loadInterstitialAdNotificationFacebook();
                Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });
        // The load is asynchronous; isAdLoaded() stays false until onAdLoaded would fire.
        interstitialAdNotificationFacebook.loadAd();
    }


    @Override
    public void onStart() {
        super.onStart();

        System.out.println("onStart");
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        prefs.getBoolean("tttfirst_run", true);
    }

    /**
     * Stops any playing clip, writes ringtoneList to the settings file and sets
     * "tttsetting_exist", so the next prepareRingtone loads the saved install flags and URIs
     * instead of rebuilding the list from assets. It then puts each ringtone position back on its
     * numbered normal image, clears every idle overlay to transparent and asks the adapter to
     * redraw.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Supersonic is given the activity pause here and the resume in onResume, keeping the SDK
        // in step with this activity's lifecycle.
        if (m_supersonic_main_object != null) m_supersonic_main_object.onPause(this);


        System.out.println("onPause!");
        adapter.getRingtonePlayer().stop();
        // save setting
        saveRingtoneSetting();

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Once this flag is committed, every later prepareRingtone takes the load-from-file
        // branch.
        prefs.edit().putBoolean("tttsetting_exist", true).commit();
        // Only ringtone positions are rewritten; notification positions keep the shared image set
        // in onCreate.
        for (int i = 0; i < nmb_ringtonova; i++) {
            String pozSlikeID = "button_regular_" + (i + 1);
            int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
            bgSlikeNormal[i] = pozResID;
        }

        for (int i = 0; i < nmb_melodija; i++) {
            int pozResID = android.R.color.transparent;
            anmSlikeNormal[i] = pozResID;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (m_supersonic_main_object != null) m_supersonic_main_object.onResume(this);
    }

    @Override
    public void onDestroy() {
        // The Facebook ad is released, and a progress dialog still on screen is dismissed, because
        // a dialog left showing when its activity is destroyed leaks its window.
        if (interstitialAdNotificationFacebook != null) interstitialAdNotificationFacebook.destroy();

        super.onDestroy();
        System.out.println("onDestroy");
        if (progressD != null && progressD.isShowing()) {
            progressD.dismiss();
        }
        this.finish();
    }

    /**
     * Marks the item at knto as a favorite and makes knto the current index. If the stored
     * "ringtone" preference names this file it is set back to "tttccc", the same placeholder the
     * uninstall paths write; no system sound setting is changed here.
     */
    private void installFavorite(int knto)
    {
        currentClickedIndex = knto;
        // ringtone settings
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
                ringtone.getRingtoneFilename())) {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }

        Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = "+currentClickedIndex+
        "\nmilko = "+currentClickedIndex);
        ringtone.setInstallFavorite(true);

    }

    /**
     * Clears the favorite mark on the item at knto, with the same preference reset and index
     * update as installFavorite.
     */
    private void uninstallFavorite(int knto)
    {
        currentClickedIndex = knto;

        // ringtone settings
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
                ringtone.getRingtoneFilename()))
        {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }
        Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

        System.out.println("mmm1 = "+currentClickedIndex+
                "\nmilko = "+currentClickedIndex);
        ringtone.setInstallFavorite(false);

    }

    /**
     * context menu creation
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        System.out.println("menu = "+menu+"\nview = "+v+"\nmenuInfo = "+menuInfo);
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is cleared first so items from an earlier long press do not remain. The pressed
        // view must be an ImageView whose tag is the Integer position of a ringtone, as the casts
        // below require.
        menu.clear();
        ImageView btn = (ImageView) v;

        btn.getTag().toString();
        String btntxttmp = getResources().getString(R.string.ctx_menu_setas);

        String btnTitle = btntxttmp + "";
        menu.setHeaderTitle(btnTitle);
        // set btn click record
        currentClickedIndex = (Integer) btn.getTag();
        System.out.println("btn clicked index: " + currentClickedIndex);

            // Each install type is offered as install or uninstall from the item's current flag,
            // with item ids 1 or 8 for ringtone, 2 or 9 for notification, 3 or 10 for alarm and 18
            // or 20 for favorite. The contact entry (id 14) appears only while isInstallContact is
            // false, and cancel (id 4) is always added last.
            if(!ringtoneList.get(currentClickedIndex).isInstallRingtone()){
                menu.add(0, 1, Menu.NONE, R.string.ctx_menu_install_ringtone);
            }
            else{
                menu.setHeaderTitle(btnTitle);
                menu.add(0, 8, Menu.NONE, R.string.ctx_menu_uninstall_ringtone);
            }

            if (!ringtoneList.get(currentClickedIndex).isInstallNotification()) {
                menu.add(0,2, Menu.NONE, R.string.ctx_menu_install_notification);
            } else {
                menu.add(0,9, Menu.NONE, R.string.ctx_menu_uninstall_notification);
            }
            if (!ringtoneList.get(currentClickedIndex).isInstallAlarm()) {
                menu.add(0,3, Menu.NONE, R.string.ctx_menu_install_alarm);
            } else {
                menu.add(0,10, Menu.NONE, R.string.ctx_menu_uninstall_alarm);
            }

            if (!ringtoneList.get(currentClickedIndex).isInstallContact()) {
                menu.add(0,14, Menu.NONE, R.string.ctx_menu_install_contact);
            }
            if (!ringtoneList.get(currentClickedIndex).isInstallFavorite()) {
                menu.add(0,18, Menu.NONE, R.string.ctx_menu_install_favorite);
            } else {
                menu.add(0,20, Menu.NONE, R.string.ctx_menu_uninstall_favorite);
            }
        menu.add(0, 4, Menu.NONE, R.string.ctx_menu_cancel);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items come from R.menu.app_menu; returning true makes the menu visible.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every id this menu defines returns true; any other id returns false so the event can go
        // to other handlers. The uninstall-all entry removes every installed copy before its toast
        // appears.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_quit:
                finish();
                break;
            case R.id.menu_rate:
                String rateLink = getString(R.string.option_menu_rate_link);
                openHTTPLink(rateLink);
                break;
            case R.id.menu_share:
                shareViaUtils();
                break;
            case R.id.menu_like:
                String likeLink = getString(R.string.option_menu_like_link);
                openHTTPLink(likeLink);
                break;
            case R.id.menu_more:
                String moreLink = getString(R.string.option_menu_more_link);
                openHTTPLink(moreLink);
                break;
            case R.id.menu_uninstall_all:
                uninstallAllRingtones();
                Toast.makeText(this, R.string.toast_all_uninstall_successfully,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills ringtoneList. Until onPause has stored "tttsetting_exist", the list is built from the
     * audio files in the "muzika" and "tonovi" asset folders; after that it is loaded from the
     * saved settings file, which keeps install flags and URIs.
     */
    private void prepareRingtone() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean setting_file_exist = prefs.getBoolean("tttsetting_exist", false);
        if (!setting_file_exist) { //only exec the first time
            System.out.println("file not exists!");
            // create ringtone list from TWO assets folder
            //number of ringtones & notifications
            String r_brZv = getResources().getString(R.string.nmb_melodija);
            // These counts equal nmb_ringtonova and nmb_notifikacija from onCreate, read again
            // from the same resources.
            Integer not_br_ringtone = Integer.valueOf(r_brZv);
            String n_brZv = getResources().getString(R.string.nmb_melodija_n);
            Integer not_br_melodija = Integer.valueOf(n_brZv);
            String dirFrom="muzika";
            Resources res = getResources();

            AssetManager am = res.getAssets();
            // pravljenje liste sa zvonjenjima
            ringtoneList = new ArrayList<MyRingtone>();
            ArrayList<String> tempList = new ArrayList<String>();
            ArrayList<String> tempList2 = new ArrayList<String>();
            try {
                String[] files = am.list(dirFrom);
                String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
                String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                // names holds ringtone titles first and notification titles after them; with 3
                // ringtones and 2 notifications, names[0..2] come from ringtone_sys_name_list and
                // names[3..4] from ringtone_sys_name_list_not. Each resource array needs at least
                // as many entries as its count, or the copy throws ArrayIndexOutOfBoundsException.
                String[] names = new String[nmb_melodija];
                for (int i = 0; i < not_br_ringtone; i++) {
                    names[i] = names_ringt[i];
                }
                for (int i = not_br_ringtone; i < nmb_melodija; i++) {
                    names[i] = names_not[i - not_br_ringtone];
                }
                // Keeps a file only when the text after its last dot is mp3, wav or wma in any
                // letter case; a name with no dot is compared as a whole and so is dropped.
                for (String file : files) {
                    String[] temp = file.split("\\.");
                    if (temp[temp.length - 1].equalsIgnoreCase("mp3")
                            || temp[temp.length - 1].equalsIgnoreCase("wav")
                            || temp[temp.length - 1].equalsIgnoreCase("wma")) {
                        tempList.add(file);
                    }
                }
            // Items are added only when the number of audio files equals the ringtone count, and
            // files and titles are paired by position, so the i-th listed file gets the i-th
            // title. On a count mismatch no ringtone item is added.
            if (tempList.size() == names.length - not_br_melodija) {
                for (int i = 0; i < names.length - not_br_melodija; i++) {
                    MyRingtone ringtone = new MyRingtone(tempList.get(i),
                            names[i]);
                    ringtoneList.add(ringtone);
                }
            }
            //for notifications
            dirFrom= "tonovi";
            files = am.list(dirFrom);
            String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
            for (String file : files) {
                String[] temp = file.split("\\.");
                if (temp[temp.length - 1].equalsIgnoreCase("mp3")
                        || temp[temp.length - 1].equalsIgnoreCase("wav")
                        || temp[temp.length - 1].equalsIgnoreCase("wma")) {
                    tempList2.add(file);
                }
            }
                // The index starts at not_br_ringtone+1 and the same amount is subtracted inside,
                // so with 3 ringtones and 2 notification files it visits 4 and 5 and reads files
                // and titles 0 and 1. These items are appended after the ringtones, and again only
                // when the file count matches the title count.
                if (tempList2.size() == names_tonovi.length) {
                    for (int i = not_br_ringtone+1; i < names_tonovi.length + not_br_ringtone + 1; i++) {
                        MyRingtone ringtone = new MyRingtone(
                                tempList2.get(i - not_br_ringtone - 1), names_tonovi[i - not_br_ringtone - 1]);
                        ringtoneList.add(ringtone);
                    }
                }
            } catch (IOException e) {

                // An IOException while listing assets leaves whatever items were added before it
                // in the list.
                e.printStackTrace();
            }

        } else {
            System.out.println("file exists!");
            loadRingtoneSetting();
        }
        System.out.println("ringtoneList size = " + ringtoneList.size());
    }

    /**
     * Loads the saved list, then rewrites each item's display name from the current resource
     * arrays, position by position, up to the shorter of the two lengths. Only names are
     * refreshed; filenames, install flags and URIs stay as they were saved.
     */
    private void loadRingtoneSetting() {
        ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
        String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
        String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        String[] names_all = new String[nmb_melodija];
        for (int i = 0; i < nmb_ringtonova; i++) {
            names_all[i] = names_ringt[i];
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            names_all[i] = names_not[i - nmb_ringtonova];
        }
        for (int i = 0; i < names_all.length && i < ringtoneList.size(); i++) {
            if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i])) {
                ringtoneList.get(i).setCustomizedName(names_all[i]);
            }
        }
    }

    private void saveRingtoneSetting() {
        // Writes the whole list, including install flags and URIs, to the same file name
        // loadRingtoneSetting reads.
        fileHandler.saveDataListToFile(this.ringtoneList, "tttringtone.setting");
    }

    private void installRingtone_org0(String dest) {

        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        if (dest.equals("/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (dest.equals("/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (dest.equals("/alarms/")) {
            ringtone.setInstallAlarm(true);
        }

        final String title = getString(R.string.progress_dialog_title_wait);
        final String message = getString(R.string.progress_dialog_message_installing);
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {

            final String sdCardDir = Environment.getExternalStorageDirectory().toString();
            final String destPath = sdCardDir + dest;
            File f = new File(destPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            progressD = ProgressDialog.show(this, title, message, false, false);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
                    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
                    String uriStr = null;
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdCardDir + "/ringtones/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdCardDir + "/notifications/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdCardDir + "/alarms/" + ringtone.getRingtoneFilename(),
                                    currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setAlarmUri(uriStr);
                            break;
                    }
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }

    }

    private void uninstallRingtone_org0(String dest) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String ringtoneUri = null;
        if (dest.equals("/ringtones/")) {
            if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
                    ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (dest.equals("/notifications/")) {
            if (prefs.getString("notification", "tttccc").equalsIgnoreCase(
                    ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/alarms/")) {
            if (prefs.getString("alarm", "tttccc").equalsIgnoreCase(
                    ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest,
                    ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            if (deleteSuccessfully) {

                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }
    }

    /**
     * Called from Uradi1 after it has set currentInstallRingtoneType. Returns at once, changing
     * nothing, when external storage is not mounted. Otherwise it marks the item installed for the
     * chosen folder before the copy runs, creates that folder under external storage if needed,
     * shows a progress dialog and starts the copy on a worker thread.
     */
    private void installRingtone(String dest, int knto) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;
        currentClickedIndex = knto;
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        // dest must be exactly "/ringtones/", "/notifications/" or "/alarms/"; any other value
        // sets no flag but the file is still copied.
        if (dest.equals("/ringtones/")) {
            ringtone.setInstallRingtone(true);
        } else if (dest.equals("/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (dest.equals("/alarms/")) {
            ringtone.setInstallAlarm(true);
        }

        final String title = getString(R.string.progress_dialog_title_wait);
        final String message = getString(R.string.progress_dialog_message_installing);
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {

            final String sdCardDir = Environment.getExternalStorageDirectory().toString();
            final String destPath = sdCardDir + dest;
            File f = new File(destPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            // Indeterminate is false and cancelable is false, so the user cannot close the dialog;
            // copyFileHandler dismisses it when the copy ends.
            progressD = ProgressDialog.show(this, title, message, false, false);
            // The worker copies the asset into destPath, registers the copied file for the current
            // type and stores the returned URI on the item. Each case builds its path from the
            // fixed folder for its type, which matches destPath only when Uradi1 passes a dest and
            // type that belong together, as it does.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
                    // The item is read again through currentClickedIndex rather than the captured
                    // one, so it depends on that index not changing while the copy runs.
                    MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
                    String uriStr = null;
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdCardDir + "/ringtones/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdCardDir + "/notifications/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdCardDir + "/alarms/" + ringtone.getRingtoneFilename(),
                                    currentInstallRingtoneType, ringtone.getCustomizedName());
                            ringtone.setAlarmUri(uriStr);
                            break;
                    }
                    // The empty message is how the worker hands control back: copyFileHandler runs
                    // on the main thread, where dismissing the dialog and showing toasts are
                    // allowed.
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }

    }

    /**
     * Reverses one install type for the item at knto. It resets the matching stored preference to
     * "tttccc" when that preference names this file, clears the flag and URI on the item while
     * keeping the old URI locally, then deletes the copied file from external storage. The system
     * default is unset with the old URI only when the delete reports success; with storage
     * unmounted only the flags and preferences change.
     */
    private void uninstallRingtone(String dest, int knto) {
        currentClickedIndex = knto;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String ringtoneUri = null;
        if (dest.equals("/ringtones/")) {
            if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
                    ringtone.getRingtoneFilename())) {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        } else if (dest.equals("/notifications/")) {
            if (prefs.getString("notification", "tttccc").equalsIgnoreCase(
                    ringtone.getRingtoneFilename())) {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        } else if (dest.equals("/alarms/")) {
            if (prefs.getString("alarm", "tttccc").equalsIgnoreCase(
                    ringtone.getRingtoneFilename())) {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest,
                    ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            if (deleteSuccessfully) {

                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
            }
        }
    }

    /**
     * Created without a Looper argument while the activity is being built on the main thread, so
     * handleMessage runs on the main thread. Each finished install goes through here: the progress
     * dialog is closed and the new sound is applied as the default.
     */
    private Handler copyFileHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressD != null && progressD.isShowing()) {
                progressD.dismiss();
            }
            showMessageDidInstall();
        }
    };

    private void showMessageDidInstall() {
        // Applies the type stored in currentInstallRingtoneType, so that value must still be the
        // one used when the copy started.
        setDefaultRingtone(currentInstallRingtoneType);
    }

    /**
     * Sets the installed sound as default
     *
     * @param ringtoneType the RingtoneManager type to set
     */
    private void setDefaultRingtone(int ringtoneType) {
        // Starts with the ringtone toast so a type outside the three cases still shows a message.
        // For each type the helper gets the URI stored by the install thread, and the filename is
        // saved under "ringtone", "notification" or "alarm", the keys the uninstall paths compare
        // against before resetting them.
        int toastId = R.string.toast_set_default_ringtone;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        switch (ringtoneType) {
            case RingtoneManager.TYPE_RINGTONE:
                toastId = R.string.toast_set_default_ringtone;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
                prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                toastId = R.string.toast_set_default_notification;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
                prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_ALARM:
                toastId = R.string.toast_set_default_alarm;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
                prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
                break;

        }
        Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
    }

    private void openHTTPLink(String urlPath) {
        // Any activity that handles ACTION_VIEW for this URI opens it; startActivity throws
        // ActivityNotFoundException when none does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
        startActivity(intent);
    }
    private void addAdMogoLayout() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * For every item and each type whose flag is set, deletes the copy from that type's external
     * folder, unsets the default with the stored URI and clears the flag, whether or not the
     * delete succeeded; the URIs stay on the items. All three stored default preferences then go
     * back to "tttccc" in a single commit.
     */
    private void uninstallAllRingtones() {
        String sdcardDir = Environment.getExternalStorageDirectory().toString();
        for (MyRingtone ringtone : ringtoneList) {
            if (ringtone.isInstallAlarm()) {
                fileHandler.removeFileFromDest(sdcardDir + "/alarms/",
                        ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                ringtone.setInstallAlarm(false);
            }
            if (ringtone.isInstallNotification()) {
                fileHandler.removeFileFromDest(
                        sdcardDir + "/notifications/",
                        ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
                ringtone.setInstallNotification(false);
            }
            if (ringtone.isInstallRingtone()) {
                fileHandler.removeFileFromDest(sdcardDir + "/ringtones/",
                        ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
                ringtone.setInstallRingtone(false);
            }
        }
        // reset default ringtones(notifications or alarms).
        final SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor prefsEditor = prefs1.edit();
        prefsEditor.putString("alarm", "tttccc");
        prefsEditor.putString("notification", "tttccc");
        prefsEditor.putString("ringtone", "tttccc");
        prefsEditor.commit();

    }

    private void shareViaUtils() {
        // Sends the prefix and content as one plain-text body with the title as subject;
        // createChooser lets the user pick the target app each time, using this activity's title
        // as the chooser heading.
        String title = getString(R.string.share_title);
        String text_prefix = getString(R.string.share_text_prefix);
        String text_content = getString(R.string.share_text_content);
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        i.putExtra(android.content.Intent.EXTRA_TEXT, text_prefix + text_content);
        startActivity(Intent.createChooser(i, this.getTitle()));
    }

    public void moreApps(View v) {
        // Takes a View so it fits the form used by android:onClick handlers declared in a layout.
        String moreLink = getString(R.string.option_menu_more_link);
        openHTTPLink(moreLink);
    }

    public void infoApp(View v) {
        // Opens the info screen and finishes this one, marking the info button as current before
        // the zoom transition.
        Intent i = new Intent(getApplicationContext(), InfoApp.class);
        startActivity(i);
        homeBtn.setBackgroundResource(pozNID);
        infoBtn.setBackgroundResource(infoIAID);

        finish();

        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    // za button Kontakt
    public String read(String fileName) {
        // Reads a private app file as text. The buffer is sized by available() before reading and
        // the loop reads until end of stream; the bytes are decoded with the platform default
        // charset. A missing file or read error is logged and an empty string is returned.
        String content = "";
        try {
            FileInputStream fis = openFileInput(fileName);
            byte[] input = new byte[fis.available()];
            while (fis.read(input) != -1) {
            }
            fis.close();
            content += new String(input);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }


    // za button Kontakt
    public void write(String cont, String fileName) {
        // Replaces the whole file in private mode rather than appending. The values written here
        // are short number strings such as "0", "1" or a list position; errors are logged and
        // otherwise ignored.
        String content = cont;
        try {
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code that routes the contact picker result to the RINGTONE_CONTACT case of
     * onActivityResult.
     */
    private static final int RINGTONE_CONTACT = 7;

    public void postContactR(int knto2) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The position goes into kntFile because the picker result carries only the chosen
        // contact, and onActivityResult reads the position back from that file.
        String sgwtemp = Integer.toString(knto2);
        // remember the clicked index until the contact picker returns
        write(sgwtemp, "kntFile");
        startActivityForResult(intent, RINGTONE_CONTACT);

    }

    /**
     * Splits name into folder and file name, lists that folder in the assets and compares names
     * exactly; "muzika/a.mp3" lists "muzika" and looks for "a.mp3", while a name with no folder
     * lists the asset root. Returns false when the folder is empty or missing or listing throws.
     */
    private static boolean assetExists(AssetManager assets, String name) {
        boolean res = false;
        try {
            final File f = new File(name);
            String parent = f.getParent();
            if (parent == null) {
                parent = "";
            }
            final String fileName = f.getName();
            final String[] assetList = assets.list(parent);
            if ((assetList != null) && (assetList.length > 0)) {
                for (final String item : assetList) {
                    if (fileName.equals(item)) {
                        return true;
                    }
                }
            }
        } catch (final IOException e) {
        }

        return res;
    }

    /**
     * Finishes the contact ringtone flow: copies the clip to a readable file if needed, finds or
     * creates a media store entry flagged as a ringtone for it, and writes that entry's URI into
     * the chosen contact's CUSTOM_RINGTONE. Results for other request codes, or a cancelled
     * picker, do nothing here.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case RINGTONE_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    String sgwtemp = read("kntFile");
                    // Integer.valueOf throws NumberFormatException if kntFile could not be read,
                    // since read() then returns an empty string.
                    int tekkl = Integer.valueOf(sgwtemp);
                    currentClickedIndex=tekkl;
                    Uri contactData = data.getData();
                    // The last path segment of the picked contact's URI is used as the contact _ID
                    // in the update further down.
                    String contactId = contactData.getLastPathSegment();
                    Context mContext = getApplicationContext();
                    ContentValues values = new ContentValues();
                    boolean isRingTone = false;
                    File dir, file;
                    // The copy goes to the external Ringtones folder when storage is mounted,
                    // otherwise to the app cache folder.
                    if (Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
                    } else {
                        dir = mContext.getCacheDir();
                    }
                    if (!dir.exists())
                        dir.mkdirs();

                    MyRingtone ringtone2 = ringtoneList.get(currentClickedIndex);
                    String str_ring = ringtone2.getRingtoneFilename();
                    file = new File(dir, str_ring);
                    // An existing file from an earlier assignment is reused as is; only a missing
                    // one is created and filled.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            AssetManager assManager = mContext.getAssets();
                            InputStream is;
                            // Ringtone clips live in "muzika" and notification clips in "tonovi",
                            // so the ringtone folder is checked first and the other is used when
                            // the name is not found there.
                            boolean exists1 = assetExists(getAssets(), "muzika/" + str_ring);
                            if(exists1)
                                is = assManager.open("muzika/" + str_ring);
                            else
                                is = assManager.open("tonovi/"+str_ring);
                            InputStream in = new BufferedInputStream(is);
                            OutputStream out = new FileOutputStream(file);
                            // Copies in 1024-byte chunks until read returns no more data, then
                            // flushes and closes both streams.
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = in.read(buffer)) > 0) {
                                out.write(buffer, 0, length);
                            }
                            out.flush();
                            out.close();
                            in.close();
                        } catch (Exception e) {
                            // A failed copy deletes the partly written file and returns before any
                            // contact is changed, so the next attempt copies again.
                            file.delete();
                            return;
                        }
                    }

                    String[] columns = {MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.IS_RINGTONE};
                    // Looks the file up in the media store by its absolute path, which is the only
                    // way this code links the copy to a media entry.
                    Cursor cursor = mContext.getContentResolver().
                            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                                    MediaStore.Audio.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}, null);
                    if (cursor != null)
                    {
                        int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int fileColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
                        while (cursor.moveToNext())
                        {
                            String audioFilePath = cursor.getString(fileColumn);
                            Uri baseUri = null;
                            Uri fullUri = null;
                            // Only rows already flagged as ringtones are used; if several match,
                            // each put overwrites the previous, so the last matching row's URI is
                            // the one kept.
                            if (cursor.getString(ringtoneColumn) != null && cursor.getString(ringtoneColumn).equals("1"))
                            {
                                baseUri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
                                fullUri = Uri.withAppendedPath(baseUri, cursor.getString(idColumn));
                                isRingTone = true;
                                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
                            }
                        }
                        cursor.close();
                        // not yet registered as a ringtone in the media store: insert it
                        if (!isRingTone)
                        {
                            // When no ringtone row exists, a scan is requested and any rows for
                            // this path are deleted before inserting one, so the insert does not
                            // duplicate an existing entry. The new row is flagged IS_RINGTONE and
                            // its URI becomes the contact's ringtone.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            ContentValues Newvalues = new ContentValues();
                            mContext.getContentResolver().delete(oldUri, MediaStore.MediaColumns.DATA + "=?",
                                    new String[]{file.getAbsolutePath()});
                            Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            Newvalues.put(MediaStore.MediaColumns.TITLE, str_ring);
                            Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
                            // The MIME type is set to audio/mp3 whatever the file's extension.
                            Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            String uriString = mContext.getContentResolver().insert(uri, Newvalues).toString();
                            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
                            Log.i("LOG", "uriString: " + uriString);
                        }
                    }
                    // Sets the ringtone only on the contact whose _ID equals contactId; values
                    // holds the URI chosen by one of the two branches above.
                    mContext.getContentResolver().update(
                            ContactsContract.Contacts.CONTENT_URI, values,
                            ContactsContract.Contacts._ID + " = ?", new String[]{contactId});

                    // Reads the picked contact back, and the toast appears only when that query
                    // returns a row.
                    Cursor cl = managedQuery(contactData, null, null, null, null);
                    if (cl.moveToFirst()) {
                        cl.getString(cl.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
                    }

                }
                break;
        }
    }

    public Uri getContactContentUri() {
        // ContactsContract arrived in SDK level 5; older levels use the Contacts.People URI
        // instead.
        if (Build.VERSION.SDK_INT >= 5) {
            return ContactsContract.Contacts.CONTENT_URI;
        } else {
            return Contacts.People.CONTENT_URI;
        }
    }

    public void notfk(View v) {
        // Opens NotifyActivity with the angle transition and does not finish this screen, so Back
        // returns here; no ad is shown on this path.
        Intent i = new Intent(getApplicationContext(), NotifyActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);
    }

    public boolean isOnline2() {

        // Returns false only when the mobile and the Wi-Fi network are each missing or neither
        // connected nor connecting; one of them connecting is enough for true.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfoMob = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ((netInfoMob == null || !netInfoMob.isConnectedOrConnecting())
                && (netInfoWifi == null || !netInfoWifi.isConnectedOrConnecting())) {
            return false;
        }

        return true;
    }

    public boolean isOnline() {
        boolean connected = false;
        // Stricter than isOnline2: true only when a network whose type name is WIFI or MOBILE is
        // both connected and available; connecting does not count, and a null ConnectivityManager
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected() && ni.isAvailable())
                        return true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && ni.isAvailable())
                        return true;
            }
        }
        return connected;
    }

    /**
     * mesto_ad is a position in the list built by flagovi_tren: 0 ringtone, 1 contact, 2
     * notification, 3 alarm, 4 favorite, and 5 cancel, which falls to default and does nothing.
     * For positions 0, 2 and 3 an installed item is uninstalled with a toast, otherwise
     * currentInstallRingtoneType is set before installRingtone so the worker and copyFileHandler
     * use the right type.
     */
    public void Uradi1(int mesto_ad, int mesto_gw)
    {
        final MyRingtone ringtone = ringtoneList.get(mesto_gw);
        switch (mesto_ad) {
            case 0:
                if (ringtone.isInstallRingtone()) {
                    uninstallRingtone("/ringtones/",mesto_gw);
                    Toast.makeText(this, R.string.toast_uninstall_ringtone,
                            Toast.LENGTH_SHORT).show();
                } else {
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    installRingtone("/ringtones/",mesto_gw);
                }
                break;
            case 1:
                // The contact entry always starts the picker; there is no uninstall for contact
                // ringtones here.
                postContactR(mesto_gw);
                break;
            case 2:
                if (ringtone.isInstallNotification()) {
                    uninstallRingtone(
                            "/notifications/",mesto_gw);
                    Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
                } else {
                    currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                    installRingtone("/notifications/", mesto_gw);
                }
                break;
            case 3:
                if (ringtone.isInstallAlarm()) {
                    uninstallRingtone("/alarms/", mesto_gw);
                    Toast.makeText(this, R.string.toast_uninstall_alarm,
                            Toast.LENGTH_SHORT).show();
                } else {
                    currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                    installRingtone("/alarms/",mesto_gw);
                }
                break;
            case 4:
                if (ringtone.isInstallFavorite()) {
                    uninstallFavorite(mesto_gw);
                    Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                } else {
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    installFavorite(mesto_gw);
                    Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the six labels in the same order Uradi1 dispatches on, choosing install or uninstall
     * text from each flag of the item at mesto_gw; the contact and cancel labels never change.
     */
    public String[] flagovi_tren(int mesto_gw)
    {
        Resources res2 = getResources();
        String[] ImnMeni = new String[6];
        String stavka_r, stavka_n, stavka_a, stavka_f;
        final MyRingtone ringtone = ringtoneList.get(mesto_gw);
        if (ringtone.isInstallRingtone()) {
            stavka_r = res2.getString(R.string.ctx_menu_uninstall_ringtone);
        } else {
            stavka_r = res2.getString(R.string.ctx_menu_install_ringtone);
        }
        if (ringtone.isInstallNotification()) {
            stavka_n = res2.getString(R.string.ctx_menu_uninstall_notification);
        } else {
            stavka_n = res2.getString(R.string.ctx_menu_install_notification);
        }
        if (ringtone.isInstallAlarm()) {
            stavka_a = res2.getString(R.string.ctx_menu_uninstall_alarm);
        } else {
            stavka_a = res2.getString(R.string.ctx_menu_install_alarm);
        }
        if (ringtone.isInstallFavorite()) {
            stavka_f = res2.getString(R.string.ctx_menu_uninstall_favorite);
        } else {
            stavka_f = res2.getString(R.string.ctx_menu_install_favorite);
        }

            ImnMeni[0]=stavka_r;
            ImnMeni[1]=res2.getString(R.string.ctx_menu_install_contact);
            ImnMeni[2]=stavka_n;
            ImnMeni[3]=stavka_a;
            ImnMeni[4]=stavka_f;
            ImnMeni[5]=res2.getString(R.string.ctx_menu_cancel);

        return ImnMeni;
    }

    // to check application is executing on Tablet pc or Real mobile device
    public boolean isTabletDevice(){
        // PHONE_TYPE_NONE means the device reports no phone radio; any other phone type counts as
        // a phone.
        final TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int type = telephony.getPhoneType();
        if (type == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }
        return false;
    }

    /*Requesting the adMobNew Ad*/
    private void requestNewInterstitial() {
        // Each call sends a fresh default request on the same interstitial; it runs once in
        // onCreate and again each time the ad is closed.
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitialNotifications.loadAd(adRequest);
    }

}
