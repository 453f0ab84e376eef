/*
 * Shows a grid of sounds bundled in the app's assets and lets the user install each one as
 * ringtone, notification sound or alarm, assign it to a contact, or mark it a favorite, while
 * hosting ads from several SDKs. onCreate builds drawable id arrays and the sound list, then hands
 * both to NtButtonAdapter; the list is scanned from the "muzika" and "tonovi" asset folders at
 * first and later reloaded from a settings file. Uradi1 dispatches each action.
 * currentClickedIndex and currentInstallRingtoneType must be set before installRingtone starts its
 * copy thread, which reads them again and messages copyFileHandler to finish on the main thread.
 * onPause saves the list.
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
import android.view.Menu;
import android.view.MenuInflater;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fantasticringtones.jalsavio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import jalsavio.adapter.NtButtonAdapter;
import jalsavio.data_model.Global;
import jalsavio.data_model.MyRingtone;
import jalsavio.utils.Constants;
import jalsavio.utils.NtFileHandler;
import jalsavio.utils.NtMyRingtoneHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class NotifyActivity extends Activity  {

	/**
	 * Sounds shown in the grid, in grid order: the ringtone entries come first, then the
	 * notification tones. Positions passed to Uradi1, flagovi_tren and the context menu index into
	 * this list, and every install flag and stored content URI lives on its entries.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	private NtButtonAdapter adapter;
	private GridView gridView;

	Button btn;
	String idAplikacije,nameAplk,jb_author;
	/**
	 * Drawable resource ids for the grid buttons, one slot per sound; each array has nmb_melodija
	 * = nmb_ringtonova + nmb_notifikacija entries and is handed to the adapter in that order.
	 */
	private int bgSlikeActive[],bgSlikeNormal[], nmb_melodija,bgSlike[],bgSlikeNormal_2[];
	/**
	 * Sound counts parsed from string resources in onCreate; nmb_ringtonova is also the list index
	 * where the notification block of the drawable arrays begins.
	 */
	Integer nmb_ringtonova, nmb_notifikacija;
	Button homeBtn,nxtsBtn,nxtpBtn,notbut,moreappsBtn,favrbut,infoBtn,share;
	LinearLayout lly_bb1, lly_bb2;
	RelativeLayout rly_bb1,rly_bb2;
	Global m_global;
	private String[] ImnMelodija;
	public Typeface tf;
	int pozNAID,pozNEAKTNAID,pozNID,pozVrecAID,infoIAID,favIAID;
	/**
	 * Index of the sound being acted on, -1 until a sound is chosen. The install thread,
	 * setDefaultRingtone and onActivityResult read it after the call that set it has returned, so
	 * it must not be changed while an install or the contact picker is still pending.
	 */
	private int currentClickedIndex = -1;
	private ProgressDialog progressD;
	private NtFileHandler fileHandler;
	private NtMyRingtoneHelper ringtoneHelper;
	/**
	 * RingtoneManager type of the install in progress. It starts at a value that none of the TYPE_
	 * cases below match, so until Uradi1 assigns a type the install thread stores no URI and
	 * setDefaultRingtone only shows its generic toast.
	 */
	private int currentInstallRingtoneType = -111;


	private	MediaPlayer player;
	/**
	 * Request code for the contact picker; onActivityResult matches the result on this value.
	 */
	private static final int RINGTONE_CONTACT = 7;
	private AdView adMobBanner;

	public InterstitialAd interstitialAd10Facebook;

	/**
	 * Local copy of the process-wide Supersonic init flag held in Global; it is read back from
	 * Global in onCreate so the SDK is initialized only once across activities.
	 */
	private boolean m_is_supersonic_notify_is_initialized = false;
	public  Supersonic m_supersonic_notify_object;
	InterstitialListener m_supersonic_notify_intersitial_listener;





	// Handler called when the copy thread has finished
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The dialog may already be gone, for example after onDestroy dismissed it, so it is
			// checked before dismissing.
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}
			// The last step of an install: it sets the just-copied sound as the system default for
			// currentInstallRingtoneType.
			showMessageDidInstall();
		}
	};





	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		jb_author = getResources().getString(R.string.jb_author);


		setContentView(R.layout.n_main);

		m_global = (Global)getApplication();


		// This "PREFERENCE" file is separate from the default shared preferences used by the rest
		// of the class; it holds only the first-run flag.
		SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean firstrun = settings.getBoolean("firstrun", true);
		// On the first launch, three private files are seeded with "0". kntFile is overwritten
		// later by postContactR with the index of the sound that is waiting for a contact.
		if(firstrun==true){
			// na prvin ulazak u aplikaciju neka defaultne vrednosti budue:
			write("0", "aclnFile");
			write("0", "adcol_vred");
			write("0", "kntFile");


			SharedPreferences settings2 = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
			// The flag is cleared only after the files are written, so a crash during seeding
			// repeats the seeding on the next start.
			settings2.edit().putBoolean("firstrun", false).commit();
		}





		// HeyZap start for 10 click
		HeyzapAds.start(getResources().getString(R.string.HeyzapPublisherID), this);
		com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
			public void onShow(String tag) {
			}

			public void onClick(String tag) {
			}

			public void onHide(String tag) {
				Log.i("TAAG", tag);
				if(tag.equals(Constants.HEYZAP_10_CLICK))
				{

				}
			}

			public void onAvailable(String tag) {
			}

			public void onFailedToShow(String tag) {
			}

			public void onFailedToFetch(String tag) {
			}

			public void onAudioStarted() {
			}

			public void onAudioFinished() {
			}
		});
		// HeyZap end a for 10 click


		////// InterstitialAd supersonic START HERE //////
		m_supersonic_notify_intersitial_listener = new InterstitialListener(){

			/**
			 * Invoked when the interstitial was initialized successfully.
			 */
			@Override
			public void onInterstitialInitSuccess() {
				// Recording success in Global lets later screens skip initInterstitial and only
				// call loadInterstitial, and the first ad is requested right away.
				m_global.setSonic_initialized(true);
				m_supersonic_notify_object.loadInterstitial();
				m_is_supersonic_notify_is_initialized = true;
			}

			/**
			 * Invoked when the interstitial failed to initialize.
			 */
			@Override
			public void onInterstitialInitFailed(SupersonicError supersonicError) {
				m_global.setSonic_initialized(false);
			}

			/**
			 * Invoked when the Interstitial is Ready to shown after load function is called
			 */
			@Override
			public void onInterstitialReady() {
			}

			/**
			 * Invoked when the Interstitial failed to load
			 */
			@Override
			public void onInterstitialLoadFailed(SupersonicError supersonicError) {
			}

			/**
			 * Invoked when an Ad is opened and entering foreground
			 */
			@Override
			public void onInterstitialOpen() {
			}

			/**
			 * Invoked when the Interstitial was shown.
			 */
			@Override
			public void onInterstitialShowSuccess() {
			}

			/**
			 * Invoked when Interstitial ad failed to show.
			 */
			@Override
			public void onInterstitialShowFailed(SupersonicError supersonicError) {
				// Once an ad has failed or closed, another one is requested so the next show has
				// one ready.
				m_supersonic_notify_object.loadInterstitial();
			}

			/**
			 * Invoked when end user clicked on the interstitial ad
			 */
			@Override
			public void onInterstitialClick() {
			}


			@Override
			public void onInterstitialClose()
			{
				m_supersonic_notify_object.loadInterstitial();
			}

		};

		m_supersonic_notify_object = SupersonicFactory.getInstance();

		m_supersonic_notify_object.setInterstitialListener(m_supersonic_notify_intersitial_listener);
		String mUserId = m_global.getSupersonic_mUserId();
		String mAppKey = getResources().getString(R.string.Supersonic_app_key);

		// The SDK is initialized only when Global says no earlier screen has done it; otherwise a
		// fresh interstitial is simply loaded.
		m_is_supersonic_notify_is_initialized = m_global.isSonic_initialized();
		if(m_is_supersonic_notify_is_initialized==false)
		{
			m_supersonic_notify_object.initInterstitial(this, mAppKey, mUserId);
		}
		else
		{
			m_supersonic_notify_object.loadInterstitial();
		}
		////// InterstitialAd supersonic END HERE //////



		adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.SMART_BANNER);
		adMobBanner.setAdUnitId(getResources().getString(R.string.admob_banner_id_Banner));
		final RelativeLayout adViewCont = (RelativeLayout) findViewById(R.id.adViewCont);
		adViewCont.addView(adMobBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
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


		// FB interstitial
		loadInterstitialAd10();



		// The counts are parsed with Integer.valueOf, so a resource that is not a plain integer
		// throws NumberFormatException here. For example, 20 ringtones and 10 tones give
		// nmb_melodija = 30.
		nameAplk=getResources().getString(R.string.app_name);
		idAplikacije=getResources().getString(R.string.app_id);

		String brZv_r=getResources().getString(R.string.nmb_melodija);
		String brZv_n=getResources().getString(R.string.nmb_melodija_n);

		nmb_ringtonova=Integer.valueOf(brZv_r);
		nmb_notifikacija=Integer.valueOf(brZv_n);
		nmb_melodija=(nmb_ringtonova+nmb_notifikacija);


		// Every slot gets the same "button_item_normal1" drawable. getIdentifier returns 0 when no
		// drawable has that name.
		bgSlikeNormal = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			int pozResID;
			String pozSlikeID = "button_item_normal1";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlikeNormal[i] =  pozResID; // setting an image id to the Button.
		}


		// Only the ringtone block gets its own pressed image: the loop bound nmb_melodija -
		// nmb_notifikacija equals nmb_ringtonova. With 20 ringtones, indices 0..19 get
		// button_clicked_1..button_clicked_20.
		bgSlikeActive = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			int pozResID;
			String pozSlikeID = "button_clicked_"+(i+1);
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlikeActive[i] =  pozResID; // setting an image id to the Button.
		}


		bgSlike = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			int pozResID;
			String pozSlikeID = "button_item";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlike[i] =  pozResID; // setting an image id to the Button.
		}




		// The next three loops rewrite only the notification block, indices
		// nmb_ringtonova..nmb_melodija-1, so those sounds share generic drawables. With 20 + 10
		// sounds that is indices 20..29.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++){
			int pozResID;
			String pozSlikeID = "button_item_normal1";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlikeNormal[i] =  pozResID; // setting an image id to the Button.
		}


		// The notification slots get the shared "button_item_pressed1" image instead of a numbered
		// one.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			int pozResID;
			String pozSlikeID = "button_item_pressed1";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlikeActive[i] =  pozResID; // setting an image id to the Button.
		}


		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			int pozResID;
			String pozSlikeID = "button_item";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlike[i] =  pozResID; // setting an image id to the Button.
		}


		// A second normal-state array with the same drawable for every slot; it is passed to the
		// adapter separately.
		bgSlikeNormal_2 = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija; i++) {
			int pozResID;
			String pozSlikeID = "button_item_normal1";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlikeNormal_2[i] =  pozResID; // setting an image id to the Button.
		}





		addAdMogoLayout();

		// Both helpers must exist before prepareRingtone, because loadRingtoneSetting reads the
		// saved list through fileHandler.
		fileHandler = new NtFileHandler(NotifyActivity.this);
		ringtoneHelper = new NtMyRingtoneHelper(NotifyActivity.this);

		// prepare ringtone list before creating button adapter
		prepareRingtone();

		// Setup grid view
		gridView = (GridView) findViewById(R.id.main_view);

		// The adapter is created only when a list exists; otherwise the grid stays empty and
		// adapter stays null.
		if (ringtoneList != null) {
			adapter = new NtButtonAdapter(this, ringtoneList, bgSlikeActive,bgSlikeNormal, bgSlike,bgSlikeNormal_2,nmb_ringtonova,nmb_notifikacija);
			gridView.setAdapter(adapter);
		}

		// Loads the Verdana font from assets; it is applied to the tab buttons and the title
		// below.
		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");

		share = (Button)findViewById(R.id.sharebtn);

		homeBtn = (Button)findViewById(R.id.homeButton);


		moreappsBtn=(Button)findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);


		share.setTypeface(tf);

		infoBtn = (Button)findViewById(R.id.infoButton);

		TextView txtGhost = (TextView)findViewById(R.id.main_title);
		txtGhost.setTypeface(tf);

		favrbut=(Button)findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);

		notbut=(Button)findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);
		notbut.setClickable(true);

		// Marks the notification tab as the active one; the drawable ids found below are used by
		// the click handlers to swap highlights when leaving this screen.
		String pozNotActID = "notification_pressed";
		int pozNAID = getResources().getIdentifier(pozNotActID, "drawable",getPackageName());
		notbut.setBackgroundResource(pozNAID);

		String pozHomeActID = "soundboard_pressed";
		int pozAID = getResources().getIdentifier(pozHomeActID, "drawable",	getPackageName());
		String pozNeaktNotActID = "notification_normal";
		pozNEAKTNAID = getResources().getIdentifier(pozNeaktNotActID, "drawable",getPackageName());

		String infoSActID = "info_pressed";
		infoIAID = getResources().getIdentifier(infoSActID, "drawable",getPackageName());

		String favSActID = "favorites_pressed";
		favIAID = getResources().getIdentifier(favSActID, "drawable",getPackageName());

		nxtsBtn=(Button)findViewById(R.id.nextSButton);
		nxtpBtn=(Button)findViewById(R.id.nextPButton);

		lly_bb1=(LinearLayout)findViewById(R.id.container_bb);
		lly_bb2=(LinearLayout)findViewById(R.id.container_bb2);


		// Slides the first button bar out to the left and the second in from the right over 800
		// ms. setFillAfter keeps each view at its end position after the animation.
		nxtsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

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

		// The reverse slide. Afterwards the first bar's buttons are raised in a fixed order, so
		// the last one raised, nxtsBtn, ends on top.
		nxtpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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


		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The share button only opens the options menu; the actual sharing happens in
				// onOptionsItemSelected under menu_share.
				openOptionsMenu();
			}
		});


		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Moves the highlight from the notification tab to the home tab, then opens
				// MainActivity. finish() drops this screen from the back stack, and
				// overridePendingTransition must follow startActivity/finish to take effect.
				notbut.setBackgroundResource(pozNEAKTNAID);
				homeBtn.setBackgroundResource(pozAID);


				Intent in = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
		});

		favrbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same hand-off as the home button, but to FActivity, with the forward zoom
				// animation.
				notbut.setBackgroundResource(pozNEAKTNAID);
				favrbut.setBackgroundResource(favIAID);


				Intent in = new Intent(getApplicationContext(), FActivity.class);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

			}
		});

		// No action: this is the current screen's own tab.
		notbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});




	}




	/* FB interstitials */
	private void loadInterstitialAd10()
	{

		// The Facebook interstitial is created and starts loading at once; onDestroy releases it.
		interstitialAd10Facebook = new InterstitialAd(this,
				getResources().getString(R.string.Facebook_Interstitial_10));

		interstitialAd10Facebook.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}


			@Override
			public void onInterstitialDismissed(Ad ad)
			{
			}
		});
		interstitialAd10Facebook.loadAd();
	}

	/* FB interstitials */




	public void onStart() {
		super.onStart();
		System.out.println("onStart");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		boolean first_run = prefs.getBoolean("tttfirst_run", true);
	}

	/**
	 * Supersonic must be told about pause/resume so it can track the activity lifecycle.
	 */
	public void onPause() {
		super.onPause();

		if(m_supersonic_notify_object != null){
			m_supersonic_notify_object.onPause(this);
		}


		System.out.println("onPause!");
		// Stops any sound that is playing, then persists the list. Setting tttsetting_exist makes
		// the next prepareRingtone load this saved file instead of scanning the assets again.
		adapter.getRingtonePlayer().stop();
		saveRingtoneSetting();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		prefs.edit().putBoolean("tttsetting_exist", true).commit();


		// Resets the notification block to the normal drawable and refreshes the grid, so no tone
		// shows as pressed when the screen returns.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			int pozResID;
			String pozSlikeID = "button_item_normal1";
			pozResID = getResources().getIdentifier(pozSlikeID, "drawable",  getPackageName());
			bgSlikeNormal[i] =  pozResID; // setting an image id to the Button.
		}

		adapter.notifyDataSetChanged();

	}




	@Override
	protected void onResume() {
		super.onResume();
		if(m_supersonic_notify_object != null){
			m_supersonic_notify_object.onResume(this);
		}
	}


	@Override
	public void onDestroy() {
		// The Facebook ad is destroyed before super.onDestroy. The progress dialog is dismissed so
		// it does not outlive its window.
		if (interstitialAd10Facebook != null) {
			interstitialAd10Facebook.destroy();
		}



		super.onDestroy();
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}
	}



	/**
	 * Marks the sound at position knto as a favorite. If the "ringtone" preference holds the same
	 * file name (case-insensitive), it is reset to "tttccc", the value the other methods also
	 * write when a default is cleared. The flag is kept in memory and reaches disk only through
	 * saveRingtoneSetting in onPause.
	 */
	private void installFavorite(int knto) {
		currentClickedIndex = knto;	 // ovde dobija vrednosu
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		boolean alarm_favorite = prefs.getString("ringtone",
				"tttccc").equalsIgnoreCase(
				ringtone.getRingtoneFilename());

		if (alarm_favorite) {
			// if this sound is the saved default ringtone, reset the saved value
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.set_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		ringtone.setInstallFavorite(true);
	}



	/**
	 * The mirror of installFavorite: it clears the same preference on a file-name match and then
	 * unsets the favorite flag.
	 */
	private void uninstallFavorite(int knto) {
		currentClickedIndex = knto; // ovde dobija vrednosu
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		boolean alarm_favorite = prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename());

		if (alarm_favorite) {
			// if this sound is the saved default ringtone, reset the saved value
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		ringtone.setInstallFavorite(false);
	}



	/**
	 * Builds the context menu for a grid button whose tag must hold its Integer position in
	 * ringtoneList. Item ids pair up by state: 1/8 ringtone, 2/9 notification, 3/10 alarm, 18/20
	 * favorite. The install id is shown when the flag is off and the uninstall id when it is on.
	 * Contact (14) appears only while not yet set, and Cancel (4) is always added.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		System.out.println("menu = " + menu + "\nview = " + v + "\nmenuInfo = " + menuInfo);
		super.onCreateContextMenu(menu, v, menuInfo);
		// Drops any items the superclass may have added, so the menu holds only the entries below.
		menu.clear();

		ImageView btn = (ImageView) v;
		btn.getTag().toString();

		String btntxttmp = getResources().getString(
				R.string.ctx_menu_setas);

		String btnTitle =btntxttmp;
		menu.setHeaderTitle(btnTitle);
		currentClickedIndex = (Integer) btn.getTag();
		System.out.println("btn clicked index: " + currentClickedIndex);

		if (!ringtoneList.get(currentClickedIndex).isInstallRingtone()) {
			menu.add(0, 1, 0,
					R.string.ctx_menu_install_ringtone);
		} else {
			menu.setHeaderTitle( btnTitle);
			menu.add(0, 8, 0,
					R.string.ctx_menu_uninstall_ringtone);
		}

		if (!ringtoneList.get(currentClickedIndex).isInstallNotification()) {
			menu.add(0, 2, 0,
					R.string.ctx_menu_install_notification);
		} else {
			menu.add(0, 9, 0,
					R.string.ctx_menu_uninstall_notification);
		}

		if (!ringtoneList.get(currentClickedIndex).isInstallAlarm()) {
			menu.add(0, 3, 0,
					R.string.ctx_menu_install_alarm);
		} else {
			menu.add(0, 10, 0,
					R.string.ctx_menu_uninstall_alarm);
		}



		if (!ringtoneList.get(currentClickedIndex).isInstallContact()) {
			menu.add(0, 14, 0,
					R.string.ctx_menu_install_contact);
		}




		if (!ringtoneList.get(currentClickedIndex).isInstallFavorite()) {
			menu.add(0, 18, 0,
					R.string.ctx_menu_install_favorite);
		} else {
			menu.add(0, 20, 0,
					R.string.ctx_menu_uninstall_favorite);
		}

		menu.add(0, 4, 0, R.string.ctx_menu_cancel);


	}


	// Creates a menu when the user presses the "menu" button on their phone.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates app_menu. Returning true lets the menu be shown; it is opened by the menu key
		// or by the share button's openOptionsMenu call.
		super.onCreateOptionsMenu(menu);
		// Reference the menu.xml file to generate the popup menu.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_menu, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// super class implementation

		super.onOptionsItemSelected(item);

		// Each handled id returns true. The default branch returns false so unknown items are left
		// to the platform.
		switch (item.getItemId()) {
			case R.id.menu_more:
				String moreLink = getString(R.string.option_menu_more_link);
				openHTTPLink(moreLink);
				break;

			case R.id.menu_quit:
				this.finish();
				break;

			case R.id.menu_rate:
				String rateLink = getString(R.string.option_menu_rate_link);
				openHTTPLink(rateLink);
				break;

			case R.id.menu_share:
				shareViaUtils();
				break;

			// Removes every installed file and resets the three saved defaults, then confirms with
			// a toast.
			case R.id.menu_uninstall_all:
				uninstallAllRingtones();

				Toast.makeText(NotifyActivity.this, R.string.toast_all_uninstall_successfully, 1000).show();
				break;

			case R.id.menu_like:

				String likeLink = getString(R.string.option_menu_like_link);
				openHTTPLink(likeLink);
				break;

			default:
				return false;
		}
		return true;
	}




	/**
	 * Fills ringtoneList. When tttsetting_exist is false (no save from onPause yet), it pairs
	 * asset files with display names from resources. Otherwise it reloads the saved list with its
	 * install flags.
	 */
	private void prepareRingtone() { 
		boolean setting_file_exist = PreferenceManager.getDefaultSharedPreferences(
				NotifyActivity.this).getBoolean("tttsetting_exist",	false);

		if (!setting_file_exist) {		
			System.out.println("file not exists!");
			String r_brZv=getResources().getString(R.string.nmb_melodija);
			Integer br_melodija = Integer.valueOf(r_brZv);
			String n_brZv=getResources().getString(R.string.nmb_melodija_n);
			Integer not_br_melodija = Integer.valueOf(n_brZv);
			String dirFrom = "muzika";	
			Resources res = getResources();
			AssetManager am = res.getAssets(); 


			ringtoneList = new ArrayList<MyRingtone>();
			MyRingtone ringtone;
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<String> tempList2 = new ArrayList<String>();

			try {
				// All files name in Asset directory
				String[] files = am.list(dirFrom);
				String[] names_ringt= getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] names_not= getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				// Ringtone names and notification names are joined into one array. With 3
				// ringtones and 2 tones, names[0..2] come from ringtone_sys_name_list and
				// names[3..4] from ringtone_sys_name_list_not.
				String[] names = new String[br_melodija + not_br_melodija];



				for (int i = 0; i <  br_melodija; i++) {
					names[i]=names_ringt[i];
				} for (int i = br_melodija; i < (br_melodija + not_br_melodija); i++) {
					names[i]=names_not[i - br_melodija];
				}



				for (String file : files) {
					// split takes a regex, so the dot is escaped. A name without a dot yields one
					// element, the whole name, which then fails the extension test.
					String temp[] = file.split("\\.");
					if (temp[(temp.length - 1)].equalsIgnoreCase("mp3")
							|| temp[(temp.length - 1)].equalsIgnoreCase("wav")
							|| temp[(temp.length - 1)].equalsIgnoreCase("wma")) {
						tempList.add(file);
					}  // end if
				} // end for

				// add to ringtoneList
				if (tempList.size() == (names.length - not_br_melodija)) {

						for (int i = 0; i < (names.length - not_br_melodija); i++) {
						ringtone = new MyRingtone(tempList.get(i), names[i]);
						ringtoneList.add(ringtone);
					}
				}  // end if


				//citanje fajlova za notifikacije - START

				dirFrom = "tonovi";
				files = am.list(dirFrom);
				String[] names_tonovi= getResources().getStringArray(R.array.ringtone_sys_name_list_not);


				for (String file : files) {
					String temp[] = file.split("\\.");
					if (temp[(temp.length - 1)].equalsIgnoreCase("mp3")
							|| temp[(temp.length - 1)].equalsIgnoreCase("wav")
							|| temp[(temp.length - 1)].equalsIgnoreCase("wma")) {
						tempList2.add(file);
					}  // end if
				} // end for


				// Same count check for the "tonovi" folder. The loop runs i from br_melodija+1,
				// and i - br_melodija - 1 maps it back to 0: with br_melodija = 3 and 2 tones, i =
				// 4,5 gives indices 0,1. Tones are appended after whatever ringtone entries were
				// added.
				if (tempList2.size() == (names_tonovi.length)) {

					for (int i = (br_melodija + 1); i < (names_tonovi.length + br_melodija + 1); i++) {
						ringtone = new MyRingtone(tempList2.get(i - br_melodija - 1), names_tonovi[i - br_melodija - 1]);
						ringtoneList.add(ringtone);
					}
				}  // end if

				//citanje fajlova za notifikacije - END

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("file exists!");
			loadRingtoneSetting();
		}

		System.out.println("ringtoneList size = " + ringtoneList.size());
	} 

	/***
	 * This is private key method used for load previously saved ringtone setting
	 * */	
	private void loadRingtoneSetting() {
		// Replaces ringtoneList with the saved copy. The saved file keeps install flags and URIs,
		// but display names are refreshed from the current resources.
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");

		String r_brZv=getResources().getString(R.string.nmb_melodija);
		Integer br_melodija = Integer.valueOf(r_brZv);
		String n_brZv=getResources().getString(R.string.nmb_melodija_n);
		Integer not_br_melodija = Integer.valueOf(n_brZv);


		String[] names_ringt= getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] names_not= getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		String[] names_all = new String[br_melodija + not_br_melodija];

		for (int i = 0; i <  br_melodija; i++) {
			names_all[i]=names_ringt[i];
		} for (int i = br_melodija; i < (br_melodija + not_br_melodija); i++) {
			names_all[i]=names_not[i - br_melodija];
		}


		// Display names are overwritten by position up to the shorter of the two lengths. With 30
		// saved entries and 28 resource names, only entries 0..27 are renamed.
		for (int i = 0; i < names_all.length && i < ringtoneList.size(); i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i])) {
				ringtoneList.get(i).setCustomizedName(names_all[i]);
			}
		}
	}


	/**
	 * Writes to the same file loadRingtoneSetting reads, so flags set during this session survive
	 * a restart.
	 */
	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}


	/**
	 * Writes the same list under other file names; these files are not read anywhere in this
	 * class.
	 */
	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
	}


	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}



	/**
	 * Works on the entry at the current value of currentClickedIndex instead of taking an index,
	 * and skips the early mount check of installRingtone; otherwise the two run the same copy,
	 * register and notify steps.
	 */
	private void installRingtone_org0(final String dest) {
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		if (dest.equals("/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (dest.equals("/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (dest.equals("/alarms/")) {
			ringtone.setInstallAlarm(true);
		}

		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			final String destPath = Environment.getExternalStorageDirectory().toString() + dest;

			// Check dest folder existence ( and create if not exist)
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
			}

			String title = getString(R.string.progress_dialog_title_wait);
			String message = getString(R.string.progress_dialog_message_installing);
			progressD = ProgressDialog.show(NotifyActivity.this, title, message, false, false);

			// run my asynchronous task
			new Thread(new Runnable() {
				@Override
				public void run() {
					// copy file to chosen destination
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

					// After copy success, make that file become default ringtone
					// on phone

					MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
					String sdcardDir = Environment.getExternalStorageDirectory().toString();
					String uriStr = null;

					switch (currentInstallRingtoneType) {

						case RingtoneManager.TYPE_RINGTONE:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir + "/ringtones/" + ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							// save ringtone uri which point to a ringtone which is installed and just set as default ringtone
							ringtone.setRingtoneUri(uriStr);
							break;
						case RingtoneManager.TYPE_NOTIFICATION:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir + "/notifications/" + ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							// save ringtone uri which point to a ringtone which is installed and just set as default ringtone
							ringtone.setNotificationUri(uriStr);
							break;
						case RingtoneManager.TYPE_ALARM:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir + "/alarms/" + ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							// save ringtone uri which point to a ringtone which is installed and just set as default ringtone
							ringtone.setAlarmUri(uriStr);
							break;

						default:
							break;
					}
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();	// end of asynctask thread
		}
	}


	/**
	 * Same steps as uninstallRingtone, but on the entry at the current value of
	 * currentClickedIndex.
	 */
	@SuppressWarnings("unused")
	private void uninstallRingtone_org0(String dest) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(NotifyActivity.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		String ringtoneUri = null;

		if (dest.equals("/ringtones/")) {
			boolean ringtoneEquals = prefs.getString("ringtone",
					"tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename());
			if (ringtoneEquals) {
				// if uninstall the sound which is set as default, just reset its saved value
				prefs.edit().putString("ringtone", "tttccc").commit();
			}

			ringtone.setInstallRingtone(false);
			ringtoneUri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (dest.equals("/notifications/")) {
			boolean notificationEquals = prefs.getString(
					"notification", "tttccc")
					.equalsIgnoreCase(ringtone.getRingtoneFilename());
			if (notificationEquals) {
				// if uninstall the sound which is set as default, just reset its saved value
				prefs.edit().putString("notification",	"tttccc").commit();
			}

			ringtone.setInstallNotification(false);
			ringtoneUri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (dest.equals("/alarms/")) {
			boolean alarm_defeault = prefs.getString("alarm",
					"tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename());
			if (alarm_defeault) {
				// if alarm sound uninstalled this ringtone, just set its value to default value
				prefs.edit().putString("alarm", "tttccc").commit();
			}

			ringtone.setInstallAlarm(false);
			ringtoneUri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}

		boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			String sdcardDir = Environment.getExternalStorageDirectory().toString();
			boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + deleteSuccessfully);

			if (deleteSuccessfully) {
				ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
			}
		}
	}






	//FUNKCIJE IZ RINGTONER
	private void installRingtone(String dest, int knto) {
		// When external storage is not mounted nothing happens at all: no flag is set and no
		// dialog is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;

		// The position is stored in the field because the background thread and setDefaultRingtone
		// read it again after this method returns.
		this.currentClickedIndex = knto;
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		// dest only chooses which install flag to set and the folder to copy into. The media
		// registration below is chosen by currentInstallRingtoneType, so Uradi1 sets both to agree
		// before calling.
		if (dest.equals("/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (dest.equals("/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (dest.equals("/alarms/")) {
			ringtone.setInstallAlarm(true);
		}

		boolean sdCardExist = Environment.getExternalStorageState().equals(	Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			final String destPath = Environment.getExternalStorageDirectory().toString() + dest;

			// Check dest folder existence ( and create if not exist)
			File f = new File(destPath);
			// Creates the destination folder under external storage if it is missing, so the copy
			// has a target.
			if (!f.exists()) {
				f.mkdirs();
			}

			String title = getString(R.string.progress_dialog_title_wait);
			String message = getString(R.string.progress_dialog_message_installing);
			// A modal dialog that cannot be cancelled covers the screen until copyFileHandler
			// dismisses it once the thread finishes.
			progressD = ProgressDialog.show(NotifyActivity.this, title, message, false, false);

			// run my asynchronous task
			new Thread(new Runnable() {
				@Override
				public void run() {
					// copy file to chosen destination
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

					// After copy success, make that file become default ringtone
					// on phone

					MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
					String sdcardDir = Environment.getExternalStorageDirectory().toString();
					String uriStr = null;

					// Registers the copied file with the media store through ringtoneHelper, using
					// its full external path, the type and its display name. The returned URI is
					// stored in the field that matches the type, where setDefaultRingtone and
					// uninstallRingtone later find it.
					switch (currentInstallRingtoneType) {

						case RingtoneManager.TYPE_RINGTONE:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir + "/ringtones/" + ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							// save ringtone uri which point to a ringtone which is installed and just set as default ringtone
							ringtone.setRingtoneUri(uriStr);
							break;
						case RingtoneManager.TYPE_NOTIFICATION:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir + "/notifications/" + ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							// save ringtone uri which point to a ringtone which is installed and just set as default ringtone
							ringtone.setNotificationUri(uriStr);
							break;
						case RingtoneManager.TYPE_ALARM:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir + "/alarms/" + ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							// save ringtone uri which point to a ringtone which is installed and just set as default ringtone
							ringtone.setAlarmUri(uriStr);
							break;

						default:
							break;
					}
					// Hands control back to the main thread, where copyFileHandler dismisses the
					// dialog and sets the sound as default.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();	// end of asynctask thread
		}
	}




	/**
	 * Runs synchronously, without the dialog or thread used by install.
	 */
	private void uninstallRingtone(String dest, int knto) {
		this.currentClickedIndex = knto;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		String ringtoneUri = null;

		if (dest.equals("/ringtones/")) {
			// If the saved default for this kind is this sound's file name, it is reset to
			// "tttccc". The old URI is kept before it is cleared from the entry, so it can still
			// be passed to unSetDefaultRingtone.
			boolean ringtoneEquals = prefs.getString("ringtone",
					"tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename());
			if (ringtoneEquals) {
				// if uninstall the sound which is set as default, just reset its saved value
				prefs.edit().putString("ringtone", "tttccc").commit();
			}

			ringtone.setInstallRingtone(false);
			ringtoneUri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (dest.equals("/notifications/")) {
			boolean notificationEquals = prefs.getString(
					"notification", "tttccc")
					.equalsIgnoreCase(ringtone.getRingtoneFilename());
			if (notificationEquals) {
				// if uninstall the sound which is set as default, just reset its saved value
				prefs.edit().putString("notification",	"tttccc").commit();
			}

			ringtone.setInstallNotification(false);
			ringtoneUri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (dest.equals("/alarms/")) {
			boolean alarm_defeault = prefs.getString("alarm",
					"tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename());
			if (alarm_defeault) {
				// if alarm sound uninstalled this ringtone, just set its value to default value
				prefs.edit().putString("alarm", "tttccc").commit();
			}

			ringtone.setInstallAlarm(false);
			ringtoneUri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}

		boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			String sdcardDir = Environment.getExternalStorageDirectory().toString();
			// The system default is unset only when removeFileFromDest reports that the file was
			// deleted; if the storage is not mounted, only the flags and preferences change.
			boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + deleteSuccessfully);

			if (deleteSuccessfully) {
				ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
			}
		}
	}

	private void showMessageDidInstall() {
		// All cases share one branch, so every finished install goes to setDefaultRingtone with
		// the current type.
		switch (currentInstallRingtoneType) {
			case RingtoneManager.TYPE_RINGTONE:
			case RingtoneManager.TYPE_NOTIFICATION:
			case RingtoneManager.TYPE_ALARM:
			default:
				setDefaultRingtone(currentInstallRingtoneType);
				break;
		}
	}


	/**
	 * Applies the URI stored by the install thread as the system default for the given type and
	 * records the file name under "ringtone", "notification" or "alarm". These are the keys that
	 * installFavorite and uninstallRingtone compare against. Any other type skips both steps and
	 * shows only the ringtone toast.
	 */
	private void setDefaultRingtone(int ringtoneType) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		int toastId = R.string.toast_set_default_ringtone;

		switch (ringtoneType) {
			case RingtoneManager.TYPE_RINGTONE:
				toastId = R.string.toast_set_default_ringtone;
				ringtoneHelper.setDefaultRingtone(ringtoneType,
						ringtone.getRingtoneUri());
				prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
				break;
			case RingtoneManager.TYPE_NOTIFICATION:
				toastId = R.string.toast_set_default_notification;
				ringtoneHelper.setDefaultRingtone(ringtoneType,
						ringtone.getNotificationUri());
				prefs.edit().putString("notification",	ringtone.getRingtoneFilename()).commit();
				break;
			case RingtoneManager.TYPE_ALARM:
				toastId = R.string.toast_set_default_alarm;
				ringtoneHelper.setDefaultRingtone(ringtoneType,
						ringtone.getAlarmUri());
				prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
				break;

			default:
				break;
		}

		Toast.makeText(NotifyActivity.this, toastId, 1000).show();
	}


	private void openHTTPLink(String urlPath) {
		// Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
		// ActivityNotFoundException if none is installed.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
		startActivity(intent);
	}

	private void addAdMogoLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}


	/*
	 * Removes every installed ringtone, notification and alarm sound
	 * and resets the saved defaults
	 */
	private void uninstallAllRingtones() {
		String sdcardDir = Environment.getExternalStorageDirectory()
				.toString();

		// Each entry is checked for all three kinds, and the file for each kind is removed from
		// its folder before the helper unsets that URI as default. Favorite flags are left
		// unchanged.
		for (MyRingtone ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(sdcardDir + "/alarms/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}
			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdcardDir + "/notifications/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}
			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdcardDir + "/ringtones/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}

		// remove all default preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotifyActivity.this);
		// All three default keys are reset in a single commit.
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("alarm", "tttccc");
		prefsEditor.putString("notification", "tttccc");
		prefsEditor.putString("ringtone", "tttccc");

		prefsEditor.commit();
	}

	/*
	 * This method shares the app text through the system share chooser
	 */
	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String text_prefix = getString(R.string.share_text_prefix);
		String text_content = getString(R.string.share_text_content);

		// Subject and text come from string resources. The text is the prefix followed by the
		// content, and the chooser is titled with the activity's title.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text_prefix + text_content);
		startActivity(Intent.createChooser(intent,	getTitle()));
	}


	/**
	 * The View parameter gives this method the signature of an XML onClick handler; it opens the
	 * same link as the menu_more item.
	 */
	public void moreApps(View v) {
		String moreLink = getString(R.string.option_menu_more_link);
		openHTTPLink(moreLink);
	}

	/**
	 * Opens InfoApp, moves the highlight from the notification tab to the info button, and
	 * finishes this screen.
	 */
	public void infoApp(View v) {
		Intent i=new Intent(getApplicationContext(), InfoApp.class);
		startActivity(i);
		notbut.setBackgroundResource(pozNEAKTNAID);
		infoBtn.setBackgroundResource(infoIAID);
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/**
	 * Reads a private app file into a buffer sized by available() and decodes it with the platform
	 * charset. A missing file or a read error leaves the result as "".
	 */
	public String read(String fileName) {
		String content = "";
		try {
			FileInputStream fis = openFileInput(fileName);
			byte[] input = new byte[fis.available()];
			while ((fis.read(input)) != -1) {
			}
			fis.close();
			content = content + new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	// zapisuje vrednost u fajl ""
	public void write(String cont, String fileName) {
		// Replaces the file's contents (MODE_PRIVATE overwrites); errors are only printed.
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





	@Override
	public void onBackPressed() {

		// Writes "1" to "sokfile" before returning to MainActivity with the back zoom animation.
		Intent in = new Intent(getApplicationContext(), MainActivity.class);

		write("1","sokfile");

		startActivity(in);
		finish();
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);

		super.onBackPressed();
	}


	/**
	 * The position is written to kntFile rather than kept only in a field, so onActivityResult can
	 * read it back even if this activity was recreated while the contact picker was open.
	 */
	public void postContactR(int knto2) {

		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		String sgwtemp=Integer.toString(knto2);
		write(sgwtemp,"kntFile");
		startActivityForResult(intent, RINGTONE_CONTACT);
	}


	/**
	 * Checks that an asset path exists by listing its parent folder and looking for an exact,
	 * case-sensitive match on the file name. For "muzika/a.mp3" it lists "muzika" and searches for
	 * "a.mp3"; a name without a folder lists the asset root "". An I/O error counts as not found.
	 */
	private static boolean assetExists(AssetManager assets, String name) {

		try {
			final File f      = new File(name);
			final String path = f.getParent();
			final String file = f.getName();
			final String[] assetList  = assets.list(path == null? "" : path);
			if (assetList != null && assetList.length > 0) {
				for (String string : assetList) {
					if (file.equals(string))
						return true;
				}
			}
		}
		catch (IOException iox) {
			iox.printStackTrace();
		}

		return false;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
			case (RINGTONE_CONTACT) :



				// Only a successful pick continues; a cancelled picker leaves everything
				// unchanged.
				if (resultCode == Activity.RESULT_OK) {



					// Recovers the position saved by postContactR; Integer.valueOf throws if the
					// file holds no number.
					String sgwtemp=read("kntFile");

					int tekkl=Integer.valueOf(sgwtemp);

					this.currentClickedIndex = tekkl;

					Uri contactData = data.getData();
					// The picked contact URI ends in the contact's row id, for example
					// ".../contacts/42" gives "42", which the update below matches on.
					String contactId = contactData.getLastPathSegment();

					Context mContext = getApplicationContext();

					ContentValues values = new ContentValues();
					boolean isRingTone = false;

					String uriString = "";
					File dir;
					File file;
					// The copy goes to a "Ringtones" folder on external storage when it is
					// mounted, otherwise to the app cache directory.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
					} else {
						dir = mContext.getCacheDir();
					}


					if (!dir.exists())
					{
						dir.mkdirs();
					}



					MyRingtone ringtone = ringtoneList.get(currentClickedIndex);



					file = new File(dir, ringtone.getRingtoneFilename());
					// An existing file from an earlier assignment is reused as is; the asset is
					// copied only when the file is missing.
					if(!file.exists())
					{
						try {
							file.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}



						try
						{
							AssetManager assManager = mContext.getAssets();
							InputStream is;

							// the sound is either in the ringtone or in the notification asset folder
							boolean exists1= NotifyActivity.assetExists(getAssets(),"muzika"+"/"+ringtone.getRingtoneFilename());
							if(exists1)
							{

								is = assManager.open("muzika"+"/"+ringtone.getRingtoneFilename());
							}
							else {



								is = assManager.open("tonovi"+"/"+ringtone.getRingtoneFilename());
							}


							InputStream iss = null;
							OutputStream fost = null;
							iss = new BufferedInputStream(is);
							fost = new FileOutputStream(file);
							byte[] buffersa = new byte[1024];
							int lengthata = 0;
							// Copies in 1 KB chunks until read returns no more bytes.
							while((lengthata = iss.read(buffersa)) >0){
								fost.write(buffersa, 0, lengthata);
							}
							fost.flush();
							fost.close();
							iss.close();

						} catch(Exception e) {
							e.printStackTrace();
							file.delete();
							return;
						}


					}





					String[] proj = {
							MediaStore.MediaColumns.DATA,
							MediaStore.Audio.Media._ID,
							MediaStore.MediaColumns.TITLE,
							MediaStore.MediaColumns.DISPLAY_NAME,
							MediaStore.Audio.AudioColumns.IS_RINGTONE

					};


					// look up the copied file in the media store
					Cursor cursor = mContext.getContentResolver().query(
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							proj, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);

					if (cursor != null)
					{

						int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
						int fileColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
						int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
						while (cursor.moveToNext())
						{
							String audioFilePath = cursor.getString(fileColumn);
							// A row already flagged as a ringtone supplies the URI: the content
							// URI for its path plus the row _ID. If several rows match, the last
							// one wins.
							if (cursor.getString(ringtoneColumn) != null && cursor.getString(ringtoneColumn).equals("1"))
							{
								Uri hasUri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
								Uri fullUri = Uri.withAppendedPath(hasUri, cursor.getString(idColumn));
								isRingTone = true;
								values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
							}
						}
						cursor.close();

						// If the file is not yet a ringtone in the media store, a scan is
						// requested, any row for the path is deleted, and a new row flagged
						// IS_RINGTONE is inserted. The URI returned by insert becomes the
						// contact's ringtone.
						if (!isRingTone)
						{
							ContentValues Newvalues = new ContentValues();
							mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

							// remove any old entry for the file and insert it again as a ringtone
							Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
							mContext.getContentResolver().delete(oldUri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
							Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
							Newvalues.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
							Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
							Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
							Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);



							Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
							uriString = mContext.getContentResolver().insert(uri, Newvalues).toString();
							// Now we have the uriString we can deal with contacts


							values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);

							Log.i("LOG", "uriString: " + uriString);
						}
					}





					// Writes CUSTOM_RINGTONE onto the picked contact's row, matched by the id
					// taken from the picked URI.
					mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[] { contactId });


					// The toast is shown only when the picked contact row can be read back.
					Cursor c = managedQuery(contactData, null, null, null, null);
					if (c.moveToFirst())
					{
						c.getString(c.getColumnIndexOrThrow(android.provider.ContactsContract.Contacts.DISPLAY_NAME));
						Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
					}
				}
				break;



		}
	}

	public Uri getContactContentUri()
	{
		// API level 5 is where ContactsContract appeared; older levels use the Contacts.People
		// URI.
		return (Build.VERSION.SDK_INT >= 5) ? ContactsContract.Contacts.CONTENT_URI : Contacts.People.CONTENT_URI;
	}


	/**
	 * Returns true when any network reported by the manager is of type WIFI or MOBILE and is both
	 * connected and available; with no manager the result is false.
	 */
	public boolean isOnline() {
		boolean connected = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			// checking avaliable network interfaces
			NetworkInfo netInfo[] = cm.getAllNetworkInfo();

			for (NetworkInfo ni : netInfo) {
				// Checking if network is WiFi or mobile network and if it is
				// connected
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
						&& ni.isConnected()) {

					// Checking network state - is it avaliable or is there
					// connectivity
					if (ni.isAvailable()) {
						connected = true;
					}
				}
			}
		}

		return connected;
	}




	/**
	 * mesto_ad is the action position, matching the labels from flagovi_tren: 0 ringtone, 1
	 * contact, 2 notification, 3 alarm, 4 favorite. Position 5, Cancel, falls to the default
	 * branch and does nothing. mesto_gw is the sound's position in ringtoneList.
	 */
	public void Uradi1(int mesto_ad,int mesto_gw){

		MyRingtone ringtone = ringtoneList.get(mesto_gw);


		switch (mesto_ad) {

			case 0:
				if (ringtone.isInstallRingtone()) {
					uninstallRingtone("/ringtones/",mesto_gw);

					// prepare the toast
					Toast.makeText(NotifyActivity.this,	R.string.toast_uninstall_ringtone, 1000)
							.show();
				} else {
					// The type must be set before installRingtone, because the copy thread and
					// setDefaultRingtone read the field, not a parameter.
					currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
					installRingtone("/ringtones/",mesto_gw);
				}


				break; //END OF CASE 0

			case 1:

				// Starts the contact picker; the assignment finishes later in onActivityResult.
				postContactR(mesto_gw); // SET AS CONTACT RINGTONE

				break; //END OF CASE 1


			case 2:


				if (ringtone.isInstallNotification()) {
					uninstallRingtone("/notifications/",mesto_gw);

					// prepare the toast
					Toast.makeText(NotifyActivity.this,R.string.toast_uninstall_notification, 1000).show();

				} else {

					currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
					installRingtone("/notifications/",mesto_gw);
				}

				break; //END OF CASE 2

			case 3:

				if (ringtone.isInstallAlarm()) {
					uninstallRingtone("/alarms/",mesto_gw);

					// prepare the toast
					Toast.makeText(NotifyActivity.this,	R.string.toast_uninstall_alarm, 1000).show();
				} else {

					currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
					installRingtone("/alarms/",mesto_gw);
				}
				break; //END OF CASE 3

			case 4:

				if (ringtone.isInstallFavorite()) {
					uninstallFavorite(mesto_gw);
					Toast.makeText(NotifyActivity.this,	R.string.unset_as_favorite_ringtone, 1000).show();
				} else {

					// The favorite branch also overwrites the shared install type with
					// TYPE_RINGTONE.
					currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
					installFavorite(mesto_gw);
					Toast.makeText(NotifyActivity.this,	R.string.set_as_favorite_ringtone,	1000).show();
				}

				break;




			default:

				break;


		}

	}



//MENI FUNKCIJE
public String[] flagovi_tren(int mesto_gw){

	// Builds the six action labels for the sound at mesto_gw, in the order Uradi1 expects. Each
	// toggle label reads as uninstall when its flag is set and as install otherwise, while contact
	// and cancel do not change.
	Resources res2 = getResources();
	String []ImnMeni = new String[6];

	MyRingtone ringtone = ringtoneList.get(mesto_gw);

	String stavka_r,stavka_n,stavka_a,stavka_f;
	if (ringtone.isInstallRingtone()) {
		stavka_r= res2.getString(R.string.ctx_menu_uninstall_ringtone);
	} else {
		stavka_r=res2.getString(R.string.ctx_menu_install_ringtone);

	}


	if (ringtone.isInstallNotification()) {
		stavka_n=res2.getString(R.string.ctx_menu_uninstall_notification);
	} else {
		stavka_n= res2.getString(R.string.ctx_menu_install_notification);
	}



	if (ringtone.isInstallAlarm()) {
		stavka_a= res2.getString(R.string.ctx_menu_uninstall_alarm);

	} else {
		stavka_a= res2.getString(R.string.ctx_menu_install_alarm);

	}



	if (ringtone.isInstallFavorite()) {
		stavka_f= res2.getString(R.string.ctx_menu_uninstall_favorite);
	} else {
		stavka_f= res2.getString(R.string.ctx_menu_install_favorite);
	}







	ImnMeni[0]=stavka_r;
	ImnMeni[1]=res2.getString(R.string.ctx_menu_install_contact);
	ImnMeni[2]=stavka_n;
	ImnMeni[3]=stavka_a;
	ImnMeni[4]=stavka_f;

	ImnMeni[5]=res2.getString(R.string.ctx_menu_cancel);

	return ImnMeni;



}

	public boolean isTabletDevice() {
		// Compares the telephony phone type with PHONE_TYPE_NONE, so devices without a voice radio
		// report true.
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int default_type = TelephonyManager.PHONE_TYPE_NONE;
		int type = telephony.getPhoneType();
		return (type == default_type); // if phone-type == 0, it may be tablet.
	}




}
