/*
 * A level screen in which a slider shades a white background and a text label toward grey; tapping
 * the label counts only while slider progress is 35 to 39, because there the label keeps its
 * earlier shade and stands out. Passing the level unlocks level 40 and opens the Buffer screen. A
 * hint button steps through three hint strings, and when ads are on it puts each hint behind an
 * interstitial ad. The shared field load coordinates this: ad callbacks write it and Hint() reads
 * it. Background music comes from a bound MusicService, and the sound pool for button clicks is
 * created in onResume and released in onPause.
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
import android.widget.SeekBar;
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
 * Besides hosting the level, the activity receives the Google rewarded video callbacks, which
 * share the load and reward fields with the two interstitial listeners.
 */
public class Level39 extends AppCompatActivity implements RewardedVideoAdListener {

    private MusicService mServ;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * load is an ad state code: 7 means loading or waiting, 1 means an ad is ready, 0 means a
     * failure not caused by the network (the hint is then given free), and -1 means offline. trans
     * is 1 while moving to another screen of the app, so onPause keeps the music playing. The
     * three Pressed flags stop repeated taps.
     */
    int trans=0,visible =0,hint=1,reward=0,load=7,backPressed =0,restartPressed=0,hintPressed=0,buttonSound=0;
    int soundtoggle,musictoggle;
    SoundPool sp =null;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * The hint field picks among these in order, wrapping from the third back to the first.
     */
    String hint1 = "Pay attention and do it slow", hint2 = "Slowly move the slider when it's a little below half and look carefully", hint3 = "Look around the whitespace and while moving the slider very slowly. Click on it when you see it";
    /**
     * The Chartboost callbacks write the same load and reward fields used by the Audience Network
     * and rewarded video paths.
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
            // Marks an ad as ready, so the next tap in Hint() takes the show branch.
            load =1;
        }

        @Override
        public void didDisplayInterstitial(String location) {
            // Setting reward on display means that closing any displayed ad grants the hint in
            // didCloseInterstitial.
            reward=1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost","fail "+error);
            // Matches the error by name: the three network-related errors set -1 so Hint() asks
            // the user to check the connection, and any other error sets 0 so the hint is given
            // without an ad.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
                load=-1;
            else
                load=0;
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost","dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            if(reward==1) {
                Intent intent = new Intent(getApplicationContext(),Hint.class);
                // Hint cycle example: with hint 2 the Hint screen gets hint2 and hint becomes 3;
                // with hint 3 it gets hint3 and hint goes back to 1.
                if(hint==1) {
                    intent.putExtra("hint", hint1);
                    hint++;
                }
                else if(hint==2) {
                    intent.putExtra("hint",hint2);
                    hint++;
                }
                else if(hint==3) {
                    intent.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Both fields are reset whether or not a hint was granted, so the next ad round starts
            // from waiting.
            reward=0;
            load =7;
        }
        @Override
        public void didClickInterstitial(String location) {

        }
    };

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level39);

        final RelativeLayout bgLayout = findViewById(R.id.bgLayout);

        // The background starts white and the slider later sets it to a grey of progress*2.5.
        bgLayout.setBackgroundColor(Color.rgb(255,255,255));

        details = getSharedPreferences("details",MODE_PRIVATE);
        editor = details.edit();
        // Saves this level as the current level each time the screen is created; apply writes
        // asynchronously.
        editor.putInt("currentLevel", 39).apply();

        musictoggle = details.getInt("music", 1);

        TextView levelName = findViewById(R.id.level);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        levelName.setTypeface(myCustomFont);

        final TextView finalTx = findViewById(R.id.name);
        finalTx.setTypeface(myCustomFont);

        final Handler handler = new Handler(getMainLooper());
        // After 17 seconds the hint button blinks. The alpha goes from 1 to 0 over 800 ms and
        // repeats 21 times in reverse, which gives 22 passes, about 17.6 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Button b = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f,0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                b.startAnimation(anim);
            }
        },17000);

        // Binding sets mServ only later, in Scon; the service is started only when the music
        // setting is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);

        if(musictoggle==1)
            startService(music);

        soundtoggle = details.getInt("sound",1);

        // Restart passes the hint position here, so restarting the level continues the hint cycle
        // instead of returning to the first hint.
        hint=getIntent().getIntExtra("hint",1);

        SeekBar alphaSeek=findViewById(R.id.seekBar1);


        alphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Converts progress to a grey level; for example, progress 35 gives 87 and
                // progress 39 gives 97.
                int value = (int) (progress*2.5);

                bgLayout.setBackgroundColor(Color.rgb(value,value,value));

                // inside this range the text keeps its last colour while the background changes, so it shows
                if(progress>=35 && progress <=39) {
                    // This flag is what Promote() checks, so the label only counts as found inside
                    // this band.
                    visible=1;
                }
                else
                {
                    // Outside the band the label takes the background's exact grey and blends in.
                    // Entering the band from 34 leaves it at 85, and entering from 40 leaves it at
                    // 100, so it stands a little apart from backgrounds of 87 to 97.
                    finalTx.setTextColor(Color.rgb(value,value,value));
                    visible=0;
                }

            }
        });

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Starts loading the Audience Network interstitial at once; the listener below turns the
        // results into load values.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                // A new ad starts loading right away. The hint opens 150 ms later, after the
                // dismissal. load is back to waiting first, so the new load's report is kept.
                load = 7;
                interstitialAd.loadAd();
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent demo = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            demo.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            demo.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            demo.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(demo);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                },150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Decides from connectivity rather than from the error. If a network is connected
                // or connecting, load becomes 0 so the hint is free; otherwise it becomes -1 so
                // the user is asked to reconnect.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo net = null;
                if(cm!=null)
                    net= cm.getActiveNetworkInfo();
                if(net!=null && net.isConnectedOrConnecting())
                    load=0;
                else
                    load=-1;
                Log.i("FAN","error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN","loaded "+ad);
                // Ready, so the next hint tap shows this ad. The hint itself is delivered only in
                // onInterstitialDismissed.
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
        // Setting trans first keeps onPause from pausing the music during the move to the level
        // list.
        trans = 1;
        Intent back = new Intent(this, Levels.class);
        startActivity(back);
        overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The music pauses only when the app is left, not when moving between its own screens.
        if(trans==0) {
            if(musictoggle==1 && mServ != null)
                mServ.pauseMusic();
        }
        // The SoundPool is released on every pause and rebuilt in onResume, so sp is null while
        // the activity is paused.
        if(sp!=null)
        {
            sp.release();
            sp=null;
        }
        Chartboost.onPause(this);
    }

    private boolean mIsBound = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the navigation marker, so a later pause that leaves the app pauses the music
        // again.
        trans = 0;
        Chartboost.onResume(this);
        Chartboost.cacheInterstitial("GItem Store");
        View v = getWindow().getDecorView();
        // Immersive sticky full screen hides the status and navigation bars, which can be swiped
        // back briefly; the flags are applied only on KitKat and later.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            v.setSystemUiVisibility(uiOptions);

        if (getSupportActionBar() != null)

            getSupportActionBar().hide();

        if (mServ != null && musictoggle==1)
            mServ.resumeMusic();

        if (sp == null) {
            // Up to 5 simultaneous streams on the music stream; buttonSound holds the id that the
            // button handlers play.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    /**
     * mServ stays null until the service connects and becomes null again on disconnect, which is
     * why every use of it checks for null.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon,
                Context.BIND_AUTO_CREATE);
        // Records the binding so doUnbindService unbinds only once.
        mIsBound = true;
    }

    void doUnbindService() {
        // Unbinding twice would throw, so the flag guards it; the music is stopped before the flag
        // is cleared.
        if (mIsBound) {
            unbindService(Scon);
            if (mServ != null)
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
        // Destroying the activity unbinds, stops the music service and frees both ad SDKs.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View v) {
        // Ignores taps while a move is pending. The 200 ms delay lets the click sound start before
        // the screen changes.
        if(backPressed==0) {
            backPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            final Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent demo = new Intent(Level39.this, Levels.class);
                    startActivity(demo);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            },200);
        }
    }

    public void Restart(View v)
    {
        // The flag is not cleared here, so a second tap is ignored until the new Level39 instance
        // replaces this one.
        if(restartPressed==0) {
            restartPressed=1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            final Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent demo = new Intent(Level39.this, Level39.class);
                    // Carries the hint position into the restarted level, where onCreate reads it.
                    demo.putExtra("hint", hint);
                    startActivity(demo);
                    overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                }
            },200);
        }
    }

    public void Hint(View v)
    {
        // The debounce is cleared 200 ms later by the handler at the end of this method.
        if(hintPressed==0) {
            hintPressed=1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            // Ads are on by default; when the stored value is not 1 the hint opens directly in the
            // else branch.
            if(details.getInt("ads",1)==1)
            {
                // While load is 7, none of the three branches run, so a tap during loading only
                // plays the click sound.
                if(load==1)
                {
                    Toast.makeText(this, "You will get hint "+hint+" after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if(load==-1)
                {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // Starts another load so a retry after reconnecting can succeed; load stays -1
                    // until a callback changes it.
                    interstitialAd.loadAd();
                }
                else if(load==0) {
                    Intent demo = new Intent(this, Hint.class);
                    if (hint == 1) {
                        demo.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        demo.putExtra("hint", hint2);
                        hint++;

                    } else if (hint == 3) {
                        demo.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(demo);
                    overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                    // After a free hint, load goes back to waiting and a new ad is requested for
                    // the next tap.
                    load = 7;
                    interstitialAd.loadAd();
                }
            }
            else {
                Intent demo = new Intent(this, Hint.class);
                if (hint == 1) {
                    demo.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    demo.putExtra("hint", hint2);
                    hint++;

                } else if (hint == 3) {
                    demo.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(demo);
                overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed=0;
                }
            },200);
        }
    }
    public void Promote(View v) {

        // Taps outside the 35 to 39 slider band do nothing.
        if(visible ==1) {
            trans = 1;
            // Unlocks level 40 only when exactly 39 is unlocked, so replaying an earlier level
            // never lowers a higher unlock; the default is 1.
            if (details.getInt("unlocked", 1) == 39) {
                editor.putInt("unlocked", 40).apply();
            }
            // Buffer receives the next level number as the string "40".
            Intent demo = new Intent(this, Buffer.class).putExtra("level", "40");
            startActivity(demo);
            overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Checks isLoaded again before marking an ad as ready.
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
        // reward is set by onRewarded, so closing the video before the reward was granted gives no
        // hint.
        if(reward==1) {
            Intent demo = new Intent(this, Hint.class);
            if(hint==1) {
                demo.putExtra("hint", hint1);
                hint++;
            }
            else if(hint==2) {
                demo.putExtra("hint",hint2);
                hint++;
            }
            else if(hint==3) {
                demo.putExtra("hint",hint3);
                hint=1;
            }
            startActivity(demo);
            overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Requests the next rewarded video right away and resets reward and load, the same cycle
        // as the Chartboost close path.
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
        // Internal errors and no fill give a free hint and network errors ask for a connection;
        // any other error code leaves load as it was.
        if(i==AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL)
            load=0;
        else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR)
            load=-1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
