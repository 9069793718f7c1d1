/*
 * Runs one physics puzzle screen. A text label floats in a gravity-driven layout, each tap on the
 * screen flips gravity, and holding the label inside a target box for more than four seconds
 * unlocks and opens the next level. The physics callback set up in onCreate drives both the win
 * timer and the label's animation, using the fields done, anim and millis as state that persists
 * between steps. When the "ads" preference is 1, hints cost an interstitial ad: ad callbacks write
 * a status code into load, and the Hint button reads it to choose between showing the ad, asking
 * for a connection or revealing the hint directly. The trans flag is set before every in-app
 * navigation and tells onPause whether to pause the background music bound from MusicService.
 */
package com.elteto.here;

import android.animation.ValueAnimator;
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
import android.support.v4.graphics.ColorUtils;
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
import com.jawnnypoo.physicslayout.Physics;
import com.jawnnypoo.physicslayout.PhysicsRelativeLayout;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class Level12 extends AppCompatActivity implements RewardedVideoAdListener{

    /**
     * Shared state flags. load holds the interstitial status: 7 while waiting for a result, 1 once
     * an ad is ready, 0 after a failure while connected (the hint is then given without an ad) and
     * -1 when offline. trans is 1 when this screen is left through its own navigation. done and
     * anim are 1 while the label sits inside the target box. hint is the next hint to show,
     * cycling 1, 2, 3, 1.
     */
    int trans = 0,done = 0,hint = 1,reward = 0,anim = 0, load = 7,backPressed = 0,restartPressed = 0, hintPressed = 0,buttonSound = 0;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    SoundPool sp = null;
    /**
     * Hint texts handed to the Hint screen in order as hint advances from 1 to 3 and then wraps.
     */
    String hint1 = "Clicking on the screen switches the gravity";
    String hint2 = "Keep here in the box for 4 seconds";
    String hint3 = "Click continuously when it's near the center";
    /**
     * Only the sign is read, as a record of which world gravity was set last. The tap handler
     * overwrites it with 1 or -1, and the starting -9.8 makes the first tap choose +9.8.
     */
    float gravity = -9.8f;
    /**
     * Time the label most recently entered the target box, in milliseconds since the epoch; the
     * win check compares it against 4000 ms.
     */
    long millis;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Chartboost interstitial callbacks that map onto the same load and reward codes used by the
     * Audience Network ad below.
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
        public void didDisplayInterstitial(String location) {
            // Marks the impression so that closing the ad afterwards reveals a hint.
            reward = 1;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost","cache");
            load = 1;

        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);

            // Error names that point to missing connectivity or failed asset downloads become -1,
            // so the Hint button asks the user to check the connection. Any other error becomes 0,
            // which lets the hint through without an ad.
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
                load = -1;
            else
                load = 0;


        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");


        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            // A hint is granted only if the ad was actually displayed. Either way, reward and load
            // are reset so the next press waits for a fresh cache result.
            if (reward == 1) {
                Intent reveal = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    reveal.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    reveal.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    reveal.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(reveal);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }
    };
    //music service
    private MusicService mServ;
    private boolean mIsBound = false;
    int soundtoggle;
    int musictoggle;
    /**
     * Keeps mServ pointing at the bound music service. It is null until the connection arrives and
     * again after a disconnect, so every use checks it first.
     */
    private ServiceConnection Scon = new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level12);

        RelativeLayout bgLayout = findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255,255,255));

        details = getSharedPreferences("details",MODE_PRIVATE);
        editor = details.edit();
        // Records this level as the current one in the "details" preferences.
        editor.putInt("currentLevel", 12).apply();

        musictoggle = details.getInt("music",1);

        TextView levelno = findViewById(R.id.level);
        Typeface trap = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        levelno.setTypeface(trap);
        TextView name = findViewById(R.id.name);
        name.setTypeface(trap);

        //hint
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Seventeen seconds after the screen opens, the hint button starts blinking. Each
                // fade lasts 800 ms, and 21 repeats in reverse mode make 22 runs, about 17.6 s in
                // total. Because the last run is a reverse one, the button ends fully opaque.
                Button hint_btn = findViewById(R.id.hintbutton);
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(800);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(21);
                animation.setRepeatMode(Animation.REVERSE);
                hint_btn.startAnimation(animation);
            }
        },17000);

        //music service
        doBindService();
        // The service is bound whatever the music setting, so onPause and onResume can reach it,
        // but it is started only when the "music" preference is 1.
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        if (musictoggle == 1)
            startService(music);

        soundtoggle = details.getInt("sound",1);
        // Restart passes the current hint number back in, so the hint cycle survives a level
        // restart; a first entry defaults to hint 1.
        hint = getIntent().getIntExtra("hint",1);

        final PhysicsRelativeLayout physicsLayout = findViewById(R.id.physics_layout);
        final RelativeLayout rLayout = findViewById(R.id.rLayout);

        // Held in a one-element array so the anonymous tap listener can replace the reference,
        // which a final local would not allow.
        final Physics[] physics = {physicsLayout.getPhysics()};

        final TextView down = name;
        final ImageView area = findViewById(R.id.area);

        physics[0].addOnPhysicsProcessedListener(new Physics.OnPhysicsProcessedListener() {
            @Override
            public void onPhysicsProcessed(Physics processedPhysics, final World world) {
                // The tap listener is installed again on every physics step, each time replacing
                // the previous one, so it always captures the World passed to the latest step.
                rLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sleeping bodies would ignore the new gravity until woken, so sleep is
                        // turned off before the flip.
                        world.setAllowSleep(false);
                        physics[0] = physicsLayout.getPhysics();
                        // Starting from gravity = -9.8, the else branch sets world gravity to +9.8
                        // and gravity to 1. The next tap takes the first branch, sets -9.8 and
                        // gravity to -1, and the two branches alternate from then on.
                        if (gravity > 0) {
                            world.setGravity(new Vec2(0f, -9.8f));
                            gravity = -1;
                        }
                        else {
                            world.setGravity(new Vec2(0f, 9.8f));
                            gravity = 1;
                        }
                        Log.i("gravity",""+physics[0].getGravityY());
                    }
                });

                // Keeps the label from sticking to the top edge: while its top is within 4 px of
                // the layout's top, each step moves it down 0.5 px.
                if (down.getY() - physicsLayout.getY() < 4f)
                    down.setY(down.getY()+0.5f);
                // Matching nudge upward once the label's bottom comes within 4 px of the layout's
                // bottom edge.
                if (physicsLayout.getY()+physicsLayout.getHeight() - down.getY() - down.getHeight() < 4f)
                    down.setY(down.getY()-0.5f);

                // The label counts as inside only when both its top and its bottom lie strictly
                // within the area's vertical span; horizontal position is not checked.
                if (down.getY() > area.getY() && down.getY()+down.getHeight() < area.getHeight()+area.getY())
                {
                    // anim stays 1 while the label remains inside, so the colour and background
                    // fades start once per entry rather than on every physics step.
                    if (anim == 0) {
                        final ValueAnimator colorAnimation = ValueAnimator.ofFloat(0, 1);
                        colorAnimation.setDuration(4000);

                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                // At fraction 0.5, two seconds in, the text colour is the halfway
                                // blend between white and the dark grey #3B3838.
                                float fractionAnim = (float) animator.getAnimatedValue();
                                down.setTextColor(ColorUtils.blendARGB(Color.parseColor("#FFFFFF"), Color.parseColor("#3B3838"), fractionAnim));
                            }

                        });
                        colorAnimation.start();

                        // The border drawable cross-fades into plain white over 3.7 s, slightly
                        // before the 4 s win threshold.
                        Drawable current = new ColorDrawable(Color.parseColor("#FFFFFF"));
                        Drawable[] drawables = {getResources().getDrawable(R.drawable.border), current};
                        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                        down.setBackground(transitionDrawable);
                        transitionDrawable.startTransition(3700);
                    }

                    // The first step inside the box stamps the entry time, and later steps compare
                    // against it. For example, entering at time t and still being inside at t +
                    // 4001 ms triggers the win.
                    if (done == 0){
                        millis = System.currentTimeMillis();
                    } else {
                        if (System.currentTimeMillis() - millis > 4000) {
                            // Physics stops so the label stays in place. Promote runs 500 ms
                            // later, but is only scheduled when the world reports that it is not
                            // locked.
                            physics[0].disablePhysics();
                            if (!world.isLocked()) {
                                new Handler(getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Promote();
                                    }
                                },500);
                            }
                        }
                    }
                    done = 1;
                    anim = 1;
                } else {
                    // Leaving the box resets the timer and restores white text and the plain
                    // border, so the four seconds must be held without interruption.
                    anim = 0;
                    done = 0;
                    down.setTextColor(Color.parseColor("#FFFFFF"));
                    down.setBackground(getResources().getDrawable(R.drawable.border));
                }
            }
        });

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Starts loading the Audience Network interstitial at once; its listener writes load,
        // which Hint reads.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.i("FAN", "display " +ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss " +ad);
                // Back to waiting, then starts loading the next ad straight away, so its result
                // stands. The hint opens 150 ms after the dismiss.
                load = 7;
                interstitialAd.loadAd();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent reveal = new Intent(getApplicationContext(), Hint.class);
                        // Advances the hint cycle the same way as Hint: hint 1 shows hint1 and
                        // becomes 2, hint 2 shows hint2 and becomes 3, and hint 3 shows hint3 and
                        // wraps to 1.
                        if (hint == 1) {
                            reveal.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            reveal.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            reveal.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(reveal);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                },150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Classifies the failure by current connectivity. With a connection, the ad is
                // treated as unavailable (load 0) and the next press shows the hint for free;
                // offline gives -1 and a prompt to reconnect.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();

                if (isConnected)
                    load = 0;
                else
                    load = -1;
                Log.i("FAN", "error " + ad + " " +adError +" " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // Signals Hint that the next press should show the ad and leave the hint to the
                // dismiss callback.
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

    public void onBackPressed() {
        // Setting trans before leaving tells onPause not to pause the music, so it carries on into
        // the level list.
        trans = 1;
        Intent i = new Intent(Level12.this, Levels.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    protected void onPause() {
        super.onPause();
        // Only a departure not started by this screen's own navigation, such as going to the home
        // screen, pauses the music.
        if (trans == 0)
        {
            if (mServ != null && musictoggle == 1)
                mServ.pauseMusic();
        }
        // The sound pool is released on every pause and rebuilt in onResume, so sp is non-null
        // only while the screen is resumed.
        if (sp != null){
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        // Reset so that a later pause from outside the app pauses the music again.
        trans = 0;
        Chartboost.onResume(this);
        Chartboost.cacheInterstitial("GItem Store");
        View v = getWindow().getDecorView();
        // Immersive sticky full screen hides the status and navigation bars on KitKat and later;
        // older versions keep them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        if (mServ != null) {
            if (musictoggle == 1)
                mServ.resumeMusic();
        }
        if (sp == null){
            // Allows up to five simultaneous streams on the music stream; buttonSound is the load
            // ID that the button handlers pass to play.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
    void doBindService() {
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        // mIsBound records the bind request so doUnbindService unbinds only once.
        mIsBound = true;
    }
    void doUnbindService() {
        if(mIsBound) {
            unbindService(Scon);
            // Music is stopped as the binding is released, and onDestroy then stops the service
            // itself as well.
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
    protected void onDestroy(){
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View v){
        // backPressed blocks repeat taps. The 200 ms delay lets the click sound play before the
        // transition, and the flag is cleared once the level list has been started.
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1.0f);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent back = new Intent(Level12.this, Levels.class);
                    startActivity(back);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            },200);
        }
    }

    public void Restart(View v){
        // Opens a fresh instance of this level that carries the current hint number;
        // restartPressed keeps a double tap from queuing two restarts.
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1.0f);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent = new Intent(Level12.this, Level12.class);
                    intent.putExtra("hint", hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            },200);
        }
    }

    public void Hint(View v){
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1.0f);
            // With ads on, the outcome follows load: 1 shows the ad and the hint follows on
            // dismiss, -1 asks for a connection and reloads, and 0 reveals the hint directly and
            // starts a new load. At 7 nothing opens. For example, hint 2 with load 1 gives the
            // toast "You will get hint 2 after the ad".
            if (details.getInt("ads",1) == 1) {
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent reveal = new Intent(this, Hint.class);
                    if (hint == 1) {
                        reveal.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        reveal.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        reveal.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(reveal);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Back to waiting, so a second press cannot take another free hint before the
                    // reload result arrives.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                // With ads turned off, the hint is revealed at once without any ad.
                Intent reveal = new Intent(this, Hint.class);
                if (hint == 1) {
                    reveal.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    reveal.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    reveal.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(reveal);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Re-enables the Hint button 200 ms later, whichever branch ran.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            },200);
        }
    }

    public void Promote(){
        trans = 1;
        // Unlocking only advances when 12 is the highest level reached, so replaying this level
        // never lowers progress already past 13.
        if (details.getInt("unlocked",1) == 12)
            editor.putInt("unlocked",13).apply();
        Intent promote = new Intent(this,Buffer.class);
        // Buffer receives the next level number as a string.
        promote.putExtra("level","13");
        startActivity(promote);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded())
            load = 1;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (reward == 1) {
            Intent reveal = new Intent(this, Hint.class);
            if (hint == 1) {
                reveal.putExtra("hint", hint1);
                hint++;
            } else if (hint == 2) {
                reveal.putExtra("hint", hint2);
                hint++;
            } else if (hint == 3) {
                reveal.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(reveal);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Recorded here and checked when the video closes, so a hint is given only after the
        // reward callback fires.
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal errors and no fill count as unavailable (0, free hint), and network errors
        // count as offline (-1). Any other code leaves load unchanged.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL)
            load = 0;
        else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR)
            load = -1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
