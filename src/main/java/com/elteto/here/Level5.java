/*
 * Runs level five of a letter-grid puzzle: a 6x6 board of lettered boxes in which tapping a box
 * covers every box in its row and column, then uncovers the tapped box. The level is solved once
 * only the four boxes spelling h, e, r, e show their letters. onCreate builds the board, records
 * the level as current, binds and starts the music service, and loads an Audience Network
 * interstitial, while the lifecycle methods pause and resume the music, the sound pool and the
 * Chartboost SDK. Hints cycle through three fixed texts shown on the Hint screen, gated by the
 * shared load field that the ad callbacks set. On solving, Promote unlocks level six and opens the
 * Buffer screen.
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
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

public class Level5 extends AppCompatActivity implements RewardedVideoAdListener{

    /**
     * Preferences file holding currentLevel, unlocked, music, sound and ads; every write through
     * editor is applied right away.
     */
    SharedPreferences details;
    SharedPreferences.Editor editor;

    /**
     * Both toggles read 1 for on, defaulting to 1; musictoggle gates starting, pausing and
     * resuming the service, soundtoggle gates the button click sound.
     */
    int musictoggle;
    int soundtoggle;

    /**
     * Set to 1 just before this screen opens another in-app screen, so onPause leaves the music
     * playing across the switch; onResume sets it back to 0 so leaving the app pauses music.
     */
    int trans = 0;

    /**
     * Becomes 1 once the board is solved, after which box clicks are ignored so the fade and the
     * promotion run only once.
     */
    int done = 0;

    /**
     * One entry per box at index id minus 1, so only indices 0 to 35 are used; 1 means the box
     * shows its letter on a plain border, 0 means it is covered with the colored border.
     */
    int[] tCheck = new int[49];

    /**
     * One-shot guard so repeated taps during the 200 ms delay before leaving do nothing; cleared
     * after navigating.
     */
    int backPressed = 0;

    /**
     * restartPressed is never cleared, so the restart runs once per screen instance; hintPressed
     * is cleared 200 ms after each tap.
     */
    int restartPressed = 0;
    int hintPressed = 0;
    int buttonSound = 0;

    /**
     * Created in onResume and released and nulled in onPause; buttonSound is the sample id
     * returned by its load call.
     */
    SoundPool sp = null;

    private InterstitialAd interstitialAd;
    /**
     * Number of the next hint to give, 1 to 3; each delivery sends the matching text and advances
     * 1 to 2 to 3 and back to 1, and onCreate reads the starting value from the intent extra.
     */
    int hint = 1;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set to 1 once an ad counts as watched; the close callbacks open a hint only then and reset
     * it to 0.
     */
    int reward = 0;
    /**
     * Ad state read by Hint: 7 waiting, 1 ready to show, 0 failed while online so the next hint is
     * free, -1 offline; a tap while it is 7 gives no hint.
     */
    int load = 7;
    String hint1 = "Clicking on a box turns the whole row and column black except for the box itself";
    String hint2 = "Turn every box black except for h, e, r, e.";
    String hint3 = "You can click on a black box to display its letter again";

    /**
     * Letters in box id order, so ary[5], ary[8], ary[18] and ary[31] are e, h, r and e, the four
     * boxes the solve check keeps uncovered.
     */
    String str = "abcdefghijklmnopqrstuvwxyzabcdefgijklmnopqrstuvw";
    /**
     * Indexed by box id 1 to 36; the leading space fills index 0, which is never read.
     */
    String[] ary = (" " + str).split("");

    /**
     * Chartboost callbacks: a successful cache sets load to 1, a failure sets 0 or -1, a display
     * marks the reward, and a close delivers the hint when rewarded.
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
        public void didDisplayInterstitial(String location) {
            reward = 1;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i("chartboost", "cache");
            load = 1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i("chartboost", "fail " + error);
            // Asset download and internet-unavailable errors count as offline, so Hint asks the
            // player to check the connection; any other error sets 0 and the next Hint tap gives
            // the hint without an ad.
            if(error.toString().equals("ASSETS_DOWNLOAD_FAILURE") || error.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") || error.toString().equals("INTERNET_UNAVAILABLE")){
                load = -1;
            }
            else{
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
            // reward is set in didDisplayInterstitial, so showing the ad at all earns the hint.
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
            // Resetting both leaves the state as waiting until the next cache callback reports
            // success or failure.
            reward = 0;
            load = 7;
        }

        @Override
        public void didClickInterstitial(String location) {
        }

    };

//     Music Service part
    private boolean mIsBound = false;
    /**
     * Null until onServiceConnected runs and again after a disconnect; each use below checks it
     * first.
     */
    private MusicService mServ;
    private ServiceConnection Scon =new ServiceConnection(){
        public void onServiceConnected(ComponentName name, IBinder
                binder) {
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }
        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level5);

//        Background color and level number
        RelativeLayout bgColor = findViewById(R.id.bgLayout);
        bgColor.setBackgroundColor(Color.rgb(255, 255, 255));

        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Records level 5 as the current level every time this screen is created.
        editor.putInt("currentLevel", 5).apply();
        musictoggle = details.getInt("music", 1);

        TextView level= findViewById(R.id.level);
        Typeface geo = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        level.setTypeface(geo);

        // After 17 s the hint button blinks: 800 ms fades with 21 repeats in REVERSE mode make 22
        // passes, about 17.6 s, and the last pass runs from 0 back to 1, so the button ends fully
        // visible.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Button hintButton = findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                hintButton.startAnimation(anim);
            }
        } ,17000);

//         Music Service part

        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        // The service is bound in every case but started only when music is on.
        if(musictoggle == 1) {
            startService(music);
        }

        soundtoggle = details.getInt("sound", 1);

//        Auto main body adding code
        hint = getIntent().getIntExtra("hint", 1);

        LinearLayout mainLayout = findViewById(R.id.mainLayout);

        // Builds six row layouts, each spaced 10 px top and bottom, and fills each with six boxes.
        for(int i1 = 1; i1<=6; i1++) {
            final LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            l.setMargins(0, 10, 0, 10);
            linearLayout.setLayoutParams(l);
            mainLayout.addView(linearLayout);
            for (int j1 = 1; j1 <= 6; j1++) {
                final TextView t = new TextView(this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                // Boxes are squares of width/8 pixels; on a 1080 px wide screen that is 135 px, so
                // a row takes 810 px plus 6 × 20 px of side margins, 930 px in all.
                LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                        width/8,
                        width/8
                );
                l1.setMargins(10, 0, 10, 0);
                t.setLayoutParams(l1);
                t.setTextSize(32);
                t.setTypeface(geo);
                t.setGravity(Gravity.CENTER);
                t.setTextColor(getResources().getColor(R.color.colorBlack));
                t.setBackground(getResources().getDrawable(R.drawable.border));
                // Row-major id from 1 to 36; row 3, column 6 gives 2*6 + 5 + 1 = 18. It serves as
                // view id, as index into ary, and minus one as index into tCheck.
                final int id = (i1-1)*6 + (j1-1)+1;
                t.setText(ary[id]);
                t.setId(id);
                tCheck[id-1] = 1;
                linearLayout.addView(t);
                final int finalI = i1;
                final int finalJ = j1;
                // The listener captures the box's row finalI and column finalJ for the covering
                // loops.
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(done==0) {
                            // Covers the showing boxes of the clicked row: index (finalI-1)*6 +
                            // (k1-1), with view id one higher, so row 2 gives indices 6 to 11, ids
                            // 7 to 12; boxes already 0 are left alone.
                            for (int k1 = 1; k1 <= 6; k1++) {
                                    if (tCheck[(finalI -1) * 6 + (k1-1)] == 1) {
                                        TextView t1 = findViewById((finalI-1) * 6 + k1);
                                        t1.setBackground(getResources().getDrawable(R.drawable.bordercolored));
                                        tCheck[(finalI-1) * 6 + (k1-1)] = 0;
                                    }
                                }

                            // Covers the showing boxes of the clicked column: index (finalJ-1) +
                            // (k1-1)*6, so column 2 gives ids 2, 8, 14, 20, 26 and 32.
                            for (int k1 = 1; k1 <= 6; k1++) {
                                if (tCheck[(finalJ -1) + (k1-1) * 6] == 1) {
                                    TextView t1 = findViewById((finalJ -1) + (k1-1) * 6 + 1);
                                    t1.setBackground(getResources().getDrawable(R.drawable.bordercolored));
                                    tCheck[(finalJ-1) + (k1-1) * 6] = 0;
                                }
                            }
                            // Both loops covered the clicked box, so both branches restore its
                            // plain border and mark it 1; clicking a covered box thus shows its
                            // letter again, and boxes outside its row and column keep their state.
                            if (id == 1) {
                                t.setBackground(getResources().getDrawable(R.drawable.border));
                                tCheck[0] = 1;
                            } else {
                                TextView t1 = findViewById(id);
                                t1.setBackground(getResources().getDrawable(R.drawable.border));
                                tCheck[id - 1] = 1;
                            }
                            // Solved only when boxes 5, 8, 18 and 31 are the only ones left uncovered
                            boolean check = false;
                            // check turns true at the first mismatch, a target covered or any
                            // other box showing, and the loop stops there; after a first tap on
                            // box 8, box 1 still shows, so check is true at i1 = 1.
                            for (int i1 = 1; i1 <= 36; i1++) {
                                if ((tCheck[i1-1] == 0 && (i1==5||i1==8||i1==18||i1==31))) {
                                    Log.i("k", "" + i1 + " ");
                                    check = true;
                                    break;
                                } else {
                                    if ((tCheck[i1-1] == 1 && i1!=5 && i1!=8 && i1!=18 && i1!=31)) {
                                        Log.i("k", "" + i1 + " ");
                                        check = true;
                                        break;
                                    }
                                }
                            }
                            Log.i("check", "" + (check ? 1 : 0) + " ");
                            if (!check) {
                                done = 1;
                                // On a solve, every covered box loses its text and fades from the
                                // colored border to white over 600 ms, leaving only h, e, r, e;
                                // Promote waits 700 ms so the fade finishes first.
                                for (int i1 = 1; i1 <= 36; i1++) {
                                    if (tCheck[i1-1] == 0) {
                                        Log.i("check", "" + (check ? 1 : 0) + " ");
                                        TextView t1 = findViewById(i1);
                                        t1.setText("");
                                        ColorDrawable[] color = {new ColorDrawable(Color.parseColor("#FFFFFF"))};
                                        TransitionDrawable trans = new TransitionDrawable(new Drawable[] { getResources().getDrawable(R.drawable.bordercolored), color[0] });
                                        t1.setBackground(trans);
                                        trans.startTransition(600);
                                    }
                                }
                                new Handler(getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Promote();
                                    }
                                }, 700);
                            }
                        }
                    }
                });

            }
        }

        // Registers the given device hash as a test device with the Audience Network SDK, so that
        // device is served test ads.
        AdSettings.addTestDevice("ccac90af-48e2-49a2-b307-494be35f0d16");

        // Interstitial built from the placement id string resource; its listener callbacks drive
        // the load field.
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
                // Marks the ad state as waiting and starts the next load right away, then opens
                // the hint 150 ms later.
                load = 7;
                interstitialAd.loadAd();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), Hint.class);
                        if (hint == 1) {
                            intent.putExtra("hint", hint1);
                            hint++;
                        } else if (hint == 2) {
                            intent.putExtra("hint", hint2);
                            hint++;
                        } else if (hint == 3) {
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
                // Decides between 0 and -1 from the active network: connected or connecting gives
                // 0, so the next Hint tap is free, while no manager or no network gives -1.
                ConnectivityManager cm =
                        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;
                if (cm != null) {
                    activeNetwork = cm.getActiveNetworkInfo();
                }
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    load = 0;
                }
                else{
                    load = -1;
                }
                Log.i("FAN", "error " + ad + " " + adError + " " + load);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("FAN", "loaded " + ad);
                // A ready ad makes the next Hint tap show it, with the hint following on dismiss.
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
        // The system back key opens the level list, with trans set so the music keeps playing.
        trans = 1;
        Intent back = new Intent(this, Levels.class);
        startActivity(back);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //    Music Service part

    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when trans is 0, that is when the app itself is left rather than
        // switched to another of its screens.
        if(trans==0) {
            if (musictoggle == 1 && mServ != null) {
                mServ.pauseMusic();
            }
        }
        // Releasing frees the loaded sample; onResume builds a new pool.
        if(sp!=null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trans = 0;
        Chartboost.onResume(this);
        // Asks Chartboost to cache an interstitial at a named location on each resume; the
        // delegate callbacks report the outcome.
        Chartboost.cacheInterstitial("GItem Store");
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode lets swiped-in bars hide again by themselves, and it is reapplied
        // on every resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Hide both the navigation bar and the status bar.
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
        if(mServ != null) {
            if (musictoggle == 1) {
                mServ.resumeMusic();
            }
        }
        // Rebuilds the pool released in onPause, with up to 5 streams on the music stream, and
        // reloads the button sample.
        if(sp == null) {
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }


    }
    /**
     * mIsBound lets doUnbindService unbind only after a bind and only once.
     */
    void doBindService(){
        bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Unbinds, stops the music through the still-held mServ and clears the flag; a second call
     * does nothing.
     */
    void doUnbindService() {
        if(mIsBound)
        {
            unbindService(Scon);
            if (mServ != null) {
                mServ.stopMusic();
            }
            mIsBound = false;
        }
    }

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
        // Stops the music service outright and frees the Chartboost and Audience Network resources
        // for this screen.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        stopService(music);
        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

//    Onclick Codes

    public void Back(View view) {
        // Plays the click at 0.3 volume, then after 200 ms opens the level list; the guard flag
        // blocks repeats until the switch is done.
        if(backPressed==0) {
            backPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    startActivity(new Intent(Level5.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);
        }
    }

    public void Restart(View view) {
        // Starts a fresh Level5 after 200 ms, passing the current hint number so the hint cycle
        // continues on a board rebuilt with every letter showing.
        if(restartPressed==0) {
            restartPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans = 1;
                    Intent intent = new Intent(Level5.this, Level5.class);
                    intent.putExtra("hint", hint);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 200);
        }
    }

    public void Hint(View view) {
        // With the ads preference at its default of 1, the hint is gated on load; otherwise the
        // hint screen opens at once.
        if(hintPressed==0) {
            hintPressed = 1;
            if (soundtoggle == 1) {
                sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
            }
            if (details.getInt("ads", 1) == 1) {
                // load 1 shows the ad and the dismiss callback delivers the hint; -1 shows a
                // message and retries loading; 0 gives the hint free, marks the state as waiting
                // and starts a new load.
                if (load == 1) {
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                } else if (load == -1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                } else if (load == 0) {
                    Intent i = new Intent(this, Hint.class);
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
                    load = 7;
                    interstitialAd.loadAd();
                }
            } else {
                Intent i = new Intent(this, Hint.class);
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
            // Clearing hintPressed after 200 ms ignores only taps inside that window.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);
        }
    }

    /**
     * Raises unlocked from 5 to 6 only when it is exactly 5, so greater progress is never lowered,
     * then opens Buffer with level "6" as a string.
     */
    public void Promote() {
        trans = 1;
        if (details.getInt("unlocked", 1) == 5) {
            editor.putInt("unlocked", 6).apply();
        }
        startActivity(new Intent(this, Buffer.class).putExtra("level", "6"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Marks the ad ready only if the rewarded video reports itself loaded.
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
    public void onRewardedVideoAdClosed() {
        // reward is set by onRewarded, so the hint opens only when the video granted its reward;
        // then the next video is requested with the ad_id string and the state returns to waiting.
        if (reward == 1) {
            Intent i = new Intent(this, Hint.class);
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
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward = 0;
        load = 7;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        reward = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Internal errors and no fill give 0, so the next hint is free, and a network error gives
        // -1; any other code leaves load unchanged.
        if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR || i == AdRequest.ERROR_CODE_NO_FILL) {
            load = 0;
        } else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            load = -1;
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
