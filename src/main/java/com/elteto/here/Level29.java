/*
 * Runs one puzzle level screen. On creation it records level 29 as the current level in shared
 * preferences, binds to and optionally starts MusicService, and begins loading an interstitial ad.
 * The `load` field is the state shared between the ad callbacks and `Hint`, which uses it to
 * decide whether to show an ad, show the hint directly or ask for a connection. The `hint` counter
 * picks which of three hint texts opens next, and `trans` tells `onPause` whether the screen is
 * being left for another screen of the app, in which case music keeps playing. `Promote` unlocks
 * level 30 and moves on.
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
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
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

/**
 * The activity is also registered as the rewarded video listener, so those callbacks write the
 * same `load` and `reward` fields as the interstitial listeners.
 */
public class Level29 extends AppCompatActivity implements RewardedVideoAdListener{

    /**
     * Set to 1 just before starting another screen of the app so that `onPause` leaves the music
     * running, and reset to 0 in every `onResume`.
     */
    int trans = 0;
    int done =0;
    /**
     * Index of the next hint text, cycling 1, 2, 3, then back to 1; it is passed through the
     * intent so a restart keeps the position.
     */
    int hint=1;
    int soundtoggle,musictoggle;
    /**
     * Set to 1 when a rewarded or Chartboost ad has been shown, and checked on close to decide
     * whether to open the hint.
     */
    int reward = 0;
    /**
     * Ad state: 7 means a load is pending, 1 means an ad is ready, 0 means the load failed while
     * online, and -1 means no connection.
     */
    int load =7;
    /**
     * These three flags block repeated taps until the pending action has run.
     */
    int backPressed =0;
    int restartPressed=0;
    int hintPressed=0;
    /**
     * Sample id from `sp`; it is valid only for the pool that loaded it, so it is reloaded
     * whenever `sp` is recreated.
     */
    int buttonSound = 0;
    SoundPool sp = null;

    String hint1 = "The level number looks a little misplaced right?";
    String hint2 = "Slide the level number horizontally";
    String hint3 = "here is hidden to the right of the level number. Slide it to reveal here";

    SharedPreferences details;
    SharedPreferences.Editor editor;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level29);
        RelativeLayout bgLayout = findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255, 255, 255));

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // `apply` writes in the background, so the level is recorded without blocking the start of
        // the screen.
        editor.putInt("currentLevel",29).apply();
        musictoggle = details.getInt("music", 1);

        //set font 'Geosans light' for name 'Name goes here'
        TextView name = findViewById(R.id.name);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/GeosansLight.ttf");
        name.setTypeface(myTypeface);

        //using handler to hint button blinking
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button b = findViewById(R.id.hintbutton);
                Animation anime = new AlphaAnimation(1.0f, 0.0f);
                anime.setDuration(800);
                anime.setInterpolator(new LinearInterpolator());
                // With REVERSE mode, 21 repeats give 22 passes of 800 ms, about 17.6 s; the last
                // pass is odd-numbered and runs 0 to 1, so the button ends fully visible.
                anime.setRepeatCount(21);
                anime.setRepeatMode(Animation.REVERSE);
                b.startAnimation(anime);
            }
        },17000);

        //MOVE THE LEVEL TEXTVIEW, THATS THE TRICK
        final TextView level = findViewById(R.id.level);

        level.setTypeface(myTypeface);

        // Binding is asynchronous, so `mServ` stays null until `onServiceConnected` runs, and the
        // lifecycle methods check it before use.
        doBindService();

        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        if(musictoggle == 1)
            startService(music);

        //reading from shared preferences
        soundtoggle = details.getInt("sound", 1);

        hint = (getIntent().getIntExtra("hint", 1));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Centres the text horizontally, for example a 1080 px wide display and a 200 px wide view
        // give x = 540 - 100 = 440.
        level.setX(displayMetrics.widthPixels/2-(level.getWidth()/2));

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();


        // The listener is attached after `loadAd`; every later result updates `load`, which `Hint`
        // reads.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss " + ad);
                // Start loading the next ad now so it can be ready for the following hint. load
                // goes back to 7 until the reload reports.
                load = 7;
                interstitialAd.loadAd();

                // Opens the hint 150 ms after the ad closes.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), Hint.class);
                        // Hands out the current hint and advances the counter, so three ads in a
                        // row give hints 1, 2 and 3, and the fourth gives hint 1 again.
                        if (hint == 1) {
                            i.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            i.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            i.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure while online sets 0, so `Hint` gives the hint without an ad; a failure
                // while offline sets -1, so `Hint` asks the user to check the connection.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                else activeNetwork=null;

                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if(isConnected)
                    load=0;
                else
                    load=-1;

                Log.i("FAN", "error " + ad + " " +adError+" "+load);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // Marks an ad as ready, so the next tap on the hint button shows it.
                load = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("FAN", "clicked " + ad);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("FAN", "impression " + ad);
            }
        });

    }

    public void onBackPressed(){
        // Marks the move to the level list as in-app navigation, so `onPause` does not pause the
        // music.
        trans =1;
        Intent i = new Intent(this, Levels.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    protected void onPause(){
        super.onPause();
        // Music is paused only when the app itself is being left, not when moving to another of
        // its screens.
        if(trans==0) {
            if (mServ != null && musictoggle == 1) {
                mServ.pauseMusic();
            }
        }
        // The pool is released while the screen is hidden and rebuilt in `onResume`, so `sp` is
        // non-null only between resume and pause.
        if(sp!=null){
            sp.release();
            sp=null;
        }
        Chartboost.onPause(this);

    }
    @Override
    protected void onResume(){
        super.onResume();
        // Clears the navigation flag so a later pause, such as pressing home, pauses the music
        // again.
        trans=0;
        Chartboost.onResume(this);
        Chartboost.cacheInterstitial("GItem Store");

        done=0;
        View decorView = getWindow().getDecorView();
        // The immersive fullscreen flags need API 19, so older devices keep the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // On the first resume the binding may not have connected yet; the music then comes from
        // `startService` in `onCreate`.
        if(mServ != null && musictoggle == 1) {
            mServ.resumeMusic();
        }
        if(sp==null){
            // Allows up to five sounds at once on the music stream.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC,1);
            buttonSound = sp.load(this,R.raw.button, 1);
        }

    }

    private boolean mIsBound = false;
    private MusicService mServ;
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService(){
        bindService(new Intent(this,MusicService.class), Scon,Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }


    void doUnbindService() {
        // The flag stops a second `unbindService`, which would throw for a connection that is no
        // longer bound.
        if (mIsBound) {
            unbindService(Scon);
            if(mServ!=null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);

    }

    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);

    }
    @Override
    protected void onDestroy(){
        doUnbindService();
        // Stopping the service as well as unbinding matters because `startService` kept it alive
        // apart from the binding.
        stopService(new Intent(this,MusicService.class));
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }
    public void Back(View v){
        // The 200 ms delay lets the click sound play before the screen changes; the flag is
        // cleared inside the runnable.
        if(backPressed==0) {
            backPressed=1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent i = new Intent(Level29.this, Levels.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            },200);

        }
    }
    /**
     * Restarts by launching a fresh copy of this level with the current hint position.
     */
    public void Restart(View v){
        if(restartPressed==0) {
            restartPressed=1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    trans = 1;
                    Intent i = new Intent(Level29.this, Level29.class);
                    i.putExtra("hint", hint);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            },200);

        }
    }
    /**
     * The hint is gated by the "ads" preference and by `load`: with 1 the ad is shown and the hint
     * opens from `onInterstitialDismissed`, with -1 a reload is started, with 0 the hint opens at
     * once, and with 7 only the click sound plays.
     */
    public void Hint(View v){
        if(hintPressed==0){
            hintPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            if(details.getInt("ads",1)==1) {
                if (load == 1) {
                    Toast.makeText(Level29.this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(Level29.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent i = new Intent(Level29.this, Hint.class);
                    if (hint == 1) {
                        i.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        i.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        i.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // After a free hint, the state goes back to pending and a new load begins, so
                    // the next tap can show an ad again.
                    load = 7;
                    interstitialAd.loadAd();
                }
            }
            else{
                Intent i = new Intent(Level29.this,Hint.class);
                if(hint==1){
                    i.putExtra("hint", hint1);
                    hint++;
                }
                else if(hint==2){
                    i.putExtra("hint", hint2);
                    hint++;
                }
                else if(hint==3) {
                    i.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // The button is accepted again 200 ms later, whichever branch ran.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed=0;
                }
            },200);
        }
    }
    public void Promote(View v){
        trans=1;
        // Raises the unlocked level only when it is exactly 29, so progress already past 30 is
        // never lowered.
        if(details.getInt("unlocked",1)==29)
            editor.putInt("unlocked",30).apply();
        Intent i = new Intent(Level29.this,Buffer.class);
        // The next level number is passed as a string to `Buffer`.
        i.putExtra("level","30");
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if(mRewardedVideoAd.isLoaded()){
            load=1;
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The hint is given only if `onRewarded` fired before the video closed; closing early
        // gives nothing.
        if(reward == 1){
            Intent i = new Intent(this,Hint.class);
            if(hint==1){
                i.putExtra("hint",hint1);
                hint++;
            }
            else if(hint==2){
                i.putExtra("hint",hint2);
                hint++;
            }
            else if(hint==3){
                i.putExtra("hint",hint3);
                hint=1;
            }
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Every close starts a new load and resets the state to pending, so a reward cannot carry
        // over to the next ad.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id),new AdRequest.Builder().build());
        reward=0;
        load=7;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // No fill or an internal error means online but no ad, so the hint becomes free; a network
        // error asks for a connection; any other code leaves `load` unchanged.
        if(i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_INTERNAL_ERROR){
            load=0;
        }
        else if(i == AdRequest.ERROR_CODE_NETWORK_ERROR){
            load=-1;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward=1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Both methods returning true let every request and display go through; the callbacks update
     * the same `load` and `reward` fields as the other ad paths.
     */
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate(){
        @Override
        public boolean shouldRequestInterstitial(String location) { Log.i("chartboost","request");return true; }
        @Override
        public boolean shouldDisplayInterstitial(String location) { Log.i("chartboost","display"); return true; }
        @Override
        public void didCacheInterstitial(String location) { Log.i("chartboost","cache"); load = 1; }
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost","fail "+error);
            // Errors are matched by their string names; the three connection-related names set -1,
            // and any other error sets 0.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")) {
                load = -1;
            }
            else
                load=0;

        }
        @Override
        public void didDismissInterstitial(String location) { Log.i("chartboost","dismiss"); }
        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            // `reward` is set in `didDisplayInterstitial`, so any interstitial that was shown
            // earns the next hint when it closes.
            if(reward == 1){
                Intent i = new Intent(getApplicationContext(),Hint.class);
                if(hint==1){
                    i.putExtra("hint",hint1);
                    hint++;
                }
                else if(hint==2){
                    i.putExtra("hint",hint2);
                    hint++;
                }
                else if(hint==3){
                    i.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward=0;
            load=7;
        }
        @Override
        public void didClickInterstitial(String location) { }
        @Override
        public void didDisplayInterstitial(String location) {reward=1;}
    };
}
