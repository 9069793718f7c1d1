/*
 * Runs the final puzzle screen, where the player taps four letter buttons to spell the fixed
 * sequence rheeeheehrehere. Each right tap fills blanks in an ending message, and a wrong tap
 * relaunches the screen from the first step. The counter done walks ary1 and is shared by the four
 * letter handlers and the listener on the "here" text, which leaves for the main menu only once
 * done reaches 16. Finishing writes unlocked, completed and currentLevel into the "details"
 * preferences and fades in share and rate controls. The hint button cycles through three hint
 * texts, gated by the load and reward fields that the ad callbacks set. A bound music service and
 * a SoundPool are paused, resumed and released across the lifecycle, and trans tells onPause
 * whether the screen is only moving to another screen of the app.
 */
package com.elteto.here;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.graphics.ColorUtils;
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
 * The activity is itself the rewarded-video listener, so the onRewarded methods near the end feed
 * the same reward and load fields as the two interstitial listeners.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
public class Level50 extends AppCompatActivity implements RewardedVideoAdListener{

    // Set only when the binding in Scon connects and cleared when it disconnects, so every use
    // checks it for null first.
    private MusicService mServ;
    // Facebook Audience Network interstitial shown before a hint while the ads preference is on.
    // It is created and first loaded in onCreate, reloaded after each dismissal or retry, and
    // destroyed in onDestroy.
    private InterstitialAd interstitialAd;

    // Its callbacks are this class's RewardedVideoAdListener methods, which call isLoaded and
    // loadAd on it.
    private RewardedVideoAd mRewardedVideoAd;

    // done is the 1-based index into ary1 of the next expected letter: it runs from 1 to 16 once
    // all fifteen letters are in, then 17 after leaving. trans is 1 while moving to another screen
    // of the app, so onPause keeps the music playing. hints is the next hint number. reward marks
    // that an ad earned a hint. load is the ad state read by Hint: 1 means an ad is ready, 0 means
    // no ad but the hint is given free, -1 means offline, and 7 means a request is pending.
    int soundtoggle,musictoggle,trans=0,done=1, hints=1, reward=0, load=7;
    // The three Pressed flags block repeat taps while a delayed action is pending. buttonSound is
    // the SoundPool id of the click sound loaded in onResume.
    int backPressed=0, restartPressed=0, hintPressed=0, buttonSound=0;

    // Private "details" preferences holding the music, sound and ads toggles and the keys
    // currentLevel, unlocked and completed.
    SharedPreferences details;
    SharedPreferences.Editor editor;

    // Non-null only between onResume, which creates it, and onPause, which releases it. The click
    // handlers play it only while the screen is in the foreground.
    SoundPool sp =null;

    // Every path that opens the Hint screen puts the current string under the "hint" extra and
    // advances hints: 1 gives hint1 and moves to 2, 2 gives hint2 and moves to 3, and 3 gives
    // hint3 and wraps to 1.
    String hint1="Fill in the blanks from top to bottom";
    String hint2="Tap on h, e, r, e buttons and fill the blanks one by one";
    String hint3="r-h-e-e-e-h-e-e-h-r-e-h-e-r-e";

    // ans holds the fifteen letters in tap order. The handlers read it 1-based through ary1, whose
    // index 0 is a filler: ary1[1] must be "r" and ary1[15] the final "e", so the letter expected
    // next is always ary1[done].
    String ans="rheeeheehrehere",ary1[]=(" "+ans).split("");

    // Chartboost interstitial callbacks that drive the same load and reward fields as the other ad
    // listeners. Caching sets load to 1, display earns the reward, and close hands out the hint.
    private ChartboostDelegate YourDelegateObject = new ChartboostDelegate(){
        @Override public boolean shouldRequestInterstitial(String location){
            Log.i("chartboost","request");
            return true;
        }
        @Override public boolean shouldDisplayInterstitial(String location){
            Log.i("chartboost","display");
            return true;
        }
        @Override public void didDisplayInterstitial(String location){
            // Displaying the ad is enough to earn the hint; didCloseInterstitial reads this flag.
            reward=1;
        }
        @Override public void didCacheInterstitial(String location){
            Log.i("chartboost","cache");
            load=1;
        }
        @Override public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error){
            Log.i("chartboost","fail "+error);
            // Failures named after missing internet or failed asset downloads map to -1, so Hint
            // asks the player to check the connection. Any other error maps to 0, so Hint gives
            // the hint without an ad.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE"))
                load=-1;
            else
                load=0;
        }
        @Override
        public void didClickInterstitial(String location){

        }
        @Override
        public void didDismissInterstitial(String location){
            Log.i("chartboost","dismiss");
        }
        @Override
        public void didCloseInterstitial(String location){
            Log.i("chartboost","close");
            // The next hint in the cycle opens only if the ad was displayed. Afterwards both flags
            // are reset, so Hint waits for a new load result before it acts on the ad path again.
            if(reward==1){
                Intent in = new Intent(getApplicationContext(),Hint.class);
                if(hints==1){
                    in.putExtra("hint",hint1);
                    hints++;
                }
                else if(hints==2){
                    in.putExtra("hint",hint2);
                    hints++;
                }
                else if(hints==3){
                    in.putExtra("hint",hint3);
                    hints=1;
                }
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward=0;
            load=7;
        }
    };

    // Saves 50 as the current level, reads the music and sound toggles and the carried-over hint
    // number, wires the letter buttons and the "here" text to the shared step counter, and starts
    // loading the hint interstitial.
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level50);
        RelativeLayout bgLayout=findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255,255,255));
        details=getSharedPreferences("details",Context.MODE_PRIVATE);
        editor = details.edit();
        editor.putInt("currentLevel",50).apply();
        musictoggle=details.getInt("music",1);
        editor.putInt("currentLevel",50).apply();
        TextView level=findViewById(R.id.level);
        // One font loaded from assets is applied to every text on the screen, including the credit
        // text revealed at the end.
        Typeface internationalFont=Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        level.setTypeface(internationalFont);

        // After 17 seconds on the screen, the hint button starts blinking.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                Button hintButton = findViewById(R.id.hint);
                Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
                animation.setDuration(800);
                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                // Twenty-one repeats in REVERSE mode give 22 runs of 800 ms, about 17.6 s in
                // total. The runs alternate fade-out and fade-in, and the 22nd is a fade-in, so
                // the button ends fully visible.
                animation.setRepeatCount(21);
                animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
                hintButton.startAnimation(animation);
            }
        }, 17000);

        // The binding fills mServ asynchronously for onResume and onPause to use. The service
        // itself is started only when the music toggle is 1.
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if(musictoggle==1)
            startService(music);

        soundtoggle=details.getInt("sound",1);

        // A relaunch after a wrong tap carries the hints counter, so the cycle goes on instead of
        // starting again at hint 1. A launch without the extra starts at 1.
        hints=getIntent().getIntExtra("hint",1);

        final TextView congrats=findViewById(R.id.congrats);
        final TextView completed=findViewById(R.id.completed);
        final TextView thankyou=findViewById(R.id.thankyou);
        final TextView here1=findViewById(R.id.here);
        final Button h=findViewById(R.id.h);
        final Button e1=findViewById(R.id.e1);
        final Button r=findViewById(R.id.r);
        final Button e2=findViewById(R.id.e2);

        congrats.setTypeface(internationalFont);
        completed.setTypeface(internationalFont);
        thankyou.setTypeface(internationalFont);
        here1.setTypeface(internationalFont);
        h.setTypeface(internationalFont);
        e1.setTypeface(internationalFont);
        r.setTypeface(internationalFont);
        e2.setTypeface(internationalFont);

        final Button back=findViewById(R.id.back);
        final Button restart=findViewById(R.id.restart);
        final Button hint=findViewById(R.id.hint);

        final RelativeLayout backbutton=findViewById(R.id.backbutton);
        final RelativeLayout restartbutton=findViewById(R.id.restartbutton);
        final RelativeLayout hintbutton=findViewById(R.id.hintbutton);

        final TextView levelno=findViewById(R.id.level);

        // Each letter handler accepts a tap only when its letter equals ary1[done], updates the
        // message for that step and advances done. On a mismatch it starts a new instance of this
        // screen with no animation, where done begins again at 1.
        h.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // h is expected at steps 2, 6, 9 and 12. For example, after r at step 1, done is 2
                // and ary1[2] is "h", so this branch updates the completed line.
                if(ary1[done].equals("h")) {
                    if(done==2){
                        completed.setText("You hav_ compl_t_d t__ gam_");
                    }
                    else if(done==6){
                        completed.setText("You have completed th_ gam_");
                    }
                    else if(done==9){
                        thankyou.setText("Thank you fo_ b_ing ");
                    }
                    else if(done==12){
                        // Step 12 begins the final word. The h text fades from #3B3838 to white
                        // and its border to plain white over 700 ms, blending into the white
                        // background, while the back button fades the same way.
                        here1.setText("h___");
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(700);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float mul = (Float) animation.getAnimatedValue();
                                h.setTextColor(ColorUtils.blendARGB(Color.parseColor("#3B3838"), Color.parseColor("#FFFFFF"), mul));
                            }
                        });
                        animator.start();

                        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                        Drawable[] drawables = new Drawable[2];
                        drawables[0] = getResources().getDrawable(R.drawable.bordercurved);
                        drawables[1] = colorDrawable;
                        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                        h.setBackground(transitionDrawable);
                        transitionDrawable.startTransition(700);

                        Drawable[] drawables1 = new Drawable[2];
                        drawables1[0] = getResources().getDrawable(R.drawable.back1);
                        drawables1[1] = colorDrawable;
                        TransitionDrawable transitionDrawable1 = new TransitionDrawable(drawables1);
                        back.setBackground(transitionDrawable1);
                        transitionDrawable1.startTransition(700);


                        // Step 12 is the last h in the sequence, so the button is retired along
                        // with the back button and its surrounding layout.
                        h.setClickable(false);
                        back.setClickable(false);

                        backbutton.setClickable(false);
                    }
                    // Runs for every matching tap, including step 12, so the next tap is checked
                    // against the following letter.
                    done++;
                }
                else{
                    // Setting trans to 1 keeps onPause from pausing the music while the relaunched
                    // screen takes over, and hints travels in the intent so the hint cycle
                    // survives.
                    trans=1;
                    Intent intent = new Intent(Level50.this, Level50.class);
                    intent.putExtra("hint", hints);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }
        });

        // e1 and e2 both accept the e steps 3, 4, 5, 7, 8 and 11. Only e1 handles step 13.
        e1.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(ary1[done].equals("e")) {
                    if(done==3){
                        completed.setText("You have compl_t_d t__ gam_");
                    }
                    else if(done==4){
                        completed.setText("You have complet_d t__ gam_");
                    }
                    else if(done==5){
                        completed.setText("You have completed t__ gam_");
                    }
                    else if(done==7){
                        completed.setText("You have completed the gam_");
                    }
                    else if(done==8){
                        completed.setText("You have completed the game");
                    }
                    else if(done==11){
                        thankyou.setText("Thank you for being ");
                    }
                    else if(done==13){
                        // Step 13 spells "he__" and retires e1 and the restart button, so the last
                        // e at step 15 can come only from e2.
                        here1.setText("he__");
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(700);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float mul = (Float) animation.getAnimatedValue();
                                e1.setTextColor(ColorUtils.blendARGB(Color.parseColor("#3B3838"), Color.parseColor("#FFFFFF"), mul));
                            }
                        });
                        animator.start();

                        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                        Drawable[] drawables = new Drawable[2];
                        drawables[0] = getResources().getDrawable(R.drawable.bordercurved);
                        drawables[1] = colorDrawable;
                        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                        e1.setBackground(transitionDrawable);
                        transitionDrawable.startTransition(700);

                        Drawable[] drawables1 = new Drawable[2];
                        drawables1[0] = getResources().getDrawable(R.drawable.restart1);
                        drawables1[1] = colorDrawable;
                        TransitionDrawable transitionDrawable1 = new TransitionDrawable(drawables1);
                        restart.setBackground(transitionDrawable1);
                        transitionDrawable1.startTransition(700);


                        e1.setClickable(false);
                        restart.setClickable(false);

                        restartbutton.setClickable(false);
                    }
                    done++;
                }
                else{
                    trans=1;
                    Intent intent = new Intent(Level50.this, Level50.class);
                    intent.putExtra("hint", hints);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }
        });

        // r is expected at steps 1, 10 and 14. Step 1 shows "Congratulations!".
        r.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(ary1[done].equals("r")) {
                    if(done==1)
                        congrats.setText("Congratulations!");
                    else if(done==10){
                        thankyou.setText("Thank you for b_ing ");
                    }
                    else if(done==14){
                        // Step 14 spells "her_" and fades out the r button and the hint button, so
                        // no more hints can be requested.
                        here1.setText("her_");
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(700);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float mul = (Float) animation.getAnimatedValue();
                                r.setTextColor(ColorUtils.blendARGB(Color.parseColor("#3B3838"), Color.parseColor("#FFFFFF"), mul));
                            }
                        });
                        animator.start();

                        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                        Drawable[] drawables = new Drawable[2];
                        drawables[0] = getResources().getDrawable(R.drawable.bordercurved);
                        drawables[1] = colorDrawable;
                        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                        r.setBackground(transitionDrawable);
                        transitionDrawable.startTransition(700);

                        Drawable[] drawables1 = new Drawable[2];
                        drawables1[0] = getResources().getDrawable(R.drawable.hint1);
                        drawables1[1] = colorDrawable;
                        TransitionDrawable transitionDrawable1 = new TransitionDrawable(drawables1);
                        hint.setBackground(transitionDrawable1);
                        transitionDrawable1.startTransition(700);


                        r.setClickable(false);
                        hint.setClickable(false);

                        hintbutton.setClickable(false);
                    }

                    done++;
                }
                else{
                    trans=1;
                    Intent intent = new Intent(Level50.this, Level50.class);
                    intent.putExtra("hint", hints);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }
        });

        e2.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Step 13 has no branch here, and the done!=13 check below keeps done at 13. A tap
                // on e2 at that point matches "e" but changes nothing until e1 is tapped.
                if(ary1[done].equals("e")) {
                    if(done==3){
                        completed.setText("You have compl_t_d t__ gam_");
                    }
                    else if(done==4){
                        completed.setText("You have complet_d t__ gam_");
                    }
                    else if(done==5){
                        completed.setText("You have completed t__ gam_");
                    }
                    else if(done==7){
                        completed.setText("You have completed the gam_");
                    }
                    else if(done==8){
                        completed.setText("You have completed the game");
                    }
                    else if(done==11){
                        thankyou.setText("Thank you for being ");
                    }
                    else if(done==15){
                        // Step 15 completes "here". e2 fades and is disabled, and the level number
                        // fades to white; 700 ms later, when those fades end, the promotion layout
                        // appears.
                        here1.setText("here");
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        animator.setDuration(700);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float mul = (Float) animation.getAnimatedValue();
                                e2.setTextColor(ColorUtils.blendARGB(Color.parseColor("#3B3838"), Color.parseColor("#FFFFFF"), mul));
                            }
                        });
                        animator.start();

                        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                        Drawable[] drawables = new Drawable[2];
                        drawables[0] = getResources().getDrawable(R.drawable.bordercurved);
                        drawables[1] = colorDrawable;
                        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                        e2.setBackground(transitionDrawable);
                        transitionDrawable.startTransition(700);

                        ValueAnimator animator1 = ValueAnimator.ofFloat(0, 1);
                        animator1.setDuration(700);
                        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float mul = (Float) animation.getAnimatedValue();
                                // The start colour is read again each frame after earlier frames
                                // have moved it toward white, so the fade runs ahead of a linear
                                // blend. For example, a colour already halfway to white blended at
                                // mul 0.5 lands three quarters of the way. At mul 1 the result is
                                // white whatever the start.
                                levelno.setTextColor(ColorUtils.blendARGB(levelno.getCurrentTextColor(), Color.parseColor("#FFFFFF"), mul));
                            }
                        });
                        animator1.start();

                        e2.setClickable(false);

                        // The delay matches the 700 ms fades. Then the credit text fades from
                        // white to #3B3838 over 3 s while the share and rate buttons fade from
                        // white to their drawables over 2 s.
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                LinearLayout promotelay=findViewById(R.id.promotelay);
                                promotelay.setVisibility(View.VISIBLE);

                                final Button share=findViewById(R.id.sharebutton);
                                final Button rate=findViewById(R.id.ratebutton);
                                final TextView creator=findViewById(R.id.creator);
                                creator.setVisibility(View.VISIBLE);
                                creator.setTypeface(internationalFont);

                                ValueAnimator animator2 = ValueAnimator.ofFloat(0, 1);
                                animator2.setDuration(3000);
                                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float mul = (Float) animation.getAnimatedValue();
                                        creator.setTextColor(ColorUtils.blendARGB(Color.parseColor("#FFFFFF"),Color.parseColor("#3B3838"), mul));
                                    }
                                });
                                animator2.start();

                                ColorDrawable colorDrawable1 = new ColorDrawable(Color.WHITE);
                                Drawable[] drawables = new Drawable[2];
                                drawables[0] = colorDrawable1;
                                drawables[1] = getResources().getDrawable(R.drawable.sharebuttondrawable);
                                TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                                share.setBackground(transitionDrawable);
                                transitionDrawable.startTransition(2000);

                                Drawable[] drawables1 = new Drawable[2];
                                drawables1[0] = colorDrawable1;
                                drawables1[1] = getResources().getDrawable(R.drawable.ratebuttondrawable);
                                TransitionDrawable transitionDrawable1 = new TransitionDrawable(drawables1);
                                rate.setBackground(transitionDrawable1);
                                transitionDrawable1.startTransition(2000);

                            }
                        }, 700);

                        // Marks the game finished: unlocked becomes 50, completed becomes 1 (read
                        // by onBackPressed), and currentLevel goes back to 1.
                        editor.putInt("unlocked",50).apply();
                        editor.putInt("completed",1).apply();
                        editor.putInt("currentLevel",1).apply();
                    }
                    // After step 15 this moves done to 16, the value the "here" listener waits
                    // for.
                    if(done!=13)
                        done++;
                }
                else{
                    trans=1;
                    Intent intent = new Intent(Level50.this, Level50.class);
                    intent.putExtra("hint", hints);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }
        });

        // Acts only once done is 16. Raising it to 17 before starting Main turns any further tap
        // on the text into a no-op.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(done==16){
                    done++;
                    startActivity(new Intent(Level50.this,Main.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        };

        here1.setOnClickListener(o);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // The placement id comes from string resources. Loading starts at creation so an ad may be
        // ready by the first Hint tap.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.i("FAN", "dismiss " + ad);
                // load returns to 7 and the next ad is requested right away. The hint opens 150
                // ms later.
                load=7;
                interstitialAd.loadAd();
                Handler handler=new Handler(getMainLooper());
                Runnable r=new Runnable() {
                    public void run() {
                        Intent in = new Intent(getApplicationContext(),Hint.class);
                        if(hints==1){
                            in.putExtra("hint",hint1);
                            hints++;
                        }
                        else if(hints==2){
                            in.putExtra("hint",hint2);
                            hints++;
                        }
                        else if(hints==3){
                            in.putExtra("hint",hint3);
                            hints=1;
                        }
                        startActivity(in);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };
                handler.postDelayed(r, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // An error while the device is online or connecting sets load to 0, so Hint gives
                // the hint free. With no active network or no connectivity service, load becomes
                // -1, so Hint warns and retries the load.
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                    load=0;
                else
                    load=-1;
                Log.i("FAN", "error " + ad +" " + adError + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.i("FAN", "loaded " + ad);
                // Marks the ad ready, so the next Hint tap shows it instead of opening the hint
                // directly.
                load=1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.i("FAN", "clicked " + ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.i("FAN", "impression " + ad);
            }
        });

    }

    // Music pauses only when trans is 0, that is, when leaving for something other than another
    // screen of the app. The SoundPool is released on every pause.
    @Override
    protected void onPause() {
        super.onPause();
        if(trans==0 && mServ!=null && musictoggle==1)
            mServ.pauseMusic();
        if(sp!=null){
            sp.release();
            sp=null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing trans on return means the next onPause pauses the music unless a navigation
        // path sets it again.
        trans=0;
        Chartboost.onResume(this);
        // Each time the screen resumes, Chartboost is asked to cache an interstitial under this
        // location name.
        Chartboost.cacheInterstitial("GItem Store");
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above, the status and navigation bars are hidden in sticky immersive
            // mode, with the layout extending under them.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.hide();
        }
        if (mServ!=null && musictoggle==1)
            mServ.resumeMusic();
        // Rebuilds the pool released in onPause with up to 5 streams on the music stream. Back,
        // Restart and Hint play buttonSound at 30% volume in both channels.
        if(sp==null){
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound=sp.load(this,R.raw.button,1);
        }
    }

    // Records that doBindService ran, so doUnbindService calls unbindService at most once.
    private boolean mIsBound = false;

    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Casting the binder to MusicService.ServiceBinder gives direct access to the service
            // instance.
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    // BIND_AUTO_CREATE creates the service if needed. mIsBound is set right away, before the
    // connection callback arrives.
    void doBindService(){
        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    // Unbinds once, and stops the music only if the service instance was obtained.
    void doUnbindService(){
        if(mIsBound)
        {
            unbindService(Scon);
            if(mServ!=null)
                mServ.stopMusic();
            mIsBound = false;
        }
    }

    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    // Unbinds and stops the music service, then releases Chartboost and the interstitial before
    // the base class teardown.
    @Override
    protected void onDestroy(){
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    // Opens the system share flow with a plain-text invitation that points to the game's store
    // listing.
    public void Share(View view){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Can you find/make the word here in all the 50 levels? Get it here: https://play.google.com/store/apps/details?id=com.elteto.here");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    // Opens this package's listing through the market scheme first.
    public void Rate(View view){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the listing as a separate document task that is not kept in this
        // screen's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If no app handles market links, the same listing opens as an http page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    // Plays the click sound if sound is on, then opens the level list 200 ms later. backPressed
    // stays 1 during the delay, so repeated taps start one transition, and the runnable clears it
    // afterwards.
    public void Back(View view){
        if(backPressed==0){
            backPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0,0, 1f);
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    trans=1;
                    startActivity(new Intent(Level50.this,Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed=0;
                }
            }, 200);
        }
    }

    // Plays the click sound, then after 200 ms starts Level1 carrying the hints counter.
    // restartPressed is not cleared, so this instance ignores later Restart taps.
    public void Restart(View view){
        if(restartPressed==0){
            restartPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0,0, 1f);
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    trans=1;
                    Intent intent = new Intent(Level50.this, Level1.class);
                    intent.putExtra("hint", hints);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View view){
        if(hintPressed==0){
            hintPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound,0.3f,0.3f,0,0, 1f);
            // With ads on (the default is 1), load decides what happens. At 1 the interstitial is
            // shown and the hint follows its dismissal. At -1 the player is warned and a reload
            // starts. At 0 the hint opens at once and a new ad is requested. Any other value, such
            // as 7 while a request is pending, does nothing beyond the click.
            if(details.getInt("ads",1)==1){
                if(load==1){
                    Toast.makeText(this, "You will get hint " + hints + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if(load==-1){
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                }
                else if(load==0){
                    Intent in = new Intent(this,Hint.class);
                    if(hints==1){
                        in.putExtra("hint",hint1);
                        hints++;
                    }
                    else if(hints==2){
                        in.putExtra("hint",hint2);
                        hints++;
                    }
                    else if(hints==3){
                        in.putExtra("hint",hint3);
                        hints=1;
                    }
                    startActivity(in);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    load=7;
                    interstitialAd.loadAd();
                }
            }
            else{
                // With ads off, the next hint in the cycle opens directly.
                Intent in = new Intent(this,Hint.class);
                if(hints==1){
                    in.putExtra("hint",hint1);
                    hints++;
                }
                else if(hints==2){
                    in.putExtra("hint",hint2);
                    hints++;
                }
                else if(hints==3){
                    in.putExtra("hint",hint3);
                    hints=1;
                }
                startActivity(in);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // hintPressed is cleared 200 ms later on every path, so Hint is only debounced, never
            // locked.
            Handler handler=new Handler(getMainLooper());
            Runnable r=new Runnable() {
                public void run() {
                    hintPressed=0;
                }
            };
            handler.postDelayed(r, 200);

        }
    }

    // Sets trans so the music keeps playing, then opens Buffer with the "level" extra "1".
    // unlocked is written only when it already reads 50.
    public void Promote(View view){
        trans=1;
        if(details.getInt("unlocked",1)==50)
            editor.putInt("unlocked",50).apply();
        startActivity(new Intent(this,Buffer.class).putExtra("level","1"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // completed stays 1 in preferences after the final step, so from then on the back key on
        // this screen only shows a toast pointing to the "here" text, whose listener leads to
        // Main.
        if(details.getInt("completed",0)==1){
            Toast.makeText(this, "Click on here to go back", Toast.LENGTH_SHORT).show();
        }
        else{
            trans=1;
            startActivity(new Intent(this,Levels.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // load becomes 1 only when the video also reports itself loaded.
        if(mRewardedVideoAd.isLoaded())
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
        // The next hint opens only if onRewarded fired during this showing. A new video is then
        // requested, and reward and load return to 0 and 7.
        if(reward==1){
            Intent in = new Intent(this,Hint.class);
            if(hints==1){
                in.putExtra("hint",hint1);
                hints++;
            }
            else if(hints==2){
                in.putExtra("hint",hint2);
                hints++;
            }
            else if(hints==3){
                in.putExtra("hint",hint3);
                hints=1;
            }
            startActivity(in);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward=0;
        load=7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Set when the viewer earns the reward; onRewardedVideoAdClosed reads and clears it.
        reward=1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal errors and no fill set 0, so the hint is given free. Network errors set -1.
        // Other codes leave load unchanged.
        if(i==AdRequest.ERROR_CODE_INTERNAL_ERROR || i==AdRequest.ERROR_CODE_NO_FILL)
            load=0;
        else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR)
            load=-1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
