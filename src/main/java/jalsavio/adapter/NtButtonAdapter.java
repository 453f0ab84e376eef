/*
 * Backs a list of notification tones that sit at the tail of a shared tone list, after the first
 * nmb_ringtonova entries, and plays a tone when its image or name is tapped. Row images come from
 * parallel drawable-ID arrays indexed by full list index: bgSlikeNormal is what rows currently
 * show and gets rewritten to mark the playing row, while bgSlikeNormal_2 keeps the resting images
 * used to restore it. Taps start, switch or stop one shared NtRingtonePlayer and keep a single
 * delayed stop task on the handler. Every tap also bumps persisted counters that gate an
 * interstitial ad, and the arrow opens a set-as dialog that reports back to NotifyActivity.
 */
package jalsavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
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

import jalsavio.activity.MainActivity;
import jalsavio.activity.NotifyActivity;
import jalsavio.data_model.MyRingtone;
import jalsavio.media.NtRingtonePlayer;
import jalsavio.utils.Constants;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NtButtonAdapter extends BaseAdapter  {
    /**
     * Activity used for inflating views, persisted key/value reads and writes, ad objects and the
     * set-as actions.
     */
    private NotifyActivity tonoviRef;
    /**
     * Full list index that was active before the latest tap; its image is reset to the resting one
     * when playback moves to another row.
     */
    public int pamtimpkp;
    private int promena=0;
    /**
     * Full tone list; this adapter shows only the entries from index nmb_ringtonova onward.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private NtRingtonePlayer player;
    private int milanTPoz;
    /**
     * Resting image ID and full index of the most recently tapped row, captured on each tap so the
     * delayed stop task and the completion listener know which row to restore.
     */
    private int pomocna;
    private int pomocnaZaTimer;
    int trajanjesonga_u_ms;
    private int pomocnaPozicija;
    private int nmb_notifikacija;
    int[] bgSlikeActive_pom;
    /**
     * Offset between adapter positions and list and image-array indexes, e.g. with 5 here, adapter
     * position 0 is list index 5.
     */
    private int nmb_ringtonova;
    private int gPos = 0;
    /**
     * Drawable IDs shown while a row plays; these arrays are stored by reference, so writes into
     * bgSlikeNormal change the caller's array as well.
     */
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlike;
    /**
     * Full index of the row last started or selected, or -1 before any tap; comparing it to the
     * tapped row decides between stopping and switching.
     */
    private int preClickPosition = -1;
    TimerTask mTimerTask;
    private AlertDialog dialog;
    /**
     * Resting images that are never written here and are used to undo the active marking in
     * bgSlikeNormal.
     */
    private int[] bgSlikeNormal_2;
    Timer t = null;
    int nCounter=0;
    private Context mContext;
    /**
     * Holds at most one pending stop task: each new playback removes its callbacks and replaces it
     * before posting the next one.
     */
    Handler handler = new Handler();
    int trenutna;
    /**
     * The constructor keeps the arrays and list as given and creates the single player used by
     * every row.
     */
    @SuppressWarnings("deprecation")
    public NtButtonAdapter(NotifyActivity ref, ArrayList<MyRingtone> ringtoneList, int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike, int[] bgSlikeNormal_2,int nmb_ringtonova,int nmb_notifikacija) {
        this.tonoviRef = ref;
        this.ringtoneList = ringtoneList;
        this.player=new NtRingtonePlayer(ref);
        this.bgSlikeActive=bgSlikeActive;
        this.bgSlikeNormal=bgSlikeNormal;
        this.bgSlike=bgSlike;
        this.bgSlikeNormal_2=bgSlikeNormal_2;
        this.nmb_ringtonova=nmb_ringtonova;
        this.nmb_notifikacija=nmb_notifikacija;
    }
    @Override
    public int getCount() {
        //entries after the first nmb_ringtonova items of the list
        return ringtoneList.size()-nmb_ringtonova;
    }
    @Override
    public Object getItem(int position) {
        // Maps the adapter position to the full list index, e.g. position 2 with an offset of 5
        // returns list item 7.
        return ringtoneList.get(nmb_ringtonova+position);
    }
    @Override
    public long getItemId(int position) {
        // IDs are full list indexes, so they stay unique across the whole tone list.
        return nmb_ringtonova +position;
    }

    /**
     * Caches the row's tone image, name button and arrow so recycled rows skip findViewById.
     */
    static class ViewHolder
    {
        ImageView btn;
        Button btn2;
        ImageView moreOptions2;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Full list index of this row; the listeners below capture it, so each row's clicks act on
        // its own tone even after the view is recycled.
        final int currentPosition = position + nmb_ringtonova ;
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) tonoviRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.n_grid_view_item, parent, false);
            convertView.setTag(nmb_ringtonova+position);
            viewHolder = new ViewHolder();
            viewHolder.btn = (ImageView) convertView.findViewById(R.id.ringtone_btn);
            viewHolder.btn2=(Button) convertView.findViewById(R.id.ringtone_text_btn);
            viewHolder.moreOptions2 = (ImageView) convertView.findViewById(R.id.rstrelica_btn);
            // The holder replaces the integer tag set just above, so the tag on a recycled view is
            // always the ViewHolder.
            convertView.setTag(viewHolder);
            mContext = tonoviRef;
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image comes from bgSlikeNormal, so whatever the click code stored there (active or
        // resting) appears after notifyDataSetChanged.
        viewHolder.btn.setImageResource(bgSlikeNormal[nmb_ringtonova +position]);
        viewHolder.btn.setTag(nmb_ringtonova+position);
        RelativeLayout ll = (RelativeLayout)convertView.findViewById(R.id.RelativeLayout1);
        viewHolder.btn2.setText(ringtoneList.get(nmb_ringtonova +position).getCustomizedName());
        viewHolder.btn2.setTag(nmb_ringtonova+position);
        // Makes the name button's background fully transparent so only the text shows over the row
        // layout.
        viewHolder.btn2.getBackground().setAlpha(0);
        viewHolder.btn2.setBackgroundColor(0x000000);
        viewHolder.moreOptions2.setTag(ringtoneList.get(nmb_ringtonova + position).getCustomizedName());
        viewHolder.moreOptions2.setTag(" ");
        viewHolder.moreOptions2.setTag(nmb_ringtonova + position);
        final ViewHolder holder1=viewHolder;
        // One listener is shared by the image and the name, so tapping either does the same thing.
        View.OnClickListener yourClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // do something when the button is clicked
                System.out.println("Current position+this.nmb_ringtonova: " +  currentPosition);
                // Counts taps in persisted storage; Integer.valueOf throws NumberFormatException
                // if the stored text is not a number.
                String aclnValue = tonoviRef.read("aclnFile");
                int aclnValueInt = Integer.valueOf(aclnValue);
                aclnValueInt++;
                aclnValue = Integer.toString(aclnValueInt);
                tonoviRef.write(aclnValue, "aclnFile");
                int adcol_pickanje = aclnValueInt;
                aclnValue = Integer.toString(adcol_pickanje);
                System.out.println("MILANCE BRE: "+adcol_pickanje);
                // Second persisted tap counter, the one that triggers the interstitial; it is
                // reset to "0" here only when no ad source is ready.
                String adcol_vred = tonoviRef.read("adcol_vred");
                int adcValueInt = Integer.valueOf(adcol_vred);
                adcValueInt++;
                adcol_vred=Integer.toString(adcValueInt);
                tonoviRef.write(adcol_vred, "adcol_vred");
                // Fires only on the exact value 10, and only while the "jednptda" flag reads 0.
                if(adcValueInt==10)
                {
                    String sintrJdnpt=tonoviRef.read("jednptda");
                    int intrJdnpt = Integer.valueOf(sintrJdnpt);
                    if(intrJdnpt==0)
                    {
                        // on the tenth click show an interstitial from the first network that has one ready
                        if(tonoviRef.interstitialAd10Facebook.isAdLoaded())
                        {
                            tonoviRef.interstitialAd10Facebook.show();
                        }
                        else if(InterstitialAd.isAvailable())
                        {
                            InterstitialAd.display(tonoviRef, Constants.HEYZAP_10_CLICK);
                        }
                        else if(tonoviRef.m_supersonic_notify_object.isInterstitialReady()==true)
                        {
                            tonoviRef.m_supersonic_notify_object.showInterstitial("1");
                            tonoviRef.write("1","jednptda");
                            if (player.isPlaying()) {
                                player.stop();
                                bgSlikeNormal[pomocnaPozicija] = pomocna;
                                notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            // With no ad ready, both the counter and the flag go back to 0 and a
                            // new interstitial is requested, so ten more taps are needed before
                            // the next try.
                            tonoviRef.write("0", "adcol_vred");
                            tonoviRef.write("0", "jednptda");
                            tonoviRef.m_supersonic_notify_object.loadInterstitial();
                        }
                    }
                }
                // Saves the previous row before preClickPosition is overwritten, so the switch
                // branches can reset that row's image.
                pamtimpkp=preClickPosition;
                milanTPoz=position+ nmb_ringtonova;
                // Resting image of the tapped row, later written back into bgSlikeNormal by the
                // stop task or the completion listener.
                pomocna=bgSlikeNormal_2[milanTPoz];
                pomocnaPozicija=currentPosition;
                // Idle player: start the tapped tone, no matter which row was tapped before.
                if(!player.isPlaying()) {
                    player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                    trajanjesonga_u_ms = player.get_trajanje_ms();
                    // The value from pripremaresur is used as the delay, in milliseconds, before
                    // the stop task ends playback.
                    final int stvarnotraj = player.pripremaresur();
                    player.play();
                    if(handler!=null) {
                        // Removes any stop task still pending from an earlier tone so it cannot
                        // cut off or restyle this one.
                        handler.removeCallbacksAndMessages(null);
                        handler=null;
                    }
                    handler = new Handler();
                    Runnable startTask = null;
                    handler.post(startTask);
                    // Stops the tone if it is still playing and restores the row's resting image
                    // once the delay runs out.
                    Runnable stopTask = new Runnable() {
                        @Override
                        public void run() {
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            System.out.println("Milan_kontrola5555: " + pomocnaPozicija);
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            notifyDataSetChanged();
                        }
                    };
                    handler.postDelayed(stopTask, stvarnotraj);
                    // On natural completion the underlying MediaPlayer is reset and released, and
                    // the row image is restored just as the timed stop does.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            mp.release();
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            notifyDataSetChanged();

                        }
                    });
                    // Records this row as current and shows its active image right away, without
                    // waiting for a full list refresh.
                    preClickPosition = currentPosition;
                    holder1.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);
                    promena = 0;
                } else {
                    // Player busy: the current tone always stops first, then either toggles off or
                    // switches.
                    player.stop();
                    holder1.btn.setImageResource(bgSlike[position + nmb_ringtonova]);
                    // Second tap on the playing row toggles it off and writes its resting image
                    // back into bgSlikeNormal so it stays reset after rebinding.
                    if (preClickPosition == currentPosition) {
                        promena = 0;
                        holder1.btn.setImageResource(bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition]);
                        notifyDataSetChanged();
                    }
                    // Tap on a different row while playing switches playback to the new tone.
                    if (preClickPosition != currentPosition) {
                        if(preClickPosition!=-1) ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);
                        player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                        trajanjesonga_u_ms = player.get_trajanje_ms();
                        System.out.println("Trajanje songa2 u ms: " + trajanjesonga_u_ms);
                        player.play();
                        preClickPosition = currentPosition;
                        holder1.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);
                        holder1.btn.setFocusable(true);
                        holder1.btn.setClickable(true);
                        holder1.btn.bringToFront();
                        holder1.btn.requestFocus();
                        holder1.btn.setPressed(true);
                        // promena flips between 0 and 1 on each switch, e.g. 0 after a fresh start
                        // becomes 1, and a second switch brings it back to 0; both branches below
                        // restart the same tone and schedule the same stop.
                        promena = (promena + 1) % 2;
                        if (promena == 0) {
                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                            trajanjesonga_u_ms = player.get_trajanje_ms();
                            final int stvarnotraj = player.pripremaresur();
                            System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
                            System.out.println("Trajanje pesme3 u ms: " + stvarnotraj);
                            player.play();
                            preClickPosition = currentPosition;
                            // Marks the new row active and the previous row at rest in the shared
                            // image array, then refreshes so recycled rows show the right images.
                            bgSlikeNormal[position + nmb_ringtonova] = bgSlikeActive[position + nmb_ringtonova];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
                            holder1.btn.clearFocus();
                            notifyDataSetChanged();
                            // Drops focus from whatever view holds it, undoing the requestFocus
                            // and setPressed above.
                            if (tonoviRef.getCurrentFocus() != null) tonoviRef.getCurrentFocus().clearFocus();
                            // Replaces the pending stop task so only the new tone's stop runs,
                            // after the new prepared length.
                            if(handler!=null) {

                                handler.removeCallbacksAndMessages(null);
                                handler=null;
                            }
                            handler = new Handler();
                            Runnable startTask = null;
                            handler.post(startTask);
                            Runnable stopTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    System.out.println("Milan_kontrola5555: " + pomocnaPozicija);
                                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                                    notifyDataSetChanged();
                                }
                            };
                            handler.postDelayed(stopTask, stvarnotraj);
                        } else {
                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                            trajanjesonga_u_ms = player.get_trajanje_ms();
                            final int stvarnotraj = player.pripremaresur();
                            player.play();
                            preClickPosition = currentPosition;
                            bgSlikeNormal[position + nmb_ringtonova] = bgSlikeActive[position + nmb_ringtonova];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
                            holder1.btn.clearFocus();
                            notifyDataSetChanged();
                            if (tonoviRef.getCurrentFocus() != null) tonoviRef.getCurrentFocus().clearFocus();
                            if(handler!=null) {
                                handler.removeCallbacksAndMessages(null);
                                handler=null;
                            }
                            handler = new Handler();
                            Runnable startTask = null;
                            handler.post(startTask);
                            Runnable stopTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (player.isPlaying()) {
                                        player.stop();
                                    }
                                    System.out.println("Milan_kontrola5555: " + pomocnaPozicija);
                                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                                    notifyDataSetChanged();
                                }
                            };
                            handler.postDelayed(stopTask, stvarnotraj);
                        }
                    }
                }
            }
        };
        viewHolder.btn.setOnClickListener(yourClickListener);
        viewHolder.btn2.setOnClickListener(yourClickListener);
        // The arrow opens the set-as dialog for this row's tone and readies the player on that
        // tone without starting it.
        viewHolder.moreOptions2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                System.out.println("Current position: " + currentPosition);
                // Label texts come from the activity for this tone; CustomListAdapter reads the
                // first six of them.
                String[] stavkem=tonoviRef.flagovi_tren(currentPosition);
                AlertDialog.Builder builder = new AlertDialog.Builder(tonoviRef);
                builder.setTitle(R.string.ctx_menu_setas);
                ListView list = new ListView(tonoviRef);
                list.setAdapter(new CustomListAdapter(tonoviRef,stavkem));
                // Tapping an option closes the dialog and passes the option index (0 to 5) and the
                // tone's full list index to the activity.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressWarnings("rawtypes")
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        if(dialog.isShowing()) dialog.dismiss();
                        tonoviRef.Uradi1(position,currentPosition);
                    }
                });
                list.setBackgroundResource(R.drawable.set_as_background);
                list.setDividerHeight(1);
                list.setCacheColorHint(0);
                list.requestFocus(0);
                builder.setView(list);
                dialog = builder.create();
                dialog.setView(list, 0, 0, 0, 0);
                dialog.show();
                // If a tone is playing, this row is shown at rest, since playback stops just
                // below.
                if(player.isPlaying()) {
                    bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition];
                    notifyDataSetChanged();
                }
                // Idle player: load this tone and make it the current row so a later tap on the
                // same row is treated as a toggle.
                if(!player.isPlaying()){
                    player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                    preClickPosition = currentPosition;
                }
                else
                {
                    player.stop();

                    // When the tone that was playing is on another row, load this row's tone and
                    // make it current; if it is the same row, it stays loaded.
                    if(preClickPosition!=currentPosition){
                        player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                        preClickPosition=currentPosition;
                    }
                }
            }});
        return convertView;
    }
    public NtRingtonePlayer getRingtonePlayer(){
        return player;
    }

    /**
     * Feeds the set-as dialog: six fixed icons in a set order, each paired with the label at the
     * same index of the given string array.
     */
    public class CustomListAdapter extends BaseAdapter {
        private AlertDialog dialog;
        private MainActivity mainRef;
        final int[] images = {R.drawable.set_as_ringtone, R.drawable.set_as_contact_ringtone,
                R.drawable.set_as_notification, R.drawable.set_as_alarm, R.drawable.set_as_favorite,
                R.drawable.set_as_cancel};
        /**
         * Option labels; the array needs at least six entries or getView throws
         * ArrayIndexOutOfBoundsException.
         */
        private String[] sojka;
        private Context mContext;
        private LayoutInflater inflator;

        public CustomListAdapter(Context context, String[] sojka) {
            this.sojka=sojka;
            this.mContext=context;
            inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return images.length;
        }
        @Override
        public Object getItem(int position) {
            // Items are just their indexes; the click listener only needs the position.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            MainListHolder mHolder;
            if (convertView == null) {
                mHolder = new MainListHolder();
                v = inflator.inflate(R.layout.inflate, null);
                mHolder.image = (ImageView) v.findViewById(R.id.imageView1);
                mHolder.tvright = (TextView) v.findViewById(R.id.textView26);
                v.setTag(mHolder);
            }
            else {
                mHolder = (MainListHolder) v.getTag();
            }
            // Icon and label share the same index, so the strings must follow the order of the
            // images array.
            mHolder.image.setImageResource(images[position]);
            String[] pomocni = sojka;
            CharSequence[] tvritems = {pomocni[0], pomocni[1], pomocni[2], pomocni[3], pomocni[4], pomocni[5]};
            mHolder.tvright.setText(tvritems[position]);
            return v;
        }

        class MainListHolder
        {
            private ImageView image;
            private TextView tvright;
        }
    }
}
