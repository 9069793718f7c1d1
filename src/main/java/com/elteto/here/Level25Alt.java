/*
 * Runs level 25: a black screen with a name label placed at a random spot, plus handlers to go
 * back, restart, ask for a hint or move on to level 26. The field load records ad state: 7 means
 * no result yet, 1 means ready, 0 means failed while online and -1 means offline. Hint reads load
 * to show an ad, warn the player or give the hint for free. The Audience Network, Chartboost and
 * Google rewarded listeners write load and open the Hint screen after an ad, so they share hint
 * and reward with the button handlers. Music runs in a bound MusicService that pauses and resumes
 * with the activity, and trans marks moves to other screens of the app.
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

import java.util.Random;

/**
 * Implements the rewarded video listener, so Google rewarded video callbacks set the same load and
 * reward fields that the other ad listeners use.
 */
public class Level25Alt extends AppCompatActivity implements RewardedVideoAdListener {

    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * trans is 1 while leaving for another screen of the app, so onPause keeps the music playing.
     * hint is the number of the next hint, from 1 to 3. The three Pressed flags block repeat taps
     * until a delayed task clears them.
     */
    int trans = 0, visible=0, musictoggle, soundtoggle, hint = 1, reward = 0, load = 7, backPressed = 0, restartPressed = 0, hintPressed = 0, buttonSound = 0;
    SoundPool sp = null;
    /**
     * Sent in order, and hint picks which one the next Hint screen receives.
     */
    String hint1 = "It's too dark in here. Let's make it bright";
    String hint2 = "Turn up your device's brightness to max";
    String hint3 = "Look for 'here' carefully and closely with full brightness";
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * The Chartboost callbacks use the same reward and load protocol as the other ad listeners: a
     * displayed interstitial sets reward, and closing it opens the hint only if reward was set.
     */
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate(){

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i("chartboost", "request");
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i("chartboost", "display");
            return true;
        }

        @Override
        public void didDisplayInterstitial(String location) {
            reward = 1;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache");
            load = 1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            // Errors meaning no connection or a failed asset download map to -1, so Hint asks the
            // player to check the internet. Any other error maps to 0, under which Hint gives the
            // hint without an ad.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")) load = -1;
            else load = 0;
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            // Advances hint as a cycle: with hint 3 the third string is sent and hint wraps to 1,
            // so successive hints run 1, 2, 3, 1.
            if(reward == 1) {
                Intent intent = new Intent(getApplicationContext(), Hint.class);
                if(hint == 1)
                {
                    intent.putExtra("hint", hint1);
                    hint++;
                }
                else if(hint == 2)
                {
                    intent.putExtra("hint", hint2);
                    hint++;
                }
                else if(hint == 3)
                {
                    intent.putExtra("hint", hint3);
                    hint = 1;
                }

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Cleared so that a later close without a display gives nothing, and load goes back to
            // 7 until a new result arrives.
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }
    };
    private MusicService mServ;
    private boolean mIsBound = false;
    /**
     * mServ stays null until the binding connects and again after a disconnect, so every use of it
     * checks for null.
     */
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level25_alt);
        RelativeLayout bg = findViewById(R.id.bgLayout);
        bg.setBackgroundColor(Color.rgb(0,0,0));
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Stores 25 as currentLevel in the details preferences.
        editor.putInt("currentLevel", 25).apply();
        musictoggle = details.getInt("music",1);
        TextView level = findViewById(R.id.level);
        Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
        level.setTypeface(myFont);
        final TextView name = findViewById(R.id.name);
        name.setTypeface(myFont);

        // After 17 seconds the hint button starts blinking. Each fade lasts 800 ms and repeats 21
        // times in reverse mode, which gives 22 passes, about 17.6 seconds in all.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hint = findViewById(R.id.hintbutton);
                Animation a = new AlphaAnimation( 1.00f, 0.00f ); // Make animation instance
                a.setDuration(800); // Fade duration in milliseconds
                a.setInterpolator(new LinearInterpolator());
                a.setRepeatCount(21);
                a.setRepeatMode(Animation.REVERSE);
                hint.startAnimation( a );   // Apply animation
            }
        },17000);

        // The activity binds on every launch, but it starts the service only when music is on.
        // Unbinding and stopping happen in onDestroy.
        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        if(musictoggle == 1) startService(music);
        soundtoggle = details.getInt("sound",1);
        Intent intent = getIntent();
        // A fresh launch starts at hint 1. Restart passes the current value back in this extra, so
        // the cycle survives a restart.
        hint = intent.getIntExtra("hint", 1);
        Random rand = new Random();
        // nextInt excludes its bound, so the label lands at x 0 to 400 and y 0 to 600, in pixels.
        int x = rand.nextInt(401);
        int y = rand.nextInt(601);
        name.setX(x);
        name.setY(y);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Starts loading the Audience Network interstitial. The listener below reports the outcome
        // through load.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss " + ad);
                // load returns to 7 before the next ad is requested, so the report of that load
                // is not overwritten. After 150 ms the earned hint opens.
                load = 7;
                interstitialAd.loadAd();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), Hint.class);
                        if(hint == 1)
                        {
                            intent.putExtra("hint", hint1);
                            hint++;
                        }
                        else if(hint == 2)
                        {
                            intent.putExtra("hint", hint2);
                            hint++;
                        }
                        else if(hint == 3)
                        {
                            intent.putExtra("hint", hint3);
                            hint=1;
                        }

                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                },150);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Tells offline apart from other failures. With an active or connecting network,
                // load 0 lets Hint give the hint for free; otherwise -1 makes Hint show a
                // connection message and request the ad again.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) load = 0;
                else load = -1;
                Log.i("FAN", "error " + ad + " " + error + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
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

    @Override
    public void onBackPressed() {
        // Setting trans keeps the music playing through the onPause that follows, since this is a
        // move within the app.
        trans=1;
        Intent intent = new Intent(this, Levels.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the activity goes to the background, not when trans marks a move
        // to another screen.
        if(trans == 0 && mServ != null && musictoggle == 1) mServ.pauseMusic();
        if (sp != null) {
            // The SoundPool is released here and rebuilt in onResume, so sp is non-null only
            // between those calls. The button handlers play through it.
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trans = 0;
        Chartboost.onResume(this);
        // Asks Chartboost to cache an interstitial for this location on every resume.
        Chartboost.cacheInterstitial("GItem Store");
        View decorView = getWindow().getDecorView();
        int uiOptions;

        // Sticky immersive mode exists only from KitKat on, so older versions keep their system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if(mServ != null && musictoggle == 1) mServ.resumeMusic();
        if(sp == null)
        {
            // Allows up to 5 streams at once. buttonSound holds the sample id that load returns,
            // which the button handlers pass to play.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC,1);
            buttonSound = sp.load(this, R.raw.button,1);
        }
    }

    void doBindService() {
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        // mIsBound is set once the bind request is made, so doUnbindService unbinds at most once.
        mIsBound = true;
    }

    void doUnbindService() {
        if(mIsBound) {
            unbindService(Scon);
            // Unbinding also stops the music when the service is connected.
            if(mServ != null) mServ.stopMusic();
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
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        // stopService follows unbind because the service may also have been started with
        // startService.
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View view) {
        // The 200 ms delay lets the click sound play before the screen changes. backPressed blocks
        // extra taps during that time and is cleared after navigation.
        if(backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent = new Intent(Level25Alt.this, Levels.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View view) {
        if(restartPressed == 0)
        {
            restartPressed = 1;
            if(soundtoggle == 1) sp.play(buttonSound, 0.3f,0.3f,0,0,1f);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    // Relaunches this same level and passes hint along, so the hint cycle
                    // continues where it stopped.
                    Intent intent = new Intent(Level25Alt.this, Level25Alt.class);
                    intent.putExtra("hint", hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(final View view) {
        if(hintPressed == 0)
        {
            hintPressed = 1;

            if(soundtoggle == 1) sp.play(buttonSound, 0.3f,0.3f,0,0,1f);

            // The ads preference defaults to 1, which means hints cost an ad. Any other value
            // gives the hint straight away.
            if(details.getInt("ads", 1) == 1)
            {
                // Branches on load. With 7 (no result yet) no branch runs, so the tap only plays
                // the sound.
                if(load == 1)
                {
                    // The hint itself opens from onInterstitialDismissed once the ad is closed.
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if(load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // Requests the ad again, and the listener updates load before the next tap.
                    interstitialAd.loadAd();
                }
                else if(load == 0)
                {
                    // The ad failed while online, so the hint is given without one. load then
                    // returns to 7 and a new ad is requested.
                    Intent intent = new Intent(this, Hint.class);
                    if(hint == 1)
                    {
                        intent.putExtra("hint", hint1);
                        hint++;
                    }
                    else if(hint == 2)
                    {
                        intent.putExtra("hint", hint2);
                        hint++;
                    }
                    else if(hint == 3)
                    {
                        intent.putExtra("hint", hint3);
                        hint=1;
                    }

                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

                    load = 7;
                    interstitialAd.loadAd();
                }
            }
            else
            {
                Intent intent = new Intent(this, Hint.class);
                if(hint == 1)
                {
                    intent.putExtra("hint", hint1);
                    hint++;
                }
                else if(hint == 2)
                {
                    intent.putExtra("hint", hint2);
                    hint++;
                }
                else if(hint == 3)
                {
                    intent.putExtra("hint", hint3);
                    hint=1;
                }

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
            // hintPressed clears 200 ms later whichever branch ran, so a second tap within that
            // time is ignored.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    public void Promote(View view) {
        trans = 1;
        int level = details.getInt("unlocked",1);
        // Unlocks 26 only when 25 is the highest level unlocked, so a player who has gone further
        // keeps that progress.
        if(level == 25) editor.putInt("unlocked",26).apply();
        Intent intent = new Intent(Level25Alt.this, Buffer.class);
        // Buffer receives the next level number as a string extra.
        intent.putExtra("level","26");
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Sets load to 1 only if the ad reports itself loaded.
        if(mRewardedVideoAd.isLoaded()) load = 1;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // reward is set by onRewarded, so a video closed before its reward opens no hint.
        if(reward == 1) {
            Intent intent = new Intent(this, Hint.class);
            if(hint == 1)
            {
                intent.putExtra("hint", hint1);
                hint++;
            }
            else if(hint == 2)
            {
                intent.putExtra("hint", hint2);
                hint++;
            }
            else if(hint == 3)
            {
                intent.putExtra("hint", hint3);
                hint=1;
            }

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Requests the next rewarded video, then resets reward and load the same way the
        // Chartboost close handler does.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id),new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A network error means offline (-1), and an internal error or no fill gives a free hint
        // (0). Any other code leaves load unchanged.
        if(i == AdRequest.ERROR_CODE_NETWORK_ERROR) load = -1;
        else if(i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) load = 0;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
