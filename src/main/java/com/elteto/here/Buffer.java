/*
 * Shows a level number for one second, then replaces itself with that level's activity. onCreate
 * reads the "level" extra, displays it and posts open to the main looper. open turns the string
 * into an Intent, starts it with a fade and finishes. The sensor callbacks stay empty because the
 * listener is registered only to test for level 25's sensor.
 */
package com.elteto.here;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

// The screen between levels: it shows the number in the String extra "level", then opens that
// level the way the level grid does.
public class Buffer extends AppCompatActivity implements SensorEventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buffer);
        final String level = getIntent().getStringExtra("level");
        TextView number = findViewById(R.id.level);
        number.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf"));
        number.setText(level);
        // The 1000 ms delay keeps the number on screen before the level takes over.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                open(level);
            }
        }, 1000);
    }

    void open(String level) {
        Intent next = null;
        if (level.equals("50")) {
            // Level 50 is entered from Main's title, as the level grid does it.
            getSharedPreferences("details", MODE_PRIVATE).edit().putInt("currentLevel", 50).apply();
            next = new Intent(this, Main.class);
        } else if (level.equals("25")) {
            // Level 25 needs the game rotation vector sensor; without it the alternative opens.
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                if (sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI)) {
                    // Registration succeeded, so the sensor exists. The listener is dropped at
                    // once because it only served as a test and Level25 registers its own.
                    sensorManager.unregisterListener(this);
                    next = new Intent(this, Level25.class);
                } else {
                    next = new Intent(this, Level25Alt.class);
                }
            }
        } else {
            try {
                // The class is looked up by name, so "26" opens com.elteto.here.Level26. A missing
                // class leaves next null, and this screen stays open.
                next = new Intent(this, Class.forName("com.elteto.here.Level" + level));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (next != null) {
            startActivity(next);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing keeps this screen from staying on the back stack under the level.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
