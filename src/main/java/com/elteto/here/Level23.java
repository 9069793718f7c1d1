/*
 * Runs one puzzle level that the player solves by shaking the device instead of touching the
 * screen. An accelerometer listener turns large jumps in summed acceleration into shake counts,
 * moves four text views a fixed step per shake, and after the fourth shake posts Promote, which
 * unlocks the next level and opens a Buffer screen. The hint button can show an interstitial ad
 * before the Hint screen opens, and the shared load field records whether an ad is ready, the
 * network is down or the hint should be given free. Lifecycle methods bind to MusicService, pause
 * or resume its music unless trans marks an in-game screen change, and rebuild the SoundPool used
 * for button clicks.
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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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

public class Level23 extends AppCompatActivity implements RewardedVideoAdListener {
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * The callbacks and Hint read load this way: 1 means an ad is ready, 0 means loading failed
     * while online so the hint is given without an ad, -1 means no connection, and 7 means no
     * result yet, in which case a hint press only plays the click. trans is set to 1 just before
     * another screen of the game starts, so onPause leaves the music playing. done counts detected
     * shakes. hint is the next hint to show and cycles 1, 2, 3.
     */
    int musictoggle, trans = 0, done = 0, hint = 1, reward = 0, load = 7, backPressed = 0, restartPressed = 0, hintPressed = 0, buttonSound = 0;
    private MusicService mServ;
    int soundtoggle;
    SoundPool sp = null;
    String hint1 = "No need to touch the screen. Play with your phone's sensors maybe?";
    String hint2 = "Shake your device";
    String hint3 = "Keep shaking the device until the letters line up correctly";
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {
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
            // Only these three connectivity-related error names count as offline (-1); any other
            // failure sets 0, which would let the hint through without an ad.
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE")||error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW")||error.toString().equals("INTERNET_UNAVAILABLE")) {
                load = -1;
            } else {
                load = 0;
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            // reward is set only in didDisplayInterstitial, so the hint opens only when the ad was
            // actually displayed. Resetting reward and load afterwards makes the next press wait
            // for a fresh load result.
            if (reward == 1) {
                Intent intent = new Intent(getApplicationContext(), Hint.class);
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
            }
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }
    };
    private boolean mIsBound = false;
    /**
     * mServ holds the bound MusicService once binding completes; until then it is null and every
     * pause, resume and stop call that checks it is skipped.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    private SensorManager mSensorManager;
    private float last_x, last_y, last_z;
    /**
     * This is the limit for the scaled speed computed in onSensorChanged; see the worked numbers
     * there.
     */
    private static final int SHAKE_THRESHOLD = 800;
    /**
     * lastUpdate starts at 0, so the first reading always passes the 300 ms gap check. Its
     * diffTime is the whole current time in milliseconds, which makes its speed near zero, so that
     * reading only seeds last_x, last_y and last_z.
     */
    long lastUpdate;
    TextView h;
    TextView e1;
    TextView r;
    TextView e2;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Once done passes 3 the level is solved and later readings are ignored, so each
            // instance posts Promote only once.
            if (done <= 3) {
                long curTime = System.currentTimeMillis();
                // Readings less than 300 ms after the last accepted one are dropped without
                // updating the stored values, so shakes are counted at most about three times a
                // second.
                if ((curTime - lastUpdate) > 300) {
                    long diffTime = (curTime - lastUpdate);
                    lastUpdate = curTime;

                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    // The sum of the three axes is compared with the previous sum, divided by the
                    // elapsed milliseconds and scaled by 10000. Example: a sum going from 9.8 to
                    // 10.1 over 320 ms gives 0.3 / 320 * 10000 ≈ 9.4, far below 800; a change of
                    // 30 over 350 ms gives about 857, which counts as a shake.
                    float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;

                    if (speed > SHAKE_THRESHOLD) {
                        done++;
                        // each shake moves the letters a step closer to their final positions
                        h.setX(h.getX() - 20);
                        e1.setX(e1.getX() - 7);
                        r.setX(r.getX() + 5);
                        e2.setX(e2.getX() + 15);
                        Log.i("done", "" + done);
                        // After four shakes the four views have moved -80, -28, +20 and +60 pixels
                        // in total. The one-second delay keeps the final layout on screen before
                        // Promote changes screens.
                        if (done > 3) {
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Promote();
                                }
                            }, 1000);

                        }
                    }
                    // The values are stored even when no shake was found, so each comparison is
                    // against the previous accepted reading, not the previous shake.
                    last_x = x;
                    last_y = y;
                    last_z = z;
                }
            }
        }
    };

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level23);
        findViewById(R.id.bgLayout).setBackgroundColor(Color.rgb(255, 255, 255));
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Records this level as the current one in the shared "details" preferences.
        editor.putInt("currentLevel", 23).apply();
        musictoggle = details.getInt("music", 1);
        TextView tv = findViewById(R.id.level);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        tv.setTypeface(myTypeface);
        // After 17 seconds the hint button starts blinking. Twenty-one repeats in REVERSE mode
        // give 22 runs of 800 ms, about 17.6 seconds, and because the count is even the last run
        // fades back to fully opaque.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button b = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f); //to change visibility from visible to invisible
                anim.setDuration(800); //0.8 second duration for each animation cycle
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
                b.startAnimation(anim); //to start animation
            }
        }, 17000);
        // The service is bound whatever the music setting, so mServ becomes available;
        // startService below plays music only when the music preference is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1) {
            startService(music);
        }
        soundtoggle = details.getInt("sound", 1);
        // Restart passes the current hint number through this extra, so the hint sequence carries
        // on across restarts; a fresh entry starts at 1.
        hint = getIntent().getIntExtra("hint", 1);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
        h = findViewById(R.id.h);
        e1 = findViewById(R.id.e1);
        r = findViewById(R.id.r);
        e2 = findViewById(R.id.e2);
        h.setTypeface(myTypeface);
        e1.setTypeface(myTypeface);
        r.setTypeface(myTypeface);
        e2.setTypeface(myTypeface);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The rating screen opens at most once, because the flag is saved as 1 before that
                // activity starts and later visits skip it.
                if (details.getInt("ratemygame", 0) == 0) {
                    editor.putInt("ratemygame", 1).apply();
                    startActivity(new Intent(Level23.this, RateApp.class));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
            }
        }, 300);

        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        // onError sets load to 0 or -1 depending on whether the device is online, and onAdLoaded
        // sets it to 1.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                // A network that is still connecting counts as online, so the failure is treated
                // as an ad problem rather than a connection problem and load becomes 0, which lets
                // Hint give the hint without an ad.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected) {
                    load = 0;
                } else {
                    load = -1;
                }
                Log.i("FAN", "error " + ad + " " + adError + " " + load);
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss " + ad);
                // The next ad is requested before the hint opens, so one may be ready for the next
                // press. Returning to 7 first stops a second press from reshowing this ad, and
                // keeps the report of the new load from being overwritten.
                load = 7;
                interstitialAd.loadAd();
                // The hint screen opens 150 ms after the ad closes, and hint advances the same way
                // it does in Hint.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), Hint.class);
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
                    }
                }, 150);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Setting trans to 1 keeps onPause from pausing the music while the level list opens.
        trans = 1;
        startActivity(new Intent(this, Levels.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        // Music pauses only when the app itself is left (trans still 0) and the music setting is
        // on; in-game screen changes set trans to 1 first.
        if (trans == 0 && mServ != null && musictoggle == 1) {
            mServ.pauseMusic();
        }
        super.onPause();
        // The SoundPool is released on every pause and rebuilt in onResume, so sp is non-null only
        // while the activity is in the foreground.
        if (sp != null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // trans is reset so the next pause again counts as leaving the app unless a navigation
        // sets it.
        trans = 0;
        Chartboost.onResume(this);
        Chartboost.cacheInterstitial("GItem Store");
        // This registration pairs with the unregister in onPause, so shake detection stops while
        // the activity is paused.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hide both the navigation bar and the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (mServ != null && musictoggle == 1) {
            mServ.resumeMusic();
        }
        // The new pool holds up to five streams, and buttonSound keeps the id of the click sound
        // played by Back, Restart and Hint.
        if (sp == null) {
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        // mIsBound lets doUnbindService skip unbindService when no binding was made.
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            if (mServ != null) {
                mServ.stopMusic();
            }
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
        // Unbinding comes first and also stops the music through mServ if it is connected; then
        // the service started in onCreate is stopped.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View v) {
        // backPressed debounces the button: a second tap during the 200 ms delay is ignored, and
        // the flag clears only after the level list has started.
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level23.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View v) {
        if (restartPressed == 0) {
            // restartPressed is only ever set to 1 here; the new instance starts with its own
            // fields at 0.
            restartPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent = new Intent(Level23.this, Level23.class);
                    // The next hint number goes into the new instance, which reads it in onCreate.
                    intent.putExtra("hint", hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View v) {
        // This uses the same 200 ms debounce as Back; the Runnable at the end clears the flag
        // whichever branch ran.
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            // An ads preference of 1 sends the press through the ad states; any other value opens
            // the next hint at once.
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    // The hint does not open here; onInterstitialDismissed opens it after the ad
                    // closes.
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // A new load starts so a later press can find load at 1 or 0.
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent intent = new Intent(this, Hint.class);
                    // A hint of 1 shows hint1 and moves to 2, and 3 shows hint3 and wraps to 1.
                    // Any other value adds no extra and leaves hint unchanged.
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
                    // load returns to 7 before the reload, so the load result decides the next
                    // press; until that result arrives, a press only plays the click.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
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
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    public void Promote() {
        trans = 1;
        // Progress only goes from exactly 23 to 24. A higher stored value, for example 30 after
        // replaying this level, is left unchanged.
        if (details.getInt("unlocked", 1) == 23) {
            editor.putInt("unlocked", 24).apply();
        }
        // Buffer receives the next level as the string "24".
        startActivity(new Intent(this, Buffer.class).putExtra("level", "24"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            load = 1;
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
        // reward is set only in onRewarded; without it the hint screen does not open when the
        // video closes.
        if (reward == 1) {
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

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // An internal error or no fill sets 0, so the hint is given without an ad; a network error
        // sets -1; any other code leaves load unchanged.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            load = -1;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
