/*
 * Runs level 48 of the puzzle game. It sets the level's font, keeps background music going through
 * a bound MusicService, and gives out three rotating hints, each behind an interstitial ad when
 * the "ads" preference is 1. Callbacks from the Chartboost delegate, the FAN interstitial listener
 * and the rewarded-video listener all write the shared load field, and Hint reads it to choose
 * between showing an ad, asking the user to reconnect, or giving the hint at once. The hint field
 * cycles 1, 2, 3, 1, and Restart carries it into the next instance.
 */
package com.elteto.here;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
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

public class Level48 extends AppCompatActivity implements RewardedVideoAdListener {
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * Set to 1 just before starting another of the app's activities so that onPause keeps the
     * music playing; onResume puts it back to 0.
     */
    int trans = 0;
    /**
     * Set to 1 in onPause and to 0 in onResume.
     */
    int done = 0;
    /**
     * Number of the next hint to give, from 1 to 3. Each branch that starts a Hint activity sends
     * the matching string and advances it: 1 becomes 2, 2 becomes 3, and 3 wraps back to 1.
     */
    int hint = 1;
    /**
     * Set to 1 by an ad callback that earns a hint, namely a displayed Chartboost interstitial or
     * a rewarded video's reward. The close callbacks read it to decide whether to give the hint,
     * then reset it to 0.
     */
    int reward = 0;
    /**
     * Ad readiness as read by Hint: 1 means an ad is ready, 0 means loading failed for a reason
     * other than connectivity, -1 means no connection, and 7 means a load result is still pending.
     * In state 7 a hint press only plays the click sound.
     */
    int load = 7;
    /**
     * Each of these press flags blocks repeat taps while its delayed action is pending. Only Back
     * and Hint clear their flag afterwards.
     */
    int backPressed = 0;
    int restartPressed = 0;
    int hintPressed = 0;
    int buttonSound = 0;
    /**
     * Built in onResume and released in onPause, so it is non-null only while the activity is in
     * the foreground.
     */
    SoundPool sp = null;
    private MusicService mServ;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * The three hint texts, given in order by the hint counter.
     */
    String hint1 = "Words on the right rhyme with the words on their left";
    String hint2 = "The words on the right are buttons that can be found in the game... Play, Rate and ____ ?";
    String hint3 = "Go to settings and click on the Share (rhymes with here) button. Don't worry, you don't actually have to share";

    //variables for settings
    int musictoggle;
    int soundtoggle;
    /**
     * Chartboost callbacks. They move load to 1 when an interstitial is cached, and to -1 or 0
     * when loading fails. A display marks a reward, so closing the ad afterwards gives the next
     * hint.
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
        public void didDisplayInterstitial(String location) {
            reward = 1;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache");
            load = 1;
        }

        // The three named errors are connectivity or asset-download failures, so they map to -1
        // and make Hint ask the user to check the connection. Any other error maps to 0, so the
        // hint is given without an ad.
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
                load = -1;
            else load = 0;
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        // The hint is given only if the ad was actually displayed. For example, with hint 2 this
        // sends hint2 and leaves hint at 3. Afterwards reward is cleared and load goes back to 7
        // until the next cache result.
        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            if (reward == 1) {
                Intent intent1 = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    intent1.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    intent1.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    intent1.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }
    };

    /**
     * Fills mServ once the bind completes, which happens asynchronously. Until then mServ is null,
     * and the pause and resume calls on it are skipped.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            mServ = null;
        }
    };
    /**
     * Set by doBindService and cleared by doUnbindService, so unbindService runs at most once for
     * each bind.
     */
    private boolean mIsBound = false;

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level48);
        RelativeLayout layout = findViewById(R.id.bgLayout);
        // All progress and settings live in the private "details" preferences: music and sound
        // toggles, ads, currentLevel, unlocked and level48.
        details = getSharedPreferences("details", android.content.Context.MODE_PRIVATE);
        editor = details.edit();
        editor.putInt("currentLevel", 48).apply();

        //getting settings toggle values
        musictoggle = details.getInt("music", 1);
        editor.putInt("currentLevel", 48).apply();

        Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        TextView tv = findViewById(R.id.level);
        tv.setTypeface(myfont);
        tv = findViewById(R.id.clay);
        tv.setTypeface(myfont);
        tv = findViewById(R.id.play);
        tv.setTypeface(myfont);
        tv = findViewById(R.id.hate);
        tv.setTypeface(myfont);
        tv = findViewById(R.id.rate);
        tv.setTypeface(myfont);
        tv = findViewById(R.id.here);
        tv.setTypeface(myfont);
        tv = findViewById(R.id.mark);
        tv.setTypeface(myfont);

        //blinking the hint button after a delay
        Handler h = new Handler(getMainLooper());
        // After 17 seconds on the level, the hint button starts to blink.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button t = findViewById(R.id.hintbutton);
                final Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(800);
                animation.setInterpolator(new LinearInterpolator());
                // 21 repeats in REVERSE mode give 22 runs of 800 ms each, so the button fades out
                // and back in 11 times over about 17.6 seconds.
                animation.setRepeatCount(21);
                animation.setRepeatMode(Animation.REVERSE);
                t.startAnimation(animation);
            }
        }, 17000);

        //Music
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        // The service is always bound, but it is started only when the music toggle is 1.
        if (musictoggle == 1) startService(music);

        //getting settings toggle values
        soundtoggle = details.getInt("sound", 1);
        // Restart passes the current hint counter in this extra, so a restarted level continues
        // the rotation. A fresh entry starts at hint 1.
        hint = getIntent().getIntExtra("hint", 1);
        editor.putInt("level48", 1).apply();

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Load results from this interstitial reach load through the listener below: onAdLoaded
        // sets 1 and onError sets -1 or 0.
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

                // Reload straight away so a later hint can show another ad. load is 7 until the
                // reload reports, through onAdLoaded or onError.
                load = 7;
                interstitialAd.loadAd();

                // The next hint is opened 150 ms after the ad is dismissed, using the hint counter
                // as it stands then and advancing it.
                Handler h = new Handler(getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent1 = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            intent1.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            intent1.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            intent1.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(intent1);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }


            // The error is classified by the device's connectivity rather than by the error
            // itself. No active network, or one that is not connecting, gives -1; otherwise load
            // is 0.
            @Override
            public void onError(Ad ad, AdError error) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (cm != null) networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                    load = -1;
                } else load = 0;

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

    /**
     * Returns to the level list, with trans set so that onPause does not pause the music during
     * the switch.
     */
    public void onBackPressed() {
        trans = 1;
        startActivity(new Intent(Level48.this, Levels.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("InlinedApi")
    //pausing music with minimizing

    protected void onPause() {
        super.onPause();
        done = 1;
        // Music is paused only when the app is being left, not when it moves to one of its own
        // activities. It is also paused only when mServ is bound and the music toggle is on.
        if (trans == 0) {
            //pausing music
            if (mServ != null) if (musictoggle == 1) mServ.pauseMusic();
        }
        if (sp != null) {
            sp.release();
            sp = null;
        }
        // Chartboost expects its lifecycle calls from each of this activity's matching callbacks:
        // onStart, onResume, onPause, onStop and onDestroy.
        Chartboost.onPause(this);
    }

    //resuming music and onscreen button
    protected void onResume() {
        super.onResume();
        trans = 0;
        Chartboost.onResume(this);
        // Each resume asks Chartboost to cache an interstitial for this location. A successful
        // cache sets load to 1 through didCacheInterstitial.
        Chartboost.cacheInterstitial("GItem Store");
        done = 0;

        //full screen
        View decorView = getWindow().getDecorView();
        // Immersive sticky mode requires API 19 or higher. On older devices only the action bar is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //music and button
        if (mServ != null) {
            if (musictoggle == 1) {
                mServ.resumeMusic();
            }
        }
        //resuming music

        if (sp == null) {
            // Five streams on the music stream. The pool is rebuilt here
            // because onPause releases it, so sp is non-null only between onResume and onPause,
            // which is when the button handlers use it.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            // The pool loads the sound asynchronously, so a play call made right after a resume
            // may stay silent until loading finishes.
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    //binding music
    void doBindService() {
        // BIND_AUTO_CREATE creates the service if needed, so the connection can succeed even when
        // startService was skipped because music is off.
        bindService(new Intent(this, MusicService.class), Scon, android.content.Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Stops the music before the flag is cleared, but only if the service connection has already
     * delivered mServ.
     */
    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            if (mServ != null) mServ.stopMusic();
            mIsBound = false;
        }
    }

    //chartboost start, stop etc.
    public void onStart() {
        super.onStart();

        //ads
        Chartboost.onStart(this);
    }

    public void onStop() {
        super.onStop();

        //ads
        Chartboost.onStop(this);
    }

    @Override
    protected void onDestroy() {
        //stop music
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        //stopping music

        //ads
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Plays the click sound, then opens the level list after 200 ms so the sound can be heard. The
     * sound plays only when soundtoggle is 1.
     */
    public void Back(View view) {
        if (backPressed == 0) {
            backPressed = 1;
            // The arguments are left and right volume 0.3, priority 0, no loop and normal rate. sp
            // is non-null here because buttons respond only while the activity is resumed.
            if (soundtoggle == 1) sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            Handler h = new Handler(getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level48.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    /**
     * Opens a new Level48 after 200 ms, passing the hint counter so the new instance picks up the
     * rotation where this one left off.
     */
    public void Restart(View view) {
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1) sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            Handler h = new Handler(getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent i = new Intent(Level48.this, Level48.class);
                    i.putExtra("hint", hint);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    //hint
    public void Hint(View view) {
        // The flag is cleared 200 ms after a press, which limits hint requests to one per 200 ms.
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1) sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            // When ads are on, what happens depends on load. At 1 the FAN interstitial is shown
            // and its dismissal gives the hint. At -1 the user is asked to reconnect and a reload
            // starts. At 0 the hint is given directly. At 7 the press does nothing.
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    // The toast shows the counter before it advances. For example, it says hint 3,
                    // and the hint is then given when the ad is dismissed.
                    Toast.makeText(Level48.this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(Level48.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent intent1 = new Intent(getApplicationContext(), Hint.class);
                    if (hint == 1) {
                        intent1.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        intent1.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        intent1.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(intent1);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // load moves back to 7 so the next press waits for the reload's result instead
                    // of giving another free hint.
                    load = 7;
                    //reloading the FAN interstitial ad

                    interstitialAd.loadAd();
                }
            } else {
                // With ads turned off in the preferences, the hint is given immediately and no ad
                // is involved.
                Intent intent1 = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    intent1.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    intent1.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    intent1.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            Handler h = new Handler(getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    //goto next level
    public void Promote() {
        trans = 1;
        if (details.getInt("unlocked", 1) == 48) {
            editor.putInt("unlocked", 49).apply();
        }
        Intent i = new Intent(Level48.this, Buffer.class);
        i.putExtra("level", "49");
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // load becomes 1 only if the ad reports itself as loaded at this point.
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
        // The hint is given only when onRewarded fired during this ad. Closing a video early
        // leaves reward at 0, so no hint is given and the counter stays the same.
        if (reward == 1) {
            Intent intent1 = new Intent(getApplicationContext(), Hint.class);
            if (hint == 1) {
                intent1.putExtra("hint", hint1);
                hint++;
            } else if (hint == 2) {
                intent1.putExtra("hint", hint2);
                hint++;
            } else if (hint == 3) {
                intent1.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(intent1);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        //load ad again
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
        // Internal-error and no-fill codes map to 0, so the hint is given without an ad. A network
        // error maps to -1. Any other code leaves load as it was.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) load = -1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
