/*
 * Shows a grid of the ringtones flagged as favorites. The user can install one as phone ringtone,
 * notification, alarm or contact ringtone, or drop it from favorites, and several interstitial ad
 * networks sit in front of the move to NotifyActivity. onCreate reads the ringtone and
 * notification counts from resources and builds drawable-id arrays indexed by position in the full
 * list. It then fills ringtoneList from bundled assets or from the saved settings file, and
 * filterList and filterList_dugm derive the favorites list and its matching drawable arrays, in
 * that order, before the adapter is made. Actions carry an index into mFilteredList, which is kept
 * in currentClickedIndex and shared with the copy thread and copyFileHandler. Items in
 * mFilteredList are the same objects as in ringtoneList and remember their full-list position, so
 * onPause writes them back, saves the whole list and marks the settings file as present for the
 * next start.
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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

import jalsavio.adapter.FtButtonAdapter;
import jalsavio.data_model.Global;
import jalsavio.data_model.MyRingtone;
import jalsavio.utils.Constants;
import jalsavio.utils.FtFileHandler;
import jalsavio.utils.FtMyRingtoneHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FActivity  extends Activity {

	/**
	 * Request code passed to startActivityForResult by postContactR and matched in
	 * onActivityResult to recognise the contact picker's answer.
	 */
	private static final int RINGTONE_CONTACT = 7;
	private FtButtonAdapter adapter;
	private GridView gridView;

	/**
	 * List of ringtone objects
	 */
	private ArrayList<MyRingtone> ringtoneList;

	private FtFileHandler fileHandler;
	private FtMyRingtoneHelper ringtoneHelper;
	private ProgressDialog progressD;
	private MediaPlayer player;

	/**
	 * Index into mFilteredList, not ringtoneList, of the item being acted on; -1 until an action
	 * sets it. The install thread and setDefaultRingtone read it after the click, so it must not
	 * change while an install is running.
	 */
	private int currentClickedIndex = -1;
	private String[] ImnMelodija;

	/**
	 * Subset of ringtoneList holding the entries whose favorite flag is set, built by filterList;
	 * each entry is the same object as in ringtoneList and carries its full-list position through
	 * setAltRbr.
	 */
	private ArrayList<MyRingtone> mFilteredList; 
	Button btn; 

	Button moreappsBtn;
	Button infoBtn; 
	Button homeBtn;

	/**
	 * Total item count, nmb_ringtonova plus nmb_notifikacija; ringtones take positions 0 to
	 * nmb_ringtonova-1 and notification tones follow them.
	 */
	private  int nmb_melodija; 
	Integer nmb_ringtonova;
	Integer nmb_notifikacija;

	/**
	 * Drawable ids per full-list position for the button's regular, clicked and item states; the
	 * _fav arrays are the same ids re-indexed by mFilteredList position in filterList_dugm.
	 */
	private int[] bgSlikeNormal; 
	private int[] bgSlikeActive;
	private int[] bgSlike;  
	private int[] bgSlikeNormal_2_fav;
	private int[] bgSlikeNormal_fav; 
	private int[] bgSlikeActive_fav; 
	private int[] bgSlike_fav;  
	private int[] bgSlikeNormal_7_fav; 

	/**
	 * Per-position overlay drawables: the normal arrays are filled with the platform transparent
	 * colour and the active one with the equalizer_animation drawable.
	 */
	private int[] anmSlikeNormal; 
	private int[] anmSlikeNormal_2; 
	private int[] anmSlikeActive;  

	public Typeface tf;

	/**
	 * Resource ids of pressed and normal button drawables, looked up by name once in onCreate and
	 * applied when a navigation button is tapped.
	 */
	int infoIAID;
	int pozNAID;
	int pozNID;
	int favNEAKTIAID;
	int favIAID;
	Button nxtsBtn;
	Button nxtpBtn; 
	Button favrbut;
	Button notbut;
	Button share;

	Global m_global;   

	static String DEV_HASH;

	/**
	 * Supersonic interstitial; whether it has been initialised is mirrored in the Global
	 * application object, so a later activity in the same process loads an ad instead of
	 * initialising again.
	 */
	public Supersonic m_supersonic_fav_object;
	private boolean m_is_supersonic_fav_is_initialized = false;
	InterstitialListener m_supersonic_fav_intersitial_listener;

	String nameAplk; 
	String idAplikacije;

	/**
	 * AdMob interstitial shown first when the notifications button is tapped; its close callback
	 * reloads it and moves on to NotifyActivity.
	 */
	public InterstitialAd adMobInterstitialNotifications;  
	private AdView adMobBanner;

	/**
	 * Facebook interstitial tried second for the notifications button; it is rebuilt and reloaded
	 * after each dismissal.
	 */
	public com.facebook.ads.InterstitialAd interstitialAdNotificationFacebook;
	String jb_author;
	public com.facebook.ads.InterstitialAd interstitialAd10Facebook;

	/**
	 * Two button bars that take turns on screen; nxtsBtn slides the first out and the second in,
	 * nxtpBtn does the reverse.
	 */
	LinearLayout lly_bb1; 
	LinearLayout lly_bb2;
	RelativeLayout rly_bb1;
	RelativeLayout rly_bb2;


	@Override 
	public void onCreate(Bundle savedInstanceState) {     
		super.onCreate(savedInstanceState); 

		// Window features have to be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);

		jb_author = getResources().getString(R.string.jb_author); 

		setContentView(R.layout.main);

		m_global = (Global) getApplication();

		// On the very first launch, seed three internal files with "0" so later reads get a
		// number; kntFile in particular is parsed with Integer.valueOf in onActivityResult.
		boolean firstrun  = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("firstrun", true);

		if (firstrun){ 
			write("0","aclnFile");
			write("0","adcol_vred");
			write("0","kntFile");
			// first time task
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
		}

		// Heyzap must be started with the publisher id before any of its interstitials can be
		// checked or displayed below.
		HeyzapAds.start(getResources().getString(R.string.HeyzapPublisherID), this); 


		com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {

			/**
			 * The ad was shown to the user
			 */
			public void onShow(String tag) { 
			}

			/**
			 * The ad was closed and the user returning to your app
			 */
			public void onHide(String tag) {

				// Of the tags this screen uses, only the notifications tag leads anywhere: once
				// that ad is hidden the user continues to NotifyActivity and this activity
				// finishes.
				Log.i("TAAG",tag);

				if (tag.equals(Constants.HEYZAP_10_CLICK)) {
				} else if (tag.equals(Constants.HEYZAP_NOTIFICATIONS)) {  

					Intent in = new Intent(getApplicationContext(),
							NotifyActivity.class);
					startActivity(in);
					finish();
					overridePendingTransition(R.anim.zoom_enter_back,
							R.anim.zoom_exit_back);
				}
			}

			/**
			 * The ad was clicked by the user
			 */
			public void onClick(String tag) { 

			}

			public void onFailedToShow(String tag) { 
			}

			/**
			 * Content was loaded
			 */
			public void onAvailable(String tag) { 
			}

			/**
			 * Content was not loaded
			 */
			public void onFailedToFetch(String tag) { 
			}

			@Override
			public void onAudioStarted() {
			}

			@Override
			public void onAudioFinished() { 
			}
		}); 

		// Initialisation success records the state globally and loads an ad; a failed show or a
		// close loads the next one so an ad is ready for the following attempt.
		m_supersonic_fav_intersitial_listener = new InterstitialListener() { 

			// Invoked when the initialization process has failed.
			public void onInterstitialInitFailed(SupersonicError arg0) { 
				m_global.setSonic_initialized( false ); 

			} 

			// Invoked when the initialization process was succeeded. 
			@Override
			public void onInterstitialInitSuccess() {  
				m_global.setSonic_initialized( true ); 
				m_is_supersonic_fav_is_initialized = true;
				m_supersonic_fav_object.loadInterstitial(); 
			}


			@Override
			public void onInterstitialReady() {
			}


			@Override
			public void onInterstitialLoadFailed(SupersonicError arg0) {

			}

			@Override
			public void onInterstitialShowSuccess() {
			}

			//Invoked when the ad fails to show.
			@Override
			public void onInterstitialShowFailed(SupersonicError arg0) {
				m_supersonic_fav_object.loadInterstitial(); 

			}

			// Invoked when end user clicked on the interstitial ad
			@Override
			public void onInterstitialClick() {
			}


			@Override
			public void onInterstitialClose() { 
				m_supersonic_fav_object.loadInterstitial();
			}


			@Override
			public void onInterstitialOpen() { 
			}
		};


		m_supersonic_fav_object = SupersonicFactory.getInstance(); 
		m_supersonic_fav_object.setInterstitialListener(m_supersonic_fav_intersitial_listener); 
		String mUserId = m_global.getSupersonic_mUserId();
		String mAppKey =  getResources().getString(R.string.Supersonic_app_key); 

		// If another screen already initialised Supersonic in this process, skip initInterstitial
		// and request an ad straight away.
		m_is_supersonic_fav_is_initialized = m_global.isSonic_initialized();

		if (!m_is_supersonic_fav_is_initialized) { 
				m_supersonic_fav_object.initInterstitial(FActivity.this, mAppKey, mUserId); //initialize 
		} else { 
				m_supersonic_fav_object.loadInterstitial(); 
		}


		adMobInterstitialNotifications = new InterstitialAd(this);
		adMobInterstitialNotifications.setAdUnitId(getResources().getString(R.string.admob_intersitial_1));
		// Closing this ad both queues a fresh load for later and completes the navigation that the
		// notifications button deferred until the ad was gone.
		adMobInterstitialNotifications.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(); 
				Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
		});  
		requestNewInterstitial();

		// A smart banner sized to the screen width; if it fails to load it is taken back out of
		// adViewCont so no empty space is left.
		adMobBanner = new AdView(this); 
		adMobBanner.setAdSize(AdSize.SMART_BANNER); 
		adMobBanner.setAdUnitId(getResources().getString(R.string.admob_banner_id_Banner));

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		RelativeLayout adViewCont = (RelativeLayout)findViewById(R.id.adViewCont);
		adViewCont.addView(adMobBanner); 
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad.
		adMobBanner.loadAd(adRequest);

		adMobBanner.setAdListener(new AdListener() {

			@Override
			public void onAdOpened() {  

			}

			@Override
			public void onAdFailedToLoad(int errorCode) { 
				adViewCont.removeView(adMobBanner);

			}
		});

		loadInterstitialAd10();
		loadInterstitialAdNotificationFacebook();

		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);

		// inicializacija slika
		String brZv_r = getResources().getString(R.string.nmb_melodija);
		String brZv_n = getResources().getString(R.string.nmb_melodija_n);

		nmb_ringtonova = Integer.valueOf(brZv_r);
		nmb_notifikacija = Integer.valueOf(brZv_n);

		nmb_melodija = nmb_ringtonova + nmb_notifikacija;

		// Ringtone slots get numbered drawables and notification slots share one. Example: 3
		// ringtones and 2 notifications give nmb_melodija 5, positions 0 to 2 get button_regular_1
		// to button_regular_3, and positions 3 and 4 both get button_item_normal1. getIdentifier
		// yields 0 for a missing name.
		bgSlikeNormal = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++)
		{
			String pozSlikeID = "button_regular_" + (i+1);

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlikeNormal[i] = pozResID;
		} 

		bgSlikeActive = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++)
		{

			String pozSlikeID = "button_clicked_" + (i+1);

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlikeActive[i] = pozResID; 

		}
		bgSlike = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++)
		{
			String pozSlikeID = "button_item_" + (i+1);

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlike[i] = pozResID;  

		}

		// Second pass over the notification slots, nmb_ringtonova up to nmb_melodija-1, which the
		// loops above left at 0.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++)
		{
			String pozSlikeID = "button_item_normal1";

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlikeNormal[i] = pozResID;


		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++)
		{
			String pozSlikeID = "button_item_pressed1";

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlikeActive[i] = pozResID;


		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++)
		{
			String pozSlikeID = "button_item";

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlike[i] = pozResID; 
		}

		// Starts as a copy of bgSlikeNormal's ids; onPause refills it in place with the same ids,
		// undoing any change made to it while the screen was shown.
		bgSlikeNormal_2_fav = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++)
		{
			String pozSlikeID = "button_regular_" + (i+1);

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlikeNormal_2_fav[i] = pozResID;

		} 

		for (int i = nmb_ringtonova; i < nmb_melodija; i++)
		{
			String pozSlikeID = "button_item_normal1";

			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());

			bgSlikeNormal_2_fav[i] = pozResID; 

		}
	 
		anmSlikeNormal = new int[nmb_melodija];
		anmSlikeNormal_2 = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija ; i++)
		{
			int pozResID = android.R.color.transparent;

			anmSlikeNormal[i] = pozResID;
			anmSlikeNormal_2[i] = pozResID;

		}
		//animacija za active

		anmSlikeActive = new int[nmb_melodija];
		// Every position gets the same equalizer_animation drawable for its active state.
		for (int i = 0; i < nmb_melodija ; i++)
		{
			String pozSlikeID77 = "equalizer_animation";

			int pozResID = getResources().getIdentifier(pozSlikeID77, "drawable", getPackageName());

			anmSlikeActive[i] = pozResID;

		}
		// end animacija
		// end inicializacija slika


		addAdMogoLayout(); 
		// The file handler must exist before prepareRingtone, because the saved-settings branch
		// loads through it; filterList must run before filterList_dugm, which sizes its arrays
		// from mFilteredList.
		fileHandler = new FtFileHandler(this);
		ringtoneHelper = new FtMyRingtoneHelper(this);

		prepareRingtone();
		filterList();
		filterList_dugm();  

		gridView = (GridView) findViewById(R.id.main_view);

		// The adapter receives both lists and every drawable array; positions in the _fav arrays
		// match positions in mFilteredList.
		if (ringtoneList != null) {
			adapter = new FtButtonAdapter(this, ringtoneList, mFilteredList, 
					bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeActive_fav, 
					bgSlikeNormal_fav, bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeNormal_7_fav,
					anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2); 

			gridView.setAdapter(adapter);
		}
		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf"); 
		share = (Button) findViewById(R.id.sharebtn); 
		homeBtn = (Button) findViewById(R.id.homeButton); 
		moreappsBtn = (Button) findViewById(R.id.moreappsButton); 
		moreappsBtn.setTypeface(tf); 

		moreappsBtn.setTypeface(tf); 
		moreappsBtn.setClickable(true);  
		share.setTypeface(tf);
		 
		infoBtn = (Button) findViewById(R.id.infoButton);  

		TextView txtGhost=(TextView)findViewById(R.id.main_title);   
		txtGhost.setTypeface(tf); 

		notbut = (Button) findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);
		notbut.setClickable(true); 

		String pozHomeActID = "soundboard_pressed";  
		int pozAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName()); 

		String pozNeaktNotActID = "notification_normal";
		getResources().getIdentifier(pozNeaktNotActID, "drawable", getPackageName()); 

		String favSActID = "favorites_pressed";
		favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName()); 

		
		String favSNEAKTID = "favorites_normal";
		favNEAKTIAID = getResources().getIdentifier(favSNEAKTID, "drawable", getPackageName()); 


		String pozNotActID = "notification_pressed"; 
		 pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName()); 

		 infoIAID = getResources().getIdentifier("info_pressed", "drawable", getPackageName()); 


		favrbut = (Button) findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true); 
		// The favorites button starts with the favorites_pressed drawable; the notifications, home
		// and info handlers switch it to favorites_normal before leaving.
		favrbut.setBackgroundResource(favIAID);
		nxtsBtn = (Button) findViewById(R.id.nextSButton);
		nxtpBtn = (Button) findViewById(R.id.nextPButton);

		lly_bb1 = (LinearLayout) findViewById(R.id.container_bb);
		lly_bb2 = (LinearLayout) findViewById(R.id.container_bb2);

		// Over 800 ms the first bar slides left by its own width while the second slides in from
		// the right. Example: a width of 720 moves bar one from 0 to -720 and bar two from 720 to
		// 0; setFillAfter keeps the final positions.
		nxtsBtn.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) { 
				lly_bb1.clearFocus(); 
				lly_bb1.clearChildFocus(getCurrentFocus());

				TranslateAnimation animate2 = new TranslateAnimation(0,-lly_bb1.getWidth(),0,0);
				animate2.setDuration(800);
				animate2.setFillAfter(true);
				lly_bb1.startAnimation(animate2);
				lly_bb1.setVisibility(View.GONE); 

				lly_bb2.bringToFront();  
				TranslateAnimation animate1 = new TranslateAnimation(lly_bb1.getWidth(),0,0,0);
				animate1.setDuration(800);
				animate1.setFillAfter(true);
				lly_bb2.startAnimation(animate1);
				lly_bb2.setVisibility(View.VISIBLE);
			}
		}); 

		// Mirror of nxtsBtn, using the first bar's width for both moves; afterwards the named
		// buttons are moved to the front of lly_bb1 in the order of these calls.
		nxtpBtn.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {  

				lly_bb2.clearFocus(); 
				lly_bb2.clearChildFocus(getCurrentFocus());  
				TranslateAnimation animate4 = new TranslateAnimation(0,lly_bb1.getWidth(),0,0);
				animate4.setDuration(800);
				animate4.setFillAfter(true);
				lly_bb2.startAnimation(animate4);
				lly_bb2.setVisibility(View.GONE); 

				lly_bb1.bringToFront();
				TranslateAnimation animate3 = new TranslateAnimation(-lly_bb1.getWidth(),0,0,0);
				animate3.setDuration(800);
				animate3.setFillAfter(true);
				lly_bb1.startAnimation(animate3);
				lly_bb1.setVisibility(View.VISIBLE);  

				lly_bb1.bringChildToFront(homeBtn);
				lly_bb1.bringChildToFront(notbut);
				lly_bb1.bringChildToFront(favrbut);
				lly_bb1.bringChildToFront(moreappsBtn); 
				lly_bb1.bringChildToFront(nxtsBtn);
			}
		}); 
		//shareBtn-----------------------------------------------
		share.setOnClickListener(new OnClickListener() {

			// The share button opens the options menu built in onCreateOptionsMenu rather than
			// sharing directly.
			public void onClick(View arg0) { 
				openOptionsMenu();

			}
		}); 

		// Held so the anonymous listener below can pass the activity to Heyzap, since this inside
		// the listener is the listener itself.
		final FActivity activity = this;
		//Notification--------------------------------------------------------
		notbut.setOnClickListener(new OnClickListener() {

			// Tries the ad networks in a fixed order: AdMob, then Facebook, then Heyzap, and moves
			// to NotifyActivity at once only if none has an ad ready. When an ad is shown, that
			// network's close callback performs the navigation instead.
			public void onClick(View arg0) {

				favrbut.setBackgroundResource(favNEAKTIAID);

				notbut.setBackgroundResource(pozNAID);
				if (adMobInterstitialNotifications.isLoaded())
				{
					adMobInterstitialNotifications.show();
				}
				else if (interstitialAdNotificationFacebook.isAdLoaded()) {
					interstitialAdNotificationFacebook.show();
				} else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
					com.heyzap.sdk.ads.InterstitialAd.display(activity, Constants.HEYZAP_NOTIFICATIONS); 	

				} else {

					Intent in = new Intent(getApplicationContext(),
							NotifyActivity.class);
					startActivity(in);
					finish();
					overridePendingTransition(R.anim.zoom_enter_back,
							R.anim.zoom_exit_back);
				}


			}

		});
		//Main_Activity--------------------------------------------------------
		homeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				favrbut.setBackgroundResource(favNEAKTIAID); 
				homeBtn.setBackgroundResource(pozAID);
				Intent in = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter_back,
						R.anim.zoom_exit_back);
			}
		});
		favrbut.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {  
			}
		}); 

	} 

	///////// facebook interstitial
	private void loadInterstitialAd10() {

		// The listener ignores every event, so this ad is loaded but no callback acts on it here.
		interstitialAd10Facebook = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook_Interstitial_10));
		// Set listener to get notified for events such as interstitial ad
		// dismissed, clicked etc.
		interstitialAd10Facebook.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) { 
			}

			@Override
			public void onAdLoaded(Ad arg0) { 
			}

			@Override
			public void onAdClicked(Ad arg0) { 
			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) { 
			}

			@Override
			public void onInterstitialDismissed(Ad arg0) { 
			}
		});
		// Load the ad
		interstitialAd10Facebook.loadAd();
	} 

	private void loadInterstitialAdNotificationFacebook() {

		// A new Facebook interstitial is made on each call, so a dismissed ad is replaced by a
		// freshly loading one.
		interstitialAdNotificationFacebook = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook_Interstitial_Notification_1));
		// Set listener to get notified for events such as interstitial ad
		// dismissed, clicked etc.
		interstitialAdNotificationFacebook.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) { 
			}

			@Override
			public void onAdLoaded(Ad arg0) { 
			}

			@Override
			public void onAdClicked(Ad arg0) { 
			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) { 
			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {

				// Reloads before leaving so the field holds a new ad, then goes to NotifyActivity
				// and ends this screen.
				loadInterstitialAdNotificationFacebook();

				Intent in = new Intent(getApplicationContext(),
						NotifyActivity.class);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			}
		});
		// Load the ad
		interstitialAdNotificationFacebook.loadAd();
	} 

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart");

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.getBoolean("tttfirst_run", true);

	}

	@Override
	public void onPause() {
		// Stops playback and saves the list. Setting tttsetting_exist makes the next
		// prepareRingtone read the saved file instead of the assets. The two drawable arrays are
		// then refilled in place with their starting values and the grid is told to redraw.
		super.onPause();
		if (m_supersonic_fav_object != null) {
			m_supersonic_fav_object.onPause(this);
		} 
		adapter.getRingtonePlayer().stop();    
		saveRingtoneSetting(); 

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.edit().putBoolean("tttsetting_exist", true).commit();

		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++)
		{
			String pozSlikeID = "button_regular_" + (i+1); 
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName()); 
			bgSlikeNormal_2_fav [i] = pozResID;
		}  
		for (int i = nmb_ringtonova; i < nmb_melodija; i++)
		{
			String pozSlikeID = "button_item_normal1";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeNormal_2_fav [i] = pozResID;
		} 
		for (int i = 0; i < nmb_melodija; i++)
		{
			int pozResID = android.R.color.transparent;
			anmSlikeNormal[i] = pozResID;
		}   
		//i naravno osvezavamo boje 
		adapter.notifyDataSetChanged();  
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (m_supersonic_fav_object != null) {
			m_supersonic_fav_object.onResume(this);
		} 
	}

	@Override
	public void onDestroy() { 
		// Releases both Facebook ads before the activity goes, and closes a progress dialog left
		// open by an unfinished install.
		if (interstitialAd10Facebook != null) {
			interstitialAd10Facebook.destroy();
		}
		if (interstitialAdNotificationFacebook != null) {
			interstitialAdNotificationFacebook.destroy();
		}

		super.onDestroy();

		if (progressD != null && (progressD.isShowing()))
			progressD.dismiss();
	}
	/**
	 * Marks the item at knto in mFilteredList as favorite. The filtered list is not rebuilt here,
	 * so the change shows after onPause saves it and onCreate runs again. If the saved
	 * phone-ringtone preference names this file, it is reset to tttccc.
	 */
	private void installFavorite(int knto) {
		currentClickedIndex = knto; 
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
				ringtone.getRingtoneFilename())) {
			// Instead of changing the ringtone to default , I just clear the ringtone name in preference.
			//We still have the current callRingTone on the device, it should worked.
			prefs.edit().putString("ringtone", "tttccc").commit();
		} 
		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show(); 

		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = "
				+ currentClickedIndex);

		ringtone.setInstallFavorite(true); 

	}  
	/**
	 * Clears the favorite flag and restarts this activity. The old instance pauses first, so
	 * onPause saves the cleared flag and the new instance's onCreate loads it and leaves the item
	 * out of mFilteredList.
	 */
	private void uninstallFavorite(int knto) {
		currentClickedIndex = knto;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
				ringtone.getRingtoneFilename())) {
			// Instead of changing the ringtone to default , I just clear the ringtone name in preference. 
			//We still have the current callRingTone on the device, it should worked. 
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show(); 

		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = "
				+ currentClickedIndex); 
		ringtone.setInstallFavorite(false);  

		Intent in = new Intent(getApplicationContext(),
				FActivity.class);
		startActivity(in);
		finish();


	} 

	/**
	 * Builds the set-as menu for the grid item whose tag holds its Integer index into
	 * mFilteredList. The item ids come in pairs, install 1/2/3/18 and uninstall 8/9/10/20, chosen
	 * by the item's current flags. The contact entry (14) appears only while the contact flag is
	 * off, and cancel (4) is always added last.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		System.out.println("menu = " + menu + "\nview = " + v
				+ "\nmenuInfo = " + menuInfo);

		super.onCreateContextMenu(menu, v, menuInfo); 
		// Clears whatever the superclass added, so the menu holds only the entries built below.
		menu.clear();

		ImageView btn = (ImageView) v;
		btn.getTag().toString();

		String btntxttmp = getResources().getString(R.string.ctx_menu_setas);
		String btnTitle = btntxttmp;


		menu.setHeaderTitle(btnTitle);



		currentClickedIndex = (Integer) btn.getTag(); 
		System.out.println("btn clicked index: " + currentClickedIndex);

		if (!mFilteredList.get(currentClickedIndex).isInstallRingtone()) {
			menu.add(0, 1, 0, R.string.ctx_menu_install_ringtone);  
		} else { 
			menu.setHeaderTitle(btnTitle);
			menu.add(0, 8, 0, R.string.ctx_menu_uninstall_ringtone);

		}
		if( !mFilteredList.get(currentClickedIndex).isInstallNotification()) {
			menu.add(0, 2, 0, R.string.ctx_menu_install_notification);		
		} else {
			menu.add(0, 9, 0, R.string.ctx_menu_uninstall_notification);
		}
		if( !mFilteredList.get(currentClickedIndex).isInstallAlarm() ) {
			menu.add(0, 3, 0,  R.string.ctx_menu_install_alarm);
		} else {
			menu.add(0, 10, 0,  R.string.ctx_menu_uninstall_alarm);
		}
		if (!mFilteredList.get(currentClickedIndex).isInstallContact()){
			menu.add( 0, 14, 0, R.string.ctx_menu_install_contact);
		}
		if( !mFilteredList.get(currentClickedIndex).isInstallFavorite()) {
			menu.add(0, 18, 0, R.string.ctx_menu_install_favorite);
		} else {
			menu.add(0, 20, 0, R.string.ctx_menu_uninstall_favorite);
		}

		menu.add(0, 4, 0, R.string.ctx_menu_cancel);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.app_menu, menu);
		return true;
	}

	/**
	 * Returns true only for the six menu ids handled below, letting any other item fall through as
	 * unhandled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		boolean isHandled = false;
		switch (item.getItemId()) {

		case R.id.menu_rate:
			String rateLink = getString(R.string.option_menu_rate_link);
			openHTTPLink(rateLink);
			isHandled = true;
			break;
		case R.id.menu_more:
			String moreLink = getString(R.string.option_menu_more_link);
			openHTTPLink(moreLink);
			isHandled = true;
			break;
		case R.id.menu_like:
			String likeLink = getString(R.string.option_menu_like_link);
			openHTTPLink(likeLink);
			isHandled = true;
			break;
		case R.id.menu_share:
			shareViaUtils();
			isHandled = true;
			break;
		case R.id.menu_quit:
			finish();
			isHandled = true;
			break;
		case R.id.menu_uninstall_all:
			uninstallAllRingtones(); 

			Toast.makeText(this, R.string.toast_all_uninstall_successfully,
					Toast.LENGTH_SHORT).show();
			isHandled = true;
			break;
		default:
			break;
		}
		return isHandled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Without a saved settings file, ringtoneList is built from audio files in the muzika and
	 * tonovi asset folders; otherwise it is read from the file. Relies on nmb_ringtonova and
	 * nmb_melodija having been set in onCreate.
	 */
	private void prepareRingtone() {
		boolean setting_file_exist = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttsetting_exist", false);  
		if (!setting_file_exist) {
			System.out.println("file not exists!");


			String n_brZv = getResources().getString(R.string.nmb_melodija_n);
			Integer not_br_melodija = Integer.valueOf(n_brZv);  

			String dirFrom = "muzika"; 

			Resources res = getResources();


			AssetManager am = res.getAssets();
			ringtoneList = new ArrayList<MyRingtone>();

			// polja za svako od ime
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<String> tempList2  = new ArrayList<String>();
			try {
				String[] files = am.list(dirFrom);
				// stavljam u prazan NAME = RINGTONE DUG
				String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list); 
				String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not); 


				// Combined display names: ringtone names at 0 to nmb_ringtonova-1 and notification
				// names after them; each resource array must hold at least its count or the copy
				// throws.
				String[] names = new String[ nmb_melodija ];
				// jedin
				for (int i = 0; i < nmb_ringtonova; i++) { 
					names[i] = names_ringt[i]; 
				}
				// drugi
				for (int i = nmb_ringtonova; i < nmb_melodija ; i++) { 
					names[i] = names_not[i-nmb_ringtonova]; 
				} 

				for (String file : files) {

					// The extension is the text after the last dot, compared without case; only
					// mp3, wav and wma files are counted.
					String[] temp = file.split("\\."); 
					if (temp[temp.length - 1].equalsIgnoreCase("mp3") || temp[temp.length - 1].equalsIgnoreCase("wav") || temp[temp.length - 1].equalsIgnoreCase("wma")) {
						tempList.add(file);
					}
				}

				// The ringtone files are used only if their count equals nmb_ringtonova, pairing
				// the i-th listed file with the i-th name; on a mismatch the whole group is
				// skipped and the list comes out shorter.
				if (tempList.size() == names.length - not_br_melodija)  {	
					for (int i = 0; i < names.length- not_br_melodija ; i++) { 
						MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]); 
						ringtoneList.add(ringtone);
					}
				}

				dirFrom = "tonovi"; 
				files = am.list(dirFrom);  

				// stavljam u prazan NAME = NOTIF DUG 
				String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);  

				for (String file : files) {

					String[] temp = file.split("\\."); 
					if (temp[temp.length - 1].equalsIgnoreCase("mp3") || temp[temp.length - 1].equalsIgnoreCase("wav") || temp[temp.length - 1].equalsIgnoreCase("wma")) {
						tempList2.add(file);
					}
				}

				if (tempList2.size() == names_tonovi.length)  {	
					// The loop counter is offset by nmb_ringtonova+1 and the same amount is
					// subtracted when indexing. Example: 3 ringtones and 2 tones give i = 4 and 5,
					// which read index 0 and 1. As above, the tones are added only if their count
					// matches the names array.
					for (int i = nmb_ringtonova+1; i < names_tonovi.length+nmb_ringtonova+1 ; i++) { 
						MyRingtone ringtone = new MyRingtone(tempList2.get(i-nmb_ringtonova-1), names_tonovi[i-nmb_ringtonova-1]); 
						ringtoneList.add(ringtone);
					}
				} 
				} catch (IOException e) {
				e.printStackTrace(); 
			}
		} else {
			System.out.println("file exists!");
			loadRingtoneSetting();
		} 
		System.out.println("ringtoneList size = " + ringtoneList.size()); 
	}

	/**
	 * Keeps the saved install and favorite state but replaces each display name with the current
	 * resource name at the same position. The loop stops at the shorter of the two lists, so extra
	 * saved entries keep their old names.
	 */
	private void loadRingtoneSetting() { 
		ringtoneList = fileHandler
				.loadDataListFromFile("tttringtone.setting");

		// punim sa imenima
		String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list); 
		String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not); 

		String[] names_all = new String[ nmb_melodija ];
		for (int i = 0; i < nmb_ringtonova; i++) { 
			names_all[i] = names_ringt[i]; 
		}
		for (int i = nmb_ringtonova; i < nmb_melodija ; i++) { 
			names_all[i] = names_not[i-nmb_ringtonova]; 
		}

		for (int i = 0; i < names_all.length && i < ringtoneList.size(); i++) {

			if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i] )) { 
				ringtoneList.get(i).setCustomizedName(names_all[i]);
			}
		}

	}

	private void saveRingtoneSetting() {  

		// Puts every filtered entry back at its full-list position before the whole list is
		// written.
		filterList_zasave();


		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");  

	} 
	/**
	 * Writes the full list under ringtone.setting; save_nl_RingtoneSetting below does the same
	 * under zzzringtone.setting.
	 */
	private void save_rl_RingtoneSetting() { 

		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");   
	}

	private void save_nl_RingtoneSetting() { 
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting"); 
	}

	private void installRingtone(final String dest, int knto) { 
		// With no mounted external storage it returns before touching any flag.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;

		currentClickedIndex = knto;
		final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

		// dest has to be one of the three folder strings, and currentInstallRingtoneType must
		// already name the matching type: the copy goes to dest, while the thread builds the
		// registration path from the type.
		if (dest.equals("/ringtones/")) { 
			ringtone.setInstallRingtone(true); 
		} else if (dest.equals("/notifications/")) { 
			ringtone.setInstallNotification(true); 
		} else if (dest.equals("/alarms/")) {  
			ringtone.setInstallAlarm(true);  
		}

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + dest;
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
			}

			String title = getString(R.string.progress_dialog_title_wait);
			String message = getString(R.string.progress_dialog_message_installing);
			// A progress dialog that the user cannot cancel covers the copy; copyFileHandler
			// dismisses it.
			progressD = ProgressDialog.show(this, title, message,
					false, false);
			// Copying and registering run off the main thread, which reads currentClickedIndex and
			// currentInstallRingtoneType when it runs, not when the click happened. The resulting
			// URI is stored on the item for setDefaultRingtone and later uninstalls.
			new Thread(new Runnable() {
				@Override
				public void run() {
					fileHandler.copyFileToDest(
							ringtone.getRingtoneFilename(), destPath);
					MyRingtone ringtone1 = mFilteredList.get(currentClickedIndex);
					String sdcardDir = Environment.getExternalStorageDirectory()
							.toString(); 
					String uriStr;
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:	
						uriStr = ringtoneHelper.prepareDefaultRingtone(
								sdcardDir + "/ringtones/" + ringtone1.getRingtoneFilename(),
								RingtoneManager.TYPE_RINGTONE,
								ringtone1.getCustomizedName());
						ringtone1.setRingtoneUri(uriStr);
						break;

					case RingtoneManager.TYPE_NOTIFICATION:
						uriStr = ringtoneHelper.prepareDefaultRingtone(
								sdcardDir + "/notifications/" + ringtone1.getRingtoneFilename(),
								RingtoneManager.TYPE_NOTIFICATION,
								ringtone1.getCustomizedName());
						ringtone1.setNotificationUri(uriStr);
						break;

					case RingtoneManager.TYPE_ALARM:
						uriStr = ringtoneHelper.prepareDefaultRingtone(
								sdcardDir + "/alarms/" + ringtone1.getRingtoneFilename(),
								RingtoneManager.TYPE_ALARM,
								ringtone1.getCustomizedName());
						ringtone1.setAlarmUri(uriStr);
						break; 
					}

					// Hands control back to the main thread through copyFileHandler, which closes
					// the dialog and sets the default.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	/**
	 * Reverses installRingtone for one folder. Before the file is removed it clears the matching
	 * preference if it names this file, clears the item's flag and takes out its stored URI. The
	 * system default is unset only when the file deletion reports success.
	 */
	private void uninstallRingtone(final String dest, int knto) { 

		currentClickedIndex = knto;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

		// Stays null if dest matches none of the three folders.
		String ringtoneUri = null; 
		if (dest.equals("/ringtones/")) {
			if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename())) {
				// Instead of changing the ringtone to default , I just clear the ringtone name in preference.
				//We still have the current callRingTone on the device, it should worked.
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
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			String sdcardDir = Environment.getExternalStorageDirectory()
					.toString();
			boolean deleteSuccessfully = fileHandler.removeFileFromDest(
					sdcardDir + dest, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? "
					+ deleteSuccessfully);
			if (deleteSuccessfully) { 
					ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
			}
		}
	} 
	/**
	 * Set by Uradi1 just before installRingtone. The initial -111 matches no RingtoneManager type,
	 * so the thread's switch registers nothing until a type is chosen.
	 */
	private int currentInstallRingtoneType = -111;

	/**
	 * Created while the activity is being constructed on the main thread, so its messages are
	 * handled on that thread and may touch views and dialogs.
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
		setDefaultRingtone(currentInstallRingtoneType);
	}

	/**
	 * Makes the stored URI the system default for the given type and records the file name under
	 * ringtone, notification or alarm. uninstallRingtone compares against these keys, and tttccc
	 * serves as their empty marker.
	 */
	private void setDefaultRingtone(int ringtoneType) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		int toastId = R.string.toast_set_default_ringtone;
		switch (ringtoneType) { 
		case RingtoneManager.TYPE_RINGTONE:
			toastId = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getRingtoneUri());
			prefs.edit().putString("ringtone", ringtone.getRingtoneFilename())
			.commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			toastId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getNotificationUri());
			prefs.edit()
			.putString("notification", ringtone.getRingtoneFilename())
			.commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			toastId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getAlarmUri());
			prefs.edit().putString("alarm", ringtone.getRingtoneFilename())
			.commit();
			break; 
		}
		Toast.makeText(this, toastId, 1000).show();
	}

	/**
	 * Opens the link in whatever app handles ACTION_VIEW; without such an app startActivity throws
	 * ActivityNotFoundException.
	 */
	private void openHTTPLink(String urlPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
		startActivity(intent);
	}

	private void addAdMogoLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
		new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Walks the full ringtoneList, not the favorites, and for every installed type deletes the
	 * copied file, unsets the default and clears the flag, whether or not the deletion succeeded.
	 * The three preference keys are then reset to tttccc in one commit.
	 */
	private void uninstallAllRingtones() {

		String sdcardDir = Environment.getExternalStorageDirectory().toString();
		for (MyRingtone ringtone : ringtoneList) {
			// for alarm
			if (ringtone.isInstallAlarm()) { 
				fileHandler.removeFileFromDest(sdcardDir + "/alarms/",
						ringtone.getRingtoneFilename()); 
				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getAlarmUri());
				ringtone.setInstallAlarm(false); 
			}

			// for notification
			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdcardDir + "/notifications/",
						ringtone.getRingtoneFilename()); 
				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getNotificationUri());
				ringtone.setInstallNotification(false); 
			}

			// for ringtone
			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdcardDir + "/ringtones/",
						ringtone.getRingtoneFilename()); 
				ringtoneHelper.unSetDefaultRingtone(ringtone
						.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("alarm", "tttccc");
		prefsEditor.putString("notification", "tttccc");
		prefsEditor.putString("ringtone", "tttccc");
		prefsEditor.commit();
	}

	/**
	 * Shares a plain-text subject and body through the system chooser, titled with this activity's
	 * title.
	 */
	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String text_prefix = getString(R.string.share_text_prefix);
		String text_content = getString(R.string.share_text_content);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text_prefix + text_content);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	public void moreApps(View v) {
		String moreLink = getString(R.string.option_menu_more_link);
		openHTTPLink(moreLink); 
	}

	/**
	 * Starts InfoApp, puts the favorites and info buttons into their new drawables, then finishes
	 * this screen with the zoom transition.
	 */
	public void infoApp(View v)   { 
		Intent i = new Intent(getApplicationContext(), InfoApp.class);
		startActivity(i);  
		favrbut.setBackgroundResource(favNEAKTIAID);
		infoBtn.setBackgroundResource(infoIAID);

		finish();
		overridePendingTransition(R.anim.zoom_enter,
				R.anim.zoom_exit);
	}

	/**
	 * Reads a whole file from the app's internal storage, sizing the buffer by available() and
	 * decoding with the platform default charset. Returns "" if the file is missing or reading
	 * fails.
	 */
	public String read(String fileName) 
	{
		String content = "";

		try 
		{


			FileInputStream fis = openFileInput(fileName);


			byte[] input = new byte[fis.available()];

			while (fis.read(input) != -1) {
			}
			fis.close();


			content += new String(input);



		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;  

	}  
	/**
	 * Replaces the file's content in internal storage, since MODE_PRIVATE without append
	 * truncates; errors are only logged.
	 */
	public void write(String cont,String fileName) { 
		FileOutputStream fos;
		String content = cont; 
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

	/**
	 * Writes 1 to sokfile and goes back to MainActivity instead of just closing this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(getApplicationContext(),
				MainActivity.class);
		write("1","sokfile");
		startActivity(in);
		finish();
		overridePendingTransition(R.anim.zoom_enter_back,
				R.anim.zoom_exit_back); 
		super.onBackPressed();
	}


	/**
	 * Picks a contact for the item at knto2. The index is saved to kntFile so onActivityResult
	 * reads it from storage, because field values do not survive if the activity is recreated
	 * while the picker is open.
	 */
	public void postContactR(int knto2) {
		Intent intent = new Intent(Intent.ACTION_PICK, 
				ContactsContract.Contacts.CONTENT_URI); 
		String sgwtemp = Integer.toString(knto2);
		write(sgwtemp,"kntFile"); 
		startActivityForResult(intent, RINGTONE_CONTACT );	
	}

	/**
	 * Checks an asset path by listing its parent folder and looking for an exact name. Example:
	 * muzika/a.mp3 lists muzika and looks for a.mp3; a bare name lists the asset root. Any
	 * IOException counts as not found.
	 */
	private static boolean assetExists(AssetManager assets, String name) {
		try {
			File f = new File(name);
			String parent = f.getParent();
			if (parent == null) {
				parent = "";
			}
			String fileName = f.getName();
			String[] assetList = assets.list(parent);
			if (assetList != null && assetList.length > 0) {
				for (String item : assetList) {
					if (fileName.equals(item)) {
						return true;
					}
				}
			}
		} catch (IOException e) {
		}
		return false;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data); 

		switch (reqCode) {
		// Sets the picked contact's custom ringtone to the item whose index was saved in kntFile.
		// The file is first copied to the Ringtones folder on external storage, or to the cache
		// dir when that is not mounted, and is then matched to a MediaStore row.
		case( RINGTONE_CONTACT ):
			if ( resultCode == Activity.RESULT_OK ) {
				// handle contact 



				String sgwtemp = read("kntFile");
				int tekkl = Integer.valueOf(sgwtemp);


				currentClickedIndex = tekkl;

				Uri contactData = data.getData();
				// The contact's id is the last segment of the URI the picker returned, used below
				// as the _id to update.
				String contactId = contactData.getLastPathSegment();

				Context mContext = getApplicationContext();

				ContentValues values= new ContentValues(); 
				File dir;
				boolean isRingTone = false;


				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{                         
					dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");   
				}
				else
				{
					dir = mContext.getCacheDir();
				}



				if(!dir.exists())
				{
					dir.mkdirs();
				}                                

				MyRingtone ringtone2 = mFilteredList.get(currentClickedIndex);

				File file = new File(dir,ringtone2.getRingtoneFilename());   

				// Copies only when the file is not already there. The asset is read from muzika/
				// if present, otherwise from tonovi/. Any copy failure deletes the partial file
				// and ends without touching the contact.
				if( file.exists() == false ){
					try
					{
						file.createNewFile();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}

					try {

						AssetManager assManager = mContext.getAssets();

						InputStream inputStream;
						boolean exists1 = assetExists(getAssets(), "muzika/" + ringtone2.getRingtoneFilename());
						if (exists1) {
							inputStream = assManager.open("muzika/" + ringtone2.getRingtoneFilename());  
						} else {
							inputStream = assManager.open("tonovi/" + ringtone2.getRingtoneFilename());  
						}

						inputStream = new BufferedInputStream(inputStream);

						OutputStream outputStream = new FileOutputStream(file);
						byte[] buffer = new byte[1024];
						int length = 0;
						while ((length = inputStream.read(buffer)) > 0) {
							outputStream.write(buffer, 0, length);
						}
						outputStream.flush();
						outputStream.close();
						inputStream.close();
					}
					catch (Exception e) {
						file.delete();
						return;
					}

				}

				String[] columns = { MediaStore.Audio.Media.DATA, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.IS_RINGTONE };                                       


				// Looks up MediaStore rows whose DATA path equals the copied file; any row already
				// flagged IS_RINGTONE gives a URI of its content URI plus the row id.
				Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);   

				if(cursor != null)
				{
					int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
					int fileColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

					while(cursor.moveToNext())
					{
						String audioFilePath = cursor.getString(fileColumn);

						if(cursor.getString(ringtoneColumn) != null && cursor.getString(ringtoneColumn).equals("1") )
						{
							Uri hasUri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
							Uri fullUri = Uri.withAppendedPath(hasUri, cursor.getString(idColumn));
							isRingTone = true;                                                 
							values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
						}
					}
					cursor.close();

					// With no ringtone row found, it asks the scanner for the file and deletes any
					// old row with that path. It then inserts a new row flagged as ringtone, with
					// the file name as title, and uses the inserted row's URI.
					if(!isRingTone)
					{
						mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));


						Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
						ContentValues Newvalues = new ContentValues();


						mContext.getContentResolver().delete(oldUri, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() });

						Newvalues.put(MediaStore.Audio.Media.DATA,file.getAbsolutePath());
						Newvalues.put(MediaStore.Audio.Media.TITLE,ringtone2.getRingtoneFilename());
						Newvalues.put(MediaStore.Audio.Media.SIZE,file.length());
						Newvalues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
						Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE,true);  

						Uri uri = MediaStore.Audio.Media.getContentUriForPath( file.getAbsolutePath());                                        
						String uriString = mContext.getContentResolver().insert(uri, Newvalues).toString();                                          

						values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
						Log.i("LOG", "uriString: " + uriString);
					}

				}

				// Writes the chosen URI into the contact's CUSTOM_RINGTONE; the follow-up query
				// only decides whether the confirmation toast is shown.
				mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", new String[] { contactId });            
				Cursor c =  managedQuery(contactData,null,null,null,null);
				if (c.moveToFirst()) {
					c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

					Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();

				}


			} // end if resultcode is OK
			break;
		default:
			break;
		} // end switch requestCode
	}  

	/**
	 * ContactsContract exists from API level 5, so older systems fall back to the legacy People
	 * URI.
	 */
	public Uri getContactContentUri() {
		// ContactsContract is available from API level 5
		if (Build.VERSION.SDK_INT >= 5) { 
			return ContactsContract.Contacts.CONTENT_URI;
		} else {

			return Contacts.People.CONTENT_URI;
		}
	} 
	/**
	 * Builds mFilteredList from the favorites in list order, using i for the full-list position
	 * and k for the filtered position. Example: favorites at positions 1 and 4 give [item1, item4]
	 * with altRbr 1 and 4.
	 */
	public void filterList()
	{
		int k=0;
		int i=0;
		mFilteredList = new ArrayList<MyRingtone>();

		for (MyRingtone item : ringtoneList) {  

			if (item.isInstallFavorite()) {
				mFilteredList.add(ringtoneList.get(i));
				mFilteredList.get(k).setAltRbr(i);
				k=k+1; 
			}
			i=i+1;
		} 
	}

	//KOPIRANIE iz novog u stari
	public void filterList_zasave()
	{ 
		for (int q=0; q<mFilteredList.size();q=q+1) {
			int pomk = mFilteredList.get(q).getAltRbr();
			ringtoneList.set(pomk,mFilteredList.get(q));  

		}
	} 

	/**
	 * Repeats filterList's walk so the _fav arrays line up with mFilteredList. Example: a favorite
	 * at full position 4 that is the second favorite copies bgSlikeNormal[4] into slot 1. It needs
	 * the flags unchanged since filterList and ringtoneList no longer than nmb_melodija.
	 */
	public void filterList_dugm()
	{
		int k=0;
		int i=0;

		bgSlikeNormal_fav= (new int[mFilteredList.size()]);

		bgSlikeActive_fav= (new int[mFilteredList.size()]);
		bgSlike_fav= (new int[mFilteredList.size()]);

		// Sized to nmb_melodija rather than the favorites count, so the slots past the favorites
		// stay 0.
		bgSlikeNormal_7_fav= (new int[nmb_melodija]);

		for (MyRingtone item : ringtoneList) {  

			if (item.isInstallFavorite()) {

				bgSlikeNormal_fav[k] = bgSlikeNormal[i];

				bgSlikeActive_fav[k] = bgSlikeActive[i]; 
				bgSlike_fav[k] = bgSlike[i]; 
				bgSlikeNormal_7_fav[k] = bgSlikeNormal[i];

				k=k+1;  
			}
			i=i+1;
		}
	} 

	/**
	 * True if any WIFI or MOBILE network reports both connected and available; every network is
	 * checked.
	 */
	public boolean isOnline(){
		boolean connected = false;

		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
					connected = true;
				}
			}
		} 
		return connected ;
	}

	/**
	 * mesto_ad picks the action, mesto_gw the item in mFilteredList. The cases 0 ringtone, 1
	 * contact, 2 notification, 3 alarm and 4 favorite follow the label order of flagovi_tren, so
	 * its cancel entry at 5 matches no case. Each case except contact toggles the item's current
	 * state.
	 */
	public void Uradi1(int mesto_ad, int mesto_gw)  {

		final MyRingtone ringtone = mFilteredList.get(mesto_gw);

		switch (mesto_ad) {
		case 0:
			// ringtone
			if (ringtone.isInstallRingtone()) {
				uninstallRingtone("/ringtones/", mesto_gw);
				Toast.makeText(this, R.string.toast_uninstall_ringtone, 1000).show(); 
			} else {
				// The type has to be set before installRingtone, because the copy thread and the
				// later setDefaultRingtone read it.
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				installRingtone("/ringtones/", mesto_gw);
			}

			break;
		case 1:
			// contact		        	           
			postContactR(mesto_gw);


			break;
		case 2:
			// notification
			if ( ringtone.isInstallNotification() ) {
				uninstallRingtone("/notifications/", mesto_gw); 
				Toast.makeText(this, R.string.toast_uninstall_notification, 1000).show(); 
			} else {
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				installRingtone("/notifications/", mesto_gw);
			}

			break;
		case 3:
			// alarm
			if( ringtone.isInstallAlarm() ) {
				uninstallRingtone("/alarms/", mesto_gw);
				Toast.makeText(this, R.string.toast_uninstall_alarm, 1000).show(); 
			} else {  

				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				installRingtone("/alarms/", mesto_gw);
			}

			break;
		case 4:  
			if ( ringtone.isInstallFavorite() ) {
				uninstallFavorite(mesto_gw);
				Toast.makeText(this, R.string.unset_as_favorite_ringtone, 1000).show();   
			} else {   


				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				installFavorite(mesto_gw);  
				Toast.makeText(this, R.string.set_as_favorite_ringtone, 1000).show(); 
			}
			break;
		}

	}

	/**
	 * Returns six menu labels for the item: ringtone, contact, notification, alarm, favorite and
	 * cancel. Each toggle shows install or uninstall according to the item's flag, in the order
	 * Uradi1 expects.
	 */
	public String[] flagovi_tren(int mesto_gw) {
		Resources res2 = getResources();
		String[] ImnMeni;   
		ImnMeni  = new String[6];   

		final MyRingtone ringtone = mFilteredList.get(mesto_gw);
		String stavka_r ;
		String stavka_n  ;
		String stavka_a  ; 
		String stavka_f  ;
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


		ImnMeni[0] = stavka_r;
		ImnMeni[1] = res2.getString(R.string.ctx_menu_install_contact);
		ImnMeni[2] = stavka_n;
		ImnMeni[3] = stavka_a;
		ImnMeni[4] = stavka_f;
		ImnMeni[5] = res2.getString(R.string.ctx_menu_cancel);
		return ImnMeni;  
	}


	/**
	 * True when the telephony service reports no phone radio type, PHONE_TYPE_NONE.
	 */
	public boolean isTabletDevice() {
		TelephonyManager manager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		int deviceType = (manager.getPhoneType());
		return deviceType == TelephonyManager.PHONE_TYPE_NONE; 
	}

	/**
	 * Starts loading the next AdMob interstitial with a default request; it is called at setup and
	 * again after each close.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequestBase = new AdRequest.Builder().build();


		adMobInterstitialNotifications.loadAd(adRequestBase);

	} 


}
