/*
 * Backs a grid of ringtone buttons and plays each one through a single RingtonePlayer shared by
 * all rows. getView reads every row's button and equalizer drawables from int arrays indexed by
 * position. The click listener writes into those arrays to mark one row active and another normal,
 * then calls notifyDataSetChanged so every row is redrawn from them. A Handler runnable stops
 * playback after the prepared duration and restores the row recorded in pomocnaPozicija, pomocna
 * and anm_pomocna. Each click also raises counters persisted through MainActivity.read and write,
 * which can trigger an interstitial ad. The arrow icon opens a set-as dialog built by
 * CustomListAdapter.
 */
package jalsavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fantasticringtones.jalsavio.R;
import com.heyzap.sdk.ads.InterstitialAd;

import jalsavio.activity.MainActivity;
import jalsavio.data_model.MyRingtone;
import jalsavio.media.RingtonePlayer;
import jalsavio.utils.Constants;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonAdapter extends BaseAdapter{
	/**
	 * Set to preClickPosition at the start of each click, before it is overwritten, so the switch
	 * branches can index the previously active row and restore its normal images.
	 */
	public int pamtimpkp;
	TimerTask mTimerTask;
 	int nCounter = 0;
 	Timer t = null;
    /**
     * Replaced on every new playback; its pending callbacks are removed first, so only the most
     * recently scheduled stop runnable can fire.
     */
    Handler handler = new Handler();
    Handler handler7 = new Handler();
	/**
	 * Holds more entries than the grid shows: getCount leaves out the last nmb_notifikacija
	 * entries.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	private Context mContext;
	private RingtonePlayer player;
	int trenutna;
	/**
	 * Alternates between 0 and 1 each time the user switches from one playing row to another,
	 * which selects one of the two switch branches; it is reset to 0 when playback starts from
	 * idle or when the playing row is stopped.
	 */
	private int promena = 0;
 	/**
 	 * -1 means no row has been clicked yet; it then holds the row of the last click.
 	 */
 	private int preClickPosition = -1;
 	/**
 	 * pomocna, pomocnaPozicija and anm_pomocna hold the last clicked row and its original images,
 	 * taken from the _2 arrays, for the delayed stop runnable and the completion listener.
 	 */
 	private int pomocna;
	private int milanTPoz;
 	private int pomocnaPozicija;
	private int pomocnaZaTimer;
	private int anm_pomocna;	
	int trajanjesonga_u_ms;
	private int nmb_ringtonova;
	private int nmb_notifikacija;
	boolean mStart;
	private MainActivity mainRef;
	private AlertDialog dialog;
 	private int gPos = 0;
	/**
	 * The Normal arrays are the ones getView draws from and are overwritten to show the active
	 * state; the _2 arrays keep the originals used to undo that. Every array needs at least
	 * getCount() entries.
	 */
	private int[] bgSlika;
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal;
	private int[] bgSlikeNormal_2;
	int[] bgSlikeActive_pom;
	private int[] anmSlikeNormal;
	private int[] anmSlikeActive;
	private int[] anmSlikeNormal_2;
	AnimationDrawable AniFrame;
	/**
	 * The arrays are stored as references, so the adapter's writes to bgSlikeNormal and
	 * anmSlikeNormal also change the caller's arrays.
	 */
	public ButtonAdapter(MainActivity mainActivity, ArrayList<MyRingtone> rlist, int[] iactive, int[] inormal, int[] islika, int[] inormal2, int broprij, int broned, int[] anormal, int[] aactive, int[]anormal2) {
		mainRef = mainActivity;
		 ringtoneList = rlist;
		 player = new RingtonePlayer(mainRef);	
		 this.bgSlikeActive = iactive;
		 this.bgSlikeNormal = inormal;
		 this.bgSlika = islika;	
		 this.bgSlikeNormal_2 = inormal2;
		 this.nmb_ringtonova = broprij;
		 this.nmb_notifikacija = broned;
		 
		 this.anmSlikeNormal = anormal;
		 this.anmSlikeActive = aactive;
		 this.anmSlikeNormal_2= anormal2;
	}
	@Override
	public int getCount() {
		// Example: with 30 ringtones and broned 5, the grid shows positions 0 to 24.
		return ringtoneList.size() - nmb_notifikacija;
	}
	@Override
	public Object getItem(int position) {
		// Indexes the full list, including the entries hidden by getCount.
		return ringtoneList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Cached in the row view's tag so findViewById runs only when a new row is inflated.
	 */
	public class ViewHolder {
		ImageView btn;
		Button btn2;
		ImageView moreOptions2;
		ImageView ekv;
	}	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final int currentPosition = position;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) 
					mainRef.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.grid_view_item, parent, false);
			holder = new ViewHolder();
			holder.btn = (ImageView) convertView.findViewById(R.id.ringtone_btn);	
			holder.btn2 = (Button) convertView.findViewById(R.id.ringtone_text_btn);
			holder.moreOptions2 = (ImageView) convertView.findViewById(R.id.rstrelica_btn);	
			holder.ekv = (ImageView) convertView.findViewById(R.id.ekvilajzer);
			convertView.setTag(holder);	
			mContext = mainRef;	
		} 
		else {			
			holder = (ViewHolder) convertView.getTag();
		}	
		// A row's look comes only from the array contents, so each later notifyDataSetChanged
		// repaints active and normal rows from the arrays.
		holder.btn.setImageResource(bgSlikeNormal[position]);
 		holder.btn.setTag(position);
 		holder.btn2.setText(ringtoneList.get(position).getCustomizedName());
		holder.btn2.setTag(position);
		holder.btn2.getBackground().setAlpha(0);
		holder.btn2.setBackgroundColor(0);
 		holder.ekv.setTag(position);
		holder.ekv.setImageResource(anmSlikeNormal[position]);
		// Only the last setTag call stays in effect, so the arrow's tag ends up as the position.
		holder.moreOptions2.setTag(ringtoneList.get(position).getCustomizedName());
 		holder.moreOptions2.setTag(" ");
 		holder.moreOptions2.setTag(position);
		// Final copy of the holder so the listener can change this row's views directly.
		final ViewHolder holder1 = holder;
		// The button image and the name button both use this listener.
		View.OnClickListener yourClickListener = new View.OnClickListener() {
		    @Override
			public void onClick(final View v) {			    	
		    	System.out.println("Current position: "+ currentPosition);
				// Each counter is stored as text and parsed on every click; text that is not a
				// number makes Integer.valueOf throw.
				String aclnValue = mainRef.read("aclnFile");
				int aclnValueInt =  Integer.valueOf(aclnValue);
				++aclnValueInt;
				aclnValue = Integer.toString(aclnValueInt);
				mainRef.write(aclnValue, "aclnFile");
				aclnValue = Integer.toString(aclnValueInt);
				System.out.println("MILANCE BRE: " + aclnValueInt);
 				String adcol_vred = mainRef.read("adcol_vred");
				int adcValueInt =  Integer.valueOf(adcol_vred);
				++adcValueInt;
				adcol_vred = Integer.toString(adcValueInt);
				mainRef.write(adcol_vred, "adcol_vred");
 				// Runs only when the ad counter reaches exactly 10 and jednptda is 0. The main
 				// interstitial is shown if one is available. Otherwise the fallback interstitial
 				// is shown and jednptda is set to 1. If neither is ready, both counters are reset
 				// to 0 and the fallback is asked to load.
 				if(adcValueInt==10)
				{
 					String sintrJdnpt = mainRef.read("jednptda");
					int intrJdnpt =  Integer.valueOf(sintrJdnpt);
					if(intrJdnpt==0){
					if (InterstitialAd.isAvailable()) {
						InterstitialAd.display(mainRef , Constants.HEYZAP_10_CLICK);
 					}
					else{
						if(mainRef.m_supersonic_main_object.isInterstitialReady())
						{
							mainRef.m_supersonic_is_10 = true;
							mainRef.m_supersonic_main_object.showInterstitial("1");
			 				
							mainRef.write("1", "jednptda");

						// If a ringtone is still playing while the ad appears, the last clicked
						// row is restored to its normal images.
						if(player.isPlaying()){
							 
			                bgSlikeNormal[pomocnaPozicija] = pomocna;	
		 					anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
			                notifyDataSetChanged();
			               }
							
						}
						else{
  						mainRef.write("0", "adcol_vred");
 						mainRef.write("0", "jednptda");
						mainRef.m_supersonic_main_object.loadInterstitial();
						}
					}
					
				}
				}
				// The previous row, this row and this row's original images are recorded before
				// any playback change, and the stop runnables read them later.
				pamtimpkp = preClickPosition;
				milanTPoz = position;
				pomocna=bgSlikeNormal_2[milanTPoz];	
				pomocnaPozicija = currentPosition;
				anm_pomocna = anmSlikeNormal_2[milanTPoz];
				// Idle case: the file is set and prepared, then played. The equalizer animation
				// starts, and a stop is scheduled after the number of milliseconds returned by
				// pripremaresur.
				if(!player.isPlaying()){
				player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
				trajanjesonga_u_ms = player.get_trajanje_ms();
				int stvarnotraj = player.pripremaresur();		
				player.play();		
				holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
				// Requires the anmSlikeActive drawable to be an AnimationDrawable; any other type
				// makes this cast throw.
				AniFrame = (AnimationDrawable) holder1.ekv.getDrawable();
				AniFrame.start();
 				// Cancels a stop runnable still pending from an earlier playback, which would
 				// otherwise stop this new one early.
 				if(handler != null) {
				    handler.removeCallbacksAndMessages(null);
				    handler = null;
				}
				handler = new Handler();
				Runnable r = null;	
 				handler.post(r);
				Runnable r1 = new Runnable() {	
						 @Override
						 public void run(){
							 if(player.isPlaying()){
							 player.stop();}	
	 							System.out.println("Milan_kontrola5555: " +pomocnaPozicija );	
								bgSlikeNormal[pomocnaPozicija] = pomocna;
								anmSlikeNormal[pomocnaPozicija] = anm_pomocna;	
					 			notifyDataSetChanged();
						 }
				};
				
				 // After stvarnotraj ms the runnable stops the player if it is still playing,
				 // restores pomocnaPozicija's images and redraws the grid.
				 handler.postDelayed(r1, stvarnotraj); 
				 // On natural completion the MediaPlayer passed in is reset and released, but only
				 // the button array entry is restored; the equalizer entry is left as it is.
				 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					    @Override             
					    public void onCompletion(MediaPlayer mp)
					    {           
					    mp.reset();
					    mp.release();	
						System.out.println("Milan_kontrola: " +pomocnaPozicija );
						bgSlikeNormal[pomocnaPozicija] = pomocna;	
					    notifyDataSetChanged();	   
					   }
					  });	
				 	// The active button image is set on this view only; the array is not changed
				 	// in this branch.
				 	preClickPosition = currentPosition;   
					holder1.btn.setImageResource(bgSlikeActive[position]);
					promena=0;
				}
				else
				{
					// Playing case: playback stops first, whatever row was tapped.
					player.stop();	
			 		holder1.btn.setImageResource(bgSlika[position]);
					holder1.ekv.setImageResource(anmSlikeNormal[position]);
					// Tapping the playing row again stops it: the originals are copied back into
					// both arrays and the grid is redrawn.
					if(preClickPosition == currentPosition)
					{	
						promena = 0;
						holder1.btn.setImageResource(bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition]);	
						holder1.ekv.setImageResource(anmSlikeNormal[currentPosition] = anmSlikeNormal_2[currentPosition]);
						notifyDataSetChanged();
					}	
					
					if(preClickPosition != currentPosition){
	 						// The -1 check keeps ringtoneList.get from being called with an
	 						// invalid index.
	 						if(preClickPosition != -1){
							ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);	
 								}
 							player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms();
 							player.play();
							preClickPosition = currentPosition;
	 							 holder1.btn.setImageResource(bgSlikeActive[position]);	
	 							holder1.btn.setFocusable(true);
	 							holder1.btn.setClickable(true);
	 							holder1.btn.bringToFront();
	 							holder1.btn.requestFocus();
	 							holder1.btn.setPressed(true);
	 							 holder1.ekv.setImageResource(anmSlikeActive[position]);
	 							holder1.ekv.setFocusable(true);
	 							holder1.ekv.setClickable(true);
	 							holder1.ekv.bringToFront();
	 							holder1.ekv.requestFocus();
	 							holder1.ekv.setPressed(true);
 								// Example: row 2 is playing and row 5 is tapped. pamtimpkp is 2
 								// and promena goes from 0 to 1, so the else branch runs. Row 5 is
 								// replayed and marked active, and row 2 gets its _2 images back.
 								// The next switch sets promena back to 0 and the if branch does
 								// the same steps.
 								promena = (promena + 1) % 2;
							if (promena==0)
						{
 							player.stop();
							player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
							trajanjesonga_u_ms = player.get_trajanje_ms();			
							int stvarnotraj = player.pripremaresur();	
						    System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);	
						    System.out.println("Trajanje pesme3 u ms: " + stvarnotraj);	
			
  							player.play();
						    preClickPosition = currentPosition;
 							 bgSlikeNormal[position] = bgSlikeActive[position];
							bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];
							// pomocnaPozicija was set to currentPosition earlier in this click, so
							// this is the tapped row's active animation.
							holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
							AniFrame = (AnimationDrawable) holder1.ekv.getDrawable();
							AniFrame.invalidateDrawable(AniFrame);
							AniFrame.isVisible();
							AniFrame.invalidateSelf();
							AniFrame.setVisible(false, true);
							AniFrame.start();	
							holder1.btn.clearFocus();																			
 							notifyDataSetChanged();
							// Clears the focus and pressed state requested on the row views above.
							if (mainRef.getCurrentFocus() != null) mainRef.getCurrentFocus().clearFocus();	
 				 			
			 				// Cancels the previous row's pending stop before the new one is
			 				// scheduled.
			 				if(handler != null) {
							    handler.removeCallbacksAndMessages(null);
							    handler = null;
							}
							handler = new Handler();
							Runnable r = null;
					
							handler.post(r);	
							Runnable r1 = new Runnable() {
										 @Override
										 public void run() {
											 if(player.isPlaying()){
											 player.stop();		  
 			 			}
										bgSlikeNormal[pomocnaPozicija] = pomocna;
										anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						 			    notifyDataSetChanged();
									 }
							};
							// zaustavljanje ringtona po isteku trajanja pesme
							handler.postDelayed(r1, stvarnotraj);	
						}	
						else
						{	
							player.stop();
							player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());	
							trajanjesonga_u_ms = player.get_trajanje_ms();
							int stvarnotraj = player.pripremaresur();
							player.play();
							preClickPosition = currentPosition;	
							bgSlikeNormal[position] = bgSlikeActive[position];
							bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
							anmSlikeNormal[position] = anmSlikeActive[position];
							anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];	
							holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
							AniFrame = (AnimationDrawable) holder1.ekv.getDrawable();
							AniFrame.invalidateDrawable(AniFrame);
							AniFrame.isVisible();
							AniFrame.invalidateSelf();
							AniFrame.setVisible(false, true);
							AniFrame.start();	
							holder1.btn.clearFocus();	
							holder1.ekv.clearFocus();
							notifyDataSetChanged();
							if (mainRef.getCurrentFocus() != null) mainRef.getCurrentFocus().clearFocus();	
			 				if(handler != null) {
							    handler.removeCallbacksAndMessages(null);
							    handler = null;
							}
							handler = new Handler();
							Runnable r = null;
					
							handler.post(r);	
							Runnable r1 = new Runnable()
							{
									 @Override
									 public void run(){
										 if(player.isPlaying()){
										 player.stop();   
							 			}
										bgSlikeNormal[pomocnaPozicija] = pomocna;
										anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
						 			    notifyDataSetChanged();
				 					 	                
								 }
							};
							// zaustavljanje ringtona po isteku trajanja pesme
							handler.postDelayed(r1, stvarnotraj);	
											
				}
	    	}		    				
		}
	}				
	};
	// Both views share the listener, so tapping the image or the name behaves the same way.
	holder.btn.setOnClickListener(yourClickListener);
 	holder.btn2.setOnClickListener(yourClickListener);
	holder.moreOptions2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				System.out.println("Current position: "+ currentPosition);
				// The labels come from the activity for this row; CustomListAdapter reads indexes
				// 0 to 5, so at least six are needed.
				String[] stavkem = mainRef.flagovi_tren(currentPosition);
				AlertDialog.Builder builder = new AlertDialog.Builder(mainRef);
				builder.setTitle(R.string.ctx_menu_setas);	
				ListView list = new ListView(mainRef); 
				list.setAdapter(new CustomListAdapter(mainRef, stavkem));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// dialog is the field set below when the dialog is created. A tap dismisses
					// it, then passes the option index and the grid row to Uradi1.
					if(dialog.isShowing())
					{
						dialog.dismiss();
					}
					mainRef.Uradi1(position, currentPosition);
				}
				});	
				list.setBackgroundResource(R.drawable.set_as_background);
				list.setDividerHeight(1);
				list.setCacheColorHint(0x00000000);					
				list.requestFocus(0);			
				builder.setView(list);
				dialog = builder.create();
				// Sets the list again with zero spacing so it fills the dialog without padding.
				dialog.setView(list,0,0,0,0);
				dialog.show();	
			 
			// If something is playing, this row's originals are restored and playback stops. The
			// row's file is then loaded without playing, unless this row was already the last
			// clicked one. Either way preClickPosition ends up as this row.
			if(player.isPlaying()){			
				 bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition];
				 anmSlikeNormal[currentPosition] = anmSlikeNormal_2[currentPosition];
				 notifyDataSetChanged();
				}
			if(!player.isPlaying()){
 				player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
		        preClickPosition = currentPosition;
			}
			else{
			 player.stop();
				if(preClickPosition != currentPosition){
				player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
	 			preClickPosition = currentPosition;
					 }
				}
			}
		});	
		return convertView;
	}

	// Animacija za kliktanje
	public boolean onTouchEvent(MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ) { 
			AniFrame.start(); // Starting the animation	
		return true;
		}
		else
		return mainRef.onTouchEvent(event);
	}

	/**
	 * Passes the focus change straight to the activity.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		mainRef.onWindowFocusChanged(hasFocus);
	}	 
	/**
	 * Returns the one player that every row uses.
	 */
	public RingtonePlayer getRingtonePlayer() {
		return player;
	}
	/**
	 * Six-row option list: each row shows the drawable from images and the label from sojka at the
	 * same index, and that index is what the dialog passes to Uradi1.
	 */
	public class CustomListAdapter extends BaseAdapter {    
		private MainActivity mainRef;
		private LayoutInflater inflator;
		private Context mContext;
	 
		private String[] sojka;			
		    final int[] images = new int[] {
		        R.drawable.set_as_ringtone, R.drawable.set_as_contact_ringtone, R.drawable.set_as_notification, R.drawable.set_as_alarm , R.drawable.set_as_favorite, R.drawable.set_as_cancel                                                                                                                                                                                                                  
		    };
		    private AlertDialog dialog;
	 		public CustomListAdapter(Context context, String[] listItems) {
				sojka = listItems;
				mContext = context;
				inflator = (LayoutInflater) mContext.getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
			}
			/**
			 * The count comes from images, so it is always 6, whatever the length of sojka.
			 */
			public int getCount() {
				return images.length;
			}
			public Object getItem(int position) {
				return position;
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(final int position, View convertView, ViewGroup parent) {
				View v = convertView;
				MainListHolder mHolder;		
				if(convertView == null){
					mHolder = new MainListHolder();
					v = inflator.inflate(R.layout.inflate , null);
					mHolder.image = (ImageView)v.findViewById(R.id.imageView1);
 					mHolder.tvright = (TextView)v.findViewById(R.id.textView26);	
					v.setTag(mHolder);					
				} else { 
					mHolder = (MainListHolder)v.getTag();					
				} 
		 		// ovo je za sliku
				mHolder.image.setImageResource(images[position]);
		 		// ovo je za stavku sa desne strane
				final CharSequence[] tvritems = { sojka[0] , sojka[1] , sojka[2] , sojka[3], sojka[4], sojka[5] };	
				mHolder.tvright.setText(tvritems[position]);	
 				return v;
			}	
			/**
			 * Caches the icon and label views in the row view's tag.
			 */
			class MainListHolder {
				private ImageView image;
 				private TextView tvright;
			}
	}
}
