/*
 * Builds a level-select screen of 50 numbered buttons laid out five per row across ten rows, and
 * disables every button above the stored "unlocked" value. A tap plays a click sound when sound is
 * on, then after a short delay opens the matching screen: level 50 returns to Main, level 25
 * checks for the rotation sensor, and any other level is looked up by class name. The activity
 * binds to MusicService when created and pauses its music once connected. The trans flag separates
 * moving to another screen of the app from being backgrounded, so onPause pauses music only in the
 * second case. The SoundPool lives only between onResume and onPause.
 */
package com.elteto.here;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Levels extends AppCompatActivity implements SensorEventListener {

    /**
     * Set to 1 just before another activity is started and reset to 0 in onResume; onPause reads
     * it to decide whether to pause the music.
     */
    int trans;
    /**
     * Sound ID returned by SoundPool.load in onResume; it stays 0 until then.
     */
    int buttonSound = 0;
    /**
     * Both toggles come from preferences with default 1, meaning on; only soundtoggle is checked
     * before click sounds.
     */
    int musictoggle, soundtoggle;
    SoundPool sp = null;
    SharedPreferences details;
    SharedPreferences.Editor editor;

    @SuppressLint("SetTextI18n")
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levels);

        trans = 0;
        // The "details" preferences hold the music, sound, unlocked and currentLevel keys read or
        // written here.
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        musictoggle = details.getInt("music", 1);
        // Binding is asynchronous, so mServ stays null until onServiceConnected runs.
        doBindService();

        Typeface geosans = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        soundtoggle = details.getInt("sound", 1);
        // Buttons go into rows in groups of five, for example i = 12 falls in the third group and
        // goes into layout3.
        for (int i = 1; i <= 50; i++) {
            LinearLayout linearLayout1 = findViewById(R.id.layout1);
            linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
            if (i <= 5) {
                linearLayout1 = findViewById(R.id.layout1);
            } else if (i <= 10) {
                linearLayout1 = findViewById(R.id.layout2);
            } else if (i <= 15) {
                linearLayout1 = findViewById(R.id.layout3);
            } else if (i <= 20) {
                linearLayout1 = findViewById(R.id.layout4);
            } else if (i <= 25) {
                linearLayout1 = findViewById(R.id.layout5);
            } else if (i <= 30) {
                linearLayout1 = findViewById(R.id.layout6);
            } else if (i <= 35) {
                linearLayout1 = findViewById(R.id.layout7);
            } else if (i <= 40) {
                linearLayout1 = findViewById(R.id.layout8);
            } else if (i <= 45) {
                linearLayout1 = findViewById(R.id.layout9);
            } else if (i <= 50) {
                linearLayout1 = findViewById(R.id.layout10);
            }


            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: the first row gets a 60 top margin and the last row a 40
            // bottom margin, so the grid clears both screen edges.
            if (i <= 5) {
                layout.setMargins(0, 60, 0, 10);
            } else if (i > 45) {
                layout.setMargins(0, 20, 0, 40);
            } else {
                layout.setMargins(0, 20, 0, 10);
            }
            linearLayout1.setLayoutParams(layout);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // Buttons are square with side width / 6.35; on a 1080-pixel-wide screen that is 170
            // px plus 15 px on each side, so a row of five takes 1000 px and fits.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width / 6.35), (int) (width / 6.35));
            params.setMargins(width / 68, 0, width / 68, 0);

            final Button imageButton1 = new Button(this);
            imageButton1.setLayoutParams(params);
            imageButton1.setText(i + "");
            imageButton1.setTextSize(17);
            imageButton1.setBackground(getResources().getDrawable(R.drawable.levelsbgdrawable));
            imageButton1.setGravity(Gravity.CENTER);
            imageButton1.setTypeface(geosans);
            imageButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's text is its level number, which the delayed task parses to
                    // choose the destination.
                    final Button b = (Button) v;
                    if (soundtoggle == 1) {
                        sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
                    }
                    // The 100 ms delay lets the click sound start before the screen changes.
                    Handler h = new Handler(getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Set before startActivity so the onPause that follows does not
                                // pause the music.
                                trans = 1;
                                if (Integer.valueOf(b.getText().toString()) == 50) {
                                    // Level 50 has no level screen here: it records currentLevel
                                    // 50 and opens Main instead.
                                    editor.putInt("currentLevel", 50).apply();
                                    startActivity(new Intent(Levels.this, Main.class));
                                } else if (Integer.valueOf(b.getText().toString()) == 25) {
                                    // level 25 needs the game rotation vector sensor; fall back to the alternative level without it
                                    SensorManager sensorManager1 = (SensorManager) Levels.this.getSystemService(Context.SENSOR_SERVICE);
                                    Sensor sensor = null;
                                    if (sensorManager1 != null) {
                                        sensor = sensorManager1.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
                                    }
                                    if (sensorManager1 != null) {
                                        // registerListener returns false when there is no game
                                        // rotation vector sensor, which selects Level25Alt; with
                                        // no sensor service, neither level opens. A probe that
                                        // succeeds is unregistered at once.
                                        if (sensorManager1.registerListener(Levels.this, sensor, SensorManager.SENSOR_DELAY_UI)) {
                                            sensorManager1.unregisterListener(Levels.this);
                                            startActivity(new Intent(Levels.this, Level25.class));

                                        } else {
                                            startActivity(new Intent(Levels.this, Level25Alt.class));
                                        }
                                    }


                                } else {

                                    // Other levels resolve by name, for example text "7" gives
                                    // com.elteto.here.Level7; if no such class exists, the
                                    // exception is logged and nothing opens.
                                    Intent intentClassTest = new Intent(Levels.this, Class.forName("com.elteto.here.Level" + b.getText().toString()));
                                    startActivity(intentClassTest);
                                }
                                // Applies a fade to whichever activity was just started.
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            });

            linearLayout1.addView(imageButton1);

            details.getInt("currentLevel", 1);
            details.getInt("unlocked", 1);

            // With the default of 1, only button 1 is enabled on first run; for example, unlocked
            // = 3 greys out buttons 4 to 50.
            if (i > details.getInt("unlocked", 1)) {
                imageButton1.setClickable(false);
                imageButton1.setEnabled(false);
                imageButton1.setBackground(getResources().getDrawable(R.drawable.bordergray));
            }
        }

    }

    // notifies whenever sensor data changes
    @Override
    public void onSensorChanged(SensorEvent event){

    }

    // Unused
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private MusicService mServ;
    private boolean mIsBound = false;
    /**
     * Gets the service from the binder and pauses its music as soon as the connection is made.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mServ = ((MusicService.ServiceBinder) binder).getService();

            mServ.pauseMusic();
        }

        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect so that the null check in onPause skips the service.
            mServ = null;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when leaving the app, not when a tap or the back button moves to
        // another screen.
        if (trans == 0) {
            if (mServ != null) {
                mServ.pauseMusic();
            }
        }
        // Releasing the pool frees the loaded click sound; onResume builds a new one.
        if (sp != null) {
            sp.release();
            sp = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag so the next pause counts as leaving the app unless a navigation sets it
        // again.
        trans = 0;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (sp == null) {

            // The pool allows up to 5 streams on the music stream; load runs asynchronously, so a
            // play call made before it finishes may be silent.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }

    void doBindService() {
        bindService(new Intent(this, MusicService.class),
                Scon, Context.BIND_AUTO_CREATE);
        // Marks the connection as bound so doUnbindService unbinds only once.
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            unbindService(Scon);
            mIsBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds and then stops the service, which ends the music when this screen is destroyed.
        doUnbindService();
        Intent music = new Intent();
        music.setClass(this, MusicService.class);
        stopService(music);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press plays the same click and, after 180 ms, returns to Main instead of finishing.
        if (soundtoggle == 1) {
            sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
        }
        Handler h = new Handler(getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks the move as internal so onPause leaves the music alone.
                trans = 1;
                startActivity(new Intent(Levels.this, Main.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 180);
    }

}
