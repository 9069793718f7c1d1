/*
 * Runs the game's home screen: it reads and rewrites progress values in the "details" preferences,
 * binds a background music service and the in-app billing service, and routes taps to the play,
 * level list, settings and social screens. The billing callback stores an "ads" flag from the
 * owned purchases once that binding arrives. Button handlers set trans to 1 before opening another
 * screen so that onPause leaves the music running, and onResume clears it again. The click
 * SoundPool is built in onResume and released in onPause, so handlers that play it rely on the
 * activity being resumed. Social toggles an animated fan of three link buttons around one anchor
 * button.
 */
package com.elteto.here;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Random;

public class Main extends AppCompatActivity {
    /**
     * Shared "details" preferences; holds progress keys such as unlocked, currentLevel and
     * completed plus the music, sound and ads settings.
     */
    SharedPreferences details;
    /**
     * One editor reused by onCreate and the billing callback; each write through it is followed by
     * apply().
     */
    SharedPreferences.Editor editor;

    /**
     * Null until the billing binding connects and again after it disconnects.
     */
    IInAppBillingService mService;

    /**
     * Filled asynchronously by Scon after doBindService, so every use checks it for null first.
     */
    private MusicService mServ;
    /**
     * 1 means music is on; read only in onCreate, so a change made on another screen shows here
     * only after the activity is recreated.
     */
    int musictoggle;
    /**
     * 1 while leaving for another screen of this app, so onPause keeps the music playing; onResume
     * sets it back to 0.
     */
    int trans = 0;
    /**
     * Sample id returned by SoundPool.load; reloaded each time onResume builds a new pool.
     */
    int buttonSound = 0;
    /**
     * 1 means click sounds are on; like musictoggle, read only in onCreate.
     */
    int soundtoggle;
    /**
     * 0 while the social buttons are collapsed, 1 while they are fanned out; Social flips it on
     * each tap.
     */
    int socialToggle=0;
    /**
     * Exists only between onResume and onPause; onPause releases it and sets it to null.
     */
    SoundPool sp=null;
    /**
     * Back presses counted inside the two-second window started by onBackPressed.
     */
    int backPressed=0;

    /**
     * Connection to the in-app billing service, bound in onCreate and unbound in onDestroy.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // Wraps the raw binder in the AIDL proxy so the remote billing calls can be made on
            // it.
            mService = IInAppBillingService.Stub.asInterface(service);

            Bundle ownedItems = null;
            try {
                // Asks billing API version 3 for the owned one-time items of this package; the
                // null continuation token requests the first page.
                ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            } catch (RemoteException e) {
                // On a remote failure ownedItems stays null and the ads flag is left as it was.
                e.printStackTrace();
            }
            // 0 is the success code; the null check in the next condition keeps a missing bundle
            // from counting as success.
            int response = ownedItems != null ? ownedItems.getInt("RESPONSE_CODE") : 0;
            if (response == 0 && ownedItems != null) {
                // Set the ad flag from the number of owned in-app items
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                if (purchaseDataList != null) {
                    // Exactly one owned item stores ads=0; any other count, including an empty
                    // list, stores ads=1. For example, two owned items give ads=1.
                    if (purchaseDataList.size() == 1) {
                        editor.putInt("ads",0).apply();
                    } else {
                        editor.putInt("ads",1).apply();
                    }
                }
            }
        }
    };
    private boolean mIsBound = false;
    /**
     * Connection to MusicService; the binder is cast to its ServiceBinder to reach the service
     * object itself.
     */
    private ServiceConnection Scon = new ServiceConnection(){
        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }
        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        trans=0;
        // Private preferences file that other screens can open by the same name.
        details = getSharedPreferences("details",MODE_PRIVATE);
        Log.i("unlocked",""+details.getInt("unlocked",1));
        editor = details.edit();

        musictoggle = details.getInt("music",1);
        // Only requests the bind; mServ is filled later by Scon, not during this call.
        doBindService();
        // setPackage makes this billing intent explicit, which bindService needs.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
        // Unless the player is on level 48 or 50 or has completed the game, currentLevel is reset
        // to the highest unlocked level. For example unlocked=7 and currentLevel=3 makes
        // currentLevel 7, while currentLevel=48 stays 48.
        if(details.getInt("currentLevel",1)!=48 && details.getInt("currentLevel",1)!=50 && details.getInt("completed",0)!=1){
            editor.putInt("currentLevel",details.getInt("unlocked",1)).apply();
        }
        // The same font object is applied to the level label and to the title.
        final Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
        soundtoggle = details.getInt("sound",1);

        // The level label gets the custom font only while on level 50.
        if(details.getInt("currentLevel",1)==50 ){
            TextView level = findViewById(R.id.level);
            level.setTypeface(typeface);
            Log.i("here","music ");
        }

        final TextView name1 = findViewById(R.id.name1);
        name1.setTypeface(typeface);

        // Screen width in pixels bounds the random horizontal jump of the title.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int width = displaymetrics.widthPixels;
        // One-element array so the posted Runnable can store a value that the click listener later
        // reads, which a plain local variable could not allow.
        final int[] height = new int[1];
        // Posted so getY runs after layout; before that the view reports 0, so a click that comes
        // before this Runnable runs sees height[0]=0.
        name1.post(new Runnable() {
            @Override
            public void run() {
                height[0]=(int) name1.getY();
            }
        });


        name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: on level 50 the title opens Level50, after completion it opens a
                // video, otherwise it jumps to a random spot.
                if(details.getInt("currentLevel",1)==50){
                    if(soundtoggle==1){ sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1); }
                    trans=1;

                    // trans was set just before this so the following onPause keeps the music
                    // playing.
                    startActivity(new Intent(Main.this,Level50.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else if(details.getInt("completed",0)==1){
                    Uri path=null;
                    Random r = new Random();
                    // nextInt(2) returns 0 or 1, so exactly one of the two addresses is picked,
                    // each with equal odds.
                    int i1 = r.nextInt(2);
                    if(i1==0){
                        path=Uri.parse("https://www.youtube.com/watch?v=VKhpE-oNoGY");
                    }
                    if(i1==1){
                        path=Uri.parse("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
                    }

                    Intent videoClient = new Intent(Intent.ACTION_VIEW, path);

                    // The flags open the viewer as a separate task that is not kept in history.
                    videoClient.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try
                    {
                        startActivity(videoClient);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // If no app handles the flagged intent, a plain view intent for the first
                        // address is tried instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.youtube.com/watch?v=VKhpE-oNoGY")));
                    }
                }

                else{
                    // Move the title to a random spot above its original position
                    name1.setVisibility(View.INVISIBLE);
                    int imin=0;
                    int imax;

                    Random rand = new Random();

                    // x ranges from 0 to width minus the title width so the title stays on screen
                    // horizontally. For example width 1080 and title width 400 give imax 680, and
                    // nextInt(681) yields 0..680.
                    imax=width-name1.getWidth();
                    int i = rand.nextInt((imax - imin) + 1) + imin;

                    imin=0;
                    // y ranges from 0 to the title's laid-out y plus 100; with height[0]=300 that
                    // is 0..400.
                    imax=height[0]+100;

                    int i1 = rand.nextInt((imax - imin) + 1) + imin;

                    // setX and setY place the view absolutely within its parent, measured from the
                    // parent's top-left corner.
                    name1.setX(i);
                    name1.setY(i1);
                    name1.setVisibility(View.VISIBLE);

                }

            }
        });

        Log.i("unlocked",""+details.getInt("unlocked",1));

    }




    /**
     * Plays the click at once, then after 200 ms opens Buffer with currentLevel passed as the
     * string extra "level". On level 50 no screen is started, but trans is still set to 1 and the
     * fade override still runs.
     */
    public void Play(View view){
        if(soundtoggle==1){ sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1); }
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before startActivity so the onPause that follows sees it and keeps the music
                // playing.
                trans=1;
                if(details.getInt("currentLevel",1)!=50){
                    Intent main = new Intent(Main.this,Buffer.class);
                    main.putExtra("level",""+details.getInt("currentLevel",1));
                    startActivity(main);
                    // A second click sound plays after the Buffer screen has been started.
                    if(soundtoggle==1){ sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1); }
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        },200);

    }

    /**
     * Same delayed pattern as Play, opening the level list.
     */
    public void Levels(View view){
        if(soundtoggle==1){ sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1); }
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                trans=1;
                Intent levels = new Intent(Main.this,Levels.class);
                startActivity(levels);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        },200);

    }

    /**
     * Same delayed pattern as Play, opening the settings screen.
     */
    public void Settings(View view){
        if(soundtoggle==1){ sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1); }
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                trans=1;
                Intent settings = new Intent(Main.this,Settings.class);
                startActivity(settings);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        },200);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses only when the activity is left by some other route than its own buttons and
        // music is enabled.
        if(trans==0 && musictoggle==1){
            if(mServ!=null){
                mServ.pauseMusic();
            }
        }
        // The pool is released on every pause and rebuilt in onResume, so its sample is loaded
        // again each time.
        if(sp!=null){
            sp.release();
            sp=null;
        }

    }


    @Override
    protected void onResume() {

        super.onResume();
        // Clears the leaving flag so a later pause not started by a button does pause the music.
        trans=0;

        // Hides the status bar; the action bar is hidden separately below.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Music is resumed here only while currentLevel is 50; on other levels this method leaves
        // it paused.
        if(details.getInt("currentLevel",1)==50){
            if(mServ!=null && musictoggle==1){
                mServ.resumeMusic();
            }

        }
        if(sp==null){
            // Up to 5 streams at once on the music stream; load runs asynchronously, so the sample
            // becomes playable only once loading completes.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }

    }

    /**
     * mIsBound is set right after requesting the bind, before any connection arrives, so
     * doUnbindService can undo the request.
     */
    void doBindService(){
        bindService(new Intent(this,MusicService.class),Scon,Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    void doUnbindService(){
        // Guards against unbinding twice; playback is stopped before the flag is cleared.
        if(mIsBound)
        {
            unbindService(Scon);
            if(mServ!=null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Music is stopped and unbound before the service itself is stopped, then the billing
        // binding made in onCreate is released.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        unbindService(mServiceConn);
        super.onDestroy();

    }


    @Override
    public void onBackPressed() {
        // First press shows a toast and opens a 2-second window; a second press inside it closes
        // every activity of the task through finishAffinity.
        backPressed++;
        if(backPressed==1){
            Toast.makeText(this,"Press back again to exit",Toast.LENGTH_SHORT).show();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets only when no second press came in; once a second press has counted 2,
                    // the value is left alone.
                    if(backPressed==1){
                        backPressed=0;
                    }
                }
            },2000);
        }
        else if(backPressed==2){
            finishAffinity();
        }
    }

    /**
     * Each tap flips socialToggle: from 0 it rotates the anchor button 180 degrees and grows the
     * three link buttons around it, from 1 it rotates back and shrinks them to nothing. Each link
     * button runs two chained animators: the first swells to 1.1 times the base size, the second
     * settles to 1 when opening or to 0 when closing.
     */
    public void Social(View view){
        if(soundtoggle==1){ sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1); }

        final Button social = findViewById(R.id.social);
        final Button facebook = findViewById(R.id.facebook);
        final Button twitter = findViewById(R.id.twitter);
        final Button instagram = findViewById(R.id.instagram);


        if(socialToggle==0){
            socialToggle=1;
            final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            rotateAnim.setDuration(500);
            rotateAnim.setRepeatCount(0);
            // fillAfter keeps the button drawn at 180 degrees after the half-second rotation ends.
            rotateAnim.setFillAfter(true);
            social.startAnimation(rotateAnim);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            final int width = displaymetrics.widthPixels;
            final int height = displaymetrics.heightPixels;
            // Base button size is a ninth of the screen width; width/9 is integer division, so
            // 1080 gives 120 and 1000 gives 111.
            final float size = width/9;
            Log.i("size"," "+size);

            // Positions are set after layout so getX, getWidth and getHeight report laid-out
            // values.
            social.post(new Runnable() {
                @Override
                public void run() {
                    // Facebook is centered 80 px left of and 40 px above the anchor's top-left
                    // corner, Twitter is centered horizontally on the screen and size px higher,
                    // and Instagram mirrors Facebook 80 px past the anchor's right edge.
                    facebook.setX(social.getX()-80-(facebook.getWidth()/2));
                    facebook.setY(social.getY()-40-(facebook.getHeight()/2));

                    twitter.setX((width/2)-(twitter.getWidth()/2));
                    twitter.setY(social.getY()-40-size-(twitter.getHeight()/2));

                    instagram.setX(social.getX()+social.getWidth()+80-(instagram.getWidth()/2));
                    instagram.setY(social.getY()-40-(instagram.getHeight()/2));

                }
            });

            // Grows the first button from 0 to 1.1 times size in 300 ms; the other two take 400
            // and 500 ms so they appear one after another.
            ValueAnimator va = ValueAnimator.ofFloat(0,1.1f);
            va.setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float v = (float) animation.getAnimatedValue();
                    // Fresh params carry only width and height and no layout rules, so position
                    // comes solely from setX and setY. With size 120 and v 0.5 the button is 60 px
                    // square.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*v), (int)(size*v));

                    facebook.setLayoutParams(params);

                    // getWidth still reports the last laid-out size, so the centering trails the
                    // new size by a frame.
                    facebook.setX(social.getX()-80-(facebook.getWidth()/2));
                    facebook.setY(social.getY()-40-(facebook.getHeight()/2));


                    // True on the final frame, when the value has reached 1.1; it then starts the
                    // 200 ms settle from 1.1 back to 1.
                    if(v>=1.1){
                        ValueAnimator va = ValueAnimator.ofFloat(1.1f,1f);
                        va.setDuration(200);
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation1) {
                                float w = (float) animation1.getAnimatedValue();
                                Log.i("fraction",w+" ");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*w), (int)(size*w));

                                facebook.setLayoutParams(params);

                                facebook.setX(social.getX()-80-(facebook.getWidth()/2));
                                facebook.setY(social.getY()-40-(facebook.getHeight()/2));

                            }
                        });
                        va.start();
                    }
                }
            });
            va.start();

            ValueAnimator va1 = ValueAnimator.ofFloat(0,1.1f);
            va1.setDuration(400);
            va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float v = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*v), (int)(size*v));

                    twitter.setLayoutParams(params);

                    twitter.setX((width/2)-(twitter.getWidth()/2));
                    twitter.setY(social.getY()-40-size-(twitter.getHeight()/2));

                    // Twitter's settle runs the same 200 ms step back to 1.
                    if(v>=1.1){
                        ValueAnimator va1 = ValueAnimator.ofFloat(1.1f,1f);
                        va1.setDuration(200);
                        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation1) {
                                float w = (float) animation1.getAnimatedValue();
                                Log.i("fraction",w+" ");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*w), (int)(size*w));

                                twitter.setLayoutParams(params);

                                twitter.setX((width/2)-(twitter.getWidth()/2));
                                twitter.setY(social.getY()-40-size-(twitter.getHeight()/2));
                            }
                        });
                        va1.start();
                    }
                }
            });
            va1.start();

            ValueAnimator va2 = ValueAnimator.ofFloat(0,1.1f);
            va2.setDuration(500);
            va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float v = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*v), (int)(size*v));

                    instagram.setLayoutParams(params);

                    instagram.setX(social.getX()+social.getWidth()+80-(instagram.getWidth()/2));
                    instagram.setY(social.getY()-40-(instagram.getHeight()/2));

                    // Instagram's settle ends last, about 700 ms after the tap.
                    if(v>=1.1){
                        ValueAnimator va2 = ValueAnimator.ofFloat(1.1f,1f);
                        va2.setDuration(200);
                        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation1) {
                                float w = (float) animation1.getAnimatedValue();
                                Log.i("fraction",w+" ");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*w), (int)(size*w));

                                instagram.setLayoutParams(params);

                                instagram.setX(social.getX()+social.getWidth()+80-(instagram.getWidth()/2));
                                instagram.setY(social.getY()-40-(instagram.getHeight()/2));
                            }
                        });
                        va2.start();
                    }
                }
            });
            va2.start();
        }


        else if(socialToggle==1){
            socialToggle=0;
            // Rotates from 180 back to 0 and stays there.
            final RotateAnimation rotateAnim1 = new RotateAnimation(180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

            rotateAnim1.setDuration(500);
            rotateAnim1.setRepeatCount(0);
            rotateAnim1.setFillAfter(true);
            social.startAnimation(rotateAnim1);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            final int width = displaymetrics.widthPixels;
            final int height = displaymetrics.heightPixels;
            final float size = width/9;
            Log.i("size"," "+size);

            // Closing reverses the order: Facebook now takes 500 ms, Twitter 400 and Instagram 300
            // for the swell from 1 to 1.1.
            ValueAnimator va3 = ValueAnimator.ofFloat(1f,1.1f);
            va3.setDuration(500);
            va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float v = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*v), (int)(size*v));

                    facebook.setLayoutParams(params);

                    facebook.setX(social.getX()-80-(facebook.getWidth()/2));
                    facebook.setY(social.getY()-40-(facebook.getHeight()/2));

                    // After the swell, a 200 ms animator shrinks the button from 1.1 to 0, leaving
                    // a zero-sized button at its last position.
                    if(v>=1.1){
                        ValueAnimator va = ValueAnimator.ofFloat(1.1f,0f);
                        va.setDuration(200);
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation1) {
                                float w = (float) animation1.getAnimatedValue();
                                Log.i("fraction",w+" ");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*w), (int)(size*w));

                                facebook.setLayoutParams(params);

                                facebook.setX(social.getX()-80-(facebook.getWidth()/2));
                                facebook.setY(social.getY()-40-(facebook.getHeight()/2));

                            }
                        });
                        va.start();
                    }
                }
            });
            va3.start();

            ValueAnimator va4 = ValueAnimator.ofFloat(1f,1.1f);
            va4.setDuration(400);
            va4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float v = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*v), (int)(size*v));

                    twitter.setLayoutParams(params);

                    twitter.setX((width/2)-(twitter.getWidth()/2));
                    twitter.setY(social.getY()-40-size-(twitter.getHeight()/2));

                    // Twitter likewise ends at zero size but keeps its last position.
                    if(v>=1.1){
                        ValueAnimator va1 = ValueAnimator.ofFloat(1.1f,0f);
                        va1.setDuration(200);
                        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation1) {
                                float w = (float) animation1.getAnimatedValue();
                                Log.i("fraction",w+" ");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*w), (int)(size*w));

                                twitter.setLayoutParams(params);

                                twitter.setX((width/2)-(twitter.getWidth()/2));
                                twitter.setY(social.getY()-40-size-(twitter.getHeight()/2));
                            }
                        });
                        va1.start();
                    }
                }
            });
            va4.start();

            ValueAnimator va5 = ValueAnimator.ofFloat(1f,1.1f);
            va5.setDuration(300);
            va5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float v = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*v), (int)(size*v));

                    instagram.setLayoutParams(params);

                    instagram.setX(social.getX()+social.getWidth()+80-(instagram.getWidth()/2));
                    instagram.setY(social.getY()-40-(instagram.getHeight()/2));

                    // Instagram closes first here, finishing about 500 ms after the tap.
                    if(v>=1.1){
                        ValueAnimator va2 = ValueAnimator.ofFloat(1.1f,0f);
                        va2.setDuration(200);
                        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation1) {
                                float w = (float) animation1.getAnimatedValue();
                                Log.i("fraction",w+" ");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(size*w), (int)(size*w));

                                instagram.setLayoutParams(params);

                                instagram.setX(social.getX()+social.getWidth()+80-(instagram.getWidth()/2));
                                instagram.setY(social.getY()-40-(instagram.getHeight()/2));
                            }
                        });
                        va2.start();
                    }
                }
            });
            va5.start();
        }

    }

    /**
     * Opens a fixed profile page with a plain ACTION_VIEW intent.
     */
    public void Facebook(View view){
        Uri path = Uri.parse("https://www.facebook.com/examplestudio");

        Intent videoClient = new Intent(Intent.ACTION_VIEW, path);

        videoClient.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/examplestudio")));
    }

    /**
     * Same as Facebook, for a fixed page on Twitter.
     */
    public void Twitter(View view){
        Uri path = Uri.parse("https://twitter.com/examplestudio");

        Intent videoClient = new Intent(Intent.ACTION_VIEW, path);

        videoClient.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/examplestudio")));
    }

    /**
     * Same as Facebook, for a fixed page on Instagram.
     */
    public void Instagram(View view){
        Uri path = Uri.parse("https://www.instagram.com/examplestudio/");

        Intent videoClient = new Intent(Intent.ACTION_VIEW, path);

        videoClient.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.instagram.com/examplestudio/")));
    }


}
