/*
 * Runs one puzzle level in which four image boxes are dragged vertically until each bottom edge
 * lines up with a fixed partner image, then moves on to the next level. onCreate places the
 * movable boxes after layout and gives each box its own touch listener. Each listener moves its
 * box with the finger, snaps it once it is within extra pixels of its target, sets the box's allow
 * flag and bumps the shared done counter; when done reaches 4, Promote runs 700 ms later. A hint
 * button shows one of three hint texts in rotation, behind an interstitial ad whose readiness the
 * ad callbacks record in load. The lifecycle methods pause, resume and stop a bound music service,
 * manage a SoundPool for button clicks and pass events on to Chartboost.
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
import android.view.MotionEvent;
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

/**
 * Also implements the rewarded video listener, whose callbacks write the same reward and load
 * fields as the interstitial listeners.
 */
public class Level20 extends AppCompatActivity implements RewardedVideoAdListener
{
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * Set to 1 while this activity is handing over to another screen of the app, so onPause leaves
     * the music playing; onResume sets it back to 0.
     */
    int trans=0;
    /**
     * Offset between each box's top and the finger's raw Y, taken on ACTION_DOWN so the box keeps
     * the point where it was grabbed while it is dragged.
     */
    private float h2Y,r2Y,e11Y,e21Y;
    /**
     * Number of boxes snapped into place, from 0 to 4; each box adds 1 at most once, because its
     * allow flag blocks any further moves.
     */
    int done=0;
    /**
     * Per-box lock flags: 0 while the box can be dragged, 1 after it has snapped to its target.
     */
    int h2allow=0;
    int r2allow=0;
    int e11allow=0;
    int e21allow=0;
    int musictoggle;
    int backPressed=0;
    int restartPressed=0;
    int hintPressed=0;
    int soundtoggle;
    int buttonSound=0;
    SoundPool sp=null;
    /**
     * Which of the three hints comes next, from 1 to 3; each hint shown advances it and 3 wraps
     * back to 1, so the order is 1, 2, 3, 1.
     */
    int hint=1;
    /**
     * Set to 1 when an ad reports it was displayed or rewarded; the close callback reads it to
     * decide whether to open the hint screen.
     */
    int reward=0;
    /**
     * Ad readiness read by Hint: 1 means an ad is ready, 0 means loading failed while a network
     * was present, -1 means it failed for lack of network, and 7 means no result yet. It starts at
     * 7, so a tap before any callback does nothing.
     */
    int load=7;
    String hint1="Only 4 boxes move and they move vertically";
    String hint2="Make here with the shadows of the boxes";
    String hint3="Look at the shadows of the boxes and move them. They will get fixed when they get in their correct position";
    double y=0;
    double x=0;
    /**
     * Half-width, in pixels, of the band around each target bottom edge in which a dragged box
     * snaps; 0.6 makes the band 1.2 pixels wide.
     */
    double extra=0.6;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Chartboost callbacks; they drive the same load and reward fields that Hint reads.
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

        public void didDisplayInterstitial(String location) {

            // A display counts as the reward, so closing the ad afterwards opens the next hint.
            reward = 1;
        }

        // Called after an interstitial has been cached.
        public void didCacheInterstitial(String location) {

            Log.i("chartboost", "cache");
            load = 1;

        }

        // Called after a  interstitial has attempted to load from the server but failed.
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

            Log.i("chartboost", "fail " + error);

            // Download and connectivity errors map to -1, so Hint asks the user to check the
            // connection; any other error maps to 0, which lets Hint open the hint without an ad.
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")) {
                load = -1;
            } else {
                load = 0;
            }

        }

        // Called after an interstitial has been dismissed.
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        // Called after an interstitial has been closed.
        public void didCloseInterstitial(String location) {

            Log.i("chartboost", "close");

            // Only after a display was recorded; a close without one leaves the hint counter as it
            // was.
            if (reward == 1) {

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
            // Both are reset whether or not a hint was shown, so the next tap waits for a new load
            // result.
            reward = 0;
            load = 7;

        }

        // Called after an interstitial has been clicked.
        public void didClickInterstitial(String location) {

        }

    };

    @SuppressLint({"ClickableViewAccessibility", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level20);

        RelativeLayout r=findViewById(R.id.bgLayout);
        r.setBackgroundColor(Color.rgb(255,255,255));

        details=getSharedPreferences("details",MODE_PRIVATE);
        editor=details.edit();

        // Records this as the level to reopen.
        editor.putInt("currentLevel",20).apply();

        // The stored toggles default to 1, meaning on, when they were never set.
        musictoggle=details.getInt("music",1);

        TextView t1=findViewById(R.id.level);
        t1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf"));

        doBindService();

        Intent music = new Intent();

        Handler h=new Handler(getMainLooper());
        // After 17 seconds the hint button starts blinking: 22 linear passes of 800 ms (one run
        // plus 21 repeats), reversing each time, about 17.6 s in all. The last pass runs from 0
        // back to full opacity.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button button=findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                button.startAnimation(anim);
            }
        },17000);

        music.setClass(this,MusicService.class);
        if(musictoggle==1){
            startService(music);
        }

        soundtoggle=details.getInt("sound",1);

        Intent intent=getIntent();
        // The hint position survives restarts because Restart passes it back in this extra; a
        // fresh entry starts at 1.
        hint=intent.getIntExtra("hint",1);



        ImageView h1=findViewById(R.id.h1);
        ImageView h2=findViewById(R.id.h2);

        ImageView e11=findViewById(R.id.e11);
        ImageView e12=findViewById(R.id.e12);
        ImageView r1=findViewById(R.id.r1);
        ImageView r2=findViewById(R.id.r2);
        ImageView e21=findViewById(R.id.e21);
        ImageView e22=findViewById(R.id.e22);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        Log.i("height",height+"");
        Log.i("width",width+"");

        // Posted so it runs after layout, when h1 has its position and width; the moving box is
        // set horizontally relative to its fixed partner and starts at a fixed Y away from its
        // target.
        h1.post(new Runnable()
        {

            public void run()
            {
                h2.setX(h1.getX()+h1.getWidth()/2.2f);
                h2.setY(100);
            }

        });
        e12.post(new Runnable()  {

            public void run() {
                e11.setX(e12.getX()-e12.getWidth()/2.65f);
                e11.setY(e12.getX()+100);
            }

        });

        r1.post(new Runnable()  {

            public void run() {

                r2.setX(r1.getX()+r1.getWidth()/8f);
                r2.setY(150);
            }

        });
        e22.post(new Runnable()  {

            public void run() {

                e21.setX(e22.getX()-e22.getWidth()/2.65f);
                e21.setY(200);
            }

        });


        // Touch listeners For each box. the main logic for setting every block in its position

        h2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Once all four boxes are placed, or this box is locked, the switch is skipped and
                // the final return true still consumes the event.
                if(done<4&&h2allow==0){
                    switch (motionEvent.getActionMasked())
                    {

                        case MotionEvent.ACTION_DOWN:
                            // No break: ACTION_DOWN falls through to the ACTION_UP case and leaves
                            // by its break.
                            h2Y=view.getY()-motionEvent.getRawY();

                        case MotionEvent.ACTION_UP:

                            break;

                        case MotionEvent.ACTION_MOVE:

                            if(h2allow==0){

                                // A zero duration moves the box at once; only Y changes, so every
                                // drag is vertical.
                                view.animate().y(motionEvent.getRawY()+ h2Y).setDuration(0).start();

                                String a=(h1.getY()-h2.getY())+" ";

                                Log.i("h",a);

                                // Snaps when h2's bottom is within extra of h1's bottom minus an
                                // eighth of h1's height. Example: with h1 at Y 400 and 80 high,
                                // the target is 470, so h2's bottom must lie between 469.4 and
                                // 470.6. It is then set to 400 + 80 − 8 = 472, which is h1's
                                // bottom minus a tenth.
                                if(h2.getY()+h2.getHeight()>h1.getY()+h1.getHeight()-h1.getHeight()/8f-extra && h2.getY()+h2.getHeight()<h1.getY()+h1.getHeight()-h1.getHeight()/8f+extra){
                                    h2.setY(h1.getY()+h1.getHeight()-h1.getHeight()/10f-h2.getHeight());
                                    h2allow=1;
                                    done++;

                                    // Only the box that completes the set schedules Promote, 700
                                    // ms later, so the snapped position can be seen first.
                                    if(done==4){


                                        Handler h=new Handler(getMainLooper());
                                        h.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Promote();

                                            }
                                        },700);

                                    }

                                }


                            }

                            break;

                        default:

                            // Other actions, such as a cancel, are not consumed.
                            return false;

                    }

                }

                return true;
            }

        });

        e11.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(done<4&&e11allow==0){
                    switch (motionEvent.getActionMasked())
                    {

                        case MotionEvent.ACTION_DOWN:
                            // Same fall-through as the other boxes: the offset is stored and the
                            // ACTION_UP break ends the case.
                            e11Y=view.getY()-motionEvent.getRawY();

                        case MotionEvent.ACTION_UP:

                            break;

                        case MotionEvent.ACTION_MOVE:

                            if(e11allow==0){

                                view.animate().y(motionEvent.getRawY()+e11Y).setDuration(0).start();

                                String a=(e11.getY()-e12.getY())+" ";

                                Log.i("e1",a);

                                // Here the test band and the snapped position both use a tenth of
                                // e12's height, so the box stays about where it was matched.
                                // Example: with e12 at Y 500 and 60 high, the band runs from 553.4
                                // to 554.6 around 554, and the bottom is set to exactly 554.
                                if(e11.getY()+e11.getHeight()>e12.getY()+e12.getHeight()-e12.getHeight()/10f-extra && e11.getY()+e11.getHeight()<e12.getY()+e12.getHeight()-e12.getHeight()/10f+extra){
                                    e11.setY(e12.getY()+e12.getHeight()-e12.getHeight()/10f-e11.getHeight());
                                    e11allow=1;

                                    done++;
                                    if(done==4){



                                        Handler h=new Handler(getMainLooper());
                                        h.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Promote();


                                            }
                                        },700);

                                    }

                                }


                            }

                            break;

                        default:

                            return false;

                    }

                }

                return true;
            }

        });

        r2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(done<4&&r2allow==0){
                    switch (motionEvent.getActionMasked())
                    {

                        case MotionEvent.ACTION_DOWN:
                            r2Y=view.getY()-motionEvent.getRawY();

                        case MotionEvent.ACTION_UP:

                            break;

                        case MotionEvent.ACTION_MOVE:

                            if(r2allow==0){

                                view.animate().y(motionEvent.getRawY()+r2Y).setDuration(0).start();

                                String a=(r1.getY()-r2.getY())+" ";

                                Log.i("r",a);

                                // The band is centred on r1's bottom minus r1's height divided by
                                // 2.5, but the snap uses a tenth, so the box jumps down when it
                                // locks. Example: with r1 at Y 300 and 100 high, the band runs
                                // from 359.4 to 360.6, and the bottom is then set to 390.
                                if(r2.getY()+r2.getHeight()>r1.getY()+r1.getHeight()-r1.getHeight()/2.5f-extra && r2.getY()+r2.getHeight()<r1.getY()+r1.getHeight()-r1.getHeight()/2.5f+extra){
                                    r2.setY(r1.getY()+r1.getHeight()-r1.getHeight()/10f-r2.getHeight());
                                    r2allow=1;
                                    done++;

                                    if(done==4){



                                        Handler h=new Handler(getMainLooper());
                                        h.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Promote();


                                            }
                                        },700);

                                    }

                                }


                            }

                            break;

                        default:

                            return false;

                    }

                }

                return true;
            }

        });

        e21.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(done<4&&e21allow==0){
                    switch (motionEvent.getActionMasked())
                    {

                        case MotionEvent.ACTION_DOWN:
                            // Stores the grab offset, then falls through to the ACTION_UP break
                            // like the other boxes.
                            e21Y=view.getY()-motionEvent.getRawY();

                        case MotionEvent.ACTION_UP:
                            break;

                        case MotionEvent.ACTION_MOVE:

                            if(e21allow==0){

                                view.animate().y(motionEvent.getRawY()+e21Y).setDuration(0).start();

                                String a=(e21.getY()-e22.getY())+" ";

                                Log.i("e2",a);

                                // Same tenth-of-height rule as e11, measured against e22.
                                if(e21.getY()+e21.getHeight()>e22.getY()+e22.getHeight()-e22.getHeight()/10f -extra && e21.getY()+e21.getHeight()<e22.getY()+e22.getHeight()-e22.getHeight()/10f+extra){
                                    e21.setY(e22.getY()+e22.getHeight()-e22.getHeight()/10f-e21.getHeight());
                                    e21allow=1;
                                    done++;

                                    if(done==4){



                                        Handler h=new Handler(getMainLooper());
                                        h.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Promote();


                                            }
                                        },700);

                                    }

                                }


                            }

                            break;

                        default:

                            return false;

                    }

                }

                return true;
            }

        });

        // Registers a test device id with the ad settings before the first request.
        AdSettings.addTestDevice( "TEST_DEVICE_HASH" );


        // The interstitial is loaded once here; the listener below sets load from the result.
        interstitialAd = new InterstitialAd(Level20.this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad)
            {

                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
                Log.i("FAN","dismiss "+ad);
                // A new ad is requested as soon as this one is dismissed. load goes back to 7
                // first, so the report of that load (1 in onAdLoaded) is not overwritten.
                load=7;
                interstitialAd.loadAd();

                // A short delay after the ad closes, before the hint screen opens.
                Handler h=new Handler(getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(getApplicationContext(),Hint.class);
                        // Same rotation as in Hint: the text chosen depends on hint, which then
                        // advances or wraps.
                        if(hint==1){
                            i.putExtra("hint",hint1);
                            hint++;
                        }
                        else if(hint==2){
                            i.putExtra("hint",hint2);
                            hint++;
                        }
                        else if(hint==3){
                            i.putExtra("hint",hint3);
                            hint=1;
                        }
                        startActivity(i);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

                    }
                },150);


            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A load failure is split by connectivity: with an active or connecting network
                // the result is 0, so Hint falls back to showing the hint directly; otherwise it
                // is -1.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    load = 0;
                } else {
                    load = -1;
                }

                Log.i("FAN","error "+ad+" "+adError+" "+load);


            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                Log.i("FAN","loaded "+ad);

                load=1;

            }

            @Override
            public void onAdClicked(Ad ad)
            {
                Log.i("FAN","clicked "+ad);

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {
                Log.i("FAN","impression "+ad);

            }
        });

    }

    /**
     * Does not call super; it opens the level list with a fade and sets trans, so the music keeps
     * playing.
     */
    public void onBackPressed()
    {
        trans=1;

        startActivity(new Intent(this,Levels.class));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    protected void onPause()
    {
        super.onPause();

        // Music is paused only when leaving the app, not when moving to another of its screens.
        if(trans==0){
            if(mServ!=null && musictoggle==1){
                mServ.pauseMusic();
            }
        }

        // The SoundPool is released on every pause and rebuilt in onResume.
        if(sp!=null){
            sp.release();
            sp=null;

        }

        Chartboost.onPause(this);

    }

    protected void onResume()
    {
        super.onResume();
        trans=0;
        Chartboost.onResume(this);
        // Requests a Chartboost interstitial for the named location each time the level resumes.
        Chartboost.cacheInterstitial("GItem Store");
        // The placed-box counter is recounted from the per-box allow flags on every resume.
        done=h2allow+e11allow+r2allow+e21allow;
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky fullscreen
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        if(mServ!=null && musictoggle==1){
            mServ.resumeMusic();
        }

        // Created when missing, with 5 streams on the music stream; buttonSound holds the id that
        // the click handlers play.
        if(sp==null){
            sp=new SoundPool(5,AudioManager.STREAM_MUSIC,1);
            buttonSound=sp.load(this,R.raw.button,1);
        }
    }

    private MusicService mServ;
    /**
     * Keeps mServ pointing at the bound music service while it is connected, and null otherwise;
     * the pause and resume calls check for null.
     */
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService(){
        // Binding starts from onCreate; mIsBound makes doUnbindService run its body once.
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    private boolean mIsBound = false;
    void doUnbindService()
    {
        // Prevents a second unbind.
        if (mIsBound)
        {
            unbindService(Scon);
            if(mServ!=null){
                mServ.stopMusic();
            }
            mIsBound = false;
        }
    }

    protected void onStart()
    {
        super.onStart();

        Chartboost.onStart(this);
    }

    protected void onStop()
    {
        super.onStop();

        Chartboost.onStop(this);
    }

    protected void onDestroy()
    {
        // Unbinds and then also stops the service, so the music ends with this activity.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);

        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * The 200 ms delay lets the click sound start before the screen changes.
     */
    public void Back(View view)
    {
        if(soundtoggle==1){
            // Plays the click at 30% volume on both channels, with no loop and at normal rate,
            // when sound is on.
            sp.play(buttonSound,0.3f,0.3f,0,0,1f);
        }

        Handler h=new Handler(getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                trans=1;
                Intent i=new Intent(Level20.this,Levels.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        },200);



    }

    /**
     * Restarts the level by launching a new instance and passes hint, so the rotation continues.
     */
    public void Restart(View view)
    {
        if(soundtoggle==1){
            sp.play(buttonSound,0.3f,0.3f,0,0,1f);
        }

        Handler h=new Handler(getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                trans=1;
                Intent i=new Intent(Level20.this,Level20.class);
                i.putExtra("hint",hint);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

            }
        },200);

    }

    /**
     * With ads on, dispatches on load: 1 shows the ad and the hint then opens from its dismiss
     * callback; -1 warns and reloads; 0 opens the hint at once and reloads; at 7 only the click
     * plays. With ads off, the hint opens directly.
     */
    public void Hint(View view)
    {
        if(soundtoggle==1){
            sp.play(buttonSound,0.3f,0.3f,0,0,1f);
        }

        if(details.getInt("ads",1)==1){

            if(load==1){

                Toast.makeText(this, "You will get hint "+hint+" after the ad", Toast.LENGTH_SHORT).show();

                interstitialAd.show();

            }

            else if(load==-1){
                Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                interstitialAd.loadAd();

            }

            else if(load==0){

                Intent i=new Intent(Level20.this,Hint.class);
                if(hint==1){
                    i.putExtra("hint",hint1);
                    hint++;
                }
                else if(hint==2){
                    i.putExtra("hint",hint2);
                    hint++;
                }
                else if(hint==3){
                    i.putExtra("hint",hint3);
                    hint=1;
                }
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

                interstitialAd.loadAd();
                // Reset so a second tap waits for the new load result instead of skipping the ad
                // again.
                load=7;

            }

        }

        else{

            Intent i=new Intent(Level20.this,Hint.class);
            if(hint==1){
                i.putExtra("hint",hint1);
                hint++;
            }
            else if(hint==2){
                i.putExtra("hint",hint2);
                hint++;
            }
            else if(hint==3){
                i.putExtra("hint",hint3);
                hint=1;
            }
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        }

    }

    /**
     * Unlocks level 21 only when 20 is the stored unlocked value, so a higher value is kept; then
     * hands over to Buffer with level "21".
     */
    public void Promote()
    {
        trans=1;
        if(details.getInt("unlocked",1)==20){
            editor.putInt("unlocked",21).apply();
        }

        Intent i=new Intent(Level20.this,Buffer.class).putExtra("level","21");
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Marks the video as watched; onRewardedVideoAdClosed turns this into the next hint.
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Opens a hint only if the reward arrived before the close.
        if (reward == 1) {
            Intent i = new Intent(Level20.this, Hint.class);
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
        // Requests the next rewarded video with the ad unit id from resources.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id),
                new AdRequest.Builder().build());

        reward=0;
        load=7;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        // Internal error and no fill map to 0, and a network error maps to -1; any other code
        // leaves load as it was.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL) {

            load = 0;
        }

        else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR)
        {
            load=-1;
        }

    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        // Sets 1 only when the ad reports itself loaded.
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
