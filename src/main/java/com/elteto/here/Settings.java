/*
 * Toggles the music and button-sound flags in the "details" preferences, redraws both button
 * labels from them, and on Share either sends a share text or, when the current level is 48, moves
 * the player on to level 49. The click SoundPool exists only between onResume and onPause, so
 * click() skips the sound whenever the pool is null.
 */
package com.elteto.here;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

// Opened from Main: turns the music and the button sounds on and off ("music" and "sound" in
// "details", 1 = on), and shares the game.
public class Settings extends AppCompatActivity {

    /**
     * Both flags are read with default 1, so a fresh install has music and sound on; editor writes
     * back into this same "details" file.
     */
    SharedPreferences details;
    SharedPreferences.Editor editor;
    SoundPool sp = null;
    int buttonSound = 0;
    Button music, sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        details = getSharedPreferences("details", MODE_PRIVATE);
        editor = details.edit();
        Typeface geosans = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
        music = findViewById(R.id.music);
        sound = findViewById(R.id.sound);
        music.setTypeface(geosans);
        sound.setTypeface(geosans);
        ((Button) findViewById(R.id.share)).setTypeface(geosans);
        show();
    }

    void show() {
        // The labels come only from the stored ints; any value other than 1 reads as off.
        music.setText(details.getInt("music", 1) == 1 ? "Music: on" : "Music: off");
        sound.setText(details.getInt("sound", 1) == 1 ? "Sound: on" : "Sound: off");
    }

    void click() {
        if (details.getInt("sound", 1) == 1 && sp != null) sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
    }

    public void Music(View view) {
        // Clicks before toggling, so the click is heard whenever sound is on, whatever the music
        // flag was.
        click();
        editor.putInt("music", details.getInt("music", 1) == 1 ? 0 : 1).apply();
        show();
    }

    public void Sound(View view) {
        // Toggles before clicking: apply() updates the in-memory preferences at once, so turning
        // sound off (1 to 0) is silent and turning it on (0 to 1) clicks.
        editor.putInt("sound", details.getInt("sound", 1) == 1 ? 0 : 1).apply();
        click();
        show();
    }

    // Level 48's answer: its third hint sends the player here to tap Share, which rhymes with
    // "here", and Main keeps current level 48 for that.
    public void Share(View view) {
        click();
        if (details.getInt("currentLevel", 1) == 48) {
            // Only an unlock of exactly 48 is raised to 49, so a player who had already reached
            // further keeps that.
            if (details.getInt("unlocked", 1) == 48) {
                editor.putInt("unlocked", 49).apply();
            }
            Intent intent = new Intent(this, Buffer.class);
            intent.putExtra("level", "49");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Can you find/make the word here in all the 50 levels? Get it here: https://play.google.com/store/apps/details?id=com.elteto.here");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sp != null) {
            sp.release();
            sp = null;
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
        if (sp == null) {
            // Up to 5 streams on the music stream; load returns the sample id kept in buttonSound,
            // and a new pool is built after each onPause has released the old one.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
            buttonSound = sp.load(this, R.raw.button, 1);
        }
    }
}
