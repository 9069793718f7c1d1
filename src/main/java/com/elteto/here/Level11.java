/*
 * Runs level 11 of a puzzle game, where a light switch shows ten hidden labels one at a time in a
 * fixed order and tapping the shown label before the lights go out opens level 12. `light` and
 * `click` share the fields `which`, `light` and `choices` to decide which label is shown and
 * whether it can be tapped. `Hint` reads the `load` state, which the ad callbacks set. Depending
 * on that state it shows an ad first or opens the Hint screen directly, and the `hint` counter
 * cycles through three hint texts. The lifecycle methods keep the background music service, the
 * sound pool and the ad SDKs in step with the screen, using `trans` to tell in-app navigation
 * apart from leaving the app.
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
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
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

public class Level11 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * `trans` is 1 while leaving through in-app navigation, so `onPause` keeps the music playing.
     * `which` is the 0-based index of the label the next switch press shows. `light` is 1 when lit
     * and 0 when dark.
     */
    int trans = 0, which = 0, light = 1;
    /**
     * One flag per label (name1 to name10 map to indexes 0 to 9). A flag is 1 only during the 480
     * ms after the switch reveals that label, which is the only window in which tapping it
     * promotes.
     */
    int[] choices = new int[10];
    RelativeLayout bgLayout;
    /**
     * The three `...Pressed` flags debounce the Back, Restart and Hint buttons. The two sound
     * fields hold `SoundPool` sample ids, which change each time the pool is rebuilt.
     */
    int backPressed = 0, restartPressed = 0, hintPressed = 0, buttonSound = 0, lightswitchSound = 0;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    int musictoggle, soundtoggle;
    SoundPool sp = null;
    /**
     * `hint` is the next hint to give (1, 2 or 3). `reward` becomes 1 once an ad was displayed or
     * rewarded. `load` is 7 while waiting for an ad result, 1 when an ad is ready, 0 when loading
     * failed but a network exists (the hint is given without an ad), and -1 when there is no
     * connection.
     */
    int hint = 1, reward = 0, load = 7;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;

    @Override
    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level11);
        choices[0] = 1;
        for (int i = 0; i < 10; i++) {
            choices[i] = 0;
        }
        bgLayout = findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        details = getSharedPreferences("details", Context.MODE_PRIVATE);
        editor = details.edit();
        // Stores 11 as the current level in the shared "details" preferences.
        editor.putInt("currentLevel", 11).apply();
        musictoggle = details.getInt("music", 1);
        soundtoggle = details.getInt("sound", 1);
        TextView level = findViewById(R.id.level);
        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        level.setTypeface(typeFace1);
        final Handler handler = new Handler(getMainLooper());
        // After 17 s on screen the hint button starts blinking: the first 800 ms pass plus 21
        // repeats make 22 passes, about 17.6 s in total.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hint = findViewById(R.id.hintbutton);
                Animation animation = new AlphaAnimation(1.0f, 0.0f); //to change visibility from visible to invisible
                animation.setDuration(800); //800 ms duration for each animation cycle
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(21); //repeating 21 times
                animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
                hint.startAnimation(animation);
            }
        }, 17000);
        // Binding is asynchronous, so `mServ` stays null until `onServiceConnected` runs. Every
        // music call checks for null for that reason.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1) {
            startService(music);
        }
        soundtoggle = details.getInt("sound", 1);
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        buttonSound = sp.load(this, R.raw.button, 1);
        // Restart passes the current hint position back in, so the hint cycle continues across
        // restarts. A fresh launch starts at 1.
        hint = getIntent().getIntExtra("hint", 1);
        soundtoggle = details.getInt("sound", 1);
        sp.release();
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        buttonSound = sp.load(this, R.raw.button, 1);
        lightswitchSound = sp.load(this, R.raw.lightswitch, 1);
        // All ten labels start hidden. Each id is looked up by its resource name "name1" to
        // "name10".
        for (int i = 1; i < 11; i++) {
            int id = getResources().getIdentifier("name" + i, "id", getApplicationContext().getPackageName());
            TextView textView = findViewById(id);
            textView.setVisibility(View.INVISIBLE);
        }
        // The interstitial uses the placement id from resources. Its result reaches `load` through
        // the listener below.
        AdSettings.addTestDevice("TEST_DEVICE_ID");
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
                // load goes back to 7, so Hint() waits until the reloaded ad reports back.
                // Reloading right away prepares the next interstitial.
                load = 7;
                interstitialAd.loadAd();
                Handler handler = new Handler(getMainLooper());
                // The hint opens 150 ms after the interstitial closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent hintIntent = new Intent(getApplicationContext(), Hint.class);
                        // Same cycle as in `Hint`: 1 gives hint1 and moves to 2, 2 gives hint2 and
                        // moves to 3, and 3 gives hint3 and wraps to 1. Any other value adds no
                        // extra and leaves `hint` unchanged.
                        if (hint == 1) {
                            hintIntent.putExtra("hint", hint1);
                            hint = hint + 1;
                        } else if (hint == 2) {
                            hintIntent.putExtra("hint", hint2);
                            hint = hint + 1;
                        } else if (hint == 3) {
                            hintIntent.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(hintIntent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is split by connectivity. With a network, load 0 lets `Hint` open
                // the hint without an ad. With none, load -1 makes `Hint` show a toast and retry
                // the load.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (cm != null) {
                    networkInfo = cm.getActiveNetworkInfo();
                }
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                    load = 0;
                else
                    load = -1;
                Log.i("FAN", "error " + ad + " " + adError + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // From now on a Hint press shows this interstitial, and the hint itself follows in
                // `onInterstitialDismissed`.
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

    /**
     * Toggles the light. Going dark reveals label `which`+1, makes it tappable for 480 ms, then
     * blacks everything out and advances `which` modulo 10. For example, with which = 9 label
     * name10 shows, and `which` then wraps to 0. Going back to light resets every label to hidden
     * white text.
     */
    public void light(View view) {
        if (soundtoggle == 1)
            sp.play(lightswitchSound, 0.3f, 0.3f, 0, 0, 1);
        ImageView lightswitch = findViewById(R.id.light);
        // Both values are held in one-element arrays so the delayed Runnable can reuse and
        // reassign them.
        final int id[]={getResources().getIdentifier("name" + (which + 1), "id", getApplicationContext().getPackageName())};
        TextView temporary = findViewById(id[0]);
        final TextView[] temp = {null};
        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        temporary.setTypeface(typeFace1);
        if (light == 1) {
            temporary.setVisibility(View.VISIBLE);
            temporary.setTextColor(Color.parseColor("#000000"));
            lightswitch.setImageDrawable(getResources().getDrawable(R.drawable.lightsout));
            light = 0;
            // Arms the revealed label for `click` until the delayed task clears the flag.
            choices[which] = 1;
            Handler handler = new Handler(getMainLooper());
            // After 480 ms the background turns black and the other labels get black text, so any
            // visible label blends into the background.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bgLayout.setBackgroundColor(Color.parseColor("#000000"));
                    for (int j = 1; j < 11; j++) {
                        if (j != (which + 1)) {
                            id[0] = getResources().getIdentifier("name" + j, "id", getApplicationContext().getPackageName());
                            temp[0] = findViewById(id[0]);
                            temp[0].setTextColor(Color.parseColor("#000000"));
                        }
                    }
                    // The flag is cleared before `which` advances, so the label that was shown can
                    // no longer promote.
                    choices[which] = 0;
                    which = which + 1;
                    if (which == 10)
                        which = 0;
                }
            }, 480);
        } else if (light == 0) {
            // While the 480 ms window is still open, `choices[which]` is still 1 and the press is
            // ignored. This keeps a fast double tap from skipping the reset.
            if (choices[which] == 0) {
                for (int i = 1; i < 11; i++) {
                    id[0] = getResources().getIdentifier("name" + i, "id", getApplicationContext().getPackageName());
                    temp[0] = findViewById(id[0]);
                    temp[0].setTextColor(Color.parseColor("#FFFFFF"));
                    temp[0].setVisibility(View.INVISIBLE);
                }
                lightswitch.setImageDrawable(getResources().getDrawable(R.drawable.lightson));
                bgLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                light = 1;
            }
        }
    }

    /**
     * Forwards a tap on a label to `Promote` only while that label's flag in `choices` is set.
     * Taps on hidden or expired labels do nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.name1:
                if (choices[0] == 1)
                    Promote(view);
                break;
            case R.id.name2:
                if (choices[1] == 1)
                    Promote(view);
                break;
            case R.id.name3:
                if (choices[2] == 1)
                    Promote(view);
                break;
            case R.id.name4:
                if (choices[3] == 1)
                    Promote(view);
                break;
            case R.id.name5:
                if (choices[4] == 1)
                    Promote(view);
                break;
            case R.id.name6:
                if (choices[5] == 1)
                    Promote(view);
                break;
            case R.id.name7:
                if (choices[6] == 1)
                    Promote(view);
                break;
            case R.id.name8:
                if (choices[7] == 1)
                    Promote(view);
                break;
            case R.id.name9:
                if (choices[8] == 1)
                    Promote(view);
                break;
            case R.id.name10:
                if (choices[9] == 1)
                    Promote(view);
                break;
            default:
                break;
        }
    }

    /**
     * Setting `trans` first keeps the music running through `onPause`. `super` is not called, so
     * this activity is not finished here, and Levels is started on top of it.
     */
    @Override
    public void onBackPressed() {
        trans = 1;
        startActivity(new Intent(this, Levels.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The music pauses only when the screen is left by other means than the in-app navigation
        // that set `trans`.
        if (trans == 0) {
            if (mServ != null) {
                if (musictoggle == 1) {
                    mServ.pauseMusic();
                }
            }
        }
        // The sound pool is released on every pause, and `onResume` rebuilds it when it is null.
        if (sp != null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the navigation marker so the next pause is treated as leaving the app, unless a
        // button sets it again.
        trans = 0;
        Chartboost.onResume(this);
        // Asks Chartboost to cache an interstitial for this named location. Its delegate callbacks
        // update `load` and `reward`.
        Chartboost.cacheInterstitial("GItem Store");
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode is added only on KitKat or later, and the flags are applied only
        // in that branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (mServ != null) {
            if (musictoggle == 1)
                mServ.resumeMusic();
        }
        if (sp == null) {
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
            lightswitchSound = sp.load(this, R.raw.lightswitch, 1);
        }
    }

    private MusicService mServ;
    private boolean mIsBound = false;
    /**
     * Fills `mServ` when the binding completes and clears it when the service disconnects.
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
     * `mIsBound` is set at request time, not at connection time, so `doUnbindService` unbinds even
     * if `onServiceConnected` never ran.
     */
    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Stops the music before dropping the binding. The `mIsBound` guard makes a second call do
     * nothing.
     */
    void doUnbindService() {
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

    /**
     * Unbinds, stops the music service and releases both ad SDKs before calling `super`.
     */
    @Override
    protected void onDestroy() {
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * `backPressed` blocks repeat taps until the delayed navigation has run. The 200 ms delay lets
     * the click sound play before the screen changes.
     */
    public void Back(View view) {
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level11.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    /**
     * Starts a new instance of this level after 200 ms and carries over the hint position.
     * `restartPressed` is never reset here, so later taps on this instance are ignored.
     */
    public void Restart(View view) {
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent restartIntent = new Intent(Level11.this, Level11.class);
                    restartIntent.putExtra("hint", hint);
                    startActivity(restartIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    /**
     * With ads enabled (preference "ads" equal to 1), what happens depends on `load`. At 1 the
     * interstitial is shown, and its dismissal opens the hint. At -1 a toast is shown and the ad
     * is reloaded. At 0 the hint opens directly and a reload starts. At 7 nothing opens. With ads
     * disabled the hint opens directly.
     */
    public void Hint(View view) {
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent hintIntent = new Intent(this, Hint.class);
                    if (hint == 1) {
                        hintIntent.putExtra("hint", hint1);
                        hint = hint + 1;
                    } else if (hint == 2) {
                        hintIntent.putExtra("hint", hint2);
                        hint = hint + 1;
                    } else if (hint == 3) {
                        hintIntent.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(hintIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Sets `load` back to waiting before the reload, so an ad result, not this
                    // press, decides the next Hint behaviour.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent hintIntent = new Intent(this, Hint.class);
                if (hint == 1) {
                    hintIntent.putExtra("hint", hint1);
                    hint = hint + 1;
                } else if (hint == 2) {
                    hintIntent.putExtra("hint", hint2);
                    hint = hint + 1;
                } else if (hint == 3) {
                    hintIntent.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(hintIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // The debounce flag clears 200 ms later in every branch, including when `load` is 7
            // and nothing opened.
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    /**
     * Raises "unlocked" only when it is exactly 11, so a player who already reached further keeps
     * their progress. It then opens Buffer with level "12".
     */
    public void Promote(View view) {
        trans = 1;
        int unlockedLevel = details.getInt("unlocked", 1);
        if (unlockedLevel == 11)
            editor.putInt("unlocked", 12).apply();
        startActivity(new Intent(this, Buffer.class).putExtra("level", "12"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Chartboost callbacks that use the same `load` and `reward` states as the Facebook and
     * rewarded-video paths.
     */
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i("chartboost", "request");
            return true;
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            // A hint is given only if the interstitial was displayed (`reward` set in
            // `didDisplayInterstitial`). Both fields are then reset for the next ad.
            if (reward == 1) {
                Intent hintIntent = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    hintIntent.putExtra("hint", hint1);
                    hint = hint + 1;
                } else if (hint == 2) {
                    hintIntent.putExtra("hint", hint2);
                    hint = hint + 1;
                } else if (hint == 3) {
                    hintIntent.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(hintIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) { }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache");
            load = 1;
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
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError e) {
            Log.i("chartboost", "fail " + e);
            // Network-related error names set load to -1 (no connection). Every other error sets
            // load to 0, so the hint can be given without an ad.
            if (e.toString().equals("ASSETS_DOWNLOAD_FAILURE") || e.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || e.toString().equals("INTERNET_UNAVAILABLE"))
                load = -1;
            else
                load = 0;
        }
    };

    /**
     * `load` becomes 1 only if the ad also reports itself as loaded.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            load = 1;
        }
    }

    /**
     * Opens the next hint only if `onRewarded` fired before the close. It then requests a new
     * rewarded video and resets `reward` and `load` to waiting.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (reward == 1) {
            Intent hintIntent = new Intent(this, Hint.class);
            if (hint == 1) {
                hintIntent.putExtra("hint", hint1);
                hint = hint + 1;
            } else if (hint == 2) {
                hintIntent.putExtra("hint", hint2);
                hint = hint + 1;
            } else if (hint == 3) {
                hintIntent.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(hintIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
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

    /**
     * Internal errors and no-fill set load to 0, and network errors set it to -1. Any other error
     * code leaves `load` as it was.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL)
            load = 0;
        else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR)
            load = -1;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * The three hint texts, sent as the "hint" extra to the Hint activity in the order set by the
     * `hint` counter.
     */
    String hint1 = "Click on here before it disappears", hint2 = "It repeats its positions", hint3 = "It will always appear to a little left when you restart the level and hit the switch first time. Be ready!";
}
