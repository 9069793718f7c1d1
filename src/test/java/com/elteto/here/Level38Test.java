/*
 * Robolectric tests of the level-38 screen. One test stores 38 as unlocked, presses the left,
 * middle and right buttons to turn the letter row from "zaerkteh" into "here", then lets 600 ms of
 * main-looper time pass before checking promotion past level 38. The other starts the music
 * service, restarts the screen through its controls, and checks that pausing the screen that comes
 * back stops playback.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level38Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void turningAndTrimmingTheRowLeavesHereAndOpens39() {
        // The unlocked count is written before setup, so the activity sees it when created.
        GameHost.details().edit().putInt("unlocked", 38).apply();
        Level38 level = Robolectric.setupActivity(Level38.class);
        LinearLayout row = level.findViewById(R.id.llayout);
        assertEquals("zaerkteh", read(row));
        // t first and k last, trim; a first and z last, trim; one turn right
        int[] presses = {R.id.left, R.id.left, R.id.left, R.id.left, R.id.left, R.id.middle,
                R.id.left, R.id.left, R.id.left, R.id.middle, R.id.right};
        // The eleven clicks run in array order, and that order decides the final word; the moves
        // must stay in this sequence.
        for (int button : presses) level.findViewById(button).performClick();
        assertEquals("here", read(row));
        // Runs the main-looper work that falls due within 600 ms, so anything the screen posts
        // after the word is finished has run before the promotion check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Level1Test.assertPromoted(level, 38);
    }

    @Test
    public void afterARestartTheLiveScreenStillPausesTheMusicWhenLeft() {
        ActivityController<Level38> level = Robolectric.buildActivity(Level38.class).setup();
        MainTest.idle(0);
        // Calls onStartCommand directly with a null intent and start id 1, so the player is
        // running before the restart.
        GameHost.music.onStartCommand(null, 0, 1);
        ControlsTest.control(level.get(), "Restart").performClick();
        MainTest.idle(200);
        // Pausing, resuming and pausing again leaves the restarted screen in the same state as a
        // player leaving it.
        level.pause().resume();
        level.pause();
        assertFalse(GameHost.music.player.isPlaying());
    }

    /**
     * Joins the text of each child in child order, so an empty row gives "". Every child is cast
     * to TextView.
     */
    static String read(LinearLayout row) {
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) word.append(((TextView) row.getChildAt(i)).getText());
        return word.toString();
    }
}
