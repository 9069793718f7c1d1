/*
 * Runs one puzzle level as an Android activity with eight round buttons in a ring. A background
 * thread lights a random circle that has not yet been counted, then waits 580 ms before picking
 * again. Tapping a lit circle counts it, and any other tap on a circle resets the count. Each
 * counted tap darkens the title text, and the eighth opens the next level through Promote. The
 * hint button shows three hint texts in turn, gated by an interstitial ad whose state the ad
 * callbacks write into load and reward. The volatile trans flag is set before any move to another
 * screen; it stops the thread and keeps onPause from pausing the shared music service.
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
import android.util.DisplayMetrics;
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

import java.util.Random;

public class Level43 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Set to 1 just before this activity starts another screen and back to 0 in onResume; the
     * circle thread exits once it sees 1, and onPause leaves the music playing while it is 1.
     */
    volatile int trans = 0;
    int speed = 0;
    /**
     * Per circle, 1 while it is lit and can be counted; the thread sets it when lighting, and its
     * delayed runnable clears it unless the circle was tapped.
     */
    int[] circles = new int[8];
    /**
     * Per circle, 1 once a tap has been counted, which tells the delayed un-light step to leave
     * that circle lit.
     */
    int[] allow = new int[8];
    /**
     * Per circle, 1 once counted; the thread skips such circles, and a second tap on one falls
     * into the reset branch.
     */
    int[] cirdone = new int[8];
    /**
     * Count of circles tapped while lit, from 0 to 8; the thread reads it and the click handlers
     * set it.
     */
    volatile int done = 0;
    /**
     * Debounce flag for the Back button, cleared again when its delayed navigation runs.
     */
    int backPressed = 0;
    int restartPressed = 0;
    int hintPressed = 0;
    int buttonSound = 0;
    SoundPool sp = null;
    /**
     * Which hint text comes next, cycling 1, 2, 3 and back to 1; a value outside 1 to 3 adds no
     * text to the hint intent.
     */
    int hint = 1;
    /**
     * Set to 1 when an ad has been shown or rewarded, so the matching close callback opens the
     * next hint; each close callback resets it to 0.
     */
    int reward = 0;
    /**
     * Ad state read by Hint: 1 means an ad is ready, 0 means loading failed while online so the
     * hint is given without an ad, -1 means no connection, and 7 means a load is pending, in which
     * case Hint shows nothing.
     */
    int load = 7;
    String hint1 = "Tap the blinking circles one by one";
    String hint2 = "Missing a circle resets your progress, turn all the circles black";
    String hint3 = "Tap on the circles one by one when they become black. Each circle reveals here bit by bit";


    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * Chartboost callbacks that feed the same load and reward fields as the other ad listeners, so
     * Hint reads one state whichever network reports.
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
            // The three error names that point to a missing connection or a failed download map to
            // -1, which makes Hint ask the user to check the network; any other error maps to 0,
            // which lets the hint through with no ad.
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
            Log.i("chartboost", "close");
            // reward was set when the ad displayed, so closing a displayed ad opens the next hint
            // and advances the cycle.
            if (reward == 1) {
                Intent intent = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    intent.putExtra("hint", hint1);
                    hint++;
                }
                else if (hint == 2) {
                    intent.putExtra("hint", hint2);
                    hint++;
                }

                else if (hint == 3) {
                    intent.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            // Back to pending, so the next hint needs a new ad load before Hint acts on it.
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
    int soundtoggle;
    int musictoggle;
    SharedPreferences details;
    SharedPreferences.Editor editor;

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level43);

        final RelativeLayout layout = findViewById(R.id.bgLayout);
        layout.setBackgroundColor(Color.rgb(255, 255, 255));

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Saves this level as the current one so other screens can return to it.
        editor.putInt("currentLevel", 43).apply();

        musictoggle = details.getInt("music", 1);

        TextView level = findViewById(R.id.level);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        level.setTypeface(myTypeface);

        final TextView name = findViewById(R.id.name);
        name.setTypeface(myTypeface);

        // After 17 seconds on the level, the hint button starts to blink.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hint = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                // The first pass plus 21 repeats make 22 fades of 800 ms, about 17.6 seconds; with
                // REVERSE, an even pass count ends on full opacity, so the button is left visible.
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hint.startAnimation(anim);
            }
        }, 17000);

        // Binding fills mServ later through Scon, so every music call checks it for null.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1)
            startService(music);
        soundtoggle = details.getInt("sound", 1);

        // Restart passes the hint counter in this extra, so the hint cycle carries over to the new
        // run; a fresh start gets 1.
        hint = getIntent().getIntExtra("hint", 1);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int height = dm.heightPixels;
        final int breadth = dm.widthPixels;
        // The ring radius is a third of the screen width; on a 1080 px wide screen it is 360 px,
        // so the ring spans 720 px across.
        final int radius = breadth / 3;
        // eight circles arranged around the centre of the screen
        int[] x = new int[8];
        // Each position subtracts 60, half the 120 px button size, so the button centre lands on
        // the ring point; with width 1080, x[0] is 540 - 60 = 480. Index 0 sits below centre, 2
        // right, 4 above and 6 left, with the odd indices at half the radius on each axis between
        // them.
        x[0] = breadth / 2 - 60;
        x[4] = breadth / 2 - 60;
        x[1] = breadth / 2 + radius / 2 - 60;
        x[3] = breadth / 2 + radius / 2 - 60;
        x[2] = breadth / 2 + radius - 60;
        x[6] = breadth / 2 - radius - 60;
        x[5] = breadth / 2 - radius / 2 - 60;
        x[7] = breadth / 2 - radius / 2 - 60;
        int y[] = new int[8];
        y[0] = height / 2 + radius - 60;
        y[2] = height / 2 - 60;
        y[4] = height / 2 - radius - 60;
        y[6] = height / 2 - 60;
        y[1] = height / 2 + radius / 2 - 60;
        y[3] = height / 2 - radius / 2 - 60;
        y[5] = height / 2 - radius / 2 - 60;
        y[7] = height / 2 + radius / 2 - 60;
        for(int i=0;i<8;i++)
        {
            circles[i]=0;
            allow[i]=0;
            cirdone[i]=0;
            final Button circle = new Button(this);
            circle.setBackground(getResources().getDrawable(R.drawable.blinkcircle1));
            layout.addView(circle);
            circle.setX(x[i]);
            circle.setY(y[i]);
            // The view id is the circle's index, which lets the thread and the reset loop find
            // each button with findViewById.
            circle.setId(i);
            circle.setLayoutParams(new RelativeLayout.LayoutParams(120,120));
            // A final copy of the loop index, since the click listener can't capture the changing
            // loop variable.
            final int j = i;
            circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap counts only while the circle is lit and not yet counted; every other
                    // tap, including a repeat tap on a counted circle, goes to the reset branch.
                    if (circles[j] == 1 && cirdone[j] != 1) {
                        done++;
                        allow[j] = 1;
                        cirdone[j] = 1;
                        // Each counted circle takes 31 off the grey level: after 1 tap r is 224,
                        // after 4 it is 131, and at 8 it would be 7, near black.
                        int r = 255 - done * 31;
                        name.setTextColor(Color.rgb(r, r, r));
                        if (done == 8)
                            Promote(view);
                    }

                    else {
                        // Reset clears all three per-circle arrays and the count, puts every
                        // button back to the unlit drawable and makes the title white again, so
                        // the player starts over.
                        for (int k = 0; k < 8; k++) {
                            done = 0;
                            allow[k] = 0;
                            circles[k] = 0;
                            cirdone[k] = 0;
                            Button circle = findViewById(k);
                            circle.setBackground(getResources().getDrawable(R.drawable.blinkcircle1));
                            name.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                }
            });
        }
        // Lighting runs on a plain thread so it can sleep between circles; view changes are sent
        // to the UI thread through runOnUiThread.
        Thread th = new Thread()
        {
            public void run()
            {
                // Runs until all eight circles are counted, or until trans marks that the player
                // left for another screen. It reads done and cirdone, which the click handler
                // writes on the UI thread, and trans.
                while(done<8 && trans==0) {
                    Log.i("done",""+done);
                    Random rand = new Random();
                    // An index from 0 to 7.
                    final int i = rand.nextInt(8);
                    // A counted circle is skipped without sleeping, so the loop picks again at
                    // once; near the end most draws hit counted circles and repeat until an
                    // uncounted one comes up.
                    if(cirdone[i]==0) {
                        final Button circle = findViewById(i);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                circle.setBackground(getResources().getDrawable(R.drawable.blinkcircle2));
                                Log.i("circle", "" + (500 - speed));
                                // circles is set on the UI thread in the same step as the
                                // drawable, so a tap handled after this step sees both the lit
                                // look and the flag.
                                circles[i] = 1;
                                // The 580 ms delay matches the thread's sleep, so each circle goes
                                // dark at about the time the next one lights.
                                new Handler(getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A circle tapped while lit keeps its lit drawable and
                                        // flag, which shows the player it is done.
                                        if (allow[i] == 0) {
                                            circles[i] = 0;
                                            circle.setBackground(getResources().getDrawable(R.drawable.blinkcircle1));
                                        }
                                    }
                                }, 300 + 280);
                            }
                        });
                        try {
                            // The pause between lightings, reached only after a circle was lit.
                            Thread.sleep(580);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        th.start();

        // Marks one device id as a test device for the Facebook ad library.
        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16");
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        // The listener is set after loadAd is called; its callbacks write load so Hint knows
        // whether to show the ad, skip it or ask for a connection.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss "+ad);
                // A dismissed ad is spent, so load goes back to pending and a fresh ad is
                // requested right away.
                load = 7;
                interstitialAd.loadAd();
                // After 150 ms the next hint opens, so dismissing this ad leads to a hint without
                // checking reward.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            intent.putExtra("hint", hint1);
                            hint++;
                        }
                        else if (hint == 2) {
                            intent.putExtra("hint", hint2);
                            hint++;
                        }

                        else if (hint == 3) {
                            intent.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The ad error alone does not say whether the device is offline, so the active
                // network decides: online gives 0 (hint without an ad), offline gives -1.
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected)
                    load = 0;
                else
                    load = -1;
                Log.i("FAN", "error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded "+ad);
                // Only this callback makes the ad showable from Hint.
                load = 1;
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

    @Override
    public void onBackPressed()
    {
        // Marks the move away so the circle thread stops and onPause keeps the music playing into
        // the level list.
        trans = 1;
        Intent back = new Intent(Level43.this, Levels.class);
        startActivity(back);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the app leaves the foreground, not when moving to another of its
        // own screens.
        if(trans==0) {
            if (mServ != null && musictoggle == 1)
                mServ.pauseMusic();
        }
        // The sound pool is released on every pause and rebuilt in onResume, so sp is non-null
        // only while the activity is resumed.
        if(sp!=null) {
            sp.release();
            sp=null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen clears the leave flag set by navigation.
        trans = 0;
        Chartboost.onResume(this);
        // Asks Chartboost to cache an interstitial for the named location; the result arrives in
        // the delegate callbacks.
        Chartboost.cacheInterstitial("GItem Store");
        View rootView = getWindow().getDecorView();
        // Immersive sticky mode hides the status and navigation bars; these flags need API 19 or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN); //for Hide
        ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.hide();
        if (mServ != null && musictoggle == 1)
            mServ.resumeMusic();
        // Rebuilt here because onPause released it; buttonSound is the sample id used by the
        // button handlers.
        if (sp == null) {
            // Up to 5 streams on the music stream.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    private MusicService mServ;
    /**
     * Keeps mServ pointing at the bound music service while connected and clears it on disconnect.
     */
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService(){
        bindService(new Intent(this,MusicService.class),
                Scon,Context.BIND_AUTO_CREATE);
        // The flag is set right after the bind request, before the connection callback, so
        // doUnbindService unbinds even if mServ is still null.
        mIsBound = true;
    }

    void doUnbindService() {
        // Ensures the connection is unbound at most once per bind.
        if(mIsBound) {
            unbindService(Scon);
            if (mServ != null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }

    private boolean mIsBound = false;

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
        // Unbinds and then stops the music service, so the music ends when this activity is
        // destroyed.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View view)
    {
        // Ignores further Back taps until the delayed navigation has run.
        if(backPressed==0)
        {
            backPressed = 1;
            if(soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0, 0, 1);
            // The 200 ms delay gives the click sound time to play before the screen changes.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent back = new Intent(Level43.this, Levels.class);
                    startActivity(back);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View view)
    {
        // After the first tap, further Restart taps are ignored for the life of this activity.
        if(restartPressed==0)
        {
            restartPressed = 1;
            if(soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    // Starting the same activity again builds a fresh board with new circles and a
                    // new thread, while trans makes this instance's thread exit.
                    Intent restart = new Intent(Level43.this, Level43.class);
                    restart.putExtra("hint", hint);
                    startActivity(restart);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View view)
    {
        if(hintPressed==0)
        {
            hintPressed = 1;
            if(soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0, 0, 1);
            // With ads on, which is the default, the hint path depends on load; with ads off the
            // hint opens at once.
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    // The toast names the hint number about to be shown; the hint itself opens
                    // from the ad's close callback.
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }

                else if (load == -1) {
                    // Offline gives no hint now, but a new load is requested so a later tap may
                    // find an ad ready.
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                }

                else if (load == 0) {
                    // Loading failed while online, so the hint is given without an ad and a new
                    // load starts. Any other load value, such as 7 while pending, leads to no
                    // action except the debounce reset below.
                    Intent intent = new Intent(this, Hint.class);
                    if (hint == 1) {
                        intent.putExtra("hint", hint1);
                        hint++;
                    }
                    else if (hint == 2) {
                        intent.putExtra("hint", hint2);
                        hint++;
                    }

                    else if (hint == 3) {
                        intent.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    load = 7;
                    interstitialAd.loadAd();
                }
            }

            else {
                Intent intent = new Intent(this, Hint.class);
                if (hint == 1) {
                    intent.putExtra("hint", hint1);
                    hint++;
                }
                else if (hint == 2) {
                    intent.putExtra("hint", hint2);
                    hint++;
                }

                else if (hint == 3) {
                    intent.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Re-enables the hint button after 200 ms.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    public void Promote(View view)
    {
        trans = 1;
        // The unlock level advances only when it is exactly 43, so finishing this level after
        // reaching later ones never lowers progress.
        if(details.getInt("unlocked",1)==43)
            editor.putInt("unlocked",44).apply();
        // Buffer receives the next level number as a string extra.
        startActivity(new Intent(Level43.this, Buffer.class).putExtra("level","44"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Marks an ad ready only if the rewarded ad reports it is loaded.
        if (mRewardedVideoAd.isLoaded())
            load = 1;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The hint is given only if onRewarded set reward before the close.
        if (reward == 1) {
            Intent intent = new Intent(this, Hint.class);
            if (hint == 1) {
                intent.putExtra("hint", hint1);
                hint++;
            }
            else if (hint == 2) {
                intent.putExtra("hint", hint2);
                hint++;
            }

            else if (hint == 3) {
                intent.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // A new rewarded ad is requested at once, and load returns to pending until it reports.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewardedVideoStarted() {}

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // No-fill and internal errors allow a free hint, and a network error asks for a
        // connection; any other code leaves load as it was.
        if (i == AdRequest.ERROR_CODE_NO_FILL || i == AdRequest.ERROR_CODE_INTERNAL_ERROR)
            load = 0;
        else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR)
            load = -1;
    }

    @Override
    public void onRewardedVideoCompleted() {}

    @Override
    public void onRewardedVideoAdLeftApplication() {}

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Set when the user earns the reward; read and reset in onRewardedVideoAdClosed.
        reward = 1;
    }
}
