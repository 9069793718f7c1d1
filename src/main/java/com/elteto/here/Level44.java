/*
 * Runs one grid puzzle screen: three fixed rows of filled and empty squares sit above two rows the
 * player toggles, and the level is passed once those two rows match one fixed pattern. onCreate
 * builds a 5×12 grid of Buttons and mirrors each square's state in the buttons array, which every
 * click handler then reads. Hints are gated behind ads: the Chartboost delegate, the interstitial
 * listener and the rewarded-video callbacks all write the shared load and reward fields that
 * Hint() reads to choose between showing an ad, reporting no connection and giving the hint at
 * once. Background music comes from a bound MusicService and is kept playing or paused across
 * screens through the trans flag.
 */
package com.elteto.here;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Level44 extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * trans is 1 while this activity is handing over to another screen of the app, so onPause
     * leaves the music playing; onResume sets it back to 0. done turns 1 once the puzzle is
     * solved, and after that every tap is ignored.
     */
    int trans=0,done=0;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * Read from the "music" preference in onCreate with default 1; only the value 1 starts, pauses
     * or resumes music.
     */
    int musictoggle;
    /**
     * Set by doBindService and cleared by doUnbindService, so unbindService runs at most once per
     * bind.
     */
    private boolean mIsBound;
    private MusicService mServ;
    /**
     * mServ is filled only after the asynchronous bind completes and is nulled on disconnect,
     * which is why each use of it checks for null first.
     */
    private ServiceConnection Scon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    /**
     * Filled state of each square, 1 for filled and 0 for empty, indexed [row][column] with rows 1
     * to 5 and columns 1 to 12; row 0 and columns 0, 13 and 14 are never used.
     */
    int[][] buttons=new int[6][15];
    /**
     * hint is the next hint to show and cycles 1, 2, 3, 1. load is the ad state shared by all ad
     * callbacks: 7 while waiting for a result, 1 when an ad is ready, 0 after a failure not tied
     * to the connection (the hint is then given free) and -1 when the network is the problem.
     * reward becomes 1 once an ad was displayed or earned. The three *Pressed flags stop a button
     * from acting twice while its delayed action is pending.
     */
    int hint=1,reward=0,load=7,backPressed=0,restartPressed=0,hintPressed=0,buttonSound=0,soundtoggle;
    SoundPool sp=null;
    /**
     * Shown in the order hint1, hint2, hint3, picked by the hint counter.
     */
    String hint1="Complete the pattern by filling the bottom two rows",hint2="Make h-e-r-e (lowercase)",
            hint3="The first 3 columns will form 'h', the next 3 will form 'e', the next 3 form 'r' and last 3 form 'e'";
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;


    /**
     * Reacts to the interstitial cached under "GItem Store" in onResume; its cache results feed
     * load, and closing a displayed ad hands out the next hint.
     */
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {

        public boolean shouldRequestInterstitial(String location)
        {
            Log.i("chartboost", "request");
            return true;
        }

        // Returning true lets every cached interstitial be shown when requested.
        public boolean shouldDisplayInterstitial(String location)
        {
            Log.i("chartboost", "display");
            return true;
        }

        public void didCacheInterstitial(String location)
        {
            Log.i("chartboost", "cache");
            load = 1;
        }

        // connection-related failures mark the ad as unavailable, others fall back to a free hint
        public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            // The error is matched by its string name, so only these three names count as a lost
            // connection.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
                load=-1;
            else
                load=0;
        }

        public void didDismissInterstitial(String location)
        {
            Log.i("chartboost", "dismiss");
        }

        // A hint is given only if didDisplayInterstitial ran first and set reward to 1; either way
        // reward and load are reset so a fresh ad result is awaited.
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            if(reward==1){
                Intent intent=new Intent(getApplicationContext(),Hint.class);
                // With hint 2, hint2 is sent and hint becomes 3; with hint 3, hint3 is sent and
                // hint wraps to 1. Any other value sends the Hint screen no extra.
                if(hint==1){
                    intent.putExtra("hint",hint1);
                    hint++;
                }else if(hint==2){
                    intent.putExtra("hint",hint2);
                    hint++;
                }else if(hint==3){
                    intent.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
            reward=0;
            load=7;
        }

        public void didClickInterstitial(String location) {}

        // reward is set when the ad is shown, not when it is finished, so closing it early still
        // earns the hint.
        public void didDisplayInterstitial(String location) {
            reward=1;
        }
    };
    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level44);
        RelativeLayout BackgroundLayout = findViewById (R.id.bgLayout);
        BackgroundLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        details=getSharedPreferences("details",MODE_PRIVATE);
        editor=details.edit();
        // Records this as the current level under "currentLevel" so other screens can read where
        // the player is.
        editor.putInt("currentLevel",44).apply();
        musictoggle=details.getInt("music",1);
        TextView textView=findViewById(R.id.level);
        textView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf"));

        // After 17 seconds the hint button fades from full to zero opacity in 800 ms passes; 21
        // repeats in reverse mode give 22 passes, about 17.6 seconds of blinking, and the even
        // count ends fully visible.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hint = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hint.startAnimation(anim);
            }
        }, 17000);

        // Binding happens whether or not music is on, so mServ can be set; the service itself is
        // only started when music is enabled.
        doBindService();
        Intent music=new Intent();
        music.setClass(this,MusicService.class);
        if(musictoggle==1)
            startService(music);
        // From the "sound" preference with default 1; only the value 1 plays click sounds.
        soundtoggle=details.getInt("sound",1);
        // Restart passes the counter in this extra, so the hint sequence continues on the fresh
        // copy of the level instead of starting over at 1.
        hint=getIntent().getIntExtra("hint",1);
        // j numbers the 60 buttons 1 to 60 row by row and becomes each view id, so the square at
        // row i, column k has id (i-1)*12 + k; row 4, column 3 is id 39. The win handler relies on
        // this to find buttons by id.
        int j=0;
        for (int i=1;i<=5;i++) {
            // Each pass picks one of the five row layouts; since i only runs 1 to 5, a branch
            // always replaces this first lookup.
            LinearLayout linearLayout = findViewById(R.id.lay1);
            if (i == 1) {
                linearLayout = findViewById(R.id.lay1);
            }else if(i==2){
                linearLayout = findViewById(R.id.lay2);
            }else if(i==3){
                linearLayout = findViewById(R.id.lay3);
            }else if(i==4){
                linearLayout = findViewById(R.id.lay4);
            }else if(i==5){
                linearLayout = findViewById(R.id.lay5);
            }
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            for(int k=1;k<=12;k++){
                Button button=new Button(this);
                j++;
                button.setId(j);
                // The top three rows are the fixed pattern and can't be tapped; only rows 4 and 5
                // get a click listener.
                if(i<=3)
                    button.setClickable(false);
                else {
                    // Final copies of the loop counters are captured so each listener toggles its
                    // own cell.
                    final int finalI = i;
                    final int finalk = k;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Taps after the puzzle is solved do nothing.
                            if (done == 0) {
                                Button btn = (Button) v;
                                // A new two-layer drawable, empty square then filled square, is
                                // set on each tap and animated in the direction of the change.
                                final TransitionDrawable trans = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.box1), getResources().getDrawable(R.drawable.box2)});
                                btn.setBackground(trans);
                                // Empty to filled: mark the cell, fade to the filled square over
                                // 300 ms, then check for a win 400 ms later, after the fade has
                                // ended.
                                if (buttons[finalI][finalk] == 0) {
                                    buttons[finalI][finalk] = 1;
                                    trans.startTransition(300);
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The chain tests all 24 cells of rows 4 and 5: in row
                                            // 4 columns 1, 3, 4, 7 and 10 must be filled and 2, 5,
                                            // 6, 8, 9, 11 and 12 empty; in row 5 columns 1, 3, 5,
                                            // 6, 7, 11 and 12 filled and 2, 4, 8, 9 and 10 empty.
                                            // Any other layout, including one extra filled square,
                                            // is not a win.
                                            if (buttons[4][1] == 1)
                                                if (buttons[4][3] == 1)
                                                    if (buttons[4][4] == 1)
                                                        if (buttons[4][7] == 1)
                                                            if (buttons[4][10] == 1)
                                                                if (buttons[5][1] == 1)
                                                                    if (buttons[5][3] == 1)
                                                                        if (buttons[5][5] == 1)
                                                                            if (buttons[5][6] == 1)
                                                                                if (buttons[5][7] == 1)
                                                                                    if (buttons[5][11] == 1)
                                                                                        if (buttons[5][12] == 1)
                                                                                            if (buttons[4][2] == 0)
                                                                                                if (buttons[4][5] == 0)
                                                                                                    if (buttons[4][6] == 0)
                                                                                                        if (buttons[4][8] == 0)
                                                                                                            if (buttons[4][9] == 0)
                                                                                                                if (buttons[4][11] == 0)
                                                                                                                    if (buttons[4][12] == 0)
                                                                                                                        if (buttons[5][2] == 0)
                                                                                                                            if (buttons[5][8] == 0)
                                                                                                                                if (buttons[5][9] == 0 && buttons[5][4] == 0 && buttons[5][10] == 0) {
                                                                               // On a win every empty square in all five rows fades
                                                                               // to white over 500 ms, leaving only the filled
                                                                               // squares visible.
                                                                               int j = 0;
                                                                               for (int i = 1; i <= 5; i++) {
                                                                                   for (int k = 1; k <= 12; k++) {
                                                                                       j++;
                                                                                       if (buttons[i][k] == 0) {
                                                                                           Button btn = findViewById(j);
                                                                                           ColorDrawable whiteDrawable = new ColorDrawable(Color.WHITE);
                                                                                           TransitionDrawable trans = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.box1), whiteDrawable});
                                                                                           btn.setBackground(trans);
                                                                                           trans.startTransition(500);
                                                                                       }
                                                                                   }
                                                                               }
                                                                               // done is set before Promote is scheduled, so no tap
                                                                               // can change the grid during the 1.5 second wait.
                                                                               done = 1;
                                                                               new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                                                   @Override
                                                                                   public void run() {
                                                                                       Promote(v);
                                                                                   }
                                                                               }, 1500);
                                                                           }
                                        }
                                    }, 400);
                                } else if (buttons[finalI][finalk] == 1) {
                                    // Filled to empty: the cell is cleared, the drawable jumps to
                                    // its filled layer at once and then fades back to the empty
                                    // square over 300 ms. The same win check follows, since
                                    // clearing a wrong square can complete the pattern.
                                    buttons[finalI][finalk] = 0;
                                    trans.startTransition(0);
                                    trans.reverseTransition(300);
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same 24-cell pattern as the check after filling a
                                            // square.
                                            if (buttons[4][1] == 1)
                                                if (buttons[4][3] == 1)
                                                    if (buttons[4][4] == 1)
                                                        if (buttons[4][7] == 1)
                                                            if (buttons[4][10] == 1)
                                                                if (buttons[5][1] == 1)
                                                                    if (buttons[5][3] == 1)
                                                                        if (buttons[5][5] == 1)
                                                                            if (buttons[5][6] == 1)
                                                                                if (buttons[5][7] == 1)
                                                                                    if (buttons[5][11] == 1)
                                                                                        if (buttons[5][12] == 1)
                                                                                            if (buttons[4][2] == 0)
                                                                                                if (buttons[4][5] == 0)
                                                                                                    if (buttons[4][6] == 0)
                                                                                                        if (buttons[4][8] == 0)
                                                                                                            if (buttons[4][9] == 0)
                                                                                                                if (buttons[4][11] == 0)
                                                                                                                    if (buttons[4][12] == 0)
                                                                                                                        if (buttons[5][2] == 0)
                                                                                                                            if (buttons[5][8] == 0)
                                                                                                                                if (buttons[5][9] == 0 && buttons[5][4] == 0 && buttons[5][10] == 0) {
                                                                               int j = 0;
                                                                               for (int i = 1; i <= 5; i++) {
                                                                                   for (int k = 1; k <= 12; k++) {
                                                                                       j++;
                                                                                       if (buttons[i][k] == 0) {
                                                                                           Button btn = findViewById(j);
                                                                                           ColorDrawable whiteDrawable = new ColorDrawable(Color.WHITE);
                                                                                           TransitionDrawable trans = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.box1), whiteDrawable});
                                                                                           btn.setBackground(trans);
                                                                                           trans.startTransition(500);
                                                                                       }
                                                                                   }
                                                                               }
                                                                               // On this path the wait before Promote is 1 second,
                                                                               // shorter than the 1.5 seconds after a fill.
                                                                               done = 1;
                                                                               new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                                                   @Override
                                                                                   public void run() {
                                                                                       Promote(v);
                                                                                   }
                                                                               }, 1000);
                                                                           }
                                        }
                                    }, 400);
                                }
                            }
                        }
                    });
                }DisplayMetrics displayMetrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width=displayMetrics.widthPixels;
                int height=displayMetrics.heightPixels;
                // Each square's side is one fifteenth of the screen's pixel width; on a 1080 pixel
                // wide screen that is 72 pixels.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width/15,width/15);
                // A 16 pixel right margin after columns 3, 6 and 9 splits each row into four
                // groups of three; other squares get 5 pixels.
                if(k==3 || k==6 || k==9 )
                    layoutParams.setMargins(0,0,16,5);
                else layoutParams.setMargins(0,0,5,5);
                // Fixed rows set their filled columns to box2 and record 1: row 1 fills columns 1,
                // 5, 7, 9 and 11, row 2 fills 1, 4, 6, 7, 8, 10 and 12, and row 3 fills 1 to 5, 7,
                // 10 and 11.
                if(i<=3) {
                    if (i == 1) {
                        if (k == 1 || k == 5 || k == 7 || k == 9 || k == 11) {
                            button.setBackground(getResources().getDrawable(R.drawable.box2));
                            buttons[i][k] = 1;
                        } else {
                            button.setBackground(getResources().getDrawable(R.drawable.box1));
                            buttons[i][k] = 0;
                        }
                    } else if (i == 2) {
                        if (k == 1 || k == 4 || k == 6 || k == 7 || k == 8 || k == 10 || k == 12) {
                            button.setBackground(getResources().getDrawable(R.drawable.box2));
                            buttons[i][k] = 1;
                        } else {
                            button.setBackground(getResources().getDrawable(R.drawable.box1));
                            buttons[i][k] = 0;
                        }
                    } else if (i == 3) {
                        if (k == 1 || k == 2 || k == 3 || k == 4 || k == 5 || k == 7 || k == 10 || k == 11) {
                            button.setBackground(getResources().getDrawable(R.drawable.box2));
                            buttons[i][k] = 1;
                        } else {
                            button.setBackground(getResources().getDrawable(R.drawable.box1));
                            buttons[i][k] = 0;
                        }
                    }
                }else {button.setBackground(getResources().getDrawable(R.drawable.box1));
                    // Rows 4 and 5 always start empty.
                    buttons[i][k]=0;}
                button.setLayoutParams(layoutParams);
                linearLayout.addView(button);

            }
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // The interstitial starts loading at once; load stays 7 until onAdLoaded or onError
        // reports back.
        interstitialAd=new InterstitialAd(this,getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                // load goes back to 7 and the ad is reloaded first, so a fresh one is being
                // fetched and its report is kept. The hint opens 150 ms later, after the dismiss.
                load=7;
                interstitialAd.loadAd();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getApplicationContext(),Hint.class);
                        if(hint==1){
                            intent.putExtra("hint",hint1);
                            hint++;
                        }else if(hint==2){
                            intent.putExtra("hint",hint2);
                            hint++;
                        }else if(hint==3){
                            intent.putExtra("hint",hint3);
                            hint=1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    }
                },150);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A lost connection is told apart from other failures by asking
                // ConnectivityManager for the active network; with no manager, no network or one
                // not connected or connecting, load becomes -1, otherwise 0.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if(!isConnected)
                    load=-1;
                else
                    load=0;
                Log.i("FAN","error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN","loaded "+ad);
                // A ready ad lets the next Hint() tap show it.
                load=1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("FAN","clicked "+ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("FAN","impression "+ad);
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Marks a move within the app so onPause keeps the music playing.
        trans=1;
        Intent intent=new Intent(this,Levels.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when leaving the app, that is with trans 0 and music on.
        if(trans==0) {
            if (mServ != null && musictoggle == 1)
                mServ.pauseMusic();
        }
        // The sound pool is released and nulled so onResume builds a new one.
        if(sp!=null){
            sp.release();
            sp=null;
        }
        Chartboost.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        trans=0;
        Chartboost.onResume(this);
        // Asks for an interstitial to be cached at this location each time the screen resumes; the
        // delegate's cache and failure callbacks then update load.
        Chartboost.cacheInterstitial("GItem Store");
        final View decor=getWindow().getDecorView();
        // Immersive sticky full screen needs API 19 (KITKAT); older devices skip it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        final ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null)
        actionBar.hide();
        // Resumes only if the bind has finished and music is on.
        if(mServ!=null)
        if(musictoggle==1)
            mServ.resumeMusic();
        // sp is null on the first resume and after each onPause, so a new pool with up to 5
        // streams and the click sound are loaded here; Back, Restart and Hint play that sound.
        if(sp==null) {
            sp=new SoundPool(5, AudioManager.STREAM_MUSIC,1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
    void doBindService() {
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    /**
     * Unbinding also stops the music if the service reference is set.
     */
    void doUnbindService() {
        if(mIsBound) {
            unbindService(Scon);
            if(mServ!=null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }
    @Override
    protected void onDestroy() {
        // Unbinding and stopping the service end the music; both ad SDKs are then released before
        // the activity is destroyed.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }
    /**
     * Plays the click and opens the level list 200 ms later; backPressed blocks a second tap until
     * that navigation has started.
     */
    public void Back(View v){
        if(backPressed==0) {
            backPressed=1;
            if (soundtoggle == 1)
                sp.play(buttonSound, .3f, .3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans=1;
                    startActivity(new Intent(Level44.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    backPressed=0;
                }
            },200);
        }
    }
    /**
     * Opens a new instance of this level carrying the hint counter, after the click and a 200 ms
     * delay; restartPressed blocks further taps on this instance.
     */
    public void Restart(View v) {
        if(restartPressed==0) {
            restartPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, .3f, .3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans=1;
                    Intent intent = new Intent(Level44.this, Level44.class);
                    intent.putExtra("hint",hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            },200);
        }
    }

    /**
     * With the "ads" preference at its default 1 the action depends on load: 1 shows the
     * interstitial and the hint arrives from onInterstitialDismissed; -1 shows a connection
     * message and retries loading; 0 gives the hint directly, then resets load to 7 and reloads; 7
     * does nothing beyond the click. With ads off the hint is shown at once.
     */
    public void Hint(View v){
        if(hintPressed==0) {
            hintPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, .3f, .3f, 0, 0, 1);
            if(details.getInt("ads",1)==1){
                    if (load == 1) {
                        // The toast quotes the hint number before it advances, matching the hint
                        // the dismiss handler will send.
                        Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                        interstitialAd.show();
                    } else if (load == -1) {
                        Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                        interstitialAd.loadAd();
                    } else if (load == 0) {
                        Intent intent = new Intent(this, Hint.class);
                        if (hint == 1) {
                            intent.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            intent.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            intent.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        load = 7;
                        interstitialAd.loadAd();
                    }

            }else{
                Intent intent=new Intent(this,Hint.class);
                if(hint==1){
                    intent.putExtra("hint",hint1);
                    hint++;
                }else if(hint==2){
                    intent.putExtra("hint",hint2);
                    hint++;
                }else if(hint==3){
                    intent.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
            // hintPressed clears after 200 ms in every branch, so the button works again even when
            // load was 7.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }
    public void Promote(View v){
        trans=1;
        // unlocked is raised only from exactly 44 to 45, so a higher value already stored stays as
        // it is; the default 1 is left unchanged too.
        if(details.getInt("unlocked",1)==44)
            editor.putInt("unlocked",45).apply();
        // The next level number goes to Buffer as the string "45".
        startActivity(new Intent(this,Buffer.class).putExtra("level","45"));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        // load becomes 1 only when the rewarded ad reports that it is loaded.
        if(mRewardedVideoAd.isLoaded())
            load=1;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The hint is given only if onRewarded set reward before the ad closed; another rewarded
        // ad is then requested and reward and load are reset.
        if(reward==1){
            Intent intent=new Intent(this,Hint.class);
            if(hint==1){
                intent.putExtra("hint",hint1);
                hint++;
            }else if(hint==2){
                intent.putExtra("hint",hint2);
                hint++;
            }else if(hint==3){
                intent.putExtra("hint",hint3);
                hint=1;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward=0;
        load=7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward=1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal errors and no fill set 0 so the hint is given free; network errors set -1;
        // other codes leave load as it was.
        if(i==AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL)
            load=0;
        else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR)
            load=-1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
