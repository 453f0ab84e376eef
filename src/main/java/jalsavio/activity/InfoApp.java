/*
 * Runs the app's info screen: a full-screen layout with a two-page bottom button bar, banner and
 * interstitial ads, and an options menu for links, sharing and removing installed ringtones.
 * onCreate first reads the ringtone and notification counts from string resources, creates the
 * file handler and ringtone helper, and only then calls prepareRingtone, which needs all of them.
 * The ringtone list is built from asset folders on first use and loaded from a saved settings file
 * otherwise. Pressing the notifications button tries the AdMob, Facebook and Heyzap interstitials
 * in that order. Each ad's close callback, or the fallback branch when none is ready, opens
 * NotifyActivity and finishes this activity; onPause saves the list back to the same settings
 * file.
 */
package jalsavio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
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

import jalsavio.data_model.MyRingtone;
import jalsavio.utils.Constants;
import jalsavio.utils.InfFileHandler;
import jalsavio.utils.InfMyRingtoneHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InfoApp extends Activity implements InterstitialAdListener {

	/**
	 * Drawable ids resolved by name in onCreate; getIdentifier yields 0 when no drawable has that
	 * name, and setBackgroundResource(0) clears the background.
	 */
	int infoIAID;
	int favIAID;
	int infoINEAKTID;
	
	private InfMyRingtoneHelper ringtoneHelper;
	private InfFileHandler fileHandler;
	/**
	 * Shared by prepareRingtone or loadRingtoneSetting (which fill it), uninstallAllRingtones
	 * (which clears install flags) and onPause (which saves it).
	 */
	private ArrayList<MyRingtone> ringtoneList;
	
	private GridView gridView;
	private ProgressDialog progressD;
	
	public Typeface tf;
	
	private AdView adMobBanner;
	public InterstitialAd adMobInterstitialNotifications;
	public com.facebook.ads.InterstitialAd interstitialAdNotificationFacebook;
	
	/**
	 * Total entry count, e.g. 30 ringtones plus 10 notifications gives 40; it sizes the combined
	 * name arrays in prepareRingtone and loadRingtoneSetting.
	 */
	private int nmb_melodija;
	Integer nmb_ringtonova, nmb_notifikacija;
	
	Button moreappsBtn;
	Button infoBtn,share;
	Button homeBtn,favrbut,notbut;
	Button nxtsBtn,nxtpBtn;
	LinearLayout lly_bb1, lly_bb2;
	RelativeLayout rly_bb1, rly_bb2;
	
	private TextView privacy_policy_link;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise the platform throws;
		// the no-title and fullscreen flags therefore precede the layout.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // before
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info_app);
		
		adMobInterstitialNotifications = new InterstitialAd(this);
		adMobInterstitialNotifications.setAdUnitId(getResources().getString(R.string.admob_intersitial_1));
		adMobInterstitialNotifications.setAdListener(new AdListener() {
		  @Override
		  public void onAdClosed() {
		    // An AdMob interstitial can be shown only once, so a new one is requested before
		    // leaving for NotifyActivity.
		    requestNewInterstitial();
		    Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
	  		startActivity(in);
	  		finish();
	  		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		  }

		});
		requestNewInterstitial();
		
		
		
		//Banner tag
		// Create an ad.
		adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.SMART_BANNER);
		adMobBanner.setAdUnitId(getResources().getString(R.string.admob_banner_id_Banner));
		
		// Add the AdView to the view hierarchy. The view will have no size until the ad is loaded.
		final RelativeLayout adViewCont = (RelativeLayout) findViewById(R.id.adViewCont);
		
		adViewCont.addView(adMobBanner);
		
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		// Start loading the ad in the background.
		adMobBanner.loadAd(adRequest);
		
		adMobBanner.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
			}
			@Override
			  public void onAdFailedToLoad(int err) {
				
				// The banner is only removed from its container on a failed load; the request is
				// not retried.
				adViewCont.removeView(adMobBanner);
				
			}
			
		});
		
		
		loadInterstitialAdNotificationFacebook();
		
		HeyzapAds.start(getResources().getString(R.string.HeyzapPublisherID), this);
		
		HeyzapAds.OnStatusListener stList = new HeyzapAds.OnStatusListener(){
		    @Override
		    public void onAvailable(String tag) {
		    }

		    @Override
		    public void onFailedToFetch(String tag) {
		    }

		    @Override
		    public void onShow(String tag) {
		    }

		    @Override
		    public void onClick(String tag) {
		    }

		    @Override
		    public void onHide(String tag) {
		    	Log.i("TAAG", tag);
		    	// Only the tag passed by the notifications button leads to navigation; other
		    	// Heyzap tags only produce the log line.
		    	if(tag.equals(Constants.HEYZAP_NOTIFICATIONS)){
		    		Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
			  		startActivity(in);
			  		finish();
			  		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		    	}
		    	
		    }

		    @Override
		    public void onFailedToShow(String tag) {
		    }


		    // For Video ads only
		    @Override
		    public void onAudioStarted() {}
		    @Override
		    public void onAudioFinished() {}


		};
		com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(stList);
		
		
		String brZv_r = getResources().getString(R.string.nmb_melodija);
		String brZv_n = getResources().getString(R.string.nmb_melodija_n);
		// Integer.valueOf throws NumberFormatException if either resource is not a plain integer,
		// which would abort onCreate.
		nmb_ringtonova = Integer.valueOf(brZv_r);
		nmb_notifikacija = Integer.valueOf(brZv_n);
		nmb_melodija = nmb_ringtonova+nmb_notifikacija;
		
		addAdMogoLayout();
		
		
		// Both helpers must exist before prepareRingtone, because loadRingtoneSetting reads the
		// list through fileHandler.
		fileHandler = new InfFileHandler(this);
		ringtoneHelper = new InfMyRingtoneHelper(this);
		
		prepareRingtone();
		
		gridView = (GridView)findViewById(R.id.main_view);
		
		tf=Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		TextView txtGhost = (TextView) findViewById(R.id.main_title);
	    txtGhost.setTypeface(tf);
		infoBtn = (Button) findViewById(R.id.infoButton);
		infoBtn.setClickable(true);
		share = (Button) findViewById(R.id.sharebtn);
		homeBtn = (Button)findViewById(R.id.homeButton);
		homeBtn.setClickable(true);
		 // imena drawable resource za button		   
		   
	    String pozHomeActID = "soundboard_pressed"; // pozadina aktivnog
	    int pozAID = getResources().getIdentifier(pozHomeActID, "drawable",
		        getPackageName());
	    
	    String pozHomeNormID = "soundboard_normal"; // neaktivni home
	    
	    getResources().getIdentifier(pozHomeNormID, "drawable",
		        getPackageName());
	    
	    String pozNotActID = "notification_pressed";
	    int pozNAID = getResources().getIdentifier(pozNotActID, "drawable",
		        getPackageName());
	    
	    String infoSActID = "info_pressed";
	    infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());
	    infoBtn.setBackgroundResource(infoIAID);
	    String favSActID = "favorites_pressed";
	    favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());
	    String infoSNEAKTID = "info_normal";
	    infoINEAKTID = getResources().getIdentifier(infoSNEAKTID, "drawable", getPackageName());
		
		moreappsBtn = (Button) findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
		share.setTypeface(tf);
		
		favrbut =(Button)findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);
		notbut =(Button)findViewById(R.id.notifbtn);
		notbut.setTypeface(tf);
		notbut.setClickable(true);
		
		nxtsBtn = (Button) findViewById(R.id.nextSButton);
		nxtpBtn = (Button) findViewById(R.id.nextPButton);
		lly_bb1 = (LinearLayout) findViewById(R.id.container_bb);
		lly_bb2 = (LinearLayout) findViewById(R.id.container_bb2);
		
		String pozNeaktNotActID = "notification_normal";
	    getResources().getIdentifier(pozNeaktNotActID, "drawable",
		        getPackageName());
	    privacy_policy_link = (TextView) findViewById(R.id.textView10);
	    privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());
		   
		
		
		nxtsBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					lly_bb1.clearFocus();
					lly_bb1.clearChildFocus(getCurrentFocus());
					
					// Slides the first bar left by its full width; setFillAfter keeps it at the
					// end position, and it is then hidden with GONE.
					TranslateAnimation animate2 = new TranslateAnimation(0,-lly_bb1.getWidth(),0,0);
					animate2.setDuration(800);
					animate2.setFillAfter(true);
					lly_bb1.startAnimation(animate2);    
					
					lly_bb1.setVisibility(View.GONE);
					lly_bb2.bringToFront();
					
					// getWidth still returns the last laid-out width after GONE, since layout has
					// not rerun yet, so the second bar enters from that many pixels to the right.
					TranslateAnimation animate1 = new TranslateAnimation(lly_bb1.getWidth(),0,0,0);
					animate1.setDuration(800);
					animate1.setFillAfter(true);
					lly_bb2.startAnimation(animate1);    
					
					lly_bb2.setVisibility(View.VISIBLE);
					
					
				}
		});
		nxtpBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				lly_bb2.clearFocus();
				lly_bb2.clearChildFocus(getCurrentFocus());
				
				// Reverse of the forward slide: the second bar leaves to the right and the first
				// enters from the left, both measured with the first bar's width.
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
				// For buttons that are direct children, each call moves that child to the end of
				// lly_bb1's child list, so these five calls fix their order as home,
				// notifications, favorites, more apps, next.
				lly_bb1.bringChildToFront(homeBtn);
				lly_bb1.bringChildToFront(notbut);
				lly_bb1.bringChildToFront(favrbut);
				lly_bb1.bringChildToFront(moreappsBtn);
				lly_bb1.bringChildToFront(nxtsBtn);
			}

		});
		
		notbut.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				infoBtn.setBackgroundResource(infoINEAKTID);
				notbut.setBackgroundResource(pozNAID);
				
					// Ad waterfall: the first loaded interstitial is shown and its close callback
					// does the navigation; only when none is ready does the else branch navigate
					// at once.
					if(adMobInterstitialNotifications.isLoaded()){	    	
				    	adMobInterstitialNotifications.show();
				    	
					}else if(interstitialAdNotificationFacebook.isAdLoaded()){
						interstitialAdNotificationFacebook.show();
					}else if(com.heyzap.sdk.ads.InterstitialAd.isAvailable()){
						com.heyzap.sdk.ads.InterstitialAd.display(InfoApp.this, Constants.HEYZAP_NOTIFICATIONS);
					}else{
						Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
						startActivity(in);
						finish();
						overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
					}
				
			}
			
		});
		
		share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The share button opens the options menu, where sharing is one item among others.
				openOptionsMenu();
			}
			
		});
		homeBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				infoBtn.setBackgroundResource(infoINEAKTID);
				homeBtn.setBackgroundResource(pozAID);
				Intent in = new Intent(getApplicationContext(), MainActivity.class);
		  		startActivity(in);
		  		finish();
		  		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
			
		});
		
		favrbut.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				infoBtn.setBackgroundResource(infoINEAKTID);
				favrbut.setBackgroundResource(favIAID);
				Intent in = new Intent(getApplicationContext(), FActivity.class);
		  		startActivity(in);
		  		finish();
		  		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
			
		});
		
		infoBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
			
		});
		
		
	
	}
	/**
	 * Each call builds a fresh Facebook interstitial and replaces the field; dismissing it
	 * triggers another call to preload the next ad, then opens NotifyActivity with the forward
	 * zoom animation instead of the back one.
	 */
	private void loadInterstitialAdNotificationFacebook(){
		// Instantiate the interstitial ad -- This needs to be done before the ad can be shown
         interstitialAdNotificationFacebook = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook_Interstitial_Notification_1));

         // Set the listeners for callbacks 
         interstitialAdNotificationFacebook.setAdListener(new InterstitialAdListener() {
             @Override
             public void onInterstitialDismissed(Ad ad) {
                 // Interstitial dismissed callback
            	 loadInterstitialAdNotificationFacebook();
            	 Intent in = new Intent(getApplicationContext(), NotifyActivity.class);
			  	 startActivity(in);
			  	 finish();
			  	 overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
             }

             @Override
             public void onError(Ad ad, com.facebook.ads.AdError adError) {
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

             @Override
             public void onInterstitialDisplayed(Ad ad) {
                 // Interstitial displayed callback
             } 
         }); 
         interstitialAdNotificationFacebook.loadAd();
	}
	/**
	 * The buffer is sized from available(), which for a local file gives its remaining length;
	 * bytes are decoded with the platform default charset.
	 */
	public String read(String fileName) {
	    String content = "";
	    try {
	        FileInputStream fis = openFileInput(fileName);
	        byte[] input = new byte[fis.available()];
	        while (fis.read(input) > 0) {
	        }
	        fis.close();
	        content += new String(input);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return content; // returns an empty string if an exception occurs
	}
	/**
	 * Mode 0 is Context.MODE_PRIVATE, so the file is replaced, not appended, and is readable only
	 * by this app; failures are only printed.
	 */
	public void write(String cont, String fileName) {
	    String content = cont;
	    try {
	        FileOutputStream fos = openFileOutput(fileName, 0);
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
		Intent in = new Intent(getApplicationContext(), MainActivity.class);
		// Stores "1" in the private file sokfile before returning to MainActivity.
		write("1","sokfile");
  		startActivity(in);
  		finish();
  		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	    super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Persists the in-memory list, including install flags cleared by uninstallAllRingtones,
		// to the file loadRingtoneSetting reads.
		saveRingtoneSetting();
	}

	@Override
	public void onDestroy() {
		// Releases the SDK resources of the current Facebook interstitial.
		if (interstitialAdNotificationFacebook != null) {
			interstitialAdNotificationFacebook.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Opens the more-apps link from string resources, the same link as the menu_more item.
	 */
	public void moreApps(View v) {
		String moreLink = getString(R.string.option_menu_more_link);
		openHTTPLink(moreLink);
	}
	
	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles the parsed URI.
	 */
	private void openHTTPLink(String urlPath) {
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW, Uri.parse(urlPath));
		startActivity(intent);
	}
	
	private void addAdMogoLayout() {
		final LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * For each ringtone, each of the three kinds flagged as installed has its copied file deleted
	 * from the matching external storage folder, its default setting undone through the stored
	 * URI, and its flag cleared. The flags change only in memory until onPause saves the list.
	 */
	private void uninstallAllRingtones(){
		String sdcardDir = Environment.getExternalStorageDirectory().toString();
		
		for(MyRingtone ringtone : ringtoneList) {
			if(ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(sdcardDir + "/alarms/",
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}
			
			if(ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdcardDir + "/notifications/",
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}
			
			if(ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdcardDir + "/ringtones/",
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		// All three preference keys get the same fixed value "tttccc".
		prefsEditor.putString("alarm", "tttccc");
		prefsEditor.putString("notification", "tttccc");
		prefsEditor.putString("ringtone", "tttccc");
		
		// commit writes synchronously, before the success toast in onOptionsItemSelected is shown.
		prefsEditor.commit();
		
	}
	
	/**
	 * Sends the subject and prefix plus content as plain text through a chooser titled with this
	 * activity's title.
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_menu, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		// Handled items return true; unknown ids return false so the platform can offer them
		// elsewhere.
		switch(item.getItemId()) {
		case R.id.menu_like:
			String likeLink = getString(R.string.option_menu_like_link);
			openHTTPLink(likeLink);
			break;
		case R.id.menu_rate:
			String rateLink = getString(R.string.option_menu_rate_link);
			openHTTPLink(rateLink);
			break;
		case R.id.menu_more:
			String moreLink = getString(R.string.option_menu_more_link);
			openHTTPLink(moreLink);
			break;
		case R.id.menu_share:
			shareViaUtils();
			break;
		case R.id.menu_uninstall_all:
			uninstallAllRingtones();
			Toast.makeText(this, R.string.toast_all_uninstall_successfully, Toast.LENGTH_SHORT).show();
			break;
		case R.id.menu_quit:
			finish();
			break;
		default:
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * When the preference tttsetting_exist is false, builds the list from assets; otherwise it
	 * loads the saved list. Ringtones come from the muzika folder and notifications from tonovi,
	 * each folder paired by position with a name array.
	 */
	private void prepareRingtone() {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean setting_file_exist = prefs.getBoolean("tttsetting_exist", false);
		
		
			if(!setting_file_exist) {
				System.out.println("file not exists!");
				String n_brZv = getResources().getString(R.string.nmb_melodija_n);
				Integer not_br_melodija = Integer.valueOf(n_brZv);
				String dirFrom = "muzika"; // from asset dir
				Resources res = getResources();
				AssetManager am = res.getAssets();
				
				ringtoneList = new ArrayList<MyRingtone>();
				
				ArrayList<String> tempList = new ArrayList<String>();
				ArrayList<String> tempList2 = new ArrayList<String>();
				try {
					String[] files = am.list(dirFrom);
					
					String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
					String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
					String[] names = new String[nmb_melodija];
					// names_ringt and names_not must hold at least as many entries as the two
					// counts, otherwise this copy throws ArrayIndexOutOfBoundsException.
					for(int p=0; p<nmb_ringtonova; p++){
						names[p] = names_ringt[p];
					}
					for(int p=nmb_ringtonova; p<nmb_melodija; p++){
						names[p] = names_not[p-nmb_ringtonova];
					}

					
					for(String file : files) {
						// Only the text after the last dot is checked, ignoring case: "a.MP3"
						// passes, while a name without a dot is compared whole and skipped unless
						// it is exactly mp3, wav or wma.
						String[] temp = file.split("\\.");
						if(!temp[temp.length-1].equalsIgnoreCase("mp3")&& 
								!temp[temp.length-1].equalsIgnoreCase("wav") &&
								!temp[temp.length-1].equalsIgnoreCase("wma") ) {
							continue;
						}
						
						tempList.add(file);
					}
					
					// names.length minus the notification count equals the ringtone count, e.g. 40
					// - 10 = 30; the muzika files are added only if exactly 30 audio files are
					// found, paired by index in listing order, and otherwise none are added.
					if(tempList.size() == names.length - not_br_melodija) {
						for(int i=0; i<names.length - not_br_melodija; i++) {
							MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]);
							ringtoneList.add(ringtone);
						}
					}
					
					//NOTIFICATIONS
					dirFrom = "tonovi"; // from asset dir
					files = am.list(dirFrom);
					String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
					for(String file : files) {
						String[] temp = file.split("\\.");
						if(!temp[temp.length-1].equalsIgnoreCase("mp3")&& 
								!temp[temp.length-1].equalsIgnoreCase("wav") &&
								!temp[temp.length-1].equalsIgnoreCase("wma") ) {
							continue;
						}
						
						tempList2.add(file);
					}
					
					// Same all-or-nothing rule for notifications; the index is offset by 41 and
					// subtracted back, so both lists are read from index 0 to names_tonovi.length
					// - 1.
					if(tempList2.size() == names_tonovi.length) {
						for(int i=41; i<names_tonovi.length+41; i++) {
							MyRingtone ringtone = new MyRingtone(tempList2.get(i-41), names_tonovi[i-41]);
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
	 * The cast is unchecked because the file handler returns an untyped list.
	 */
	@SuppressWarnings("unchecked")
	private void loadRingtoneSetting() {
		ringtoneList = (ArrayList<MyRingtone>)fileHandler.loadDataListFromFile("tttringtone.setting");
		
		
		String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		String[] names_all = new String[nmb_melodija];
		for(int p=0; p<nmb_ringtonova; p++){
			names_all[p] = names_ringt[p];
		}
		for(int p=nmb_ringtonova; p<nmb_melodija; p++){
			names_all[p] = names_not[p-nmb_ringtonova];
		}
		
		// Saved names are replaced by position with the current resource names, up to the shorter
		// length: with 45 saved entries and 40 names, only the first 40 are renamed.
		for(int i=0; i<names_all.length && i<ringtoneList.size(); i++){
			if(!ringtoneList.get(i).getCustomizedName().equals(names_all[i])){
				ringtoneList.get(i).setCustomizedName(names_all[i]);
			}
			
		}
	}
	
	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}
	
	
	
	private void save_rl_RingtoneSetting(){
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
	}
	private void save_nl_RingtoneSetting(){
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}

	/**
	 * Returns true when any WIFI or MOBILE network is both connected and available; other network
	 * types never count.
	 */
	public boolean isOnline() {
	    boolean connected = false;
	    ConnectivityManager cm = 
	    (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	    if (cm != null) {
	       NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	       for (NetworkInfo ni : netInfo)
	            if ((ni.getTypeName().equalsIgnoreCase("WIFI")
	                || ni.getTypeName().equalsIgnoreCase("MOBILE")) 
	                && ni.isConnected() && ni.isAvailable())
	                connected = true;  
	     } else {  
	        connected = false;  
	     }
	     return connected;
		}
	/**
	 * The Facebook ad is given its own anonymous listener in
	 * loadInterstitialAdNotificationFacebook, so these empty bodies do not run for that ad.
	 */
	@Override
	public void onAdClicked(Ad arg0) {
	}
	@Override
	public void onAdLoaded(Ad arg0) {
	}
	@Override
	public void onError(Ad arg0, com.facebook.ads.AdError arg1) {
	}
	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}
	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}
	/**
	 * Reports a tablet purely from the device having no telephony radio (PHONE_TYPE_NONE).
	 */
	public boolean isTabletDevice() {
		TelephonyManager telephony = 
		            (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
		int type = telephony.getPhoneType();
		if (type == TelephonyManager.PHONE_TYPE_NONE) {       
		    return true;  
		} else {              
		    return false; 
		}
	}
	/**
	 * Builds a fresh request each time; called once in onCreate and again after every closed AdMob
	 * interstitial.
	 */
	private void requestNewInterstitial() {
		  AdRequest adRequest = new AdRequest.Builder().build();
		  adMobInterstitialNotifications.loadAd(adRequest);
		  
		 
		}

}
