/*
 * Runs one puzzle level: dragging a finger over a set of three discs turns two of them, and a
 * touch inside one of four small target windows solves the level and moves on to level 43 through
 * Buffer. A hint button gives three hints in turn, either at once or after an interstitial ad. The
 * shared load field tracks whether an ad is ready and is written by the Facebook, Chartboost and
 * rewarded-video callbacks. Music comes from a bound MusicService, and the trans flag marks moves
 * to another screen of the app so onPause leaves the music playing. Button taps play a click from
 * a SoundPool that exists only between onResume and onPause.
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
import android.view.MotionEvent;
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

public class Level42 extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * trans is 1 while switching to another screen of the app; done latches to 1 once solved; hint
     * is the next hint number, cycling 1 to 3; reward becomes 1 once an ad was displayed or
     * rewarded; load is the ad state: 7 pending, 1 ready, 0 failed while online (hint given
     * without an ad), -1 offline. The three Pressed flags drop repeated taps during their 200 ms
     * delay.
     */
    int trans = 0, done = 0, musictoggle, hint = 1, reward = 0, soundtoggle, load = 7, backPressed = 0, restartPressed = 0, hintPressed = 0, buttonSound = 0;
    String hint1 = "Moving finger horizontally rotates the middle disc and moving vertically rotates the outermost disc", hint2 = "Find one point (4 possible points)", hint3 = "Move the finger horizontally to rotate middle disc until 'e' forms, then without lifting your finger move it vertically until it solves";
    SharedPreferences details;
    SharedPreferences.Editor editor;
    SoundPool sp = null;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Mirrors the Facebook listener below: cache and failure callbacks write load, and a
     * displayed-then-closed interstitial opens the next hint.
     */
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
        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache");
            load = 1;

        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            // Compares the error by its string name: the three network-related errors mark the
            // device offline (-1), and any other error lets Hint give the hint without an ad (0).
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
            // reward is set only in didDisplayInterstitial, so an interstitial closed without
            // having been displayed opens no hint. Example: with hint 2, hint2 is sent and hint
            // becomes 3.
            if (reward == 1) {
                Intent hintTemp = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    hintTemp.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    hintTemp.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    hintTemp.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(hintTemp);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            // Clears the reward and returns to the pending state for the next request.
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {
        }

        @Override
        public void didDisplayInterstitial(String location) {
            reward = 1;
        }

    };
    private MusicService mServ;
    /**
     * mServ stays null until the service connects and after it disconnects, so every music call
     * below checks it first.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    private boolean mIsBound = false;

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level42);


        findViewById(R.id.bgLayout).setBackgroundColor(Color.rgb(255, 255, 255));
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Records 42 as the current level in the shared details preferences.
        editor.putInt("currentLevel", 42).apply();

        musictoggle = details.getInt("music", 1);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        final TextView levelNo = Level42.this.findViewById(R.id.level);
        levelNo.setTypeface(font);
        Handler hintHandler = new Handler(getMainLooper());
        // After 17 seconds on the level the hint button starts blinking.
        hintHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button btn = Level42.this.findViewById(R.id.hintbutton);
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(800);
                animation.setInterpolator(new LinearInterpolator());
                // 21 repeats give 22 passes of 800 ms, about 17.6 seconds; with REVERSE mode the
                // last pass runs from 0 back to 1, so the button ends fully visible.
                animation.setRepeatCount(21);
                animation.setRepeatMode(Animation.REVERSE);
                btn.startAnimation(animation);
            }
        }, 17000);

        // BIND_AUTO_CREATE creates the service for the binding even when music is off;
        // startService runs it on its own only when the music setting is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1) startService(music);
        soundtoggle = details.getInt("sound", 1);

        // Restart passes the current hint number back in, so the hint cycle survives a restart; a
        // fresh entry starts at 1.
        hint = getIntent().getIntExtra("hint", 1);

        final RelativeLayout circleSet = findViewById(R.id.circleset);

        final ImageView c1 = findViewById(R.id.c1);
        final ImageView c2 = findViewById(R.id.c2);
        final ImageView c3 = findViewById(R.id.c3);

        // Starting offsets so the discs are turned away from the solved position when the level
        // opens.
        c2.setRotation(40);
        c3.setRotation(-60);
        circleSet.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Once solved, later touches are ignored so the discs stay at 0 and the 700 ms
                // promotion is not scheduled again.
                if (done == 0) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    Log.i("xy", x + " " + y);

                    // Rotation is in degrees and tracks the raw touch position: x = 217 gives 0, x
                    // = 577 gives -360 (the same as 0), and x = 100 gives 117.
                    c2.setRotation(217 - x);
                    c3.setRotation(217 - y);

                    // The four windows are where both x and y lie strictly within 2 px of 217 or
                    // 577, that is where both discs are within 2 degrees of upright. Coordinates
                    // are pixels inside circleSet, so the windows depend on that view's pixel
                    // size.
                    if ((x > 215 && x < 219 && y > 215 && y < 219) || (x > 575 && x < 579 && y > 215 && y < 219) || (x > 575 && x < 579 && y > 575 && y < 579) || (x > 215 && x < 219 && y > 575 && y < 579)) {
                        done = 1;
                        c2.setRotation(0);
                        // Snaps both discs to exactly upright, since the touch that solved it may
                        // have left them up to 2 degrees off.
                        c3.setRotation(0);


                        Handler doneHandler = new Handler(getMainLooper());
                        doneHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View btn = new View(Level42.this);
                                // Promote does not use its View argument, so a new empty View is
                                // enough to call it.
                                Promote(btn);
                            }
                        }, 700);
                    }

                }
                return true;
            }
        });

        // Registers this device as a test device with the Facebook ad SDK.
        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        // Load ads into Interstitial Ads
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.i("FAN", "dismiss " + ad);
                // Back to waiting, then a new ad is requested right away so the next hint tap can
                // show one; its report is not overwritten.
                load = 7;
                interstitialAd.loadAd();
                Handler dismissHandler = new Handler(getMainLooper());
                // The hint screen opens 150 ms after the ad is dismissed, using the same 1, 2, 3
                // rotation as Hint.
                dismissHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent hintTemp = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            hintTemp.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            hintTemp.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            hintTemp.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(hintTemp);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = null;
                if (cm != null) {
                    netInfo = cm.getActiveNetworkInfo();
                }
                // A failed ad while the device is connected or connecting lets Hint give the hint
                // without an ad (0); no network, or no ConnectivityManager, counts as offline
                // (-1).
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    load = 0;
                } else {
                    load = -1;
                }
                Log.i("FAN", "error " + ad + " " + adError + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

                Log.i("FAN", "loaded " + ad);
                load = 1;

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.i("FAN", "clicked " + ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.i("FAN", "impression " + ad);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; Levels is started on top of it,
        // and trans = 1 keeps the music running through the switch.
        trans = 1;
        Intent back = new Intent(this, Levels.class);
        startActivity(back);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the pause is not an in-app screen switch, and only if the service
        // is connected and music is on.
        if (trans == 0 && mServ != null && musictoggle == 1) {
            mServ.pauseMusic();
        }
        // The SoundPool is freed on each pause and rebuilt in onResume; the button handlers call
        // sp.play assuming a resume came first.
        if (sp != null) {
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
        // Asks Chartboost to cache an interstitial for this location each time the level resumes;
        // the outcome arrives through the delegate, which sets load.
        Chartboost.cacheInterstitial("GItem Store");

        View decorView;
        decorView = getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky full screen hides the status and navigation bars; these flags need
            // KitKat or later.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (mServ != null && musictoggle == 1) {
            mServ.resumeMusic();
        }
        if (sp == null) {
            // Up to 5 sounds at once on the music stream; buttonSound keeps the sample id that the
            // button handlers play.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        // mIsBound is set as soon as the bind is requested, before onServiceConnected runs.
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            // Unbinding happens first, then the music is stopped through the binder if it was
            // connected, then the flag is cleared so a second call does nothing.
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
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        // Stops the started service as well, since unbinding alone does not end a service started
        // with startService.
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View view) {
        // A second tap before the delayed switch runs is ignored; the flag is cleared only after
        // Levels has been started.
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1.0f);
            }
            // The 200 ms delay lets the click sound begin before the screen changes.
            Handler backHandler = new Handler(getMainLooper());
            backHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent Back = new Intent(Level42.this, Levels.class);
                    startActivity(Back);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View view) {
        // restartPressed is never cleared in this instance; the relaunched Level42 starts with its
        // own field at 0.
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1.0f);
            }
            final Handler restartHandler = new Handler(getMainLooper());
            restartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent Restart = new Intent(Level42.this, Level42.class);
                    // Carries the current hint number into the new instance, which reads it in
                    // onCreate.
                    Restart.putExtra("hint", hint);
                    startActivity(Restart);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View view) {
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1.0f);

            // The ads setting defaults to 1 (ads on); any other value skips ads and opens the next
            // hint at once.
            if (details.getInt("ads", 1) == 1) {
                // With load at 7 (a request still pending) none of the three branches runs, so the
                // tap only plays the click.
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // Requests a new ad; load stays -1 until a callback reports success or another
                    // failure.
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent hintTemp = new Intent(this, Hint.class);
                    if (hint == 1) {
                        hintTemp.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        hintTemp.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        hintTemp.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(hintTemp);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // After giving the hint without an ad, the state goes back to pending and a
                    // new ad is requested for the next tap.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent hintTemp = new Intent(this, Hint.class);
                if (hint == 1) {
                    hintTemp.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    hintTemp.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    hintTemp.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(hintTemp);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Clears the debounce 200 ms after every accepted tap, whichever branch ran.
            Handler hintHandler = new Handler(getMainLooper());
            hintHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    public void Promote(View view) {
        trans = 1;
        // Unlocks level 43 only when 42 is the highest unlocked level, so a player already further
        // on (unlocked 50, say) keeps 50.
        if (details.getInt("unlocked", 1) == 42) {
            editor.putInt("unlocked", 43).apply();
        }
        Intent Promote = new Intent(this, Buffer.class);
        // Buffer receives the next level number as the string 43.
        Promote.putExtra("level", "43");
        startActivity(Promote);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * These rewarded-video callbacks have nothing to do and are empty only to satisfy
     * RewardedVideoAdListener.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Marks the ad as ready only if the rewarded video reports itself loaded.
        if (mRewardedVideoAd.isLoaded()) {
            load = 1;
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // reward is set in onRewarded, so closing the video before the reward is granted opens no
        // hint.
        if (reward == 1) {
            Intent hintTemp = new Intent(Level42.this, Hint.class);
            if (hint == 1) {
                hintTemp.putExtra("hint", hint1);
                hint++;
            } else if (hint == 2) {
                hintTemp.putExtra("hint", hint2);
                hint++;
            } else if (hint == 3) {
                hintTemp.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(hintTemp);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Requests the next rewarded video with the ad_id string, then clears the reward and
        // returns to the pending state.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal error and no fill give the hint without an ad (0), a network error marks
        // offline (-1), and any other code leaves load as it was.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            load = -1;
        }
    }
}
