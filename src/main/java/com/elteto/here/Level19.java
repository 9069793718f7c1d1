/*
 * Runs one level in which a text label slowly drifts down the screen and the player must press it.
 * Any press that lands on the label while the level is live promotes the player to the next level
 * 800 ms later. A background thread advances the shared x and y coordinates, and the physics
 * layout's step listener copies them onto the label. The touch listener pauses that copying and
 * records where the finger let go. A hint button cycles through three hint texts, showing an
 * interstitial ad first when ads are enabled and one is loaded, while lifecycle methods pause and
 * resume bound background music, rebuild the button sound pool and restart the drift thread.
 */
package com.elteto.here;

import android.annotation.SuppressLint;
import android.content.ComponentName;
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
import com.jawnnypoo.physicslayout.Physics;
import com.jawnnypoo.physicslayout.PhysicsRelativeLayout;

import java.util.Random;

import org.jbox2d.dynamics.World;

public class Level19 extends AppCompatActivity implements RewardedVideoAdListener{
    /**
     * trans set to 1 marks a navigation started by this screen, so onPause keeps the music
     * playing; hint is the number of the next hint, 1 to 3; height and width are the screen size
     * in pixels and bound the drift and respawn.
     */
    int trans=0,dir=0,height,width,hint=1,reward=0,musictoggle;
    // Shared with the drift thread.
    volatile int done=0,allow=1;
    /**
     * The three hint texts shown in order; each hint path sends the one matching hint and then
     * advances it, 1 to 2 to 3 and back to 1.
     */
    String hint1 = "Simply click on here", hint2 = "I know it's fast, just keep trying. No tricks or hacks to do it.",hint3="Try to click a little below it so that it appears right below while your finger moves to touches the screen";
    /**
     * The label's target position in pixels, written by the drift thread and the touch handler and
     * read by the physics listener.
     */
    volatile double x,y;
    SharedPreferences details;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    Thread thread;
    TextView name;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * load holds the ad state read by Hint: 1 means an ad is ready, 0 means loading failed for a
     * reason other than connectivity so the hint is given without an ad, -1 means no connection,
     * and 7 means a load is pending; the three Pressed flags debounce their buttons.
     */
    int load=7,backPressed=0,restartPressed=0,hintPressed=0,buttonSound=0,soundtoggle;
    SoundPool sp = null;

    /**
     * Chartboost callbacks feed the same load and reward fields as the other ad listeners; reward
     * is set when an interstitial is displayed, and closing it then opens the next hint.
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
            load=1;
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError e) {
            Log.i("chartboost", "fail "+e);
            // Connectivity and asset-download failures map to -1 so Hint asks the user to check
            // the connection; any other error maps to 0 so Hint skips the ad.
            if(e.toString().equals("ASSETS_DOWNLOAD_FAILURE")||e.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW")||e.toString().equals("INTERNET_UNAVAILABLE"))
                load=-1;
            else
                load=0;
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i("chartboost", "dismiss");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i("chartboost", "close");
            // The hint is handed out only if the interstitial was actually displayed; afterwards
            // reward and load are reset so the next cycle starts from a pending load.
            if(reward==1) {
                Intent intent=new Intent(getApplicationContext(),Hint.class);
                if (hint == 1) {
                    intent.putExtra("hint",hint1);
                    hint++;
                } else if (hint == 2) {
                    intent.putExtra("hint",hint2);
                    hint++;
                } else if (hint == 3) {
                    intent.putExtra("hint",hint3);
                    hint = 1;
                }
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            reward=0;
            load=7;
        }

        @Override
        public void didClickInterstitial(String location) {
        }
    };

    /**
     * Offset between the label's top-left corner and the finger at ACTION_DOWN, in raw screen
     * pixels, so the release point can be turned back into a label position.
     */
    private float xCoOrdinate, yCoOrdinate;

    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.level19);

        RelativeLayout bgLayout = findViewById(R.id.bgLayout);
        bgLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        // Progress lives in the "details" preferences; currentLevel records that the player was
        // last on level 19.
        editor.putInt("currentLevel", 19).apply();
        musictoggle=details.getInt("music",1);

        TextView level=findViewById(R.id.level);
        Typeface Geosans=Typeface.createFromAsset(getAssets(),"fonts/GeosansLight.ttf");
        level.setTypeface(Geosans);
        TextView locked=findViewById(R.id.locked);
        locked.setTypeface(Geosans);
        TextView nameText=findViewById(R.id.name);
        nameText.setTypeface(Geosans);
        doBindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        // Music starts only when the stored music setting is 1; the service is bound either way,
        // so onPause and onResume can reach it.
        if(musictoggle==1)
            startService(music);

        soundtoggle=details.getInt("sound",1);

        Handler handler = new Handler(getMainLooper());
        // After 17 s the hint button starts blinking; 21 repeats in reverse mode give 22 passes of
        // 800 ms, about 17.6 s of fading out and back in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Button button=findViewById(R.id.hintbutton);
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(800); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(21);
                anim.setRepeatMode(Animation.REVERSE);
                button.startAnimation(anim);
            }
        }, 17000);

        Intent intent=getIntent();
        // Restart passes the current hint number back in, so the hint cycle carries over into the
        // restarted level; a fresh start begins at 1.
        hint = intent.getIntExtra("hint",1);
        locked.setVisibility(View.GONE);

        name = findViewById(R.id.name);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        final PhysicsRelativeLayout relativeLayout = findViewById(R.id.physicsLayout);
        // The physics layout is 200 px taller than the screen, so the label can move past the
        // bottom edge before the drift thread respawns it 50 px below that edge.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(width,height+200));
        final Physics physics = relativeLayout.getPhysics();

        // While allow is 1, each physics step places the label at the shared x and y, so its
        // motion comes from the drift thread. The gravity branches depend on the label being
        // within 500 px of the top or bottom edge, but the final setGravity call leaves both axes
        // at zero after every step.
        physics.addOnPhysicsProcessedListener(new Physics.OnPhysicsProcessedListener() {
            @Override
            public void onPhysicsProcessed(Physics physics, World world) {
                world.setAllowSleep(false);
                if(allow==1){
                    name.setY((float)y);
                    name.setX((float) x);
                }
                if (name.getY()-height > -500){
                    Log.i("physics",name.getY()+"yes"+height);
                    physics.setGravityY(-9.8f);
                }if((name.getY() < 500)){
                    Log.i("physics",name.getY()+"yes"+height);
                    physics.setGravityY(9.8f);
                }
                physics.setGravity(0,0);
            }
        });


        // Touches on the label are handled only while done is 0; once the level is won, every
        // event is consumed and ignored.
        name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                    if (done==0) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                // A press stops both the position copying and the simulation, so
                                // the label stays where it was pressed.
                                allow=0;
                                physics.disablePhysics();
                                xCoOrdinate = view.getX() - event.getRawX();
                                yCoOrdinate = view.getY() - event.getRawY();
                                Handler handler = new Handler(getMainLooper());
                                // The press alone wins the level: 800 ms later this runnable
                                // promotes whether or not the finger has been lifted or moved.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A second press within the 800 ms posts another run,
                                        // and only the first one promotes.
                                        if (done==1) return;
                                        done = 1;
                                        physics.disablePhysics();
                                        Promote();
                                    }
                                }, 800);
                                return true;
                            case MotionEvent.ACTION_UP:
                                // On release the stored offset turns the finger's raw position
                                // into a label position. For example, a label at y 900 pressed at
                                // raw y 950 gives an offset of -50, and a release at raw y 1000
                                // stores y 950; allow then resumes the drift from there.
                                y = event.getRawY() + yCoOrdinate;
                                x = event.getRawX() + xCoOrdinate;
                                allow=1;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                Log.i("touch", name.getX()+"yes"+height);
                                return true;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                            default:
                                return false;
                        }
                        // UP and CANCEL fall through to here, so those events are not reported as
                        // consumed.
                        return false;
                    }
                    return true;
                }
        });
        // The label starts halfway down the screen; x stays at 0 until a release or a respawn sets
        // it.
        y = height/2;
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The Audience Network interstitial starts loading at once, so it may be ready by the
        // first hint press.
        interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.fan_placement_id));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.i("FAN","display "+ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.i("FAN","dismiss "+ad);
                // load goes back to 7 and the ad reloads right away. load stays 7 until onAdLoaded
                // or onError reports back.
                load=7;
                interstitialAd.loadAd();
                Handler handler = new Handler(getMainLooper());
                // The hint opens 150 ms after the ad is dismissed and follows the same 1, 2, 3
                // cycle as the other hint paths.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getApplicationContext(),Hint.class);
                        if (hint == 1) {
                            intent.putExtra("hint",hint1);
                            hint++;
                        } else if (hint == 2) {
                            intent.putExtra("hint",hint2);
                            hint++;
                        } else if (hint == 3) {
                            intent.putExtra("hint",hint3);
                            hint = 1;
                        }
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                },150);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // A failed load is classed by the current connection. If connected, the ad itself
                // is unavailable, so 0 lets Hint give the hint without an ad; with no active or
                // connecting network, load becomes -1.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                final boolean isConnected = info != null && info.isConnectedOrConnecting();
                if(isConnected)
                    load=0;
                else
                    load=-1;
                Log.i("FAN","error "+ad+" "+adError+" " +load);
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
        // trans is set before leaving, so onPause leaves the music running for the level list.
        trans=1;
        final Intent intent = new Intent(this, Levels.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Music pauses only when the activity leaves without trans set, for example when it goes
        // to the background. onBackPressed, Back, Restart and Promote set trans before navigating.
        if (trans==0 && mServ != null && musictoggle==1){
            mServ.pauseMusic();
        }
        // The sound pool is released on every pause and rebuilt in onResume, so button sounds only
        // play while the level is in front.
        if(sp!=null) {
            sp.release();
            sp = null;
        }
        Chartboost.onPause(this);
        // Ends this resume's drift thread; the next resume starts a new one.
        thread.interrupt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so a later pause without a navigation from this screen, such as
        // going to the home screen, pauses the music.
        trans=0;
        Chartboost.onResume (this);
        // Asks Chartboost to cache an interstitial for this named location; the outcome arrives in
        // didCacheInterstitial or didFailToLoadInterstitial.
        Chartboost.cacheInterstitial("GItem Store");
        // done is cleared so the drift thread started below runs, and the label accepts touches
        // again, after the user returns to this screen.
        done=0;

        View decorView = getWindow().getDecorView();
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

        // Drifts the name downwards and respawns it at a random spot once it leaves the screen
        thread= new Thread(new Runnable() {
            @Override
            public void run(){
                // This is a busy loop on a background thread, and it ends once done becomes 1 or
                // onPause interrupts it. The drift per pass is a fixed amount, so the on-screen
                // speed depends on how fast this loop spins rather than on elapsed time.
                while (done==0 && !Thread.currentThread().isInterrupted()){
                    // The downward drift runs only while the label is not held. Each pass adds
                    // 0.000038 px, and once y passes 50 px below the screen height the label jumps
                    // to a random spot.
                    if(dir==0 && allow==1) {
                        y += 0.000038;
                        if(y-height>50) {
                            Random r = new Random();
                            // X is drawn from 0 to width minus label width minus 20, so a 200 px
                            // label on a 1080 px screen lands between 0 and 860 and stays at least
                            // 20 px from the right edge; nextInt needs that bound to be positive.
                            // Y is drawn from the top half, 0 to height/2.
                            int X = r.nextInt(width - name.getWidth() - 20 + 1);
                            int Y = r.nextInt(height/2 + 1);
                            x = X;
                            y = Y;
                        }
                    }
                    else if(dir==1) {
                        // When dir is 1 the label rises instead; once it passes 50 px above the
                        // top, dir returns to 0 and the downward drift resumes.
                        y -= 0.0001f;
                        if (y < -50)
                            dir = 0;
                    }
                }
            }
        });
        thread.start();

        if (actionBar != null)
            actionBar.hide();

        // mServ stays null until onServiceConnected runs, which happens asynchronously after
        // bindService, so music resumes here only once the connection exists.
        if (mServ != null && musictoggle==1)
            mServ.resumeMusic();
        if(sp==null) {
            // This allows up to 5 streams on the music stream. The loaded sound id
            // is kept for the button handlers.
            sp = new SoundPool(5,AudioManager.STREAM_MUSIC,1);
            buttonSound=sp.load(this,R.raw.button,1);
        }


    }


    /**
     * mIsBound lets doUnbindService skip unbinding a connection that was never bound or was
     * already released.
     */
    private boolean mIsBound = false;
    private MusicService mServ;
    private ServiceConnection Scon =new ServiceConnection(){

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            mServ = null;
        }
    };

    void doBindService(){
        // BIND_AUTO_CREATE creates the music service if it is not running; mServ is filled in
        // later by the connection callback.
        bindService(new Intent(this,MusicService.class), Scon, BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(Scon);
            // Unbinding also stops the music, provided the service reference is still available.
            if(mServ!=null)
                mServ.stopMusic();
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
        doUnbindService();
        // The service is both unbound and stopped, since onCreate may have started it with
        // startService, which unbinding alone does not end.
        stopService(new Intent(this,MusicService.class));

        Chartboost.onDestroy(this);
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Back plays the click, then navigates 200 ms later; backPressed ignores repeated taps during
     * that window and is cleared after navigating.
     */
    public void Back(View view) {
        if(backPressed==0) {
            backPressed = 1;
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, .3f, 0, 0, 1);
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trans=1;
                    startActivity(new Intent(Level19.this, Levels.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    backPressed = 0;
                }
            }, 200);

        }
    }

    /**
     * Restart relaunches this same level with the current hint number; restartPressed is left set,
     * so further taps on this instance are ignored.
     */
    public void Restart(View view) {
        if(restartPressed==0) {
            restartPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, .3f, 0, 0, 1);
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trans = 1;
                        Intent intent = new Intent(Level19.this, Level19.class);
                        intent.putExtra("hint", hint);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }, 200);
        }
    }

    /**
     * Hint decides by the ads setting and the load state. With ads on, load 1 shows the
     * interstitial and the hint follows from onInterstitialDismissed; -1 shows a connection
     * message and retries loading; 0 gives the hint directly and starts a new load; 7 does nothing
     * beyond the click sound. With ads off the hint is given at once, so a press with hint 1 opens
     * hint1 and leaves hint at 2.
     */
    public void Hint(View view) {
        if(hintPressed==0) {
            hintPressed=1;
            if(soundtoggle==1)
                sp.play(buttonSound, 0.3f, .3f, 0, 0, 1);
            if (details.getInt("ads",1)==1){
                if(load==1){
                    Toast.makeText(this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
                    interstitialAd.show();
                }
                else if(load==-1) {
                    Toast.makeText(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd();
                }
                else if(load==0){
                    final Intent intent=new Intent(this, Hint.class);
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
                    load=7;
                    interstitialAd.loadAd();
                }

            }
            else {
                final Intent intent = new Intent(this, Hint.class);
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
            Handler handler = new Handler(getMainLooper());
            // Re-enables the hint button 200 ms after a press.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintPressed = 0;
                }
            }, 200);

        }
    }

    /**
     * unlocked is raised only when it equals 19, so progress already beyond this level is not
     * lowered on a replay. Buffer receives the next level number as the string "20", and trans
     * keeps the music running through the switch.
     */
    public void Promote() {
        trans=1;
        if(details.getInt("unlocked",1)==19){
            editor.putInt("unlocked",20).apply();
        }
        final Intent intent = new Intent(this, Buffer.class);
        intent.putExtra("level","20");
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Marks that the rewarded video earned its reward; onRewardedVideoAdClosed reads this to
        // decide whether to open a hint.
        reward=1;
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if(mRewardedVideoAd.isLoaded()){
            load=1;
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // No-fill and internal errors map to 0, so the hint is given without an ad; network errors
        // map to -1; any other code leaves load unchanged.
        if(i==AdRequest.ERROR_CODE_NO_FILL || i==AdRequest.ERROR_CODE_INTERNAL_ERROR)
            load=0;
        else if(i==AdRequest.ERROR_CODE_NETWORK_ERROR)
            load=-1;
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the rewarded video opens the next hint only if onRewarded fired; another video
        // is then requested, and reward and load return to their pending state.
        if(reward==1) {
            final Intent intent = new Intent(this, Hint.class);
            if (hint == 1) {
                intent.putExtra("hint",hint1);
                hint++;
            } else if (hint == 2) {
                intent.putExtra("hint",hint2);
                hint++;
            } else if (hint == 3) {
                intent.putExtra("hint",hint3);
                hint = 1;
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), new AdRequest.Builder().build());
        reward=0;
        load=7;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }
}
