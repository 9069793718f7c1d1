/*
 * Reaches Settings the way a player does, through Main's settings button, building it from the
 * intent Main started. The tests check each toggle's label, the value saved in GameHost.details(),
 * and the two outcomes of share.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void host() {
        GameHost.install();
    }

    private Settings open() {
        Main main = Robolectric.setupActivity(Main.class);
        main.findViewById(R.id.settings).performClick();
        MainTest.idle(200);
        return Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Turning music off changes the label and saves 0. A level then records one service intent,
     * where it records two with music on.
     */
    @Test
    public void musicOffStartsNoMusicInALevel() {
        Settings settings = open();
        Button music = settings.findViewById(R.id.music);
        assertEquals("Music: on", music.getText().toString());
        music.performClick();
        assertEquals("Music: off", music.getText().toString());
        assertEquals(0, GameHost.details().getInt("music", 1));
        assertEquals(1, musicIntentsOfALevel());
        music.performClick();
        assertEquals(2, musicIntentsOfALevel());
    }

    // Robolectric records a level's bind to MusicService as well as its start.
    private int musicIntentsOfALevel() {
        // Clearing first limits the count to this Level1, leaving out services started by Main or
        // earlier levels.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Robolectric.setupActivity(Level1.class);
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size();
    }

    @Test
    public void soundOff() {
        Button sound = open().findViewById(R.id.sound);
        sound.performClick();
        assertEquals("Sound: off", sound.getText().toString());
        assertEquals(0, GameHost.details().getInt("sound", 1));
    }

    @Test
    public void shareAtLevel48UnlocksAndOpensLevel49() {
        // With unlocked and currentLevel both at 48, share is checked by the same helper
        // Level1Test uses, given 48 as the starting level.
        GameHost.details().edit().putInt("unlocked", 48).putInt("currentLevel", 48).apply();
        Settings settings = open();
        settings.findViewById(R.id.share).performClick();
        Level1Test.assertPromoted(settings, 48);
    }

    @Test
    public void shareElsewhereSendsTheGamesLink() {
        Settings settings = open();
        settings.findViewById(R.id.share).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals(1, GameHost.details().getInt("unlocked", 1));
    }
}
