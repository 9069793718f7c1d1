/*
 * Runs one puzzle level in which the player builds a sequence by tapping two buttons that append a
 * dot or a dash to a text view, and nine correct symbols in a row unlock and open the next level.
 * Hints come from three strings in a rotating order; when ads are enabled in preferences, a
 * Facebook interstitial is shown first and the hint screen opens after it is dismissed. The field
 * load carries the ad state from the listener callbacks to Hint. Background music comes from a
 * bound MusicService that the lifecycle methods pause and resume, with trans telling in-app screen
 * changes apart from leaving the app.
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

public class Level16 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Of these six labels, onCreate only gives each the shared font; a3 is the only one whose text
     * changes, as the answer display that dot and dash append to.
     */
    private TextView q1;
    private TextView q2;
    private TextView q3;
    private TextView a1;
    private TextView a2;
    private TextView a3;
    /**
     * The "details" preferences file supplies music, sound, ads and unlocked, and receives
     * currentLevel and unlocked.
     */
    SharedPreferences details;
    SharedPreferences.Editor editor;
    int buttonSound;
    SoundPool sp;
    /**
     * Both are read with default 1, and only the value 1 plays the click sound or starts and
     * resumes music.
     */
    int soundtoggle;
    int musictoggle;
    /**
     * Set to 1 just before this screen starts another activity and reset to 0 in onResume; onPause
     * pauses music only while it is 0, so music keeps playing across in-game screen changes.
     */
    int trans=0;
    /**
     * Number of consecutive symbols that have matched arr so far; reaching 9 completes the level.
     */
    int count;
    /**
     * Selects the next hint to show, cycling 1, 2, 3, 1; onCreate overwrites it from the "hint"
     * extra so Restart keeps the place in the cycle.
     */
    int hint=1;
    int reward=0;
    /**
     * Ad state: 1 means an interstitial is ready, 0 means loading failed while online, -1 means it
     * failed offline, and 7 means no result yet or a reload is pending. Starting at 7, a Hint tap
     * before any ad callback only plays the click sound.
     */
    int load=7;
    /**
     * Tap guards set on a tap and cleared by a delayed runnable, so rapid taps do not queue
     * repeated transitions.
     */
    int backPressed=0;
    int restartPressed=0;
    int hintPressed=0;
    String hint1="It's morse code. Make here by pressing the two buttons";
    String hint2="Use the words given to understand what h, e, and r are in morse code.";
    String hint3= "......-..";
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Expected symbol at each answer position, 0 for a dot and 1 for a dash, indexed by count; a
     * count of 9 means every entry has been matched.
     */
    int[] arr={0, 0, 0, 0, 0, 0, 1, 0, 0};


    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i("chartboost", "request"); return true; }
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i("chartboost", "display"); return true; }
        @Override
        public void didDisplayInterstitial(String location) {
            reward = 1;
        }
        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache"); load=1; }
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail "+error);
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE")|| error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
            {
                load=-1;
            }
            else
                load=0;
        }
        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss"); }
        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            if (reward==1) {
                Intent i=new Intent(getApplicationContext(),Hint.class);
                if(hint==1){
                    i.putExtra("hint", hint1);
                    hint++;
                }
                else if(hint==2){
                    i.putExtra("hint", hint2);
                    hint++;
                }
                else if(hint==3){
                    i.putExtra("hint", hint3);
                    hint=1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward=0;
            load=7;
        }
        @Override
        public void didClickInterstitial(String location) {}
    };


    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level16);
        RelativeLayout bgElement = findViewById(R.id.bgLayout);
        bgElement.setBackgroundColor(Color.rgb(255, 255, 255));

        details=getSharedPreferences("details", Context.MODE_PRIVATE);
        editor=details.edit();
        // Records this level as the current one every time the screen is created; apply writes in
        // the background.
        editor.putInt("currentLevel",16).apply();

        musictoggle=details.getInt("music",1);
        TextView levels = findViewById(R.id.level);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        levels.setTypeface(typeface);

        Handler handler = new Handler(getMainLooper());

        // After 17 seconds the hint button blinks: each pass fades alpha between 1 and 0 over 800
        // ms, and 21 repeats in REVERSE mode give 22 passes, about 17.6 seconds. The last pass
        // runs from 0 back to 1, so the button ends visible.
        handler.postDelayed(new Runnable() {
            public void run() {
                Button hintButton = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hintButton.startAnimation(anim);
            }
        }, 17000);
        // The bound service arrives later through Scon, so mServ can still be null during the
        // first onResume; musictoggle only decides whether the service is also started.
        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);

        if(musictoggle==1) {
            startService(music);
        }

        soundtoggle=details.getInt("sound",1);
        // Built here for the first resume and rebuilt by onResume after onPause releases it; the
        // button sound id belongs to this pool instance.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        buttonSound=sp.load(this, R.raw.button, 1);
        Intent hintintent=getIntent();
        // Defaults to 1 when the level is opened without the extra.
        hint=hintintent.getIntExtra("hint",1);

        q1=findViewById(R.id.q1);
        q2=findViewById(R.id.q2);
        q3=findViewById(R.id.q3);
        a1=findViewById(R.id.a1);
        a2=findViewById(R.id.a2);
        a3=findViewById(R.id.a3);

        q1.setTypeface(typeface);
        q2.setTypeface(typeface);
        q3.setTypeface(typeface);
        a1.setTypeface(typeface);
        a2.setTypeface(typeface);
        a3.setTypeface(typeface);

        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // The interstitial is requested at once; the listener below turns its results into the
        // load state that Hint reads.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                load=7;
                interstitialAd.loadAd();
                Handler handler = new Handler(getMainLooper());

                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent i=new Intent(getApplicationContext(),Hint.class);
                        if(hint==1){
                            i.putExtra("hint", hint1);
                            hint++;
                        }
                        else if(hint==2){
                            i.putExtra("hint", hint2);
                            hint++;
                        }
                        else if(hint==3){
                            i.putExtra("hint", hint3);
                            hint=1;
                        }
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ConnectivityManager cm =
                        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (isConnected)
                {
                    load=0;
                }
                else
                    load=-1;
                Log.i("FAN", "error "+ad +" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN","loaded " + ad);
                load=1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i("FAN","clicked "+ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.i("FAN","impression "+ad);
            }
        });


    }

    /**
     * A dot matches only where arr[count] is 0. A mismatch sets count back to 0, so the whole
     * sequence must be entered again from its first symbol, while the typed text stays. Example:
     * after six matching dots count is 6, and arr[6] is 1, so a seventh dot resets count to 0.
     */
    public void dot(View view){

        // Input stops at 17 shown characters, or once the answer is complete. Then count no
        // longer changes either.
        if(a3.getText().toString().length()<17 && count<9) {
            a3.setText(a3.getText()+".");

            if (arr[count]==0){
                count++;
                // Promote runs inside this tap as soon as the ninth symbol matches; count stays 9,
                // so the guard above then blocks all further input.
                if(count==9){
                    Promote(view);
                }
            }
            else {
                count=0;
            }
            Log.i("count",""+count);
        }
    }

    /**
     * Mirror of dot for entries equal to 1. Example: at count 6 a dash moves count to 7, while at
     * count 0 a dash leaves it at 0.
     */
    public void dash(View view){
        if(a3.getText().toString().length()<17 && count<9) {
            a3.setText(a3.getText()+"-");

            if (arr[count]==1){
                count++;
                if(count==9){
                    Promote(view);
                }
            }
            else {
                count=0;
            }
            Log.i("count",""+count);
        }
    }

    /**
     * System back opens the level list instead of finishing this screen, with no click sound or
     * tap guard; trans=1 keeps onPause from pausing the music.
     */
    public void onBackPressed() {
        trans=1;
        Intent back = new Intent(Level16.this,Levels.class);
        startActivity(back);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // trans is 0 only when the app itself is being left, and mServ is null until the binding
        // completes.
        if(trans==0 && mServ!=null && musictoggle==1) {
            mServ.pauseMusic();
        }
        // Release the sound pool
        if (sp != null) {
            sp.release();
            // Setting it to null marks the pool as released, and onResume rebuilds it on that
            // basis.
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a later pause caused by leaving the app pauses music again.
        trans=0;
        Chartboost.onResume(this);
        Chartboost.cacheInterstitial("GItem Store");
        View decorView = getWindow().getDecorView();
        // Hide the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if(mServ!=null && musictoggle==1) {
            mServ.resumeMusic();
        }
        if(sp==null) {
            // Recreated after onPause released it; the sound has to be loaded again because ids
            // are tied to a pool instance.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
    private MusicService mServ;
    private boolean mIsBound = false;

    /**
     * BIND_AUTO_CREATE creates the service if needed. mIsBound is set at once, before the
     * connection arrives, so doUnbindService still unbinds if the screen is destroyed first.
     */
    void doBindService() {
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Called only from onDestroy here; it stops the music before clearing the bound flag.
     */
    void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(Scon);
            if(mServ!=null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }

    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            // The cast relies on MusicService returning its ServiceBinder from onBind.
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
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
        // Unbinding alone would leave the started service running, so it is also stopped
        // explicitly.
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();

    }

    /**
     * Plays the click, then opens the level list 200 ms later; the runnable clears backPressed, so
     * taps within that window are ignored.
     */
    public void Back(View view){
        if(backPressed==0) {
            backPressed=1;
            if(soundtoggle==1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            Handler handler = new Handler(getMainLooper());

            handler.postDelayed(new Runnable() {
                public void run() {
                    trans=1;
                    startActivity(new Intent(Level16.this,Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            }, 200);

        }
    }

    /**
     * Starts a new instance of this level carrying the current hint index, so the hint cycle
     * continues. restartPressed stays 1 in this instance, so further Restart taps on it do
     * nothing.
     */
    public void Restart(View view){
        if(restartPressed==0) {
            restartPressed=1;
            if(soundtoggle==1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            Handler handler = new Handler(getMainLooper());

            handler.postDelayed(new Runnable() {
                public void run() {
                    trans=1;
                    Intent i=new Intent(Level16.this, Level16.class);
                    i.putExtra("hint",hint);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View view){
        if(hintPressed==0) {
            hintPressed=1;
            if(soundtoggle==1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1f);
            }
            // ads defaults to 1, which means ads are on; any other value skips the ad and shows
            // the hint directly.
            if (details.getInt("ads",1)==1) {
                if (load==1){
                    // The toast names the hint that will be shown, but hint only advances later,
                    // in onInterstitialDismissed.
                    Toast.makeText(this,"You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if (load==-1){
                    Toast.makeText(this,"Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // Retries the load; the listener updates load, so a later tap can show the ad.
                    interstitialAd.loadAd();
                }
                else if (load==0){
                    // Loading failed while online, so the hint is given without an ad, then load
                    // is reset to 7 and another ad is requested.
                    Intent i=new Intent(this,Hint.class);
                    // Cycle step, for example hint 3 sends hint3 and sets hint back to 1. A value
                    // outside 1 to 3 opens Hint with no extra and leaves hint unchanged.
                    if(hint==1){
                        i.putExtra("hint", hint1);
                        hint++;
                    }
                    else if(hint==2){
                        i.putExtra("hint", hint2);
                        hint++;
                    }
                    else if(hint==3){
                        i.putExtra("hint", hint3);
                        hint=1;
                    }
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    load=7;
                    interstitialAd.loadAd();
                }
            }
            else{
                Intent i=new Intent(this,Hint.class);
                if(hint==1){
                    i.putExtra("hint", hint1);
                    hint++;
                }
                else if(hint==2){
                    i.putExtra("hint", hint2);
                    hint++;
                }
                else if(hint==3){
                    i.putExtra("hint", hint3);
                    hint=1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            // Clears the guard 200 ms after every tap, whichever branch ran; with load at 7 the
            // tap only plays the click.
            Handler handler = new Handler(getMainLooper());

            handler.postDelayed(new Runnable() {
                public void run() {
                    hintPressed=0;
                }
            }, 200);
        }
    }

    /**
     * Raises unlocked only when it equals 16, so finishing this level again never changes progress
     * already past it; for example, unlocked 20 stays 20. Buffer receives the next level number as
     * the String "17".
     */
    public void Promote(View view){
        trans=1;
        int max=details.getInt("unlocked",1);
        if(max==16){
            editor.putInt("unlocked",17).apply();
        }
        Intent i=new Intent(Level16.this,Buffer.class);
        i.putExtra("level","17");
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        if(mRewardedVideoAd.isLoaded()){
            load=1;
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
        if(reward==1) {
            Intent i=new Intent(this,Hint.class);
            if(hint==1){
                i.putExtra("hint", hint1);
                hint++;
            }
            else if(hint==2){
                i.putExtra("hint", hint2);
                hint++;
            }
            else if(hint==3){
                i.putExtra("hint", hint3);
                hint=1;
            }
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id),
                new AdRequest.Builder().build());
        reward=0;
        load=7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward =1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (i==AdRequest.ERROR_CODE_NO_FILL || i==AdRequest.ERROR_CODE_INTERNAL_ERROR){
            load=0;
        }
        else if (i==AdRequest.ERROR_CODE_NETWORK_ERROR){
            load=-1;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
