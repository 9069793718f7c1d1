/*
 * Runs one level of a letter puzzle: four boxes each show a letter, and tapping a box advances the
 * letters of its neighbours by one, wrapping z to a, until the row reads h-e-r-e. Reaching that
 * word starts a half-second timer that unlocks the next level in shared preferences and opens the
 * buffer screen for level 33. Hints come in a cycle of three texts. When ads are enabled, the hint
 * button first shows an interstitial, and the ad callbacks decide through the shared load, reward
 * and hint fields whether a hint screen opens and which one. Background music comes from a bound
 * service, and the trans flag tells onPause whether the activity is leaving for another screen of
 * the app, in which case the music is not paused.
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

public class Level32 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * State shared by the listeners and callbacks. trans is 1 while moving to another screen of
     * the app, and done is 1 once the word is solved so taps are ignored. hint is the next hint to
     * show, from 1 to 3. reward becomes 1 once an ad has been shown or earned. load tracks the ad:
     * 1 ready, 0 failed while online (the hint is given free), -1 offline, 7 requested with no
     * answer yet. The three Pressed flags debounce their buttons.
     */
    int soundtoggle, musictoggle, trans=0, done=0, hint=1, reward=0, load=7, backPressed=0, restartPressed=0,
            hintPressed =0, buttonSound=0;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    SoundPool sp=null;
    /**
     * The three hint texts. Every branch that opens the Hint screen hands them out in the order 1,
     * 2, 3 and then back to 1.
     */
    String hint1 ="Clicking on a box increments the letters in the adjacent boxes",
    hint2 = "Click on fourth box 10 times to have 'k' in the third box making it a-a-k-a",
    hint3 = "Then click on the second box 7 times to make it h-a-r-a. Then click on third box 4 times";

    /**
     * Chartboost callbacks that keep load and reward in step with the interstitial cached in
     * onResume. Both should-methods allow every request and every display.
     */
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
        public void didCacheInterstitial(String location) {
            Log.i("chartboost","cache");
            // A cached ad makes the next hint press show it.
            load = 1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost","fail "+error);
            // Asset download and missing-network errors count as offline (-1), so the hint button
            // asks the player to reconnect. Any other failure is 0, which lets the hint be given
            // without an ad.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")){
                load=-1;
            }
            else{
                load=0;
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost","dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            // reward is set only in didDisplayInterstitial, so the hint opens only when the ad was
            // actually shown. Afterwards both fields return to their starting values.
            if(reward==1) {
                Intent i = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    i.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    i.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    i.putExtra("hint", hint3);
                    hint=1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward=0;
            load=7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }

        @Override
        public void didDisplayInterstitial(String location) {
            // Marks the ad as seen so that the close callback hands out the hint.
            reward=1;
        }
    };


    /**
     * Set by the connection below once the bind completes and cleared on disconnect. Every music
     * call checks it for null first, because it stays null until then.
     */
    private MusicService mServ;
    private boolean mIsBound = false;
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level32);

        RelativeLayout bgLayout = findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255, 255, 255));

        // Progress is kept in the private "details" preferences. The editor is kept in a field so
        // that Promote can reuse it.
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        editor.putInt("currentLevel", 32).apply();

        // Unlocks this level only when the stored value is exactly 31. A player who has already
        // gone further keeps their progress, and the default of 1 leaves the value unchanged.
        if (details.getInt("unlocked", 1) == 31) {
            editor.putInt("unlocked", 32).apply();
        }

        musictoggle=details.getInt("music", 1);
        Typeface geosans = Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
        TextView levelNo = findViewById(R.id.level);
        levelNo.setTypeface(geosans);

        // After 17 seconds the hint button starts to blink. Each pass fades alpha over 800 ms, and
        // 21 repeats in reverse mode give 22 passes, about 17.6 seconds, ending on a fade back to
        // fully visible.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                final Button hintbutton=findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hintbutton.startAnimation(anim);
            }
        }, 17000);

        // The bind is made even when music is off, so that onPause and onResume can reach the
        // service. The service is started only when the music setting is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);

        if(musictoggle==1){
            startService(music);
        }

        soundtoggle=details.getInt("sound", 1);

        // Restart passes the current hint number back in, so the hint cycle carries on across
        // restarts. A fresh entry starts at 1.
        hint=getIntent().getIntExtra("hint", 1);

        final TextView box1 = findViewById(R.id.box1);
        final TextView box2 = findViewById(R.id.box2);
        final TextView box3 = findViewById(R.id.box3);
        final TextView box4 = findViewById(R.id.box4);

        box1.setTypeface(geosans);
        box2.setTypeface(geosans);
        box3.setTypeface(geosans);
        box4.setTypeface(geosans);

        // Wires the four boxes by resource name, box1 to box4. A tap advances only the
        // neighbouring boxes: box 1 moves box 2, box 2 moves boxes 1 and 3, box 3 moves boxes 2
        // and 4, and box 4 moves box 3. Every listener then checks for h-e-r-e.
        for (int i = 1; i <=4; i++) {
            int tvId = getResources().getIdentifier("box" + i, "id", getApplicationContext().getPackageName());
            TextView tv = findViewById(tvId);
            if (i == 1) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(View v) {
                        // Taps are ignored once the puzzle is solved. done is cleared again in
                        // onResume.
                        if (done == 0) {
                            if(!box2.getText().toString().equals("z")){
                                // Adds one to the char code of the first character, so 'g' becomes
                                // 'h'. 'z' is handled separately so it wraps to 'a' instead of
                                // moving on to '{'.
                                char increase = (char) (box2.getText().charAt(0) + 1);
                                box2.setText(increase + "");
                            } else{
                                box2.setText("a");
                            }

                            // The word is checked after every tap. done is set before the 500 ms
                            // delay, so further taps can neither change the boxes nor schedule
                            // Promote a second time.
                            if(box1.getText().toString().equals("h")){
                                if(box2.getText().toString().equals("e")){
                                    if(box3.getText().toString().equals("r")){
                                        if(box4.getText().toString().equals("e")){
                                            done=1;
                                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Promote();
                                                }
                                            },500);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            else if (i == 2) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(View v) {
                        if (done == 0) {
                            // Box 2 touches both of its neighbours, so one tap can move box 1 and
                            // box 3 together. For example, 'g' and 'q' become 'h' and 'r'.
                            if(!box1.getText().toString().equals("z")){
                                char increase = (char) (box1.getText().charAt(0) + 1);
                                box1.setText(increase + "");
                            } else{
                                box1.setText("a");
                            }
                            if(!box3.getText().toString().equals("z")){
                                char increase = (char) (box3.getText().charAt(0) + 1);
                                box3.setText(increase + "");
                            } else {
                                box3.setText("a");
                            }
                            if(box1.getText().toString().equals("h")){
                                if(box2.getText().toString().equals("e")){
                                    if(box3.getText().toString().equals("r")){
                                        if(box4.getText().toString().equals("e")){
                                            done=1;
                                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Promote();
                                                }
                                            },500);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            else if (i == 3) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(View v) {
                        if (done == 0) {
                            if(!box2.getText().toString().equals("z")){
                                char increase = (char) (box2.getText().charAt(0) + 1);
                                box2.setText(increase + "");
                            } else{
                                box2.setText("a");
                            }
                            // Box 3 advances box 2 and box 4 together, each wrapping on its own.
                            if(!box4.getText().toString().equals("z")){
                                char increase = (char) (box4.getText().charAt(0) + 1);
                                box4.setText(increase + "");
                            } else {
                                box4.setText("a");
                            }
                            if(box1.getText().toString().equals("h")){
                                if(box2.getText().toString().equals("e")){
                                    if(box3.getText().toString().equals("r")){
                                        if(box4.getText().toString().equals("e")){
                                            done=1;
                                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Promote();
                                                }
                                            },500);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            else if (i == 4) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(View v) {
                        if (done == 0) {
                            // Box 4 moves only box 3. Ten taps take box 3 from 'a' to 'k', the
                            // step the second hint describes.
                            if(!box3.getText().toString().equals("z")){
                                char increase = (char) (box3.getText().charAt(0) + 1);
                                box3.setText(increase + "");
                            } else{
                                box3.setText("a");
                            }
                            if(box1.getText().toString().equals("h")){
                                if(box2.getText().toString().equals("e")){
                                    if(box3.getText().toString().equals("r")){
                                        if(box4.getText().toString().equals("e")){
                                            done=1;
                                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Promote();
                                                }
                                            },500);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The interstitial is requested straight away. Its listener below sets load, which the
        // Hint method reads.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss "+ad);
                // The next ad is requested at once so it can be ready for the next hint. `load`
                // returns to "unknown" first, until onAdLoaded or onError sets it again.
                load=7;
                interstitialAd.loadAd();

                // The hint opens 150 ms after the ad is dismissed, and the hint cycle moves on.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same three-step hint cycle as every other branch that opens the Hint
                        // screen.
                        Intent i = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            i.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            i.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            i.putExtra("hint", hint3);
                            hint=1;
                        }
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed ad is classed by the device's connection. Online gives 0, so the next
                // hint press opens the hint without an ad. Offline gives -1, so the press asks the
                // player to reconnect and requests the ad again.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if(isConnected){
                    load=0;
                } else {
                    load=-1;
                }
                Log.i("FAN", "error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded "+ad);
                // Ready: the next hint press shows this ad.
                load=1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("FAN", "clicked "+ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("FAN", "impression "+ad);
            }
        });
    }

    /**
     * Goes to the level list. trans is set first so that onPause does not pause the music during
     * the switch.
     */
    public void onBackPressed() {
        trans = 1;
        Intent main = new Intent(this, Levels.class);
        startActivity(main);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Music is paused only when the app is leaving, not when another of its screens takes over.
     * The sound pool is released on every pause and rebuilt in onResume.
     */
    protected void onPause() {
        super.onPause();
        if(trans==0){
            if (mServ != null && musictoggle==1) {
                mServ.pauseMusic();
            }
        }
        if(sp!=null){
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        // Clears the leaving flag, and the solved flag below, each time the screen returns, so
        // taps work again after coming back.
        trans=0;

        Chartboost.onResume(this);
        // Asks Chartboost to cache an interstitial on every resume. Its delegate callbacks report
        // the outcome through load.
        Chartboost.cacheInterstitial("GItem Store");

        done=0;
        View decorView = getWindow().getDecorView();
        // The immersive sticky flag exists only from API 19, so older devices keep the default
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky fullscreen with hidden navigation bar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        if (mServ != null && musictoggle==1) {
            mServ.resumeMusic();
        }

        // Rebuilt only if onPause released it. Up to five sounds can play at once, and buttonSound
        // is the id of the click sound used by the three buttons.
        if(sp==null){
            sp = new SoundPool(5,AudioManager.STREAM_MUSIC,1);
            buttonSound = sp.load(this,R.raw.button,1);
        }
    }

    /**
     * mIsBound records that a bind was requested, so doUnbindService unbinds at most once.
     */
    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Unbinds and stops the music only if a bind was requested. mServ may still be null if the
     * connection never completed.
     */
    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            if (mServ != null) {
                mServ.stopMusic();
            }
            mIsBound = false;
        }
    }

    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    /**
     * Tears down the music binding, the music service and both ad objects before the base class
     * finishes.
     */
    protected void onDestroy() {
        doUnbindService();
        Intent music=new Intent(this, MusicService.class);
        stopService(music);

        Chartboost.onDestroy(this);
        interstitialAd.destroy();

        super.onDestroy();
    }

    /**
     * Debounced: the click sound plays, and after 200 ms the level list opens and the flag is
     * cleared. Repeated taps within that window do nothing.
     */
    public void Back (View v){
        if(backPressed==0){
            backPressed=1;
            if(soundtoggle==1){
                sp.play(buttonSound,0.3f,0.3f,0,0,1.0f);
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level32.this,Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            },200);
        }
    }

    /**
     * Starts a new copy of this level after 200 ms and passes the hint number, so the hint already
     * seen is not repeated.
     */
    public void Restart (View v){
        if(restartPressed==0){
            restartPressed=1;
            if(soundtoggle==1){
                sp.play(buttonSound,0.3f,0.3f,0,0,1.0f);
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent restart = new Intent(Level32.this, Level32.class);
                    restart.putExtra("hint", hint);
                    startActivity(restart);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            },200);
        }
    }

    /**
     * Hint button. With ads on (the "ads" setting defaults to 1), load decides what happens. At 1
     * the interstitial is shown and the hint follows in onInterstitialDismissed. At -1 the player
     * is asked for a connection and the ad is requested again. At 0 the hint is given at once and
     * a new ad is requested. At 7 nothing happens while a request is pending. With ads off the
     * hint opens straight away. For example, hint 2 with load 0 opens the second text and sets
     * hint to 3.
     */
    public void Hint(View v) {
        if(hintPressed==0){
            hintPressed=1;
            if(soundtoggle==1){
                sp.play(buttonSound,0.3f,0.3f,0,0,1.0f);
            }
            if(details.getInt("ads", 1) == 1){
                if(load==1){
                    // The toast shows the number before it advances, because the cycle moves on
                    // only when the ad is dismissed.
                    Toast.makeText(this, "You will get hint "+hint+" after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if(load==-1){
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                }
                else if(load==0){
                    Intent i = new Intent(this, Hint.class);
                    if (hint == 1) {
                        i.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        i.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        i.putExtra("hint", hint3);
                        hint=1;
                    }
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Back to pending until the new request answers, so the next press does
                    // nothing until then.
                    load=7;
                    interstitialAd.loadAd();
                }
            }
            else {
                Intent i = new Intent(this, Hint.class);
                if (hint == 1) {
                    i.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    i.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    i.putExtra("hint", hint3);
                    hint=1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // In every branch the press is unlocked again after 200 ms.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed=0;
                }
            },200);
        }
    }

    /**
     * Reached 500 ms after the word is solved. Raises unlocked from 32 to 33 only if the player is
     * exactly at this level, then opens the buffer screen, which receives the next level number as
     * the string "33".
     */
    public void Promote() {
        trans = 1;
        if (details.getInt("unlocked", 1) == 32) {
            editor.putInt("unlocked", 33).apply();
        }
        Intent buffer = new Intent(this, Buffer.class);
        buffer.putExtra("level", "33");
        startActivity(buffer);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The rewarded-video callbacks share the load and reward fields with the interstitial
     * callbacks. A loaded video counts as ready only if the ad also reports itself loaded.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if(mRewardedVideoAd.isLoaded()){
            load=1;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // reward is set only by onRewarded, so a video closed before the reward gives no hint. A
        // new video is requested either way, and load returns to pending.
        if(reward==1) {
            Intent i = new Intent(this, Hint.class);
            if (hint == 1) {
                i.putExtra("hint", hint1);
                hint++;
            } else if (hint == 2) {
                i.putExtra("hint", hint2);
                hint++;
            } else if (hint == 3) {
                i.putExtra("hint", hint3);
                hint=1;
            }
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), adRequest);

        reward=0;
        load=7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Granted reward. The close callback reads it to decide whether to open the hint.
        reward=1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Internal errors and no fill count as failures while online (0, hint given free). Network
        // errors mean offline (-1). Any other code leaves load unchanged.
        if(errorCode==AdRequest.ERROR_CODE_INTERNAL_ERROR||errorCode==AdRequest.ERROR_CODE_NO_FILL){
            load=0;
        }
        else if(errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR){
            load=-1;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
