/*
 * Runs one puzzle screen. On creation it records level 22 as the current level, applies a font to
 * two labels and binds to the music service, starting it when music is on. After one second it
 * plays a smash sound, hides one light image and swaps the hanging bulb picture. Lifecycle methods
 * pause or resume music unless `trans` marks a move to another screen of the app, and they build
 * or release the sound pool. Button handlers navigate back, restart, reveal the light, or unlock
 * and move on once the light was revealed, while rewarded-ad callbacks open a hint text chosen by
 * a rotating counter.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Level22 extends AppCompatActivity implements RewardedVideoAdListener{


    private MusicService mServ;
    /**
     * `trans` is 1 while moving to another screen so onPause keeps music playing; `hintbutton`
     * turns 1 after Hint and enables Promote; `hint` cycles 1 to 3 to pick the hint text; `reward`
     * is set by onRewarded.
     */
    int trans = 0, musictoggle, hintbutton = 0, hint = 1, reward = 0;
    /**
     * The pressed flags block repeated taps during the 200 ms navigation delay; the two sound
     * fields hold ids returned by the sound pool.
     */
    int soundtoggle, backPressed = 0, restartPressed = 0, hintPressed = 0, buttonSound = 0, bulbsmashSound = 0;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    SoundPool sp = null;
    /**
     * Shown in this order as `hint` goes 1, 2, 3.
     */
    String hint1 = "You have it on your screen.", hint2 = "Try to click it?", hint3 = "Click that word 'here' that is on your screen.";
    private RewardedVideoAd mRewardedVideoAd;


    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.level22);

        RelativeLayout bgLayout = findViewById(R.id.bgLayout);
        // Set Background for Layout
        bgLayout.setBackgroundColor(Color.rgb(0, 0, 0));

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();

        // Stored at once so the saved current level is 22 as soon as this screen opens.
        editor.putInt("currentLevel", 22).apply();

        // Music counts as on (1) when no setting has been saved yet.
        musictoggle = details.getInt("music", 1);

        TextView name, level;

        level = findViewById(R.id.level);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        level.setTypeface(typeface);

        name = findViewById(R.id.name);
        name.setTypeface(typeface);

        // Binding happens whether music is on or not, so `mServ` can be filled in through Scon;
        // the service is only started when the toggle is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1)
            startService(music);


        soundtoggle = details.getInt("sound", 1);


        // Restart passes the counter back in, so the hint sequence carries on; a fresh entry
        // starts at 1.
        hint = getIntent().getIntExtra("hint", 1);
        final ImageView light = findViewById(R.id.light);
        final ImageView plight = findViewById(R.id.plight);
        final ImageView hbulb = findViewById(R.id.hangingbulb);
        // Kept hidden until the Hint button makes it visible.
        light.setVisibility(View.GONE);
        // The sound pool is built in onResume and released in onPause, so it is null when this
        // runs after the screen was left within the second.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundtoggle == 1 && sp != null)
                    sp.play(bulbsmashSound, 0.3f, 0.3f, 0, 0, 1);
                plight.setVisibility(View.GONE);
                hbulb.setImageResource(R.drawable.hangingbulb2);
            }
        }, 1000);



    }

    @Override
    public void onBackPressed() {
        // Marks the move as in-app so onPause leaves the music playing.
        trans = 1;
        startActivity(new Intent(this, Levels.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    protected void onPause() {
        super.onPause();
        // Music pauses only when the screen is left for something other than a screen this class
        // opens.
        if (trans == 0) {
            if (mServ != null && musictoggle == 1)
                mServ.pauseMusic();
        }
        // The pool is released on every pause and set to null, which tells onResume to build a new
        // one.
        if (sp != null) {
            sp.release();
            sp = null;
        }

    }

    protected void onResume() {

        super.onResume();
        // Cleared so a later pause that is not caused by navigation pauses the music again.
        trans = 0;
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        if (mServ != null && musictoggle == 1)
            mServ.resumeMusic();
        if (sp == null) {
            // Up to 5 sounds at once; load returns the sound ids at once, so a sound played right
            // after may not be ready yet.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
            bulbsmashSound = sp.load(this, R.raw.bulbsmash, 1);

        }

    }

    private boolean mIsBound = false;

    /**
     * Fills `mServ` when the binding connects and clears it on disconnect, which is why every
     * music call checks for null.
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
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        // Lets doUnbindService unbind only once.
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            if (mServ != null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinds first, which stops the music, then stops the service itself.
        doUnbindService();
            Intent music = new Intent();
            music.setClass(this, MusicService.class);
            stopService(music);
            super.onDestroy();

    }

    public void Back(View view) {
        // The flag stays 1 until the delayed task runs, so a second tap within the 200 ms is
        // ignored.
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level22.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View view) {
        if (restartPressed == 0) {
            // Not cleared here; the restarted screen is a new instance whose flag starts at 0.
            restartPressed = 1;
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent = new Intent(Level22.this, Level22.class);
                    // Keeps the hint position, e.g. after two hints the restarted screen starts at
                    // hint 3.
                    intent.putExtra("hint", hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View view) {
        // Runs only once; after that the light stays shown and Promote is allowed.
        if (hintbutton == 0) {
            if (soundtoggle == 1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            hintbutton = 1;
            Button button=findViewById(R.id.hint);
            button.setBackground(getResources().getDrawable(R.drawable.hint2));
            findViewById(R.id.light).setVisibility(View.VISIBLE);
        }
    }

    public void Promote(View view) {
        if (hintbutton == 1) {
            trans = 1;
            // Raises progress only when 22 is the highest unlocked, so a saved 25 stays 25.
            if (details.getInt("unlocked", 1) == 22) {
                editor.putInt("unlocked", 23).apply();
            }
            // The next level is passed as the string "23".
            startActivity(new Intent(this, Buffer.class).putExtra("level", "23"));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad as soon as it reports loaded.
        if (mRewardedVideoAd.isLoaded())
            mRewardedVideoAd.show();
    }

    /**
     * This callback and the other empty ones take no action; only load, reward and close change
     * the screen.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Only after onRewarded has set `reward` is a hint opened.
        if (reward  == 1) {
            Intent intent  = new Intent(this, Hint.class);
            // Example: hint 1 sends hint1 and becomes 2; hint 3 sends hint3 and wraps to 1; any
            // other value opens Hint with no text extra.
            if (hint == 1) {
                intent.putExtra("hint", hint1);
                hint++;

            } else if (hint == 2) {
                intent.putExtra("hint", hint2);
                hint++;

            } else if (hint == 3) {
                intent.putExtra("hint", hint3);
                hint=1;
            }

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Read by onRewardedVideoAdClosed, which runs after this when the ad is dismissed.
        reward = 1;

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load shows nothing, and no hint is opened.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
