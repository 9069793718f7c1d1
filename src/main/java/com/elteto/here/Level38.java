/*
 * Runs one word-puzzle level. Eight letter boxes can be rotated left or right within a window, and
 * two presses of the middle button trim the outer letters until four remain; the level is won when
 * those four read 'here'. The button listeners share the window bounds start and end and the done
 * flag, and a win posts Promote, which unlocks the next level and opens Buffer. Hints follow a
 * three-step cycle kept in hint and are gated behind an interstitial whose readiness the ad
 * callbacks record in load. Lifecycle methods pause or resume a bound MusicService, rebuild the
 * SoundPool and forward events to Chartboost.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * Implements RewardedVideoAdListener so the rewarded-video callbacks at the end of the class drive
 * the same load and reward flags as the other ad listeners.
 */
public class Level38 extends AppCompatActivity implements RewardedVideoAdListener {

    SharedPreferences.Editor editor;
    /**
     * The preferences file 'details' holds level progress and the music, sound and ads settings;
     * editor is taken once in onCreate and every write applies at once.
     */
    SharedPreferences details;
    /**
     * Set by Scon when binding completes and cleared on disconnect, so each use checks it for
     * null.
     */
    private MusicService mServ;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * trans is 1 while leaving for another screen so onPause keeps the music. done blocks the
     * shift buttons after a win or while paused. start and end are inclusive indexes of the
     * visible letter window: 0..7 at first, 2..5 after two trims. hint is the next hint number, 1
     * to 3. load is the ad state: 7 loading, 1 ready, 0 failed with a network, -1 no network.
     * reward marks an ad as watched.
     */
    int soundtoggle, musictoggle,
            trans = 0,
            done = 0,
            start = 0,
            end = 7,
            hint = 1,
            reward = 0,
            load = 7,
            backPressed = 0,
            restartPressed = 0,
            hintPressed = 0,
            buttonSound = 0;
    /**
     * Exists only between onResume and onPause, which create and release it.
     */
    SoundPool sp = null;

    /**
     * Shown in order 1, 2, 3, and then again from 1.
     */
    String
            hint1 = "Left button shifts the letters left, right button shifts them right and middle button removes the first and the last letters",
            hint2 = "Remove unnecessary letters and make the word 'here'",
            hint3 = "Shift the letters so that t is the first one and k is the last; then hit the middle button. Do the same for \'a\' and \'z\'";


    /**
     * The eight boxes are looked up before the listeners are set, because every listener captures
     * the txt array.
     */
    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level38);

        RelativeLayout rl = findViewById(R.id.bgLayout);
        // Plain white is also the colour the board fades to on a win.
        rl.setBackgroundColor(Color.rgb(255, 255, 255));

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Records this level as the current one as soon as it opens.
        editor.putInt("currentLevel", 38).apply();
        musictoggle = details.getInt("music", 1);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        TextView level = findViewById(R.id.level);
        level.setTypeface(typeface);

        // After 17 seconds the hint button starts blinking: each fade lasts 800 ms, and 21 reverse
        // repeats give 22 passes, about 17.6 seconds in all.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button button = findViewById(R.id.hintbutton);
                Animation an = new AlphaAnimation(1.0f, 0.0f);
                an.setDuration(800);
                an.setInterpolator(new LinearInterpolator());
                an.setRepeatCount(21);
                an.setRepeatMode(Animation.REVERSE);
                button.startAnimation(an);
            }
        }, 17000);

        // Binding lets onPause and onResume reach the service through mServ; the service is
        // started only when the music setting is on.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1)
            startService(music);
        soundtoggle = details.getInt("sound", 1);


        // Restart passes the hint number forward, so the cycle continues across restarts instead
        // of going back to the first hint.
        hint = getIntent().getIntExtra("hint", 1);

        // Boxes are found by their resource names box1 to box8, so txt[0] is box1 and txt[7] is
        // box8.
        final TextView[] txt = new TextView[8];
        for (int i = 1; i <= 8; i++) {
            int id = getResources().getIdentifier("box" + i, "id", getApplicationContext().getPackageName());
            txt[i - 1] = findViewById(id);
            txt[i - 1].setTypeface(typeface);
        }

        Button btn, btn1, btn2;
        btn = findViewById(R.id.left);
        btn1 = findViewById(R.id.middle);
        btn2 = findViewById(R.id.right);

        final LinearLayout layout = findViewById(R.id.llayout);

        // Left rotation of the window.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (done == 0) {
                    // Swapping each neighbour pair from start upward carries the first letter to
                    // the end: a window 2..5 holding x,y,z,w becomes y,z,w,x.
                    for (int i = start; i < end; i++) {
                        String a = txt[i].getText().toString();
                        txt[i].setText(txt[i + 1].getText());
                        txt[i + 1].setText(a);
                    }
                    // The word is checked only once two trims have left four letters at indexes
                    // 2..5.
                    if (start == 2) {
                        if (txt[start].getText().toString().equals("h") &&
                                txt[start + 1].getText().toString().equals("e") &&
                                txt[start + 2].getText().toString().equals("r") &&
                                txt[start + 3].getText().toString().equals("e")) {
                            ColorDrawable[] color = {new ColorDrawable(Color.WHITE)};

                            // Fades the layout from its border drawable to white over 500 ms to
                            // mark the win.
                            TransitionDrawable trans = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.border), color[0]});
                            layout.setBackground(trans);
                            trans.startTransition(500);

                            // Stops further shifting; Promote runs 600 ms later so the fade is
                            // seen first.
                            done = 1;

                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Promote();
                                }
                            }, 600);
                        }
                    }
                }
            }
        });

        // Removes the two outer boxes from the layout and narrows the window by one on each side.
        // After two presses start is 2 and end is 5, and later presses do nothing. The removed
        // boxes keep their text in txt, but they lie outside the window, so the shift loops never
        // touch them again.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (start < 2) {
                    layout.removeView(txt[start]);
                    layout.removeView(txt[end]);
                    start++;
                    end--;
                    // Trimming can finish the word as well, so the same check runs here.
                    if (start == 2) {
                        if (txt[start].getText().toString().equals("h") &&
                                txt[start + 1].getText().toString().equals("e") &&
                                txt[start + 2].getText().toString().equals("r") &&
                                txt[start + 3].getText().toString().equals("e")) {
                            ColorDrawable[] color = {new ColorDrawable(Color.WHITE)};

                            TransitionDrawable trans = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.border), color[0]});
                            layout.setBackground(trans);
                            trans.startTransition(500);

                            done = 1;
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Promote();
                                }
                            }, 600);
                        }
                    }
                }
            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (done == 0) {
                    // Walking downward from end carries the last letter to the front, a right
                    // rotation: x,y,z,w becomes w,x,y,z.
                    for (int i = end; i > start; i--) {
                        String a = txt[i].getText().toString();
                        txt[i].setText(txt[i - 1].getText());
                        txt[i - 1].setText(a);
                    }

                    if (start == 2) {
                        if (txt[start].getText().toString().equals("h") &&
                                txt[start + 1].getText().toString().equals("e") &&
                                txt[start + 2].getText().toString().equals("r") &&
                                txt[start + 3].getText().toString().equals("e")) {
                            ColorDrawable[] color = {new ColorDrawable(Color.WHITE)};

                            TransitionDrawable trans = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.border), color[0]});
                            layout.setBackground(trans);
                            trans.startTransition(500);

                            done = 1;
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Promote();
                                }
                            }, 600);
                        }
                    }
                }
            }
        });
        // Registers this device as a test device for Facebook Audience Network requests.
        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16");

        // Loads the interstitial at creation so it may be ready by the first hint press; load
        // stays 7 until a callback reports.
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

                // Marks the ad as loading until the new load reports back, and loads the next ad
                // right away so a later hint press can show it.
                load = 7;
                interstitialAd.loadAd();

                // The 150 ms delay lets the ad close before the hint screen opens.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Picks the text for the current hint number and advances it, wrapping
                        // from 3 back to 1.
                        Intent hint = new Intent(getApplicationContext(), Hint.class);
                        if (Level38.this.hint == 1) {
                            hint.putExtra("hint", hint1);
                            Level38.this.hint++;
                        } else if (Level38.this.hint == 2) {
                            hint.putExtra("hint", hint2);
                            Level38.this.hint++;
                        } else if (Level38.this.hint == 3) {
                            hint.putExtra("hint", hint3);
                            Level38.this.hint = 1;
                        }
                        startActivity(hint);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Classifies a failed load. With no active connection load becomes -1, so Hint
                // asks the user to check the internet. Otherwise load becomes 0, so Hint shows the
                // hint without an ad.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connectivityManager != null)
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnectedOrConnecting())
                    load = -1;
                else
                    load = 0;
                Log.i("FAN", "error " + ad + " " + adError + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // Marks the ad ready so the next hint press shows it.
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
        // Opens the level list without calling super, so this activity is not finished; trans = 1
        // stops onPause from pausing the music.
        trans = 1;
        startActivity(new Intent(Level38.this, Levels.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Freezes the shift buttons while the screen is not in front; onResume clears the flag
        // again.
        done = 1;

        // Back, Restart, Promote and the back key set trans before opening their screen, so the
        // music keeps playing across those. Any other pause pauses it, including leaving the app
        // or opening a hint.
        if (trans == 0)
            if (mServ != null) {
                if (musictoggle == 1)
                    mServ.pauseMusic();
            }
        // Releases the sound pool while in the background; onResume builds a new one.
        if (sp != null) {
            sp.release();
            sp = null;
        }

        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears trans so the next pause counts as leaving, unless a transition sets it again.
        trans = 0;
        Chartboost.onResume(this);

        // Asks Chartboost to prefetch an interstitial for the named location.
        Chartboost.cacheInterstitial("GItem Store");

        done = 0;
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // immersive fullscreen: hide navigation and status bars
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if (mServ != null) {
            if (musictoggle == 1)
                mServ.resumeMusic();
        }

        // Up to five sounds may play at once on the music stream; the button clip is loaded and
        // its id kept for the handlers.
        if (sp == null) {
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(Level38.this, R.raw.button, 1);
        }
    }

    /**
     * Records whether bindService has been called, so doUnbindService unbinds at most once.
     */
    private boolean mIsBound = false;

    private ServiceConnection Scon = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Unbinds and stops the music; onDestroy then stops the service itself.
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

    @Override
    protected void onDestroy() {
        // Unbinding before stopService lets the service end, since a bound service outlives
        // stopService until its clients unbind.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();

    }

    /**
     * backPressed ignores repeat taps during the 200 ms delay that lets the click sound play
     * before the level list opens; it is cleared once the list has been started.
     */
    public void Back(View view) {
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level38.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;

                }
            }, 200);
        }
    }

    /**
     * Relaunches this level with the current hint number after a 200 ms delay for the click sound;
     * restartPressed is not cleared here, so further taps on this instance are ignored.
     */
    public void Restart(View view) {
        if (restartPressed == 0) {
            restartPressed = 1;

            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent restart = new Intent(Level38.this, Level38.class);
                    restart.putExtra("hint", hint);
                    startActivity(restart);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    /**
     * With ads on, the path depends on load. At 1 the interstitial shows and the hint follows in
     * its dismiss callback. At -1 the user is warned about the connection and the load is retried.
     * At 0 the hint shows at once and a new load starts. At 7 only the click sound plays. With ads
     * off the hint opens directly. hintPressed blocks repeat taps for 200 ms.
     */
    public void Hint(View view) {
        if (hintPressed == 0) {
            hintPressed = 1;

            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    // Names the hint number about to be given, before the dismiss callback
                    // advances the cycle.
                    Toast.makeText(Level38.this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(Level38.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent hint = new Intent(Level38.this, Hint.class);
                    if (Level38.this.hint == 1) {
                        hint.putExtra("hint", hint1);
                        Level38.this.hint++;
                    } else if (Level38.this.hint == 2) {
                        hint.putExtra("hint", hint2);
                        Level38.this.hint++;
                    } else if (Level38.this.hint == 3) {
                        hint.putExtra("hint", hint3);
                        Level38.this.hint =1;
                    }
                    startActivity(hint);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Back to loading, so later presses wait for the new load's result.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent hint = new Intent(Level38.this, Hint.class);
                if (Level38.this.hint == 1) {
                    hint.putExtra("hint", hint1);
                    Level38.this.hint++;
                } else if (Level38.this.hint == 2) {
                    hint.putExtra("hint", hint2);
                    Level38.this.hint++;
                } else if (Level38.this.hint == 3) {
                    hint.putExtra("hint", hint3);
                    Level38.this.hint =1;
                }
                startActivity(hint);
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

    /**
     * Unlocks level 39 only when 38 is the highest unlocked level, so finishing an older level
     * never lowers progress. It then opens Buffer with the next level number as a string.
     */
    public void Promote() {
        trans = 1;
        if (details.getInt("unlocked", 1) == 38)
            editor.putInt("unlocked", 39).apply();
        startActivity(new Intent(Level38.this, Buffer.class).putExtra("level", "39"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Chartboost callbacks that feed the same flags as the Facebook listener: caching an ad sets
     * load to 1, displaying one sets reward, and closing it opens the hint only if it was
     * displayed.
     */
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {

        public boolean shouldRequestInterstitial(String location) {
            Log.i("chartboost", "request");
            return true;
        }

        public boolean shouldDisplayInterstitial(String location) {
            Log.i("chartboost", "display");
            return true;
        }

        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache");
            load = 1;
        }

        // network-related failures mark the ad as unavailable offline
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            // Compares the error's string form with these names; any other error sets load to 0.
            if ((error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")))
                load = -1;
            else
                load = 0;
        }

        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            if (reward == 1) {
                Intent hint = new Intent(getApplicationContext(), Hint.class);
                if (Level38.this.hint == 1) {
                    hint.putExtra("hint", hint1);
                    Level38.this.hint++;
                } else if (Level38.this.hint == 2) {
                    hint.putExtra("hint", hint2);
                    Level38.this.hint++;
                } else if (Level38.this.hint == 3) {
                    hint.putExtra("hint", hint3);
                    Level38.this.hint =1;
                }
                startActivity(hint);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Resets both flags, so the next ad must be cached and shown again before it grants a
            // hint.
            reward = 0;
            load = 7;
        }

        public void didClickInterstitial(String location) {
        }

        public void didDisplayInterstitial(String location) {
            reward = 1;
        }
    };


    public void onRewardedVideoCompleted() {
    }

    /**
     * Opens the hint only when onRewarded has set reward. It then requests the next video and
     * marks the ad as loading.
     */
    public void onRewardedVideoAdClosed() {
        if (reward == 1) {
            Intent hint = new Intent(Level38.this, Hint.class);
            if (Level38.this.hint == 1) {
                hint.putExtra("hint", hint1);
                Level38.this.hint++;
            } else if (Level38.this.hint == 2) {
                hint.putExtra("hint", hint2);
                Level38.this.hint++;
            } else if (Level38.this.hint == 3) {
                hint.putExtra("hint", hint3);
                Level38.this.hint =1;
            }
            startActivity(hint);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(Level38.this.getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    /**
     * The reward is granted here and used up when the video closes.
     */
    public void onRewarded(RewardItem rewardItem) {
        reward = 1;
    }

    /**
     * Internal errors and no-fill count as failed with a network (0), and network errors as
     * offline (-1); any other code leaves load unchanged.
     */
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            load = -1;
        }
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    /**
     * Sets load to 1 only if the ad reports itself loaded.
     */
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded())
            load = 1;
    }


}
