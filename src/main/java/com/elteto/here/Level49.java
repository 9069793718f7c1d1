/*
 * Runs a single puzzle level in which four letter boxes must be made to read "here" by tapping the
 * background. Each tap picks a box by comparing its horizontal position with the previous tap,
 * then advances that box's letter. Solving records progress and opens the next level through
 * Buffer. Hints cycle through three texts; when ads are enabled a hint is usually gated behind a
 * Facebook interstitial, whose readiness is tracked in the shared `load` field. Ad callbacks from
 * Chartboost and a rewarded-video listener write the same `load` and `reward` fields. Background
 * music comes from a bound MusicService, paused on leaving unless `trans` marks an in-app
 * transition.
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

public class Level49 extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * trans is 1 while moving to another screen of this app, so onPause leaves music playing. done
     * blocks letter changes once solved or while paused. touch lets one press change at most one
     * letter until ACTION_UP. n is the selected box index, -1 before the first tap. hint is the
     * next hint number, cycling 1, 2, 3. load is ad state: 1 ready, 0 failed while online (hint
     * given free), -1 offline, 7 still loading. The three *Pressed flags debounce their buttons.
     */
    int trans=0,done=0,touch=0,n=-1,hint=1,reward=0,load=7,backPressed=0,restartPressed=0,hintPressed=0,buttonSound=0;
    SoundPool sp=null;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    String hint1="Your previous touch point",hint2="Touching to the right of your previous touch makes the box to the right of the previous box increment its letter and touching left makes the box to the left of the previous box increment its letter",
    hint3="Keep incrementing first and second box turn by turn until there is 'h' in the first box. Then keep incrementing second and third, and similarly third and fourth until you get r too in the third box. Then keeping tapping right further towards the edge of the screen until you get 'e' in the last box";
    /**
     * Starts below any on-screen raw X, so the first tap always counts as "to the right" and moves
     * n from -1 to 0, selecting the first box.
     */
    float X=-217;
    private RewardedVideoAd mRewardedVideoAd;
    int musictoggle,soundtoggle;
    private InterstitialAd interstitialAd;
    /**
     * Maps Chartboost interstitial events onto the same load/reward state the hint button reads.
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
        public void didCacheInterstitial(String location) {
            Log.i("chartboost","cache");
            load=1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost","fail "+error);
            // Network-related failures become -1 so the user is told to reconnect; any other
            // failure becomes 0, which lets Hint hand out the hint without an ad.
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
                load=-1;
            else
                load=0;
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost","dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost","close");
            // reward is set only in didDisplayInterstitial, so the hint is delivered only if the
            // ad was actually shown before closing.
            if (reward==1)
            {
                Intent intent=new Intent(getApplicationContext(),Hint.class);
                // Hint cycle: hint 1 sends hint1 and becomes 2, hint 2 sends hint2 and becomes 3,
                // hint 3 sends hint3 and wraps to 1; any other value starts Hint with no extra.
                if (hint==1)
                {
                    intent.putExtra("hint",hint1);
                    hint++;
                }
                else if (hint==2)
                {
                    intent.putExtra("hint",hint2);
                    hint++;
                }
                else if (hint==3)
                {
                    intent.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
            // Both are reset so the next hint needs a fresh ad load and display.
            reward=0;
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
        setContentView(R.layout.level49);
        final RelativeLayout layout=findViewById(R.id.bgLayout);
        layout.setBackgroundColor(Color.rgb(255,255,255));
        details=getSharedPreferences("details",MODE_PRIVATE);
        editor=details.edit();
        // Records this level as the current one each time the screen is created, before any play
        // happens.
        editor.putInt("currentLevel",49).apply();
        musictoggle=details.getInt("music",1);
        final Typeface GeoSans=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
        TextView levelText=findViewById(R.id.level);
        levelText.setTypeface(GeoSans);
        // After 17 seconds the hint button starts blinking: 800 ms fades with 21 reverse repeats
        // give 22 passes, about 17.6 s. An even pass count ends on the reversed pass, so the
        // button finishes fully visible.
        Handler handler=new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hint=findViewById(R.id.hintbutton);
                Animation anim=new AlphaAnimation(1.0f,0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hint.startAnimation(anim);
            }
        },17000);
        // Binding always happens so onPause/onResume can control the service; the service itself
        // is started only when the music setting is on.
        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        if (musictoggle==1)
            startService(music);
        soundtoggle=details.getInt("sound",1);
        // Restart passes the hint number back in, so the hint cycle continues across restarts; a
        // fresh start begins at 1.
        hint=getIntent().getIntExtra("hint",1);
        final TextView box1=findViewById(R.id.box1);
        final TextView box2=findViewById(R.id.box2);
        final TextView box3=findViewById(R.id.box3);
        final TextView box4=findViewById(R.id.box4);
        box1.setTypeface(GeoSans);
        box2.setTypeface(GeoSans);
        box3.setTypeface(GeoSans);
        box4.setTypeface(GeoSans);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first finger's down and last finger's up are handled; other pointer
                // events fall through and are still consumed.
                switch (event.getActionMasked())
                {
                    case MotionEvent.ACTION_DOWN:
                        if (touch==0)
                        {
                            if (done==0)
                            {
                                // A touch right of the previous one selects the next box, a touch left of it the previous box
                                if (event.getRawX()>X)
                                {
                                    if (n!=3)
                                        n++;
                                }
                                else
                                {
                                    if (n!=0)
                                        n--;
                                }
                                // The new position becomes the reference for the next tap,
                                // whichever way n moved.
                                X=event.getRawX();
                                if (n==0)
                                {
                                    // Advances the letter by one code point and wraps "z" to "a",
                                    // e.g. "g" becomes "h". charAt(0) requires the box to hold at
                                    // least one character, otherwise it throws.
                                    if (!box1.getText().toString().equals("z"))
                                        box1.setText(""+ (char)(box1.getText().charAt(0)+1));
                                    else
                                        box1.setText("a");
                                    // The selected box gets the highlighted border and the other
                                    // three get the gray one; each of the four branches repeats
                                    // this for its own box.
                                    box1.setBackground(getResources().getDrawable(R.drawable.border));
                                    box2.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box3.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box4.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                }
                                else if (n==1)
                                {
                                    if (!box2.getText().toString().equals("z"))
                                        box2.setText(""+ (char)(box2.getText().charAt(0)+1));
                                    else
                                        box2.setText("a");
                                    box2.setBackground(getResources().getDrawable(R.drawable.border));
                                    box1.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box3.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box4.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                }
                                else if (n==2)
                                {
                                    if (!box3.getText().toString().equals("z"))
                                        box3.setText(""+ (char)(box3.getText().charAt(0)+1));
                                    else
                                        box3.setText("a");
                                    box3.setBackground(getResources().getDrawable(R.drawable.border));
                                    box2.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box1.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box4.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                }
                                else if (n==3)
                                {
                                    if (!box4.getText().toString().equals("z"))
                                        box4.setText(""+ (char)(box4.getText().charAt(0)+1));
                                    else
                                        box4.setText("a");
                                    box4.setBackground(getResources().getDrawable(R.drawable.border));
                                    box2.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box3.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                    box1.setBackground(getResources().getDrawable(R.drawable.bordergray));
                                }
                                // The win check runs after every accepted tap, so the word is
                                // recognised on the tap that completes it whichever box changed
                                // last.
                                if (box1.getText().toString().equals("h") && box2.getText().toString().equals("e")
                                        && box3.getText().toString().equals("r") && box4.getText().toString().equals("e"))
                                {
                                    // done is set before the 400 ms delay so taps made while
                                    // waiting cannot change the solved letters.
                                    done=1;
                                    Handler handler=new Handler(getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Promote();
                                        }
                                    },400);
                                }
                            }
                        }
                        // Set even when the tap was ignored, so holding a finger down never counts
                        // as a second tap.
                        touch=1;
                        break;
                    case MotionEvent.ACTION_UP:
                        touch=0;
                        break;
                }
                // Returning true keeps the layout receiving the rest of the gesture, including the
                // ACTION_UP that clears touch.
                return true;
            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // The interstitial is requested at creation; load stays 7 until onAdLoaded sets 1 or
        // onError sets 0 or -1.
        interstitialAd=new InterstitialAd(this,getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                // After any dismissal a new ad is requested at once and the next hint is shown 150
                // ms later, using the same cycle as the other hint paths.
                load=7;
                interstitialAd.loadAd();
                Handler handler=new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getApplicationContext(),Hint.class);
                        if (hint==1)
                        {
                            intent.putExtra("hint",hint1);
                            hint++;
                        }
                        else if (hint==2)
                        {
                            intent.putExtra("hint",hint2);
                            hint++;
                        }
                        else if (hint==3)
                        {
                            intent.putExtra("hint",hint3);
                            hint=1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    }
                },150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Separates "no ad available while online" (0, free hint) from "offline" (-1, ask
                // the user to reconnect); a missing ConnectivityManager counts as offline.
                ConnectivityManager cm=(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork;
                if (cm!=null)
                    activeNetwork=cm.getActiveNetworkInfo();
                else
                    activeNetwork=null;
                if (activeNetwork!=null && activeNetwork.isConnectedOrConnecting())
                    load=0;
                else
                    load=-1;
                Log.i("FAN","error "+ad+" "+adError+" "+load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN","loaded "+ad);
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
    @Override
    public void onBackPressed() {
        // trans=1 keeps the music running through the switch to the level list.
        trans=1;
        Intent back_intent = new Intent(this,Levels.class);
        startActivity(back_intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Blocks tap handling while the screen is not in front; onResume clears it again.
        done=1;
        if(trans==0) {
            if (mServ!=null) {
                if (musictoggle == 1)
                    mServ.pauseMusic();
            }
        }
        // The SoundPool is released on every pause and rebuilt in onResume, so button sounds only
        // play while resumed.
        if (sp!=null)
        {
            sp.release();
            sp=null;
        }
        Chartboost.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        trans=0;
        Chartboost.onResume(this);
        // Asks Chartboost to cache an interstitial each time the level returns to the front.
        Chartboost.cacheInterstitial("GItem Store");
        // Re-enables input after a pause. This also clears a done value set by solving, if the
        // screen resumes before it is replaced.
        done=0;
        View decorView = getWindow().getDecorView();
        // Sticky immersive full screen hides the status and navigation bars on API 19 and later;
        // older versions only lose the action bar below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null)
            actionBar.hide();
        // mServ is null until the binding connects, so on the first resume music is not resumed
        // here.
        if (mServ!=null) {
            if (musictoggle == 1)
                mServ.resumeMusic();
        }
        if (sp==null)
        {
            // Up to five simultaneous streams; buttonSound holds the load ID that the Back,
            // Restart and Hint handlers pass to play.
            sp = new SoundPool(5,AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
    /**
     * Set by Scon once bound and cleared on disconnect; every use is guarded by a null check.
     */
    private MusicService mServ;
    private ServiceConnection Scon =new ServiceConnection(){
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }
        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    /**
     * mIsBound is set right after requesting the bind, before the connection callback arrives, so
     * doUnbindService may unbind while mServ is still null.
     */
    void doBindService() {
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    /**
     * Unbinds at most once per bind, stops music if the service is connected, and clears the flag
     * so a second call does nothing.
     */
    void doUnbindService() {
        if(mIsBound) {
            unbindService(Scon);
            if (mServ!=null)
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
    /**
     * Tears down in this order: unbind the music service, stop it, release Chartboost and destroy
     * the Facebook interstitial, then call super.
     */
    @Override
    protected void onDestroy() {
        doUnbindService();
        stopService(new Intent(this, MusicService.class));
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }
    /**
     * backPressed ignores further presses until the delayed navigation runs. The 200 ms delay lets
     * the click sound start before the screen changes.
     */
    public void Back(View view) {
        if (backPressed==0)
        {
            backPressed=1;
            if (soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0,0,1);
            Handler handler=new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans=1;
                    startActivity(new Intent(Level49.this,Levels.class));
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    backPressed=0;
                }
            },200);
        }
    }
    public void Restart(View view) {
        if (restartPressed==0)
        {
            restartPressed=1;
            if (soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0,0,1);
            Handler handler=new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans=1;
                    // Starts a new instance of this same level; the letters and box selection come
                    // from the fresh layout, while the hint number carries over.
                    Intent restart=new Intent(Level49.this,Level49.class);
                    restart.putExtra("hint",hint);
                    startActivity(restart);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            },200);
        }
    }
    /**
     * With ads on, the outcome depends on load. At 1 the ad is shown and the hint arrives in
     * onInterstitialDismissed. At -1 the user is told to reconnect and a reload is requested. At 0
     * the hint is shown free and a reload is requested. At 7 only the click sound plays. With ads
     * off the hint is shown directly.
     */
    public void Hint(View view) {
        if (hintPressed==0)
        {
            hintPressed=1;
            if (soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0,0,1);
            if (details.getInt("ads",1)==1)
            {
                if (load==1)
                {
                    Toast.makeText(Level49.this, "You will get hint "+hint+" after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if (load==-1)
                {
                    Toast.makeText(Level49.this, "Please check your internet connection and try again",
                            Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                }
                else if (load==0)
                {
                    Intent intent=new Intent(Level49.this,Hint.class);
                    if (hint==1)
                    {
                        intent.putExtra("hint",hint1);
                        hint++;
                    }
                    else if (hint==2)
                    {
                        intent.putExtra("hint",hint2);
                        hint++;
                    }
                    else if (hint==3)
                    {
                        intent.putExtra("hint",hint3);
                        hint=1;
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    // Back to the loading state, so the next press waits for the new request to
                    // finish.
                    load=7;
                    interstitialAd.loadAd();
                }
            }
            else
            {
                Intent intent=new Intent(Level49.this,Hint.class);
                if (hint==1)
                {
                    intent.putExtra("hint",hint1);
                    hint++;
                }
                else if (hint==2)
                {
                    intent.putExtra("hint",hint2);
                    hint++;
                }
                else if (hint==3)
                {
                    intent.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
            // The debounce flag clears 200 ms after every path, including the paths that showed
            // nothing.
            Handler handler=new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed=0;
                }
            },200);
        }
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        // Marks an ad ready only if the rewarded video reports it is loaded.
        if (mRewardedVideoAd.isLoaded())
            load=1;
    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {

    }
    @Override
    public void onRewardedVideoAdClosed() {
        // reward is set by onRewarded, so a video closed before it earns the reward gives no hint.
        // Another video is requested either way.
        if (reward==1)
        {
            Intent intent=new Intent(Level49.this,Hint.class);
            if (hint==1)
            {
                intent.putExtra("hint",hint1);
                hint++;
            }
            else if (hint==2)
            {
                intent.putExtra("hint",hint2);
                hint++;
            }
            else if (hint==3)
            {
                intent.putExtra("hint",hint3);
                hint=1;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id),new AdRequest.Builder().build());
        reward=0;
        load=7;
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward=1;
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // No fill and internal errors become 0 (free hint), network errors become -1 (reconnect
        // message); any other code leaves load unchanged.
        if (i==AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL)
            load=0;
        else if (i==AdRequest.ERROR_CODE_NETWORK_ERROR)
            load=-1;
    }
    @Override
    public void onRewardedVideoCompleted() {
    }
    /**
     * Only raises the unlocked level when this level is the highest one unlocked. For example, an
     * unlocked value of 52 stays 52 instead of dropping to 50. currentLevel becomes 50 regardless,
     * and Buffer receives the next level as the string "50".
     */
    public void Promote(){
        trans=1;
        if (details.getInt("unlocked",1)==49)
            editor.putInt("unlocked",50).apply();
        editor.putInt("currentLevel",50).apply();
        Intent promote=new Intent(Level49.this,Buffer.class).putExtra("level","50");
        startActivity(promote);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
