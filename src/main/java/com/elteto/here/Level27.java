package com.elteto.here;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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

import java.util.Random;

public class Level27 extends AppCompatActivity implements RewardedVideoAdListener {

    SharedPreferences details; //for saving details
    SharedPreferences.Editor editor;

    int trans=0; //track if transition is there or not
    int soundtoggle,musictoggle; //track the settings
    int done=0;
    int hint=1; //track the current hint
    int reward=0; //track if video was complete successfully

    /*
    load=7 means ad is in process
    load=1 means ad is ready to show
    load=0 means an error happened
    load=-1 means there is no internet connection
     */

    int load=7; //track if the ad is ready or not
    int backPressed=0; //track if back pressed to prevent repeated calls
    int restartPressed=0; //track if restart pressed to prevent repeated calls
    int hintPressed=0; //track if hint pressed to prevent repeated calls
    int buttonSound=0; //track loading of button sound
    int beepSound=0; //track loading of beep sound

    SoundPool sp=null; //sound pool variable

    //track the distance between the finger and strong magnetic field
    int interval;
    String hint1="Hear here";
    String hint2="Ever used a metal detector?";
    String hint3="Place your finger on the screen and keep moving it in the direction where the sound gets faster";
    /**
     * This starts the beep timer at creation, so the first touch beeps only after interval/1.5 ms
     * have passed.
     */
    long millis=System.currentTimeMillis(); //note the current time

    private InterstitialAd interstitialAd; //create the object for Facebook interstitial ad
    private RewardedVideoAd mRewardedVideoAd;

    //callbacks for the Chartboost interstitial ad
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i("chartboost","request");
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i("chartboost","display");
            return true;
        }

        @Override
        public void didDisplayInterstitial(String location) {
            // The reward is granted as soon as the Chartboost ad is displayed, so closing it
            // afterwards always opens the next hint.
            reward=1;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost","cache");
            load=1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost","fail "+error);
            // Chartboost errors are sorted by name. These three mean no network (-1), and any
            // other error counts as a service failure (0).
            if(!error.toString().equals("ASSETS_DOWNLOAD_FAILURE") && !error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW")
                    && !error.toString().equals("INTERNET_UNAVAILABLE"))
                load=0; //there is internet connection but some service is not available
            else
                load=-1; //there is no internet connection
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost","dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            if(reward==1){
                Intent hint=new Intent(getApplicationContext(),Hint.class); //open the 'hint' activity
                // to display the hint string
                if(Level27.this.hint==1){
                    hint.putExtra("hint",hint1);
                    Level27.this.hint++;
                }
                else if(Level27.this.hint==2){
                    hint.putExtra("hint",hint2);
                    Level27.this.hint++;
                }
                else if(Level27.this.hint==3){
                    hint.putExtra("hint",hint3);
                    Level27.this.hint=1;
                }
                startActivity(hint);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
            }
            // This clears the reward and load state whether or not a hint was opened, so the next
            // ad starts fresh.
            reward=0;
            load=7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }
    };

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level27); //set the layout for this level

        Toast.makeText(this,"Sound required", Toast.LENGTH_SHORT).show(); //ask user to turn on sound

        final RelativeLayout layout=findViewById(R.id.bgLayout); //get the main layout
        layout.setBackgroundColor(Color.rgb(0,0,0)); //set background color to black

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor=details.edit(); //this is to change the stored data
        // This records the last level opened each time the level starts.
        editor.putInt("currentLevel",27).apply(); //save the level number for later

        //get the state of the music - on or off
        musictoggle=details.getInt("music",1);

        //set the font for the level number
        TextView level= findViewById(R.id.level);
        final Typeface fon = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf"); //loaded the font that is used in this app
        level.setTypeface(fon);


        //show highlight on the hint button after some time
        Handler ha=new Handler(getMainLooper());
        ha.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Button hint=findViewById(R.id.hintbutton);
                AlphaAnimation alpha=new AlphaAnimation(1.0f,0.0f); //fade from fully visible to invisible
                alpha.setDuration(800); //animate 0.8 second
                alpha.setInterpolator(new LinearInterpolator());
                // There are 22 passes of 0.8 s in total, about 17.6 s. Because the count is even,
                // the button ends fully visible.
                alpha.setRepeatCount(21); //repeat 21 times
                alpha.setRepeatMode(Animation.REVERSE); //come back
                hint.startAnimation(alpha);
            }
        },17000);

        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);

        if(musictoggle==1)
            startService(music); //if music is on, then only play

        soundtoggle=details.getInt("sound",1);
        // The hint number is carried across Restart, which puts the current value back into the
        // intent, so the rotation 1→2→3→1 keeps going.
        hint=getIntent().getIntExtra("hint",1); //get the no. of hint

        Random r = new Random();

        //choose one of the ten text views at random as the hidden target
        final int id= r.nextInt(10)+1;
        final TextView finalTx = findViewById(getResources().getIdentifier("n" + id, "id", getPackageName()));
        finalTx.setTypeface(fon);

        DisplayMetrics displaymetrics = new DisplayMetrics(); //object for getting screen dimensions
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels; //get the height in pixels
        final int width= displaymetrics.widthPixels; //get the width in pixels

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                if(done==0){ //track if user has already found the place. If so, then stop all actions
                    //calculate the distance between the 'currently touched' position and the 'magnetic' position
                    //use basic formula for calculating distance between two points given their coordinates
                    interval=(int)Math.sqrt(Math.pow(finalTx.getX()-event.getRawX(),2)+Math.pow(finalTx.getY()-event.getRawY(),2));

                    //check if the interval between 2 sounds is sufficiently large or not
                    if(System.currentTimeMillis()-millis>(interval/1.5f)){
                        if(done==0)
                            sp.play(beepSound, 0.3f, 0.3f, 0, 0, 1f); //play the sound
                        millis=System.currentTimeMillis(); //store the latest time
                        Log.i("interval",""+(interval/1.5f)); //for debugging purpose

                        //allowable distance
                        if(interval/1.5f<50){
                            if(done==0){
                                finalTx.setTextColor(Color.parseColor("#FFFFFF")); //change the color to white

                                //make it move towards the center after being 'found'
                                TranslateAnimation move=new TranslateAnimation(0,width/2-finalTx.getX()-finalTx.getWidth()/2,0,height/2-finalTx.getY()-finalTx.getHeight()/2);
                                move.setDuration(600); //the time for the animation
                                // This keeps the target at the centre after the move ends, until
                                // Promote leaves the activity.
                                move.setFillAfter(true);
                                finalTx.startAnimation(move); //start the animation

                                Handler go=new Handler(getMainLooper());
                                go.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Promote(v);
                                    }
                                },650); //wait for the animation to finish
                            }
                            // Once this is set, every later touch does nothing. That stops further
                            // beeps and prevents a second animation or a second Promote call.
                            done=1; //track that the work is done
                        }
                    }
                }
                // The event is consumed so the layout keeps receiving the move events that follow
                // a touch-down. Without them the sound would not follow the finger.
                return true;
            }
        });


        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16"); //device id for testing FAN
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id)); //load the fan interstitial ad

        interstitialAd.loadAd(); //load the interstitial ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                // This marks the ad as not loaded and starts the next load right away. That load's
                // own callbacks then move load on from 7, even if they report within 150 ms.
                load=7; //set the load variable to a value indicating that the ad is not loaded
                interstitialAd.loadAd(); //preload for later purpose
                Handler ha= new Handler(getMainLooper());
                ha.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent hint=new Intent(getApplicationContext(),Hint.class); //open the 'hint' activity
                        // to display the hint string
                        if(Level27.this.hint==1){
                            hint.putExtra("hint",hint1);
                            Level27.this.hint++;
                        }
                        else if(Level27.this.hint==2){
                            hint.putExtra("hint",hint2);
                            Level27.this.hint++;
                        }
                        else if(Level27.this.hint==3){
                            hint.putExtra("hint",hint3);
                            Level27.this.hint=1;
                        }
                        startActivity(hint);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
                    }
                },150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ConnectivityManager connManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE); //track the 'network state' object
                NetworkInfo networkInfo = null; //object for storing the details of the current network
                if(connManager != null)
                    networkInfo = connManager.getActiveNetworkInfo(); //now extract the details
                //check if the network is connected or not
                if(networkInfo != null && networkInfo.isConnectedOrConnecting())
                    load=0; //there is internet connection but some service is not available
                else
                    load=-1; //there is no internet connection
                Log.i("FAN","error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN","loaded "+ad);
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
    public void onBackPressed(){
        trans=1;
        startActivity(new Intent(Level27.this,Levels.class)); //open the levels activity
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
    }

    @Override
    protected void onPause() {
        super.onPause();
        // trans is set only when moving to another screen of this game, so the music keeps playing
        // through that change. Otherwise it is paused while the app is in the background.
        if(trans==0) { //if transition is there then dont pause the music
            if(mServ!=null && musictoggle==1)
                mServ.pauseMusic(); //stop the background music
        }
        // The sound pool exists only while the activity is resumed. It is released here and
        // rebuilt in onResume, and the button handlers rely on that.
        if(sp!=null){ //release the sound pool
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
        Chartboost.cacheInterstitial("GItem Store");
        // The immersive sticky flag needs API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        ActionBar actionBar = getSupportActionBar(); //hide the action bar
        if (actionBar != null) {
            actionBar.hide();
        }

        if(mServ!=null && musictoggle==1)
            mServ.resumeMusic(); //resume playing the music

        if(sp==null) { //create the sound pool
            // This allows up to five sounds at once on the music stream. The returned ids are what
            // play() takes.
            sp=new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound=sp.load(this,R.raw.button,1);
            beepSound=sp.load(this,R.raw.beep,1);
        }

    }

    //functions for binding a service
    private MusicService mServ;
    private boolean mIsBound = false;
    private ServiceConnection Scon = new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService() {
        bindService(new Intent(this, MusicService.class),
                Scon, Context.BIND_AUTO_CREATE);
        // This is set without checking whether binding succeeded, and doUnbindService relies on
        // it. mServ stays null until onServiceConnected runs, which is why every use checks it.
        mIsBound = true;
    }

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
        // Music is stopped through the binding before the unbind, then the service itself is
        // stopped.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music); //stop playing (background) music
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    //open the previous activity or any other
    public void Back(View v){
        if(backPressed==0){
            // This flag is cleared only after the level list has been opened.
            backPressed=1; //prevent multiple calls
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            Handler ha=new Handler(getMainLooper());
            ha.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans=1;
                    startActivity(new Intent(Level27.this,Levels.class)); //open the levels activity
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
                    backPressed=0;
                }
            },200);
        }
    }

    //restart the level
    public void Restart(View v){
        if(restartPressed==0){
            restartPressed=1; //prevent multiple calls
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);

            Handler ha=new Handler(getMainLooper());
            ha.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This keeps the music running while this level replaces itself.
                    trans=1;
                    Intent restart=new Intent(Level27.this,Level27.class); //open the specific activity
                    restart.putExtra("hint",hint); //send the hint data to the new activity
                    startActivity(restart);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
                }
            },200);
        }
    }


    //open the hint activity and show hint of the respective level and a message after completing the hint video
    public void Hint(View v){

        if(hintPressed==0){
            hintPressed=1; //prevent multiple calls
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);

            // When ads are on, what the hint button does depends on load. If load is 7 (still
            // loading), it only plays the click sound. The button unlocks again after 200 ms.
            if(details.getInt("ads",1)==1) {
                if(load==1){
                    Toast.makeText(this,"You will get hint "+hint+" after the ad", Toast.LENGTH_SHORT).show();
                    // The hint opens later, from onInterstitialDismissed, and not here.
                    interstitialAd.show();
                }
                else if(load==-1){
                    Toast.makeText(this,"Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // If the device was offline, this starts a fresh load so a later tap can show
                    // the ad.
                    interstitialAd.loadAd();
                }
                else if(load==0){ //if there is some problem loading the ad then directly open the hint activity
                    Intent hint=new Intent(this,Hint.class); //open the 'hint' activity
                    // to display the hint string
                    if(this.hint==1){
                        hint.putExtra("hint",hint1);
                        this.hint++;
                    }
                    else if(this.hint==2){
                        hint.putExtra("hint",hint2);
                        this.hint++;
                    }
                    else if(this.hint==3){
                        hint.putExtra("hint",hint3);
                        this.hint=1;
                    }
                    startActivity(hint);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
                    // Resetting to "loading" before reloading means a second tap cannot skip the
                    // ad again while the new request is pending.
                    load=7;
                    interstitialAd.loadAd();
                }
            }
            else{
                Intent hint=new Intent(this,Hint.class); //open the 'hint' activity
                // to display the hint string
                if(this.hint==1){
                    hint.putExtra("hint",hint1);
                    this.hint++;
                }
                else if(this.hint==2){
                    hint.putExtra("hint",hint2);
                    this.hint++;
                }
                else if(this.hint==3){
                    hint.putExtra("hint",hint3);
                    this.hint=1;
                }
                startActivity(hint);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
            }

            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed=0;
                }
            },200);
        }
    }

    //open the promotion/buffer activity and then the next level
    public void Promote(View v){
        trans=1; //set variable to easily decide what to do in onPause()

        // Unlocking happens only when 27 is the highest level reached, so replaying this level
        // never lowers a higher value.
        if(details.getInt("unlocked",1)==27) //update if not previously done
            editor.putInt("unlocked",28).apply();

        Intent buffer=new Intent(this,Buffer.class); //create the 'buffer' activity
        //for passing data to above 'buffer' activity
        buffer.putExtra("level","28");
        startActivity(buffer);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
    }

    //the below functions are used for ad (called when there is some ad activity occurring)
    @Override
    public void onRewardedVideoAdLoaded() {
        if(mRewardedVideoAd.isLoaded())
            load=1;
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only these three codes change load. Any other failure code leaves load as it was.
        if(i==AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL)
            load=0; //there is internet connection but some service is not available
        else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR)
            load=-1;    //there is no internet connection
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if(reward==1){
            Intent hint=new Intent(this,Hint.class); //open the 'hint' activity
            // to display the hint string
            if(this.hint==1){
                hint.putExtra("hint",hint1);
                this.hint++;
            }
            else if(this.hint==2){
                hint.putExtra("hint",hint2);
                this.hint++;
            }
            else if(this.hint==3){
                hint.putExtra("hint",hint3);
                this.hint=1;
            }
            startActivity(hint);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out); //set fade transition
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
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }
}
