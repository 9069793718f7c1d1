/*
 * Runs a memory level: 24 shuffled letter cards are shown face up for about five and a half
 * seconds, then hidden. The player must then open the h, e, r and e pairs one pair at a time. Any
 * other first card, or a second card that does not match, shakes the card and relaunches the
 * level, while four matches unlock and open the next level through a buffer screen. Card clicks,
 * the delayed flip runnables and the shared endtext animation coordinate through current, check,
 * waiting, prev and done. A hint button cycles through three hint texts behind an ad whose
 * readiness three ad callback sets record in load. Lifecycle methods drive a bound music service
 * and a button-click sound pool, and trans tells onPause whether the exit is a move inside the
 * app.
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
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.util.Random;

public class Level45 extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * The 24 letters are twelve doubled letters; e appears four times and h and r twice each, so
     * the four winning pairs are one h pair, one r pair and two e pairs.
     */
    String str = "hhiimmaakksslloovveerree";
    /**
     * Letter of the first card of the pair in progress; the second card must carry the same
     * letter.
     */
    String prev = "";
    /**
     * Double-tap guards. backPressed and hintPressed return to 0 after their delayed work, while
     * restartPressed stays 1 because the level is relaunched.
     */
    int backPressed = 0;
    int restartPressed = 0;
    int hintPressed = 0;
    /**
     * The cards read ary[1] to ary[24] and the shuffle never touches index 0, so this array must
     * hold 25 entries with the 24 letters at 1..24; index 0 is a filler.
     */
    String ary[] = (" " + str).split("");
    /**
     * 1 marks that the activity is leaving for another screen of the app, so onPause keeps the
     * music playing; onResume sets it back to 0.
     */
    int trans = 0;
    /**
     * Number of matched pairs, 0 to 4; -1 means a wrong card was opened and a relaunch is pending.
     * Clicks are refused at 4 and at -1.
     */
    int done = 0;
    /**
     * check[i - 1] becomes 1 once card i has been opened, so the same card cannot be counted
     * twice.
     */
    int check[] = new int[24];
    /**
     * -2 while the cards are still face up, so every click is refused; -1 means idle and ready for
     * a click. A positive value is the id, and ary index, of the card being flipped, which
     * endtext's listener reads.
     */
    int current = -2;
    /**
     * 0 expects the first card of a pair, 1 expects its match.
     */
    int waiting = 0;
    /**
     * Cycles 1, 2, 3, 1 each time a hint is opened, and is passed to relaunches so the cycle
     * carries over.
     */
    int hint = 1; //for hint text
    /**
     * Becomes 1 when an ad is displayed or rewarded; the close callbacks read it to decide whether
     * to open the hint, then reset it.
     */
    int reward = 0;
    /**
     * Ad readiness: 7 while a request is pending, 1 ready to show, 0 failed for a reason other
     * than connectivity (hint given without an ad), -1 no connection.
     */
    int load = 7;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    /**
     * Both toggles use 1 for on, with 1 as the default when the preference is absent.
     */
    int musictoggle;
    int soundtoggle;
    int buttonSound = 0;
    SoundPool sp = null;
    String hint1 = "Memorize the pair of cards of h, e, r, e (4 pairs) before the cards turn away";
    String hint2 = "Click to flip a card, then click on its other matching card.";
    String hint3 = "Match h with h, e with e, r with r, and again e with e";

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level45);
        RelativeLayout bgLayout = findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255, 255, 255));

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Records this level as the one last played.
        editor.putInt("currentLevel", 45).apply();

        musictoggle = details.getInt("music", 1);

        //Font
        final Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        ((TextView) findViewById(R.id.level)).setTypeface(typeFace);

        final Handler handler4 = new Handler(getMainLooper());
        // After 17 s the hint button starts blinking: 800 ms fades in reverse mode, 21 repeats, so
        // 22 runs or about 17.6 s.
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hintButton = findViewById(R.id.hintbutton);
                Animation animation3 = new AlphaAnimation(1, 0);
                animation3.setDuration(800); //You can manage the blinking time with this parameter
                animation3.setInterpolator(new LinearInterpolator());
                animation3.setRepeatCount(21);
                animation3.setRepeatMode(Animation.REVERSE);
                hintButton.startAnimation(animation3);
            }
        }, 17000);

        //Music
        doBindService();
        // The service is bound every time so onPause and onResume can control it, but it is only
        // started when music is on.
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        if (musictoggle == 1) {
            startService(music);
        }

        //Button Sound
        soundtoggle = details.getInt("sound", 1);


        //hint
        Intent intent = getIntent();
        // Defaults to 1 on first entry; relaunches pass the current index so the hint cycle is not
        // reset.
        hint = intent.getIntExtra("hint", 1);

        // Shuffling the array
        Random rand = new Random();
        // Fisher–Yates over slots 1..24: nextInt(i) + 1 picks from 1..i, e.g. i = 24 swaps slot 24
        // with any of 1..24, and slot 0 keeps the filler.
        for (int i = ary.length - 1; i > 0; i--) {
            int randomIndex = rand.nextInt(i - 1 + 1) + 1;
            // Simple swap
            String swap = ary[randomIndex];
            ary[randomIndex] = ary[i];
            ary[i] = swap;
        }

        // Flip animations shared by all cards
        final Rotate3dAnimation starttext = new Rotate3dAnimation(0, 180, 85, 95, 0.0f, false);
        // starttext turns a card over in 300 ms and keeps its end state; endtext turns it back in
        // 5 ms. Both objects are shared by all cards, which is why only one card may be in flight
        // at a time.
        starttext.setDuration(300);
        starttext.setFillAfter(true);
        starttext.setInterpolator(new AccelerateInterpolator());
        final Rotate3dAnimation endtext = new Rotate3dAnimation(180, 0, 85, 95, 0.0f, false);
        endtext.setDuration(5);
        endtext.setFillAfter(true);
        endtext.setInterpolator(new AccelerateInterpolator());
        // When the turn-back ends after a click, the clicked card, found by its id in current,
        // shows ary[current], and current returns to -1 to accept the next click. During the
        // initial hide, current is already -1 by the time this runs, so the cleared text stays
        // blank.
        endtext.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (current != -1) {
                    ((TextView) findViewById(current)).setText(ary[current]);
                    current = -1;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        //all views
        for (int i = 1; i <= 24; i++) {
            // Cards 1–4 go into layout1, 5–8 into layout2 and so on up to 21–24 in layout6, giving
            // six rows of four.
            LinearLayout layout = findViewById(R.id.layout1);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            if (i <= 4) {
                layout = findViewById(R.id.layout1);
            } else if (i <= 8) {
                layout = findViewById(R.id.layout2);
            } else if (i <= 12) {
                layout = findViewById(R.id.layout3);
            } else if (i <= 16) {
                layout = findViewById(R.id.layout4);
            } else if (i <= 20) {
                layout = findViewById(R.id.layout5);
            } else if (i <= 24) {
                layout = findViewById(R.id.layout6);
            }

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The row's params are replaced for every card the row receives, so the last card
            // decides. Only row one ends with the 80 px top margin, because card 5's setting in
            // row two is overwritten by cards 6–8.
            if (i <= 5) {
                linearParams.setMargins(0, 80, 0, 10);
            } else if (i > 45) {
                linearParams.setMargins(0, 20, 0, 40);
            } else
                linearParams.setMargins(0, 10, 0, 10);

            layout.setLayoutParams(linearParams);

            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;

            // Card size follows screen width: for 1080 px, (int) (1080 / 6.35) = 170 px wide and
            // 1080 / 6 = 180 px high.
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams((int) (width / 6.35), width / 6);
            linearParams2.setMargins(15, 10, 15, 10);

            final TextView card = new TextView(this);
            card.setLayoutParams(linearParams2);
            card.setText(ary[i]);
            card.setTextSize(30);
            card.setTextColor(getResources().getColor(R.color.colorBlack));
            // Id i ties the view to ary[i] and check[i - 1], and lets endtext's listener find it
            // again through findViewById(current).
            card.setId(i);
            card.setBackground(getResources().getDrawable(R.drawable.border));
            card.setGravity(Gravity.CENTER);
            card.setTypeface(typeFace);
            final int finalI = i;
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A click counts only while idle, on an unopened card, and before a win or a
                    // loss. Setting current at once blocks every other card until endtext's
                    // listener frees it.
                    if (current == -1 && check[finalI - 1] != 1 && done != 4 && done != -1) {
                        current = finalI;
                        check[finalI - 1] = 1;

                        view.startAnimation(starttext);
                        final Handler handler1 = new Handler(getMainLooper());
                        // After the 300 ms flip the card is turned back with its letter and the
                        // move is judged.
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.startAnimation(endtext); //Stop rotating

                                if (waiting == 0) {
                                    // The first card of a pair must be h, e or r. Example: opening
                                    // m first sets done to -1, shakes the card and relaunches
                                    // after 500 ms.
                                    if (ary[finalI].equals("h") || ary[finalI].equals("e") || ary[finalI].equals("r")) {
                                        waiting = 1;
                                        prev = ary[finalI];
                                    } else {
                                        done = -1;
                                        card.startAnimation(AnimationUtils.loadAnimation(Level45.this, R.anim.shakeshake));
                                        final Handler handler2 = new Handler(getMainLooper());
                                        handler2.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // trans = 1 keeps the music playing across the
                                                // relaunch.
                                                trans = 1;
                                                Intent intent1 = new Intent(Level45.this, Level45.class);
                                                intent1.putExtra("hint", hint);
                                                startActivity(intent1);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            }
                                        }, 500);
                                    }
                                } else if (waiting == 1) {
                                    // Any two cards with the same letter match, so the four e
                                    // cards may pair up in any combination.
                                    if (prev.equals(ary[finalI])) {
                                        done += 1;
                                        waiting = 0;
                                        // The fourth match completes h, r and both e pairs.
                                        if (done == 4) {
                                            Promote();
                                        }
                                    } else {
                                        done = -1;
                                        card.startAnimation(AnimationUtils.loadAnimation(Level45.this, R.anim.shakeshake));
                                        final Handler handler2 = new Handler(getMainLooper());
                                        handler2.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                trans = 1;
                                                Intent intent1 = new Intent(Level45.this, Level45.class);
                                                intent1.putExtra("hint", hint);
                                                startActivity(intent1);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }, 300);
                    }
                }
            });

            layout.addView(card);

            // 5500 ms after creation every card starts turning. 250 ms later, before the 300 ms
            // starttext ends, its letter is cleared and endtext turns it back blank.
            final Handler handler2 = new Handler(getMainLooper());
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    card.startAnimation(starttext); //Start rotating
                    final Handler handler3 = new Handler(getMainLooper());
                    handler3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            card.setText("");
                            card.startAnimation(endtext);
                            // First point at which clicks are accepted.
                            current = -1;
                        }
                    }, 250);
                }
            }, 5500);
        }

        //fan ads
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The placement id comes from resources and loading begins at once; load stays 7 until a
        // listener callback changes it.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN", "display " + ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN", "dismiss " + ad);
                // A dismissed ad grants the hint whether or not it was watched through. load goes
                // back to 7 and a new ad is requested right away.
                load = 7;
                interstitialAd.loadAd();
                final Handler handler3 = new Handler(getMainLooper());
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent1 = new Intent(getApplicationContext(), Hint.class);
                        // Same 1, 2, 3, 1 step as in Hint(); after hint3 the index wraps to 1.
                        if (hint == 1) {
                            intent1.putExtra("hint", hint1);
                            hint += 1;
                        } else if (hint == 2) {
                            intent1.putExtra("hint", hint2);
                            hint += 1;
                        } else if (hint == 3) {
                            intent1.putExtra("hint", hint3);
                            hint = 1;
                        }
                        startActivity(intent1);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 150);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A connectivity check picks the fallback. If connected, load becomes 0 so the
                // next tap opens the hint without an ad. Otherwise it becomes -1, so the tap shows
                // a connection message and requests again.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (connectivityManager != null) {
                    activeNetwork = connectivityManager.getActiveNetworkInfo();
                }
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    load = 0;
                } else {
                    load = -1;
                }
                Log.i("FAN", "error " + ad + " " + adError + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // Lets the next hint tap show the interstitial.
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
        // Marks an in-app move so the music is not paused on the way to the level list.
        trans = 1;
        startActivity(new Intent(this, Levels.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when leaving the app, not when trans marks an in-app move. The
        // sound pool is released here and rebuilt in onResume.
        if (trans == 0 && mServ != null && musictoggle == 1) {
            mServ.pauseMusic();
        }
        if (sp != null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a later exit to another app does pause the music.
        trans = 0;
        Chartboost.onResume(this);
        //Chartboost, request reward
        Chartboost.cacheRewardedVideo("Game Over");
        //navigation bar
        View decorView = getWindow().getDecorView();
        // Immersive sticky mode with the navigation and status bars hidden, applied only from
        // KitKat on.
        int UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(UI_FLAGS);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // mServ is null until the service connects, so the first resume can skip this.
        if (mServ != null && musictoggle == 1) {
            mServ.resumeMusic();
        }
        if (sp == null) {
            // Five streams on the music stream; the loaded sample id in buttonSound is played by
            // Back, Restart and Hint.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    //********************************************************************************************* Music
    private MusicService mServ;
    private boolean mIsBound = false;

    void doBindService() {
        // mIsBound lets doUnbindService act only after a bind call has been made.
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            if (mServ != null) {
                mServ.stopMusic();
            }
            mIsBound = false;
        }
    }

    private ServiceConnection Scon = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Keeps the service instance that onPause, onResume and doUnbindService control.
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };
    //********************************************************************************************* Music

    //*********************************************************************************************Chartboost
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
            // Marks an ad as ready for the next hint tap.
            load = 1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            // The error is matched by its string name: the three connectivity-related names give
            // -1, any other failure gives 0.
            if (error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")) {
                load = -1;
            } else {
                load = 0;
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            // The hint opens only if didDisplayInterstitial set reward; reward and load are then
            // reset for the next request.
            if (reward == 1) {
                Intent intent1 = new Intent(getApplicationContext(), Hint.class);
                if (hint == 1) {
                    intent1.putExtra("hint", hint1);
                    hint += 1;
                } else if (hint == 2) {
                    intent1.putExtra("hint", hint2);
                    hint += 1;
                } else if (hint == 3) {
                    intent1.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {
        }

        @Override
        public void didDisplayInterstitial(String location) {
            // Displaying the interstitial is enough to earn the hint.
            reward = 1;
        }
    };
    //********************************************************************************************* Chartboost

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
        // Unbinds and then stops the music service, and releases the Chartboost and interstitial
        // resources.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void Back(View view) {
        // The 200 ms delay lets the click sound play before leaving.
        if (backPressed == 0) {
            backPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            final Handler handler5 = new Handler(getMainLooper());
            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level45.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View view) {
        // Relaunches this level with the current hint index, which lays out a new shuffle.
        if (restartPressed == 0) {
            restartPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            final Handler handler5 = new Handler(getMainLooper());
            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent1 = new Intent(Level45.this, Level45.class);
                    intent1.putExtra("hint", hint);
                    startActivity(intent1);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }
    //********************************************************************************************* FAN Ads

    private InterstitialAd interstitialAd;

    //********************************************************************************************* FAN Ads
    public void Hint(View view) {
        if (hintPressed == 0) {
            hintPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }

            // A stored ads value other than 1 gives every hint without an ad.
            int ads = details.getInt("ads", 1);
            if (ads == 1) {
                // While load is still 7 none of these branches runs, so the tap only plays the
                // sound.
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    // Retries loading so that a later tap can find load at 1 or 0.
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent intent1 = new Intent(this, Hint.class);
                    if (hint == 1) {
                        intent1.putExtra("hint", hint1);
                        hint += 1;
                    } else if (hint == 2) {
                        intent1.putExtra("hint", hint2);
                        hint += 1;
                    } else if (hint == 3) {
                        intent1.putExtra("hint", hint3);
                        hint = 1;
                    }
                    startActivity(intent1);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Back to pending with a new request, so the next hint tries the ad again.
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent intent1 = new Intent(this, Hint.class);
                if (hint == 1) {
                    intent1.putExtra("hint", hint1);
                    hint++;
                } else if (hint == 2) {
                    intent1.putExtra("hint", hint2);
                    hint++;
                } else if (hint == 3) {
                    intent1.putExtra("hint", hint3);
                    hint = 1;
                }
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            // Re-enables the hint button 200 ms after the tap.
            final Handler handler5 = new Handler(getMainLooper());
            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    public void Promote() {
        trans = 1;
        // The unlocked level is raised only when it is exactly 45, so a player already further
        // ahead keeps their progress; the default is 1.
        if (details.getInt("unlocked", 1) == 45) {
            editor.putInt("unlocked", 46).apply();
        }
        // The next level number goes to the buffer screen as a string extra.
        startActivity(new Intent(this, Buffer.class).putExtra("level", "46"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //***************************************************************************************************************************Google Ads
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onRewardedVideoAdLoaded() {
        // Ready only if the ad reports itself loaded.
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
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // reward is set only by onRewarded, so closing early gives no hint. A new request follows
        // either way.
        if (reward == 1) {
            Intent intent1 = new Intent(this, Hint.class);
            if (hint == 1) {
                intent1.putExtra("hint", hint1);
                hint += 1;
            } else if (hint == 2) {
                intent1.putExtra("hint", hint2);
                hint += 1;
            } else if (hint == 3) {
                intent1.putExtra("hint", hint3);
                hint = 1;
            }
            startActivity(intent1);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal errors and no fill give 0, so the hint comes without an ad; a network error
        // gives -1; any other code leaves load as it was.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            load = -1;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    //***************************************************************************************************************************Google Ads
}
