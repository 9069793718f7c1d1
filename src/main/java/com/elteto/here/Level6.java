/*
 * Runs a puzzle level in which the player spins a fan image by dragging a finger around the centre
 * of the screen. When the sampled spin rate is high and steady, the fan turns by itself,
 * cross-fades to a second image, and the next level is unlocked and opened. Hints cycle through
 * three texts. When the "ads" preference is 1, each hint waits behind an interstitial: the ad
 * callbacks record their state in the shared load field, and Hint() reads it. Music comes from a
 * bound MusicService that onPause pauses unless trans marks a move to another screen of the app,
 * and button clicks play from a SoundPool that exists only between onResume and onPause.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The RewardedVideoAdListener callbacks near the end write the same reward and load fields as the
 * other ad listeners, so every source of a hint goes through one state machine.
 */
public class Level6 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Set to 1 just before this screen starts another activity, so onPause leaves the music
     * running; onResume clears it again.
     */
    int trans = 0;

    /**
     * viewRotation is the fan's angle at ACTION_DOWN, and speed is the degrees the fan turned
     * between two samples taken at least 10 ms apart.
     */
    float viewRotation;
    float speed;
    /**
     * Becomes 1 once the fan is spun fast enough; after that the touch listener ignores all input,
     * so the finishing animation runs only once.
     */
    int done = 0;
    /**
     * Index of the next hint to show, cycling 1, 2, 3, 1; onCreate overwrites it from the "hint"
     * extra so a restart keeps the player's place.
     */
    int hint = 1;
    /**
     * Set to 1 when an ad has been shown or rewarded; the close callbacks open a hint only in that
     * case and then clear it.
     */
    int reward = 0;
    /**
     * Ad state read by Hint(): 1 means an ad is ready, 0 means loading failed while online (the
     * hint is given free), -1 means no network, and 7 means a load is still pending.
     */
    int load = 7;
    /**
     * Per-button guards that swallow repeated taps while a delayed action is pending.
     */
    int backPressed = 0;
    int restartPressed = 0;
    int hintPressed = 0;

    /**
     * soundtoggle and musictoggle come from the "sound" and "music" preferences, where 1 means on;
     * buttonSound is the SoundPool id of the click.
     */
    int buttonSound = 0;
    SoundPool sp = null;
    int soundtoggle;
    int musictoggle;

    /**
     * Finger angles in degrees around the layout centre, with 0 straight up and positive values
     * clockwise, which matches the sign of View rotation.
     */
    double fingerRotation;
    double newFingerRotation;

    String hint1 = "What does a fan do?";
    String hint2 = "Rotate it with one finger.";
    String hint3 = "Keep rotating the fan quickly until it begins to rotate on its own.";

    /**
     * Time of the last speed sample, used to space samples at least 10 ms apart.
     */
    double millis = System.currentTimeMillis();
    /**
     * Fan angle and speed from the previous sample; the level ends when speed is high and has not
     * jumped by 30 or more since the previous move event.
     */
    double oldRot=0;
    double oldSpeed=0;
    SharedPreferences details;
    SharedPreferences.Editor editor;

    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    private RelativeLayout mRoot;

    /**
     * Chartboost callbacks that feed the same load and reward fields as the Facebook listener
     * below.
     */
    private ChartboostDelegate YourDelegateObject= new ChartboostDelegate() {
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
            // A cached interstitial marks an ad as ready, so the next hint tap shows it.
            load = 1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail "+error);
            // These three error names mean the network or asset download failed and become -1, so
            // the player is asked to check the connection. Any other error becomes 0, and the hint
            // is then given without an ad.
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")) {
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
            // reward is set in didDisplayInterstitial, so any interstitial that was actually shown
            // leads to the next hint on close.
            if (reward==1){
                Intent intent = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    intent.putExtra("hint", hint1);
                    hint = hint + 1;
                } else if (hint == 2) {
                    intent.putExtra("hint", hint2);
                    hint = hint + 1;
                } else if (hint == 3) {
                    intent.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Clearing reward and resetting load to 7 means a later close without a display does
            // not hand out another hint.
            reward = 0;
            load=7;
        }

        @Override
        public void didClickInterstitial(String location) {

        }

        @Override
        public void didDisplayInterstitial(String location) {
            reward=1;
        }
    };

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level6);

        RelativeLayout bg = findViewById(R.id.bgLayout);
        bg.setBackgroundColor(Color.rgb(255,255,255));

        details = getSharedPreferences("details",MODE_PRIVATE);
        editor = details.edit();
        // Saving 6 as currentLevel happens on every open, including restarts.
        editor.putInt("currentLevel", 6).apply();
        musictoggle = details.getInt("music", 1);

        TextView level = findViewById(R.id.level);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        level.setTypeface(font);
        Handler handler  = new Handler(getMainLooper());
        Runnable runnable;
        runnable = new Runnable() {
            @Override
            public void run() {
                Button hintbutton = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                // With REVERSE mode, 21 repeats make 22 fades of 800 ms each, so the hint button
                // blinks for about 17.6 s after the 17 s delay below.
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hintbutton.startAnimation(anim);
            }
        };

        handler.postDelayed(runnable, 17000);

        // Binding happens regardless of the music setting so that mServ is available for pause and
        // resume; the service is only started when music is on.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1) {
            startService(music);
        }

        soundtoggle = details.getInt("sound", 1);
        // Defaults to 1 when the level is opened without the extra, so hints start from the first.
        hint = getIntent().getIntExtra("hint", 1);

        final ImageView fan = findViewById(R.id.fan);
        mRoot = findViewById(R.id.mRoot);
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Once done is 1, events are still consumed by returning true but change nothing.
                if (done == 0) {
                    float x = event.getX();
                    float y = event.getY();

                    // The integer division happens before the float conversion, so an odd width
                    // such as 1081 gives a centre of 540.
                    float centerX = mRoot.getWidth() / 2;
                    float centerY = mRoot.getHeight() / 2;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            millis = System.currentTimeMillis();
                            viewRotation = fan.getRotation();
                            // atan2(dx, -dy) measures from straight up. For example, a touch 100
                            // px to the right of the centre at the same height gives atan2(100, 0)
                            // = 90 degrees.
                            fingerRotation = Math.toDegrees(Math.atan2(x - centerX, centerY - y));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            newFingerRotation = Math.toDegrees(Math.atan2(x - centerX, centerY - y));
                            // The fan keeps the angle it had at ACTION_DOWN and adds only the
                            // finger's sweep since then, so it never snaps to the finger. Crossing
                            // straight below the center flips the angle between 180 and -180, so
                            // whole turns are taken off to keep the fan nearest its last angle,
                            // and that 360 jump is not read as speed.
                            newFingerRotation -= 360 * Math.round((viewRotation + newFingerRotation - fingerRotation - fan.getRotation()) / 360);
                            fan.setRotation((float) (viewRotation + (newFingerRotation - fingerRotation)));
                            // Speed is measured over at least 10 ms, so fast streams of move
                            // events do not produce tiny per-event deltas.
                            if ((System.currentTimeMillis() - millis) >= 10) {
                                speed = (float) (fan.getRotation() - oldRot);
                                Log.i("speed", " " + (speed - oldSpeed));
                                oldRot = fan.getRotation();
                                millis = System.currentTimeMillis();
                            }
                            // Spun fast and steadily enough: let the fan keep turning and finish the level
                            if (((speed - oldSpeed) < 30) && (speed > 45)) {
                                // For example, a sample where the fan moved 50 degrees after a
                                // previous speed of 40 gives a jump of 10, which is under 30, and
                                // a speed of 50, which is above 45, so the level ends. Moves with
                                // no new sample see a jump of 0 because oldSpeed is copied every
                                // event.
                                done = 1;
                                Animation rotateAnim = AnimationUtils.loadAnimation(Level6.this, R.anim.rotate);
                                fan.startAnimation(rotateAnim);
                                Handler handler = new Handler(getMainLooper());
                                Runnable t = new Runnable() {
                                    @Override
                                    public void run() {
                                        Drawable[] array = new Drawable[2];
                                        array[0] = getResources().getDrawable(R.drawable.spinner);
                                        array[1] = getResources().getDrawable(R.drawable.fan2);
                                        TransitionDrawable trans = new TransitionDrawable(array);
                                        fan.setBackground(trans);
                                        trans.setCrossFadeEnabled(true);
                                        trans.startTransition(2000);
                                        Handler handler1 = new Handler(getMainLooper());
                                        handler1.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {Promote(view);
                                            }
                                        }, 2700);
                                    }
                                };
                                // The fan spins for 2 s before the image cross-fades over 2 s, and
                                // Promote runs 2.7 s after that, so the next level opens about 4.7
                                // s after the spin succeeds.
                                handler.postDelayed(t, 2000);
                            }
                            // Copied on every move, not only when a new sample is taken, so
                            // between samples speed minus oldSpeed is 0.
                            oldSpeed = speed;
                            break;
                        case MotionEvent.ACTION_UP:
                            // Clearing the angles on lift is harmless because ACTION_DOWN records
                            // fresh ones before the next drag uses them.
                            fingerRotation = 0;
                            newFingerRotation = 0;
                            break;
                    }
                }
                return true;
            }
        });
        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        // Loading starts as the screen opens, so an ad may be ready before the first hint tap.
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.i("FAN", "display "+ad);
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.i("FAN", "dismiss "+ad);
                // Returning load to 7 makes the reload below decide the next state, and loading
                // the next ad right away lets a later hint request show one. The hint opens 150 ms
                // later, once the ad window has gone.
                load=7;
                interstitialAd.loadAd();
                Handler handler  = new Handler(getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            intent.putExtra("hint", hint1);
                            hint = hint + 1;
                        } else if (hint == 2) {
                            intent.putExtra("hint", hint2);
                            hint = hint + 1;
                        } else if (hint == 3) {
                            intent.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };
                // The 150 ms delay lets the ad window close before the hint activity opens.
                handler.postDelayed(runnable, 150);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }

                // A failure while online becomes 0 so Hint() gives the hint for free; a failure
                // while offline becomes -1 so Hint() asks the player to reconnect and retries the
                // load.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (isConnected) {
                    load = 0;
                } else {
                    load = -1;
                }
                Log.i("FAN", "error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.i("FAN", "loaded "+ad);
                // The next hint tap shows this ad instead of giving the hint directly.
                load=1;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.i("FAN", "clicked "+ad);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.i("FAN", "impression "+ad);
            }
        });
    }
    /**
     * The system back key always goes to the Levels screen, with trans set so the music is not
     * paused on the way out.
     */
    @Override
    public void onBackPressed() {
        trans=1;
        Intent i  = new Intent(Level6.this,Levels.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when the user leaves the app; moves to this app's own screens set
        // trans to 1 first.
        if (trans == 0) {
            if (musictoggle == 1 && mServ != null) {
                mServ.pauseMusic();
            }
        }
        // The SoundPool is released on every pause and rebuilt in onResume, so sp is non-null only
        // while the screen is in the foreground.
        if (sp != null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing trans here means a later pause that is not a screen move will pause the music
        // again.
        trans = 0;
        Chartboost.onResume(this);
        // Chartboost is asked to cache an interstitial on every resume; success sets load through
        // didCacheInterstitial.
        Chartboost.cacheInterstitial("GItem Store");
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The flags are only applied on KitKat and later; on older versions the call is skipped
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if ((mServ != null) && (musictoggle == 1)) {
            mServ.resumeMusic();
        }
        // Creates the pool that Back, Restart and Hint play from; load() is asynchronous, so a tap
        // right after resume may be silent.
        if (sp == null) {
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
    private boolean mIsBound = false;
    private MusicService mServ;

    /**
     * mServ is filled once the bind completes and is null before that, which is why each use
     * checks for null.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    /**
     * mIsBound records that a bind was requested, so doUnbindService unbinds only once.
     */
    void doBindService() {
        bindService(new Intent(this, MusicService.class),
                Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Music is stopped here after unbinding, and onDestroy then stops the service too.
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

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        Chartboost.onStop(this);
    }

    /**
     * Unbinding, stopping the music service and destroying the Facebook interstitial all happen
     * when the level screen is destroyed.
     */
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
     * The click plays at 0.3 volume, and the 200 ms delay lets it be heard before the Levels
     * screen opens; backPressed blocks repeat taps until then.
     */
    public void Back(View view) {
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent = new Intent(Level6.this, Levels.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }
    /**
     * Reopens this level, passing the current hint index forward. restartPressed is not cleared
     * here, so later taps on this screen do nothing.
     */
    public void Restart(View view) {
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  trans = 1;
                    Intent intent = new Intent(Level6.this, Level6.class);
                    // Carries the hint counter into the new level screen, where onCreate reads it
                    // back.
                    intent.putExtra("hint", hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }
    /**
     * Chooses how to deliver the next hint from the "ads" preference and the ad state in load.
     */
    public void Hint(View view) {
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            // When ads are on and load is 7 because a load is still pending, none of the branches
            // match, so a tap only plays the click and nothing else happens.
            if (details.getInt("ads", 1) == 1) {


                    // With a ready ad, the hint is given later, by onInterstitialDismissed or
                    // didCloseInterstitial.
                    if (load == 1) {
                        Toast.makeText(Level6.this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                        interstitialAd.show();
                    } else if (load == -1) {
                        Toast.makeText(Level6.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                        interstitialAd.loadAd();
                    } else if (load == 0) {
                        Intent intent = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            intent.putExtra("hint", hint1);
                            hint = hint + 1;
                        } else if (hint == 2) {
                            intent.putExtra("hint", hint2);
                            hint = hint + 1;
                        } else if (hint == 3) {
                            intent.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        load=7;
                        interstitialAd.loadAd();
                    }

            } else {
                Intent intent = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    intent.putExtra("hint", hint1);
                    hint = hint + 1;
                } else if (hint == 2) {
                    intent.putExtra("hint", hint2);
                    hint = hint + 1;
                } else if (hint == 3) {
                    intent.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // hintPressed is cleared 200 ms later in every branch, so double taps within that
            // window are ignored.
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
     * Unlocks level 7 only when exactly level 6 is the highest unlocked, so a player who has
     * already gone further keeps their progress.
     */
    public void Promote(View view) {
        trans = 1;
        if (details.getInt("unlocked", 1) == 6) {
            editor.putInt("unlocked", 7).apply();
        }
        // The Buffer screen receives the next level number as the string "7".
        Intent buff = new Intent(Level6.this, Buffer.class).putExtra("level", "7");
        startActivity(buff);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Marks an ad as ready only if isLoaded() confirms it.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()){
            load=1;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Gives the next hint only if onRewarded fired, then loads the next video and resets the state
     * so one reward gives one hint.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (reward==1){
            Intent intent = new Intent(getApplicationContext(), Hint.class);
            if (hint == 1) {
                intent.putExtra("hint", hint1);
                hint = hint + 1;
            } else if (hint == 2) {
                intent.putExtra("hint", hint2);
                hint = hint + 1;
            } else if (hint == 3) {
                intent.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id),
                new AdRequest.Builder().build());
        reward=0;
        load=7;
    }

    /**
     * Called when the viewer earns the reward; onRewardedVideoAdClosed reads this flag.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward=1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Internal errors and no-fill become 0 (free hint), and network errors become -1 (reconnect
     * prompt). Any other code leaves load unchanged.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (i==AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL){
            load=0;
        } else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR){
            load=-1;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
