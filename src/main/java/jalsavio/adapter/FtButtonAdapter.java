/*
 * Backs a list of favorite ringtones whose rows play, stop and switch playback and open a set-as
 * menu. The filtered list holds the favorites taken from the full ringtone list. Each row reads
 * its button and equalizer images from int arrays indexed by the row's position. Clicks change
 * those arrays, drive the one shared FtRingtonePlayer and call notifyDataSetChanged so that
 * getView redraws every row from the new values. Fields shared across rows (last clicked position,
 * images to restore, the pending Handler reset) link one click to the next, and a nested adapter
 * fills the six-row set-as dialog.
 */
package jalsavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fantasticringtones.jalsavio.R;
import com.heyzap.sdk.ads.InterstitialAd;

import jalsavio.activity.FActivity;
import jalsavio.activity.MainActivity;
import jalsavio.data_model.MyRingtone;
import jalsavio.media.FtRingtonePlayer;
import jalsavio.utils.Constants;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every image and animation array must have at least getCount() entries, because getView and the
 * click handlers index them by filtered-list position without bounds checks.
 */
public class FtButtonAdapter extends BaseAdapter {

	TimerTask mTimerTask;
    /**
     * Single handler for the delayed reset; before each new schedule its pending callbacks are
     * removed and it is replaced, so only the latest row's reset can fire.
     */
    Handler handler = new Handler();
    /** Position of the previously clicked item, -1 if none.*/
    private int preClickPosition = -1;
    /** Position clicked before the current click.*/
    public int pamtimpkp;
    /**
     * Activity used for inflating rows, reading and writing the click counters, showing ads,
     * building the set-as labels and running the chosen action; focus and touch events are
     * forwarded to it.
     */
    private FActivity favRef;
    private Context mContext;
    int trenutna;
    
    /** Images restored when playback of the clicked item ends.*/
    private int pomocna;
    /**
     * Equalizer animation restored at pomocnaPozicija together with pomocna.
     */
    private int anm_pomocna;
    /**
     * Position of the latest click, used only to pick the images to restore.
     */
    private int milanTPoz;
    /**
     * Row whose images the delayed reset and the completion listener restore; each click
     * overwrites it, so only the most recently clicked row is restored.
     */
    private int pomocnaPozicija;
    
    /**
     * Set-as dialog from the arrow button; kept in a field so the list's item listener can dismiss
     * it.
     */
    private AlertDialog dialog;
    
    /** List of all ringtones.*/
    private ArrayList<MyRingtone> ringtoneList;
    
    /** Media player instance.*/
    private FtRingtonePlayer player;
    /** Image resource ids.*/
    private int[] bgSlikeActive;
    /** Image resource ids.*/
    private int[] bgSlikeNormal;
    /** Image resource ids.*/
    private int[] bgSlike;
 
    /** Pointer to ArrayList with all favorite songs*/
    private ArrayList<MyRingtone> mFilteredList;
    /** Image resource ids of active favorites.*/
    private int[] bgSlikeActive_fav;
    /** Image resource ids currently shown for favorites.*/
    private int[] bgSlikeNormal_fav;
    /** Image resource ids of stopped favorites.*/
    private int[] bgSlike_fav;
    /** Image resource ids.*/
    private int[] bgSlikeNormal_fav_2;
    /** Image resource ids of normal favorites.*/
    private int[] bgSlikeNormal_7_fav;
    /** Animation resource ids currently shown.*/
    private int[] anmSlikeNormal;
    /** Animation resource ids of active items.*/
    private int[] anmSlikeActive;
    /** Animation resource ids of normal items.*/
    private int[] anmSlikeNormal_2;
    
    /** Number of ringtones.*/
    private int nmb_ringtonova;
    /** Number of melodies.*/
    private int nmb_melodija;
    /** Number of notifications.*/
    private int nmb_notifikacija;
    
	/** Song duration in milliseconds.*/
	int trajanjesonga_u_ms;
	/** Flag alternating between 0 and 1 on clicks of another item.*/
	private int promena=0;
	private int gPos=0;
    Timer t = null;
    int nCounter = 0;
    private int pomocnaZaTimer;
    int[] bgSlikeActive_pom;
    /** Equalizer animation of the clicked item.*/
	AnimationDrawable AniFrame;
    
    /**
     * Constructor.
	 * @param favoriteActivity favorites activity.
     * @param list_for_activity list of ringtones.
     * @param favoriteSongs list of favorites.
     * @param bgSlikeActive images.
     * @param bgSlikeNormal images.
     * @param bgSlike images.
     * @param bgSlikeActive_fav images of active favorites.
     * @param bgSlikeNormal_fav images currently shown for favorites.
     * @param bgSlike_fav images of stopped favorites.
     * @param bgSlikeNormal_fav_2 images for favorites.
     * @param bgSlikeNormal_7_fav images of normal favorites.
     * @param anmSlikeNormal images for animation.
     * @param anmSlikeActive images for animation.
     * @param anmSlikeNormal_2 images for animation.
     */
	public FtButtonAdapter(FActivity favoriteActivity,
    		ArrayList<MyRingtone> list_for_activity,
            ArrayList<MyRingtone> favoriteSongs,
            int[] bgSlikeActive,
            int[] bgSlikeNormal,
            int[] bgSlike,
            int[] bgSlikeActive_fav,
            int[] bgSlikeNormal_fav,
            int[] bgSlike_fav,
			int[] bgSlikeNormal_fav_2,
			int[] bgSlikeNormal_7_fav,
			int[] anmSlikeNormal,
			int[] anmSlikeActive,
			int[] anmSlikeNormal_2) {
		
		
		// The arrays are kept by reference, so the writes made on clicks are also seen by the
		// caller that passed them in; the player is created here and shared by every row.
		favRef=favoriteActivity;
    	ringtoneList=list_for_activity;
		player=new FtRingtonePlayer(favoriteActivity);
		this.bgSlikeActive = bgSlikeActive;
		this.bgSlikeNormal = bgSlikeNormal;
		this.bgSlike = bgSlike;
		this.mFilteredList = favoriteSongs;
		this.bgSlikeActive_fav = bgSlikeActive_fav;
		this.bgSlikeNormal_fav = bgSlikeNormal_fav;
		this.bgSlike_fav = bgSlike_fav;
		this.bgSlikeNormal_fav_2 = bgSlikeNormal_fav_2;
		this.bgSlikeNormal_7_fav = bgSlikeNormal_7_fav;
		this.anmSlikeNormal = anmSlikeNormal;
		this.anmSlikeActive = anmSlikeActive;
		this.anmSlikeNormal_2 = anmSlikeNormal_2;
	}
	
	/**
	 * Rebuilds mFilteredList from ringtoneList and records each favorite's index in the full list;
	 * the image arrays are not resized, so they must still cover the new count.
	 */
	public void filterList_() {
		mFilteredList = new ArrayList<MyRingtone>();
		int i=0;
		int k=0;
		// i counts positions in the full list, k positions in the new list; e.g. favorites at full
		// indexes 1 and 3 give a list of two with altRbr 1 and 3.
		for (MyRingtone makeSo : ringtoneList) {

			if(makeSo.isInstallFavorite()==true){
				mFilteredList.add(ringtoneList.get(i));
				mFilteredList.get(k).setAltRbr(i);
				k++;
			}
			i++;
		}
		// Redraws the list from the new contents.
		notifyDataSetChanged();
	}
	
 
	/**
	 * Row count is the filtered favorites list, not the full ringtone list.
	 */
	@Override
	public int getCount() {
			return mFilteredList.size();
	}
 
	@Override
	public Object getItem(int position) {
			return mFilteredList.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across filtering.
		return position;
	}
 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final int currentPosition=position;
		
	      ViewHolder holder;
	      // Reuses a recycled row and its ViewHolder when one is offered, inflating only for new
	      // rows.
	      if (convertView == null) {
	    	  
	        LayoutInflater inflater = (LayoutInflater) favRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.grid_view_item, parent, false);

	        holder = new ViewHolder();
	        
	        holder.btn = (ImageView)convertView.findViewById(R.id.ringtone_btn);
	        holder.btn2 = (Button)convertView.findViewById(R.id.ringtone_text_btn);
	        holder.moreOptions2 = (ImageView)convertView.findViewById(R.id.rstrelica_btn);
	        holder.granicnik = (RelativeLayout)convertView.findViewById(R.id.divider);
	        holder.ekv = (ImageView)convertView.findViewById(R.id.ekvilajzer);
	      
	        convertView.setTag(holder);
	      } else {
	        holder = (ViewHolder) convertView.getTag();
	      }
	      // Images come from the mutable arrays, so a click that changed them shows up here on the
	      // next redraw.
	      holder.btn.setImageResource(bgSlikeNormal_fav[position]);
	      holder.btn.setTag(position);
	      holder.btn2.setText(mFilteredList.get(position).getCustomizedName());
	      holder.btn2.setTag(position);
	      
	      // Hides the text button's own background so only the image shows behind the name.
	      holder.btn2.getBackground().setAlpha(0);
	      holder.btn2.setBackgroundColor(Color.TRANSPARENT);
	      
	      holder.ekv.setTag(position);
	      holder.ekv.setImageResource(anmSlikeNormal[position]);
	      
	      // Each setTag replaces the previous one, so the arrow ends up tagged with the position.
	      holder.moreOptions2.setTag(mFilteredList.get(position).getCustomizedName());
	      holder.moreOptions2.setTag(" ");
	      holder.moreOptions2.setTag(position);
	      
	      RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
	      
	      final ViewHolder holder1 = holder;
	      // One listener serves both the image and the name button; it captures this row's holder
	      // and position.
	      final View.OnClickListener yourClickListener = new View.OnClickListener() {
  	        @Override
  	        public void onClick(View v) {
  	        	// Integer.valueOf throws NumberFormatException if the stored text is not a whole
  	        	// number.
  	        	String aclnValue = favRef.read("aclnFile");
  	        	int aclnValueInt=Integer.valueOf(aclnValue);
  	        	aclnValueInt++;
  	        	aclnValue = Integer.toString(aclnValueInt);
  	        	favRef.write(aclnValue, "aclnFile");
  	        	
  	        	String aclnValue2 = Integer.toString(aclnValueInt);
  	        	
  	        	
  	        	// Second click counter; the ad logic below runs only when it reaches exactly 10.
  	        	String adcol_vred = favRef.read("adcol_vred");
  	        	int adcol_vred2=Integer.valueOf(adcol_vred);
  	        	adcol_vred2++;
  	        	adcol_vred = Integer.toString(adcol_vred2);
  	        	favRef.write(adcol_vred, "adcol_vred");
  	        	
  	        	if(adcol_vred2==10){
  	        		String sintrJdnpt = favRef.read("jednptda");
      	        	int intrJdnpt=Integer.valueOf(sintrJdnpt);
      	        	
      	        	//.................Za Fejsbuk reklamu.....................
      	        	
      	        	if(intrJdnpt==0){
      	        		  // Tries interstitial sources in order: the activity's first ad if
      	        		  // loaded, then the InterstitialAd class if available, then the
      	        		  // activity's third ad object.
      	        		  if (favRef.interstitialAd10Facebook.isAdLoaded()) {
      	        			favRef.interstitialAd10Facebook.show();
      	        		  } else {
      	        					if(InterstitialAd.isAvailable()){
      	        						InterstitialAd.display(favRef, Constants.HEYZAP_10_CLICK);
      	        					} else {
      	        	        			    	        			// When this ad is ready it is shown, playback stops
      	        	        			    	        			// and the last clicked row's images are restored
      	        	        			    	        			// before the redraw.
      	        	        			    	        			if (favRef.m_supersonic_fav_object.isInterstitialReady()) {
      	        	        			    	          				   favRef.m_supersonic_fav_object.showInterstitial("1"); 
      	        	        			    	          				   // Writing 1 disables this ad path while jednptda
      	        	        			    	          				   // stays 1.
      	        	        			    	          				   favRef.write("1", "jednptda");
      	        	        			    	          				   player.stop();
      	        	        			    	          				   bgSlikeNormal_fav[pomocnaPozicija]=pomocna;
      	        	        			    	          				   anmSlikeNormal[pomocnaPozicija]=anm_pomocna;
      	        	        			    	          				   notifyDataSetChanged();
      	        	        			    	          			}
      	        	        			    	        			else{
      	        	        			    	        					// If no source was ready, both the click count and
      	        	        			    	        					// the one-shot flag go back to 0 and another
      	        	        			    	        					// interstitial is requested, so the check can run
      	        	        			    	        					// again after ten more clicks.
      	        	        			    	        					favRef.write("0", "adcol_vred");
      	        	        			    	        					favRef.write("0", "jednptda");
      	        	        			    	        					favRef.m_supersonic_fav_object.loadInterstitial();
      	        	        			    	        			}
      	        					}
      	        		  }
      	        	}
  	        	}
  	        	
  	        	// Saves the position from before this click; the switch-row branches below reset
  	        	// that row's images.
  	        	pamtimpkp=preClickPosition;
  	        	
  	        			milanTPoz=position;
  	        			
  	        			// Records the normal images for this row so the reset and completion paths
  	        			// can restore them later.
  	        			pomocna=bgSlikeNormal_7_fav[milanTPoz];
  	        			pomocnaPozicija=currentPosition;
  	    	        	
  	        			anm_pomocna=anmSlikeNormal_2[milanTPoz];
  	        			
  	    			    // Nothing playing: start this row's ringtone and show it as active.
  	    			    if(player.isPlaying()!=true){

  	    			    	player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
  	    				    
  	    				    trajanjesonga_u_ms=player.get_trajanje_ms();

  	    				    
  	    				    // pripremaresur's result is the delay after which the row is reset
  	    				    // below.
  	    				    int stvarnotraj=player.pripremaresur();

  	    				    
  	    				    player.play();

  	    				    // The active animation resource is cast to AnimationDrawable, so
  	    				    // anmSlikeActive must hold animation-list drawables.
  	    				    holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
  	    				    AniFrame = (AnimationDrawable)holder1.ekv.getDrawable();
    	        	        		AniFrame.start();
   	    				
  	    				  // Cancels any reset pending for a previously played row before
  	    				  // scheduling a new one.
  	    				  if(handler!=null){
  	    				    handler.removeCallbacksAndMessages(null);
  	    				    handler=null;
  	    				    }
    	       	        		  handler = new Handler();
    	       	        		  Runnable r = null;
    	       	        		  handler.post(r);                                   
    	       	        		  // After stvarnotraj ms this stops playback if it is still
    	       	        		  // running and puts back the saved normal images at
    	       	        		  // pomocnaPozicija.
    	       	        		  Runnable r1 = new Runnable() {
    	       	        			  @Override
    	       	                      public void run() {
    	       	        				  if(player.isPlaying()==true){
    	       	        					  player.stop();}
    	       	        				  System.out.println("Petar_kontrola5555: "+pomocnaPozicija);
    	       	        				  bgSlikeNormal_fav[pomocnaPozicija]=pomocna;
    	       	        				  anmSlikeNormal[pomocnaPozicija]=anm_pomocna;
    	       	        					  notifyDataSetChanged();
    	       	                      }
    	       	                  };
    	       	                  handler.postDelayed(r1,stvarnotraj);

    	       	               // On natural completion the MediaPlayer is reset and released, and
    	       	               // only the button image is restored; the animation is left to the
    	       	               // delayed task.
    	       	               player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    	                            @Override
    	                            public void onCompletion(MediaPlayer mp) {
    	                                mp.reset();                                      //Reset the media player.
    	                                mp.release();                                    //Release the media player.
    	                                System.out.println("Petar_kontrola: "+pomocnaPozicija);
      	    	        	        		bgSlikeNormal_fav[pomocnaPozicija]=pomocna;
      	    	        	        		notifyDataSetChanged();
    	                            }
    	                        });

    	       	        		  // Remembers this row so the next click can tell whether it is
    	       	        		  // the same row or another.
    	       	        		  preClickPosition=currentPosition;
  	    	        	        	holder1.btn.setImageResource(bgSlikeActive_fav[position]);
  	    	        	        	    promena=0;

    	    			    }
  	    			     
    	    			    
    	    			    
  	    			    else{ 

	    				    // Something is already playing: stop it and show this row's stopped
	    				    // image before deciding what to do next.
	    				    player.stop();

	    				   
	    				    holder1.btn.setImageResource(bgSlike_fav[position]);
	    				    
	    				    holder1.ekv.setImageResource(anmSlikeNormal[position]);
	    				
	    				   
	    				    // Clicking the row that is playing acts as a stop toggle: both arrays
	    				    // go back to this row's normal images and playback is not restarted.
	    				    if(preClickPosition==currentPosition){ 
	    				    	promena=0;
	    		    	        	
	    		    	        	
	    				    	holder1.btn.setImageResource(bgSlikeNormal_fav[currentPosition]=bgSlikeNormal_7_fav[currentPosition]);
	    				    	
	    				    	holder1.ekv.setImageResource(anmSlikeNormal[currentPosition]=anmSlikeNormal_2[currentPosition]);
	    					
	    	        	        	notifyDataSetChanged();
	    	        	}
	    				    
	    	       
	    				    
	    	        	 // A different row was clicked while another played: switch playback to
	    	        	 // this row.
	    	        	 if(preClickPosition!=currentPosition )
	    	        	 {
	    	        		 	// Marks the previously clicked item with its own position before
	    	        		 	// playback switches.
	    	        		 	if(preClickPosition!=-1) mFilteredList.get(preClickPosition).setPrethpoz(preClickPosition);

	    				    player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
	    				    
	    				    trajanjesonga_u_ms=player.get_trajanje_ms();
	    				    
	    				    player.play();

	    	        		preClickPosition=currentPosition;
	    	        	        holder1.btn.setImageResource(bgSlikeActive_fav[position]);  
	        	        	    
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
	    	        	           // promena alternates 0 and 1 on each switch, but both branches
	    	        	           // below do the same restart; they differ only in which views
	    	        	           // lose focus.
	    	        	           promena++;
	    	        	           promena = promena%2;
	    	        	           
			        			  
	    	        	           // The stream started above is stopped, set and prepared again
	    	        	           // so stvarnotraj is available for the reset delay.
	    	        	           if(promena==0)
		    	        	        {
	    	        		        	
	    				    	        		player.stop();

	    				    	        	player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
	    				    	        	
	    				    			    
	    				    			    trajanjesonga_u_ms=player.get_trajanje_ms();
	    				    			    
	    				    			    int stvarnotraj=player.pripremaresur();

	    				    			    System.out.println("Trajanje songa3 u ms: "+trajanjesonga_u_ms);
	    				    			    System.out.println("Trajanje pesme3 u ms: "+stvarnotraj);
	    				    			    
	    				    			    player.play();
	    				    			    preClickPosition=currentPosition;
	    				    			    // e.g. switching from row 2 to row 5 makes
	    				    			    // bgSlikeNormal_fav[5] the active image and restores
	    				    			    // bgSlikeNormal_fav[2] to normal; pamtimpkp must be a
	    				    			    // valid index here.
	    				    			    bgSlikeNormal_fav[position]=bgSlikeActive_fav[position];
	    				    			    bgSlikeNormal_fav[pamtimpkp]=bgSlikeNormal_7_fav[pamtimpkp];
	    				    			    
//	    				    			    *********ANIMACIJE***********
	    				    			    anmSlikeNormal[position]=anmSlikeActive[position];
	    				    			    anmSlikeNormal[pamtimpkp]=anmSlikeNormal_2[pamtimpkp];
	    				    			    
   					        	        	// pomocnaPozicija equals position at this point, so
   					        	        	// the started animation is the clicked row's.
   					        	        	holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
   					        	        	AniFrame = (AnimationDrawable)holder1.ekv.getDrawable();
   					        	        	AniFrame.invalidateDrawable(AniFrame);
   					        	        	AniFrame.isVisible();
   					        	        	AniFrame.invalidateSelf();
   					        	        	AniFrame.setVisible(false, true);
   					        	        	AniFrame.start();
   					        	        	
 					        	        	
   					        	        	holder1.btn.clearFocus();
   					        	        	
    				    			    
    				    			    
   					        	        	notifyDataSetChanged();

   					        	        // Drops any focus the activity holds after the row views
   					        	        // were given focus above.
   					        	        if (favRef.getCurrentFocus() != null) favRef.getCurrentFocus().clearFocus();
   					        	        if(handler!=null){
    	    				    			    handler.removeCallbacksAndMessages(null);
    	    				    			    handler=null;
    	    				    			    }
    	       	        		  handler = new Handler();
    	       	        		  Runnable r = null;
    	       	        		  handler.post(r);                                                  
    	       	        		  Runnable r1 = new Runnable() {
    	       	        			  @Override
    	       	                      public void run() {
    	       	        				  if(player.isPlaying()==true){
    	       	        					  player.stop();}

    	       	        				  bgSlikeNormal_fav[pomocnaPozicija]=pomocna;
    	       	        				  anmSlikeNormal[pomocnaPozicija]=anm_pomocna;
    	       	        					  notifyDataSetChanged();
    	       	                      }
    	       	                  };
    	       	                  // Schedules the restore for the new row after its prepared
    	       	                  // duration.
    	       	                  handler.postDelayed(r1,stvarnotraj);
		    	        	        }
	    				    	        	
	    				    	        	else
	    	        	        {
	    				    	        	  // Same restart as the other branch, reached when
	    				    	        	  // promena is 1.
	    				    	        	  player.stop();
	    				    	        	  
	    	        		        	        player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
	    				    			    
	    				    			    trajanjesonga_u_ms=player.get_trajanje_ms();
	    				    			    
	    				    			    int stvarnotraj=player.pripremaresur();
	    				    			    
	    				    			    player.play();
	    				    			    preClickPosition=currentPosition;
	    				    			    bgSlikeNormal_fav[position]=bgSlikeActive_fav[position];
	    				    			    bgSlikeNormal_fav[pamtimpkp]=bgSlikeNormal_7_fav[pamtimpkp];
	    				    			    
//	    				    			    *********ANIMACIJE***********
	    				    			    
	    				    			    anmSlikeNormal[position]=anmSlikeActive[position];
	    				    			    anmSlikeNormal[pamtimpkp]=anmSlikeNormal_2[pamtimpkp];
	    				    			    
	    				    			    holder1.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
	    				    			    AniFrame = (AnimationDrawable)holder1.ekv.getDrawable();
   					        	        	AniFrame.invalidateDrawable(AniFrame);
   					        	        	AniFrame.isVisible();
   					        	        	AniFrame.invalidateSelf();
   					        	        	AniFrame.setVisible(false, true);
	    				    			    
	    				    			    AniFrame.start();
	    				    			    
 					        	        	holder1.btn.clearFocus();
 					        	      		holder1.ekv.clearFocus();
 					        	        	notifyDataSetChanged();
 					        	        if (favRef.getCurrentFocus() != null) favRef.getCurrentFocus().clearFocus();
				    		 	      
	    				    			 if(handler!=null){
	    				    			 handler.removeCallbacksAndMessages(null);
	    				    			 handler=null;
	    				    			 }
	    				    			 
	    				    			 
	    	       	        		   handler = new Handler();
	    	       	        		   Runnable r = null;
	    	       	        		   handler.post(r);                                                  
	    	       	        		   Runnable r1 = new Runnable() {
	    	       	        			  @Override
	    	       	                      public void run() {
	    	       	        				if(player.isPlaying()==true){
	     	       	        				  player.stop();
	     	       	        				  }
	    	       	        				  bgSlikeNormal_fav[pomocnaPozicija]=pomocna;
	      	    	        	        		anmSlikeNormal[pomocnaPozicija]=anm_pomocna;
	    	       	        				  
	      	    	        		
	                        					  notifyDataSetChanged();
	    	       	                      }
	    	       	                  };
	    	       	                  // Schedules the restore for the new row after its prepared
	    	       	                  // duration.
	    	       	                  handler.postDelayed(r1,stvarnotraj);
    	        	        	}
    	        	        
    	        	 }   
	         
  	        }
  	        
  	      }
  	    };
  	    	        
	      // Both views share the listener, so a tap on the image or on the name has the same
	      // effect.
	      holder.btn.setOnClickListener(yourClickListener); 
	      holder.btn2.setOnClickListener(yourClickListener); 
	      
	      // Arrow button: opens the set-as dialog for this row and adjusts playback.
	      holder.moreOptions2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					System.out.println("Current position: "+ currentPosition);

					// Custom listview sa flagovima
					String[] stavkem = favRef.flagovi_tren(currentPosition);
					
					// Labels come from flagovi_tren for this row; CustomListAdapter reads entries
					// 0 to 5, so the array needs at least six.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							favRef);
					builder.setTitle(R.string.ctx_menu_setas);
					

					ListView list;
					
					
					list = new ListView(favRef);
					
					CustomListAdapter adapter = new CustomListAdapter(
							favRef, stavkem);
					list.setAdapter(adapter);

					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							// Closes the dialog before the chosen action runs; the list position
							// picks the action and currentPosition the ringtone.
							if(dialog.isShowing()) {
								dialog.dismiss();
								
							}


							favRef.Uradi1(position, currentPosition);
						
						}
					});

					list.setBackgroundResource(R.drawable.set_as_background);
					list.setDividerHeight(1);
					list.setCacheColorHint(0);
					list.requestFocus(0);

					builder.setView(list);
					
					// The dialog is assigned before being shown, so the item listener above always
					// finds it set.
					dialog = builder.create();
					dialog.setView(list, 0, 0, 0, 0);
					dialog.show();
					
					// If something plays, this row's images are reset to normal while the dialog
					// is open.
					if(player.isPlaying()==true){
	    				    	
	    		    	        	bgSlikeNormal_fav[currentPosition]=bgSlikeNormal_7_fav[currentPosition];
	    				    	
	    				    	anmSlikeNormal[currentPosition]=anmSlikeNormal_2[currentPosition];
	    					
	    	        	        	notifyDataSetChanged();

	    				}
	    					    					  			
			    			    // When idle, the file is only loaded for this row, not played, and
			    			    // the row becomes the last clicked one.
			    			    if(player.isPlaying()!=true){

			    			    	player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());

			    		    	    preClickPosition=currentPosition;

			    		        }
			    			    else{ 
			    		        		// Otherwise playback stops; the file is reloaded only if a
			    		        		// different row was playing.
			    		        		player.stop(); 

			    		        		if(preClickPosition!=currentPosition)
			    		    				{
			    		    				player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
			    		    				
			    		    				    preClickPosition=currentPosition;
			    		    				    
			    		    				}
			    		              }
			    			    

			    			}
			    }); 
	      
		    return convertView;
	}
	
	
 
	  /**
	   * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	   */
	  static class ViewHolder {
	    RelativeLayout granicnik;
	    ImageView btn;
	    Button btn2;
	    ImageView moreOptions2;
	    ImageView ekv;
	  }
	  
	  
	  
	  /**
	   * Feeds the set-as dialog: each row pairs one fixed icon with the label at the same index of
	   * sojka.
	   */
	  public class CustomListAdapter extends BaseAdapter{
			private AlertDialog dialog;
			private MainActivity mainRef;
			private LayoutInflater inflator;
			private Context mContext;
			private String[] sojka;
			final int[] images = { R.drawable.set_as_ringtone, R.drawable.set_as_contact_ringtone, R.drawable.set_as_notification, R.drawable.set_as_alarm ,R.drawable.set_as_favorite, R.drawable.set_as_cancel };
			
			
			public CustomListAdapter(Context mContext, String[] sojka){
				this.sojka = sojka;
				this.mContext = mContext;
				inflator=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			@Override
			public int getCount() {
				// The row count is fixed by the six icons, not by the length of sojka.
				return images.length;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View v = convertView;
	            final MainListHolder mHolder;
	            if (convertView == null) {
	                mHolder = new MainListHolder();
	                v = inflator.inflate(R.layout.inflate, null);
	                mHolder.image = (ImageView) v.findViewById(R.id.imageView1);
	                mHolder.tvright = (TextView) v.findViewById(R.id.textView26);

	                v.setTag(mHolder);
	            } else {
	                mHolder = (MainListHolder) v.getTag();
	            }

	            mHolder.image.setImageResource(images[position]);
	            	
	  		      // Copies the first six labels; a shorter sojka throws
	  		      // ArrayIndexOutOfBoundsException for every row.
	  		      CharSequence tvritems[] = new CharSequence[]{sojka[0],sojka[1],sojka[2],sojka[3],sojka[4],sojka[5]};
	  		      mHolder.tvright.setText(tvritems[position]);
	 		    
	  		      return v;
			}
			
			class MainListHolder {
		        private ImageView image;
		        private TextView tvright;
		    }

		}

	

	/**
	 * Return instance of ringtone player.
	 * @return instance of ringtone player.
	 */
	  public FtRingtonePlayer getRingtonePlayer(){
				// Gives callers the one shared player, so they can stop or query the same playback
				// the rows control.
				return player;
			}
		
	  
	  
     public void onWindowFocusChanged(boolean hasFocus) {
		// Forwards focus changes to the activity unchanged.
		favRef.onWindowFocusChanged(hasFocus);
		}
     
     
		/**
		 * On ACTION_DOWN restarts the equalizer animation last assigned by a row click, so
		 * AniFrame must already be set; every other action goes to the activity and returns its
		 * result.
		 */
		public boolean onTouchEvent(MotionEvent event)
		{
			boolean result = false;
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				AniFrame.start();
				result = true;
			}
			else
				result = favRef.onTouchEvent(event);

			return result;
		}

 
}
