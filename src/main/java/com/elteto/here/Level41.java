/*
 * Runs one puzzle level screen: on creation it records level 41 as the current level, binds the
 * background music service and prepares the fake-ad audio. Pressing Hint shows an in-screen fake
 * ad whose 24 one-second ticks change its word every two ticks; on the last tick it opens the Hint
 * screen with the next of three rotating hint texts. Promote unlocks level 42 and continues
 * through Buffer, while Back and Restart leave after a short click-sound delay. The lifecycle
 * callbacks and the posted tick runnables share the flags trans, done, ad and cancelled to decide
 * whether music pauses, whether ticks still count and whether ad audio resumes. The rewarded-video
 * callbacks hand out the same rotating hints when a reward was earned or no ad could be filled.
 */
package com.elteto.here;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Also acts as the rewarded-video listener, so the hint rotation here appears in both the fake-ad
 * path and the ad callbacks.
 */
public class Level41 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Both toggles are read from the "details" preferences with a default of 1, and 1 means
     * enabled.
     */
    int soundtoggle,musictoggle;
    RelativeLayout back,restart,hintbutton;


    TextView close,click,here,to,notreal,video,timer;


    ImageView rating,fakead,closead;
    /**
     * trans is 1 while moving to another screen of the app, so music is not paused for it. done is
     * 1 while paused or leaving, which freezes the ad ticks. hint cycles 1, 2, 3, 1. countdown
     * counts the fake ad down from 24 to 0. cancelled is 1 once the ad is closed.
     */
    int trans=0,done=0,hint=1,reward=0,countdown=24,textsize=20,cancelled=0;
    /**
     * The three *Pressed flags block repeated taps while a delayed navigation is pending. ad is 1
     * while the fake ad is showing, so its audio is paused and resumed with the activity.
     * buttonSound holds the SoundPool sample id.
     */
    int backPressed=0,restartPressed=0,hintPressed=0,ad=0,buttonSound=0;
    SoundPool sp=null;
    /**
     * The hint texts indexed by the hint counter; the one shown is picked by the value of hint
     * when the fake ad ends or a rewarded ad resolves.
     */
    String hint1 = "It was right there. You missed it",hint2="Maybe it's not real?",hint3="Why are you seeing the same ad of Mindsp-here everytime?";

    private RewardedVideoAd mRewardedVideoAd;
    LinearLayout fakeAD;

    MediaPlayer mediaPlayer;

    private MusicService mServ;
    /**
     * Keeps mServ pointing at the bound music service, or null when it is not connected, so every
     * music call below checks for null first.
     */
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    /**
     * mIsBound is set as soon as the bind is requested, before the connection callback runs, so
     * doUnbindService can unbind even if mServ is still null.
     */
    void doBindService(){
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Unbinds only after a successful doBindService and stops the music if the service is
     * connected; clearing mIsBound makes a second call do nothing.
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

    /**
     * Holds the most recently started fade animator; each word change replaces it with a new one.
     */
    ValueAnimator valueAnimator;

    SharedPreferences details;
    SharedPreferences.Editor editor;

    /**
     * Guards doUnbindService against unbinding a connection that was never requested.
     */
    private boolean mIsBound = false;

    @Override
    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in this order: white background, preferences, font, music, sounds,
        // fake-ad player, hint counter and views, and finally the close handler of the fake ad.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level41);

        RelativeLayout bg = findViewById(R.id.bgLayout);
        bg.setBackgroundColor(Color.rgb(255, 255, 255));

        details = getSharedPreferences("details",MODE_PRIVATE);
        editor = details.edit();
        // The current level is saved on every creation, including restarts of this same screen.
        editor.putInt("currentLevel",41).apply();

        // The music toggle is read before the service starts, because a value of 0 keeps the
        // service bound but not started.
        musictoggle = details.getInt("music",1);

        final Typeface typeface = Typeface.createFromAsset(this.getAssets(),"fonts/GeosansLight.ttf");
        TextView levelText = findViewById(R.id.level); levelText.setTypeface(typeface);

        // The bind happens whatever the toggle is, so onPause and onResume can reach mServ.
        // Starting the service is gated by the toggle just below.
        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        if (musictoggle==1)
            startService(music);

        soundtoggle = details.getInt("sound",1);

        // The fake-ad soundtrack is created once per activity at 30 percent volume and is released
        // in onDestroy.
        mediaPlayer=MediaPlayer.create(this,R.raw.fakead);
        mediaPlayer.setVolume(0.3f,0.3f);

        // The hint index arrives from the previous instance on restart, so the rotation continues
        // across restarts. Without the extra it starts at 1.
        hint = getIntent().getIntExtra("hint",1);

        back = findViewById(R.id.back);
        restart = findViewById(R.id.restart);
        hintbutton = findViewById(R.id.hint);
        fakeAD = findViewById(R.id.fakeAD);
        close = findViewById(R.id.close);
        timer = findViewById(R.id.timer);

        video=findViewById(R.id.video);

        // Closing the fake ad early skips the hint. It re-enables the buttons, hides the ad, sets
        // cancelled so the remaining ticks do nothing, and restarts this level with the current
        // hint index unchanged.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad=0;
                mediaPlayer.stop();

                back.setClickable(true);
                restart.setClickable(true);
                hintbutton.setClickable(true);
                fakeAD.setVisibility(View.GONE);
                cancelled=1;
                countdown=24;
                video.setText("MINDSPHERE");
                // trans=1 keeps onPause from pausing music during the restart, and done=1 also
                // freezes any ticks still posted on the main looper.
                trans=1;
                done=1;
                Intent intent = new Intent(Level41.this,Level41.class);
                intent.putExtra("hint",hint);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Back navigation always goes to the Levels screen with a fade. trans=1 keeps the music
     * playing through the switch.
     */
    public void onBackPressed(){
        trans=1;
        Intent intent = new Intent(this,Levels.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * done=1 makes every pending fake-ad tick a no-op while the screen is not in front. Music is
     * paused only when the pause is not caused by an in-app transition (trans==0).
     */
    protected void onPause() {
        super.onPause();
        done=1;
        if(trans==0) {
            if (mServ != null)
                if (musictoggle == 1)
                    mServ.pauseMusic();
        }

        // The SoundPool is released on every pause and rebuilt in onResume, so sp is null only
        // between these two callbacks.
        if(sp!= null){
            sp.release();
            sp=null;
        }

        // Pauses the fake-ad audio only while the ad is active, so onResume can continue it from
        // the same point.
        if (ad==1)
            mediaPlayer.pause();
    }

    /**
     * Resets trans and done so music and the ad ticks respond again after returning to this
     * screen.
     */
    protected void onResume() {
        super.onResume();
        trans=0;
        done=0;
        View decorView = getWindow().getDecorView();
        // The immersive-sticky flags exist only from KitKat (API 19) on, so older versions keep
        // the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Music resumes only if the service is connected and the music toggle is on, mirroring the
        // pause in onPause.
        if (mServ!=null)
            if(musictoggle==1)
            mServ.resumeMusic();

        // Builds a pool of up to 5 music-stream sounds and loads the click sound. Its sample id is
        // stored for the button handlers.
        if(sp== null){
            sp= new SoundPool(5, AudioManager.STREAM_MUSIC,1);
            buttonSound = sp.load(this,R.raw.button,1);
        }

        // Continues the fake-ad audio that onPause paused, but only while ad is still 1.
        if (ad==1)
            mediaPlayer.start();

    }

    /**
     * Unbinds and stops the music service, then releases the fake-ad player. The player cannot be
     * used after this call.
     */
    protected void onDestroy() {
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        mediaPlayer.release();
        super.onDestroy();
    }



    /**
     * Navigates to Levels 200 ms after the tap, which leaves time for the click sound to start.
     * backPressed blocks extra taps until the delayed step runs and resets it.
     */
    public void Back(View view) {
        if(backPressed==0){
            backPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            final Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    trans=1;
                    Level41.this.startActivity(new Intent(Level41.this,Levels.class));
                    Level41.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            }, 200);
        }
    }

    /**
     * Restarts this level after the same 200 ms click delay and passes the current hint index on,
     * so the new instance continues the rotation.
     */
    public void Restart(View view) {
        if(restartPressed==0){
            restartPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            final Handler handler = new Handler(getMainLooper());
            // The intent is built now, but the hint extra is added inside the runnable, so it
            // carries the value of hint at launch time.
            final Intent intent = new Intent(Level41.this,Level41.class);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    trans=1;
                    intent.putExtra("hint",hint);
                    Level41.this.startActivity(intent);
                    Level41.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    /**
     * Starts the fake ad. It resets cancelled, marks the ad active, pauses music unless a
     * transition is under way, and disables Back, Restart and Hint until the ad ends or is closed.
     */
    public void Hint(View view) {
        cancelled=0;
        ad=1;
        if(soundtoggle==1)
            sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
        if(trans==0)
            if (mServ!=null)
                if(musictoggle==1)
                    mServ.pauseMusic();

        // The toast shows the hint number, for example "You will get hint 2 after the ad" when
        // hint is 2.
        Toast.makeText(this,"You will get hint "+hint+" after the ad",Toast.LENGTH_SHORT).show();
        back.setClickable(false);
        restart.setClickable(false);
        hintbutton.setClickable(false);

        final Handler handler = new Handler(getMainLooper());
        // After 800 ms the ad audio starts, the ad becomes visible, and 24 ticks are scheduled 1
        // to 24 seconds after that point.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mediaPlayer.start();

                fakeAD.setVisibility(View.VISIBLE);

                // Fades the current text of video from #555555 to #FFFFFF over 2000 ms. Halfway,
                // at 0.5, the blend is #AAAAAA, because 0x55=85 and 0xFF=255 average to 170=0xAA.
                valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(2000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float position = (float) animation.getAnimatedValue();
                        video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                    }
                });

                valueAnimator.start();

                // Each tick is posted up front with a delay of i seconds. A tick that runs while
                // done or cancelled is 1 changes nothing and is not posted again.
                for (int i = 1; i <= 24; i++) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Tick trace: countdown starts at 24, so the first tick shows 23, the
                            // second shows 22 and the word ARE, and each later even value shows
                            // the next word. The words spell ARE YOU PAYING ATTENTION ? THIS IS
                            // NOT A REAL AD, and each is held for two ticks to match the 2000 ms
                            // fade.
                            if(done==0)
                                if(cancelled==0){
                                countdown--;
                                timer.setText(countdown+" seconds remaining");

                                // Each word step resets the text size and dark-gray color before a
                                // new 2000 ms fade, so the previous fade's white does not carry
                                // over.
                                if(countdown==22){
                                    video.setTextSize(textsize);
                                    video.setText("ARE");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==20){
                                    video.setTextSize(textsize);
                                    video.setText("YOU");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==18){
                                    video.setTextSize(textsize);
                                    video.setText("PAYING");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==16){
                                    video.setTextSize(textsize);
                                    video.setText("ATTENTION");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==14){
                                    video.setTextSize(textsize);
                                    video.setText("?");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==12){
                                    video.setTextSize(textsize);
                                    video.setText("THIS");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==10){
                                    video.setTextSize(textsize);
                                    video.setText("IS");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==8){
                                    video.setTextSize(textsize);
                                    video.setText("NOT");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==6){
                                    video.setTextSize(textsize);
                                    video.setText("A");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==4){
                                    video.setTextSize(textsize);
                                    video.setTextColor(Color.parseColor("#555555"));
                                    video.setText("REAL");
                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                if(countdown==2){
                                    video.setTextSize(textsize);
                                    video.setText("AD");
                                    video.setTextColor(Color.parseColor("#555555"));

                                    valueAnimator = ValueAnimator.ofFloat(0, 1);
                                    valueAnimator.setDuration(2000);
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float position = (float) animation.getAnimatedValue();
                                            video.setTextColor(ColorUtils.blendARGB(Color.parseColor("#555555"), Color.parseColor("#FFFFFF"),position));
                                        }
                                    });

                                    valueAnimator.start();
                                }

                                // The 24th tick ends the ad. It marks it inactive, re-enables the
                                // buttons, hides it and opens the Hint screen.
                                if(countdown==0){
                                    ad=0;

                                    mediaPlayer.stop();
                                    // A stopped MediaPlayer must be prepared again before start,
                                    // so the next Hint press can replay the ad audio.
                                    mediaPlayer.prepareAsync();

                                    back.setClickable(true);
                                    restart.setClickable(true);
                                    hintbutton.setClickable(true);
                                    fakeAD.setVisibility(View.GONE);

                                    Intent intent = new Intent(Level41.this,Hint.class);

                                    // Picks the text for the current index and advances it. After
                                    // hint 3 it wraps to 1, so three ads in a row give hint1,
                                    // hint2 and hint3.
                                    if(hint==1){
                                        intent.putExtra("hint",hint1);
                                        hint++;
                                    }else if(hint==2){
                                        intent.putExtra("hint",hint2);
                                        hint++;
                                    }else if(hint==3){
                                        intent.putExtra("hint",hint3);
                                        hint=1;
                                    }

                                    Level41.this.startActivity(intent);
                                    Level41.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    // Resets the countdown, title and timer label so the next Hint
                                    // press starts again from 24.
                                    countdown=24;
                                    video.setText("MINDSPHERE");
                                    timer.setText("24 seconds remaining");
                                }
                            }
                        }
                    }, i * 1000);
                }
            }
        }, 800);
    }

    /**
     * Completes the level. It stops the ad audio and sets trans and done so neither music nor
     * ticks react to the pause. Then it opens Buffer with level "42".
     */
    public void Promote(View view) {
        mediaPlayer.stop();
        trans=1;
        done=1;

        // Raises the unlocked level only when it is exactly 41, so a player who has already
        // reached a later level keeps that progress.
        if(details.getInt("unlocked",1)==41)
            editor.putInt("unlocked",42).apply();

        Intent intent = new Intent(Level41.this,Buffer.class).putExtra("level","42");
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows the rewarded video as soon as it has loaded, after checking that it is still loaded.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * A hint is given only if onRewarded set reward during this ad; closing before the reward
     * opens nothing. The hint index advances the same way as at the end of the fake ad.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (reward==1){
            Intent intent = new Intent(Level41.this,Hint.class);
            if(hint==1){
                intent.putExtra("hint",hint1);
                hint++;
            }else if(hint==2){
                intent.putExtra("hint",hint2);
                hint++;
            }else if(hint==3){
                intent.putExtra("hint",hint3);
                hint=1;
            }

            startActivity(intent);
            Level41.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Marks the reward as earned, which onRewardedVideoAdClosed checks.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward=1;
    }

    /**
     * Internal errors and no-fill still give the next hint so the player is not blocked. A network
     * error only asks the player to retry, and any other code does nothing.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if(i==AdRequest.ERROR_CODE_INTERNAL_ERROR||i==AdRequest.ERROR_CODE_NO_FILL){
            Intent intent = new Intent(Level41.this,Hint.class);
            if(hint==1){
                intent.putExtra("hint",hint1);
                hint++;
            }else if(hint==2){
                intent.putExtra("hint",hint2);
                hint++;
            }else if(hint==3){
                intent.putExtra("hint",hint3);
                hint=1;
            }

            startActivity(intent);
            Level41.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR){
            Toast.makeText(this,"Please check your internet connection and try again",Toast.LENGTH_SHORT).show();
        }
    }
}
