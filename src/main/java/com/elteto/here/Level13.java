/*
 * Runs one level of an equation puzzle. Tapping the second, fourth and sixth boxes cycles each one
 * through +, -, x, / and =. Once they read +, = and -, level 14 is unlocked and the Buffer screen
 * opens. Hints come in turn from the Hint screen, behind an interstitial when the stored "ads"
 * setting is 1; the shared load field tells Hint what the ad callbacks last reported. The trans
 * flag tells onPause whether the player is moving to another screen of the app, in which case the
 * bound MusicService keeps playing.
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

/**
 * Also receives rewarded video callbacks. Those handlers and the Chartboost delegate drive the
 * same reward, load and hint fields as the interstitial listener set up in onCreate.
 */
public class Level13 extends AppCompatActivity implements RewardedVideoAdListener {
    // load: 1 = ad ready, 0 = ad failed (show hint directly), -1 = no internet, 7 = idle
    int musictoggle, soundtoggle, trans = 0, done = 0, hint = 1, reward = 0, load = 7;
    /**
     * The first three stop Back, Restart and Hint from acting on repeat taps until their delayed
     * work runs. buttonSound holds the SoundPool id of the click sound loaded in onResume.
     */
    int backPressed = 0, restartPressed = 0, hintPressed = 0, buttonSound = 0;
    /**
     * Created in onResume and released in onPause, so the click sound exists only while the screen
     * is in front; the button handlers play it without a null check.
     */
    SoundPool sp = null;
    /**
     * Hint texts are given out in order, and the hint counter picks which one, wrapping from 3
     * back to 1.
     */
    String hint1 = "Make it a valid equation. (Equals sign must be there in one of the boxes)";
    String hint2 = "a = 1, b = 2, c = 3....";
    String hint3 = "The middle box will have the equals sign";
    /**
     * The "details" preferences hold the music and sound toggles, the ads flag, the current level
     * and the highest unlocked level.
     */
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * Chartboost callbacks write the same load and reward values as the Facebook listener, so
     * whichever network reports last decides what Hint does.
     */
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String s) {
            Log.i("chartboost", "request");
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String s) {
            Log.i("chartboost", "display");
            return true;
        }

        @Override
        public void didCacheInterstitial(String s) {
            Log.i("chartboost", "cache");
            // Marks an ad as ready, which is the state in which Hint calls interstitialAd.show().
            load = 1;
        }

        @Override
        public void didFailToLoadInterstitial(String s, CBError.CBImpressionError e) {
            Log.i("chartboost", "fail " + e);
            // Errors whose names point to a missing connection map to -1, so Hint asks the player
            // to reconnect. Any other failure maps to 0, so Hint gives the hint without an ad. The
            // match is on the error's string form.
            if (e.toString().equals("ASSETS_DOWNLOAD_FAILURE") || e.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || e.toString().equals("INTERNET_UNAVAILABLE")) {
                load = -1;
            } else {
                load = 0;
            }
        }

        @Override
        public void didDisplayInterstitial(String s) {
            // Display counts as earning the hint; didCloseInterstitial gives it only when this is
            // set.
            reward = 1;
        }

        @Override
        public void didDismissInterstitial(String s) {
            Log.i("chartboost", "dismiss");
        }

        @Override
        public void didCloseInterstitial(String s) {
            Log.i("chartboost", "close");
            // The next hint is given only if the ad was displayed. reward and load are then reset,
            // so a later close without a display gives nothing.
            if (reward == 1) {
                Intent i = new Intent(getApplicationContext(), Hint.class);
                // Picks the text and advances the counter. For example, hint 2 sends hint2 and
                // leaves hint at 3, while hint 3 sends hint3 and wraps to 1. A value outside 1 to
                // 3 opens Hint with no extra.
                if (hint == 1) {
                    i.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    i.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    i.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String s) {

        }
    };
    /**
     * Set when the binding from doBindService connects and cleared on disconnect, so onPause,
     * onResume and doUnbindService each check it for null first.
     */
    private MusicService mServ;
    /**
     * Records that doBindService has run, so doUnbindService unbinds only once.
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
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    @SuppressWarnings("deprecation")
    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level13);
        RelativeLayout layout = findViewById(R.id.bgLayout);
        layout.setBackgroundColor(Color.rgb(255, 255, 255));
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Written on every creation, including the fresh copy that Restart launches.
        editor.putInt("currentLevel", 13).apply();
        musictoggle = details.getInt("music", 1);
        Typeface custom_font = Typeface.createFromAsset(this.getAssets(), "fonts/GeosansLight.ttf");
        TextView level = findViewById(R.id.level);
        level.setTypeface(custom_font);
        // Blink the hint button after a while
        Handler handlerHint = new Handler(getMainLooper());
        // After 17 seconds the hint button fades between full and zero alpha, 800 ms each way. The
        // animation makes 22 passes in total (one run plus 21 repeats), reversing direction each
        // time.
        handlerHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hintButton = findViewById(R.id.hintbutton);
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(800);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(21);
                animation.setRepeatMode(Animation.REVERSE);
                hintButton.startAnimation(animation);
            }
        }, 17000);
        // The service is bound whether or not music is on, so mServ is available in onPause and
        // onResume. It is only started when the music toggle is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1) {
            this.startService(music);
        }
        soundtoggle = details.getInt("sound", 1);
        // Restart passes the current hint number back in, so the hint sequence carries over; a
        // first visit starts at 1.
        hint = getIntent().getIntExtra("hint", 1);
        final TextView box1 = findViewById(R.id.box1);
        final TextView box2 = findViewById(R.id.box2);
        final TextView box3 = findViewById(R.id.box3);
        final TextView box4 = findViewById(R.id.box4);
        final TextView box5 = findViewById(R.id.box5);
        final TextView box6 = findViewById(R.id.box6);
        final TextView box7 = findViewById(R.id.box7);
        box1.setTypeface(custom_font);
        box2.setTypeface(custom_font);
        box3.setTypeface(custom_font);
        box4.setTypeface(custom_font);
        box5.setTypeface(custom_font);
        box6.setTypeface(custom_font);
        box7.setTypeface(custom_font);
        // Each tap advances the box through blank, +, -, x, /, = and then back to +. Text outside
        // this cycle is left unchanged because there is no default case.
        box2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (box2.getText().toString()) {
                    case "":
                        box2.setText("+");
                        break;
                    case "+":
                        box2.setText("-");
                        break;
                    case "-":
                        box2.setText("x");
                        break;
                    case "x":
                        box2.setText("/");
                        break;
                    case "/":
                        box2.setText("=");
                        break;
                    case "=":
                        box2.setText("+");
                        break;
                }
                // All three operator boxes are checked after every tap, so the order in which they
                // are set does not matter; only + in box2, = in box4 and - in box6 passes the
                // level.
                if (box2.getText().toString().equals("+") && box4.getText().toString().equals("=") && box6.getText().toString().equals("-"))
                    Promote(view);
            }
        });
        // Same cycle and same check as box2, so a tap on any of the three boxes can complete the
        // solution.
        box4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (box4.getText().toString()) {
                    case "":
                        box4.setText("+");
                        break;
                    case "+":
                        box4.setText("-");
                        break;
                    case "-":
                        box4.setText("x");
                        break;
                    case "x":
                        box4.setText("/");
                        break;
                    case "/":
                        box4.setText("=");
                        break;
                    case "=":
                        box4.setText("+");
                        break;
                }
                if (box2.getText().toString().equals("+") && box4.getText().toString().equals("=") && box6.getText().toString().equals("-"))
                    Promote(view);
            }
        });
        // Same cycle and check again; box6 must end on -, which takes two taps from blank.
        box6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (box6.getText().toString()) {
                    case "":
                        box6.setText("+");
                        break;
                    case "+":
                        box6.setText("-");
                        break;
                    case "-":
                        box6.setText("x");
                        break;
                    case "x":
                        box6.setText("/");
                        break;
                    case "/":
                        box6.setText("=");
                        break;
                    case "=":
                        box6.setText("+");
                        break;
                }
                if (box2.getText().toString().equals("+") && box4.getText().toString().equals("=") && box6.getText().toString().equals("-"))
                    Promote(view);
            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));

        // load stays 7 until the listener below reports success or an error.
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss " + ad);
                // Back to idle, then starts caching the next interstitial right away, so a later
                // Hint tap can find load == 1.
                load = 7;
                interstitialAd.loadAd();
                // The hint screen opens 150 ms after dismissal, advancing hint in the same 1, 2, 3
                // cycle as the other paths.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            i.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            i.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            i.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError e) {
                // Chooses between the two failure states. With an active or connecting network the
                // failure means no ad, giving 0 so the hint is free. Without one it gives -1 and
                // Hint asks the player to reconnect. A missing ConnectivityManager counts as
                // offline.
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    load = 0;
                } else {
                    load = -1;
                }
                Log.i("FAN", "error " + ad + " " + e + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // The interstitial is now ready for Hint to show.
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
        // Marks the exit as in-app so onPause keeps the music playing. super is not called, so
        // this activity is not finished when the level list opens.
        trans = 1;
        Intent k = new Intent(this, Levels.class);
        startActivity(k);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the app itself is left, not when trans marks a move to another
        // screen.
        if (trans == 0) {
            if (mServ != null) {
                if (musictoggle == 1) {
                    mServ.pauseMusic();
                }
            }
        }
        // The SoundPool is released on every pause and rebuilt in onResume, and nulling it lets
        // onResume know to recreate it.
        if (sp != null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on return, so a later pause caused by leaving the app pauses music again.
        trans = 0;
        Chartboost.onResume(this);
        // Caches a Chartboost interstitial under this location name each time the screen comes
        // back; the delegate's callbacks then update load.
        Chartboost.cacheInterstitial("GItem Store");
        done = 0;
        View decorView = getWindow().getDecorView();
// Hide both the navigation bar and the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode lets a swipe show the bars briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if (mServ != null) {
            if (musictoggle == 1) {
                mServ.resumeMusic();
            }
        }
        if (sp == null) {
            // Allows up to 5 streams on the music stream. The id returned by load is what the
            // Back, Restart and Hint handlers play.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    void doBindService() {
        // BIND_AUTO_CREATE creates the service if needed, but mServ is only set later, when
        // onServiceConnected runs.
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService() {
        // Music is stopped here as well as by the stopService call in onDestroy.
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

    protected void onDestroy() {
        // Unbinds and stops the music service, then releases the Chartboost and Facebook ad
        // objects before calling super.onDestroy.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View v) {
        // Plays the click, then waits 200 ms so it is heard before switching to the level list.
        // backPressed blocks double taps during that window and is cleared once the switch has
        // started.
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            Handler handlerIntent = new Handler(getMainLooper());
            handlerIntent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent i = new Intent(Level13.this, Levels.class);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View v) {
        // Starts a fresh Level13 carrying the current hint number, so hints already seen are not
        // repeated. restartPressed is never cleared here; the new screen starts with its own
        // fields.
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            Handler handlerIntent = new Handler(getMainLooper());
            handlerIntent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent i = new Intent(Level13.this, Level13.class);
                    i.putExtra("hint", hint);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View v) {
        // With ads on, load 1 shows the interstitial and the hint follows its dismissal. Load -1
        // only warns and retries the load. Load 0 gives the hint at once and reloads. Load 7, or
        // any other value, shows nothing. With ads off, the hint is given directly.
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    // Names the hint about to come, for example "hint 2", before
                    // onInterstitialDismissed advances the counter.
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent i = new Intent(this, Hint.class);
                    if (hint == 1) {
                        i.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        i.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        i.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent i = new Intent(Level13.this, Hint.class);
                if (hint == 1) {
                    i.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    i.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    i.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // hintPressed is cleared 200 ms later on every path, so the button works again even
            // when nothing was shown.
            Handler handlerIntent = new Handler(getMainLooper());
            handlerIntent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    public void Promote(View v) {
        // trans keeps the music playing across the switch to the Buffer screen.
        trans = 1;
        // Raises the unlocked level only when it is exactly 13, so replaying this level after
        // later ones are unlocked leaves progress unchanged.
        if (details.getInt("unlocked", 1) == 13) {
            editor.putInt("unlocked", 14).apply();
        }
        // Buffer receives the next level number as the string "14".
        Intent promote = new Intent(this, Buffer.class).putExtra("level", "14");
        startActivity(promote);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Marks the video as earned; onRewardedVideoAdClosed gives the hint only when this is set.
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (reward == 1) {
            Intent i = new Intent(this, Hint.class);
            if (hint == 1) {
                i.putExtra("hint", hint1);
                hint++;
            } else if (hint == 2) {
                i.putExtra("hint", hint2);
                hint++;
            } else if (hint == 3) {
                i.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Starts loading the next video, then resets reward and load to idle, so the next close
        // only gives a hint if a new reward arrives.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal errors and no-fill map to 0, which gives the hint without an ad, and network
        // errors map to -1. Any other code leaves load as it was.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            load = -1;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // load becomes 1 only if the ad also reports itself as loaded.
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
    public void onRewardedVideoCompleted() {

    }
}
