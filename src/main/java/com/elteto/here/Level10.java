/*
 * Runs level 10 of a puzzle: sixteen spinning circles show texts, and tapping the one whose text
 * is currently "here" unlocks and opens level 11. A background thread swaps the circle texts every
 * 4 seconds until the shared done flag is set. The hint button shows one of three hints in turn,
 * first showing an interstitial ad when the "ads" preference is 1, with the ad callbacks reporting
 * their state through the load field. Music comes from a bound MusicService, and the trans flag
 * keeps it playing across in-app screen changes.
 */
package com.elteto.here;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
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
import android.view.animation.RotateAnimation;
import android.widget.Button;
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

public class Level10 extends AppCompatActivity implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    // Shared with the shuffle thread, which spins until it is set.
    volatile int done=0;
    /**
     * load holds the ad state read by Hint: 7 means no result yet, 1 loaded, 0 failed while online
     * (the hint is given without an ad), -1 failed offline. hint is the next hint to show, cycling
     * 1, 2, 3, 1. The three *Pressed flags ignore repeated taps while a delayed action is pending.
     * trans is 1 only while leaving for another screen of the game.
     */
    int trans=0,hint=1,reward=0,load=7,backPressed=0,restartPressed=0,hintPressed=0,buttonSound=0,soundtoggle,musictoggle;
    SoundPool sp=null;
    String hint1="Find the correct here and click on it",hint2="The circles change every few seconds",hint3="Look from a little distance and click on it before the circles change again";
    /**
     * Time of the last shuffle, read and reset only by the shuffle thread after onCreate starts
     * it, so the first shuffle comes about 4 seconds after the activity is constructed.
     */
    long millis=System.currentTimeMillis();
    /**
     * Maps Chartboost callbacks onto the same load and reward fields the other ad paths use; a
     * hint is opened on close only if the interstitial was actually displayed.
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
            reward=1;
        }
        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost","cache");
            load=1;
        }
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost","fail " + error);
            // Errors whose names report missing connectivity or failed downloads give -1, so Hint
            // asks the user to check the connection; any other error gives 0 and the hint is shown
            // without an ad.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE")) {
                load=-1;
            } else if(error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW")){
                load=-1;
            } else if(error.toString().equals("INTERNET_UNAVAILABLE")){
                load=-1;
            } else {
                load = 0;
            }
        }
        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost","dismiss");
        }
        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            if(reward==1){
                Intent in = new Intent(getApplicationContext(), Hint.class);
                // Values 1 and 2 show that hint and advance; 3 shows the last hint and wraps to 1.
                // A value outside 1..3 adds no extra and leaves hint unchanged.
                if (hint == 1) {
                    in.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    in.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    in.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Cleared after every close so the next ad must be displayed again to earn a hint.
            reward=0;
            load=7;
        }
        @Override
        public void didClickInterstitial(String location) {
        }
    };
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level10);
        details=getSharedPreferences("details",MODE_PRIVATE);
        editor=details.edit();
        // Stores this level as the current one so other screens can read it.
        editor.putInt("currentLevel",10).apply();
        musictoggle = details.getInt("music",1);
        TextView level=findViewById(R.id.level);
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
        level.setTypeface(type);
        Handler handler = new Handler(getMainLooper());
        // After 17 seconds the hint button blinks: 800 ms per pass and 21 repeats give 22 passes,
        // about 17.6 s. REVERSE mode makes the even-numbered last pass run from 0 to 1, so the
        // button ends fully visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button demo=findViewById(R.id.hintbutton);
                final Animation myFadeInAnimation = new AlphaAnimation(1,0);
                myFadeInAnimation.setDuration(800);
                myFadeInAnimation.setInterpolator(new LinearInterpolator());
                myFadeInAnimation.setRepeatCount(21);
                myFadeInAnimation.setRepeatMode(Animation.REVERSE);
                demo.startAnimation(myFadeInAnimation);
            }
        },17000);
        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        if(musictoggle==1){
            startService(music);
        }
        soundtoggle = details.getInt("sound",1);
        // Restart passes hint back in, so the hint cycle continues in the new instance; a fresh
        // start from elsewhere begins at 1.
        hint = getIntent().getIntExtra("hint", 1);
        // Views cir1 to cir16 are found by resource name, so the layout must define all sixteen
        // ids or findViewById returns null here.
        for(int i=1;i<=16;i++){
            final TextView circle = findViewById(getResources().getIdentifier("cir"+(i),"id", getPackageName()));
            // Each circle spins once per second around its own centre, starting from its current
            // rotation, and keeps spinning indefinitely.
            RotateAnimation r1 = new RotateAnimation(circle.getRotation(),(circle.getRotation())+360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            r1.setInterpolator(new LinearInterpolator());
            r1.setDuration(1000);
            r1.setRepeatCount(Animation.INFINITE);
            r1.setFillAfter(true);
            circle.startAnimation(r1);
            circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at tap time because the shuffle moves "here" between views,
                    // so the correct circle changes every few seconds.
                    String x = ((TextView)v).getText().toString();
                    if(x.equals("here")){
                        done=1;
                        Promote();
                    }
                }
            });
        }
        // Every 4 seconds shuffle the circle texts by a random offset until the level is solved
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the clock instead of sleeping and swaps texts once more than 4000 ms have
                // passed. The loop only stops when done becomes non-zero, which happens when the
                // level is solved, left by Back, Restart or the back key, or destroyed.
                while(done==0){
                    long now = System.currentTimeMillis();
                    if(now-millis>4000){
                        // offset is in 1..6 or 8..14. Offsets 7 and 15 would swap every circle
                        // back into place, so that round would shuffle nothing.
                        final int offset = (new Random().nextInt(13)+7)%14+1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Swaps circle i with circle ((offset+i) mod 16)+1, one pair at a
                                // time, so later swaps act on texts already moved. With offset 3,
                                // i=1 swaps cir1 with cir5, and i=14 gives 17 mod 16 = 1, which
                                // swaps cir14 with cir2.
                                for(int i=1;i<=16;i++){
                                    int id1 = getResources().getIdentifier("cir"+i,"id", getPackageName());
                                    int id2 = getResources().getIdentifier("cir"+(((offset+i)%16)+1),"id", getPackageName());
                                    Log.i("id",offset+"cir"+((offset+i)%16));
                                    TextView t1 = findViewById(id1);
                                    TextView t2 = findViewById(id2);
                                    String text = t1.getText().toString();
                                    t1.setText(t2.getText().toString());
                                    t2.setText(text);
                                }
                            }
                        });
                        // Reset after posting, so the next shuffle waits another 4 seconds even if
                        // the UI thread runs the swap late.
                        millis=System.currentTimeMillis();
                    }
                }
            }
        }).start();
        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16");
        // Starts loading an interstitial right away so one can be ready by the first hint request;
        // the listener below turns its outcome into a load value.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display " + ad);
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                // Back to "no result yet", then loads the next interstitial right away so the
                // following hint request can show it once it reports its state.
                load = 7;
                interstitialAd.loadAd();
                Handler handler = new Handler(getMainLooper());
                // The 150 ms delay lets the ad finish closing before the hint screen starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent in = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            in.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            in.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
                            in.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(in);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                },150);
            }
            @Override
            public void onError(Ad ad, AdError error) {
                // The ad error is classified by current connectivity: online gives 0, so the hint
                // is shown free; offline or no connectivity service gives -1.
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (conMgr != null) {
                    activeNetwork = conMgr.getActiveNetworkInfo();
                }
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    load = 0;
                } else {
                    load = -1;
                }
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
    @Override
    public void onBackPressed() {
        // trans = 1 marks an in-app transition, so onPause keeps the music playing. done ends the
        // shuffle thread of this screen, which the game does not come back to.
        trans = 1;
        done=1;
        startActivity(new Intent(Level10.this,Levels.class));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    protected void onPause() {
        super.onPause();
        // Music pauses only when the app itself is leaving the foreground; trans is 1 when another
        // game screen is being opened. mServ stays null until the service connection arrives.
        if(trans==0&&musictoggle==1&&mServ!=null) {
            mServ.pauseMusic();
        }
        // The SoundPool is released while paused and rebuilt in onResume, so the button handlers
        // depend on sp being created while the screen is visible.
        if (sp != null) {
            sp.release();
            sp = null;
        }
    }
    protected void onResume() {
        super.onResume();
        // Cleared on every return to this screen so a later pause that is not an in-app transition
        // pauses the music.
        trans = 0;
        View decorView = getWindow().getDecorView();
        // The immersive flags exist from KitKat on; older devices keep their system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        ActionBar action = getSupportActionBar();
        if(action!=null){
            action.hide();
        }
        if (mServ != null&&musictoggle==1) {
            mServ.resumeMusic();
        }
        if (sp == null) {
            // Up to 5 simultaneous streams; buttonSound is the id that Back, Restart and Hint
            // play.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
    private MusicService mServ;
    private boolean mIsBound = false;
    private ServiceConnection Scon = new ServiceConnection(){
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // mServ is set only here, asynchronously after bindService, so every use of it is
            // guarded for null.
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }
        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    void doBindService(){
        // mIsBound is set as soon as the bind is requested, so doUnbindService unbinds even if the
        // connection never arrived.
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    void doUnbindService(){
        // The mIsBound check stops a second unbind from being attempted after the first has run.
        if(mIsBound){
            unbindService(Scon);
            if(mServ!=null) {
                mServ.stopMusic();
            }
            mIsBound = false;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Chartboost receives the same lifecycle calls as this activity: start, stop and destroy.
        Chartboost.onStart(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }
    @Override
    protected void onDestroy(){
        // Stopping the service here ends the music when this screen is destroyed, and done ends
        // the shuffle thread.
        done=1;
        doUnbindService();
        Intent svc = new Intent(this, MusicService.class);
        // Stopping the service as well as unbinding it ends music started by startService in
        // onCreate.
        stopService(svc);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }
    public void Back(View view){
        // The 200 ms delay lets the click sound play before the screen changes; backPressed blocks
        // further taps until the navigation runs.
        if(backPressed==0) {
            backPressed=1;
            if(soundtoggle==1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    done=1;
                    startActivity(new Intent(Level10.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            }, 200);
        }
    }
    public void Restart(View view){
        // restartPressed is never cleared, so after the first tap this instance ignores Restart;
        // the new instance starts with its own flag at 0.
        if(restartPressed==0) {
            restartPressed=1;
            if(soundtoggle==1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set before starting the new instance so onPause does not pause the music,
                    // and done ends this instance's shuffle thread.
                    trans = 1;
                    done=1;
                    Intent in = new Intent(Level10.this, Level10.class);
                    in.putExtra("hint",hint);
                    startActivity(in);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);

        }
    }
    public void Hint(View view){
        // hintPressed is cleared 200 ms later, so rapid taps trigger one hint action.
        if(hintPressed==0) {
            hintPressed=1;
            if(soundtoggle==1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            // With the "ads" preference at 1, the action depends on load; at 7, meaning no ad
            // result yet, the tap only plays the sound and does nothing else.
            if (details.getInt("ads", 1) == 1) {
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    // The hint itself is opened by onInterstitialDismissed, not here.
                    interstitialAd.show();
                } else if(load==-1){
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // Starts a new load after the warning so a later tap may succeed once the
                    // connection returns.
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent in = new Intent(this, Hint.class);
                    if (hint == 1) {
                        in.putExtra("hint", hint1);
                        hint++;
                    } else if (hint == 2) {
                        in.putExtra("hint", hint2);
                        hint++;
                    } else if (hint == 3) {
                        in.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(in);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Reset to 7 and reloaded so the next hint request tries to show an ad again.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent in = new Intent(this, Hint.class);
                if (hint == 1) {
                    in.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    in.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    in.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed=0;
                }
            }, 200);

        }
    }
    public void Promote(){
        trans = 1;
        // Raises the unlock only when it is exactly 10, so replaying this level never lowers a
        // higher unlock, and level 11 is not unlocked unless 10 was the highest.
        if(details.getInt("unlocked", 1) == 10) {
            editor.putInt("unlocked", 11).apply();
        }
        // Opens Buffer with level 11 rather than the level itself; trans keeps the music playing
        // through the change.
        startActivity(new Intent(Level10.this,Buffer.class).putExtra("level","11"));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Marks that a reward was earned, so the hint is opened when the video closes.
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Same hint rotation as the other paths, taken only when a reward was earned; reward is
        // then cleared and load reset to 7 for the next request.
        if(reward==1){
            Intent in = new Intent(this, Hint.class);
            if (hint == 1) {
                in.putExtra("hint", hint1);
                hint++;
            } else if (hint == 2) {
                in.putExtra("hint", hint2);
                hint++;
            } else if (hint == 3) {
                in.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(in);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward =0;
        load = 7;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Internal errors and no fill give 0 (hint without ad); a network error gives -1. Other
        // error codes leave load unchanged.
        if(errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if(errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR){
            load = -1;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // load becomes 1 only if the ad reports itself loaded when this callback runs.
        if(mRewardedVideoAd.isLoaded()) {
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
