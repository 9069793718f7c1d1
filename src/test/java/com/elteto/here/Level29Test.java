/*
 * Tests Level29: sliding the level number left across the slide strip in ten 40-pixel steps
 * uncovers "here", and a click on it promotes to 30. With the music setting on, the level's
 * service start is handed to the shared music service by hand. The player is then checked to stop
 * on pause and play again on resume.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class Level29Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void slidingTheNumberAsideUncoversHereWhichOpens30() {
        GameHost.details().edit().putInt("unlocked", 29).apply();
        Level29 level = Robolectric.setupActivity(Level29.class);
        shadowOf(Looper.getMainLooper()).idle();
        View number = level.findViewById(R.id.level);
        View here = level.findViewById(R.id.name);
        // getGlobalVisibleRect returns false while no part of "here" is shown.
        assertFalse(here.getGlobalVisibleRect(new Rect()));
        View strip = level.findViewById(R.id.slide);
        // x is the number's horizontal centre from its position and width; y is half its height.
        float x = number.getX() + number.getWidth() / 2f, y = number.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Each move comes 20 ms after the last and 40 px further left, reaching 400 px at step
            // 10; the up event repeats that end point at 1000 ms.
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x - 40 * step, y, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x - 400, y, 0));
        // Runs the work the release set off before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(here.getGlobalVisibleRect(new Rect()));
        here.performClick();
        Level1Test.assertPromoted(level, 29);
    }

    @Test
    public void withMusicOnTheLevelStartsPausesAndResumesTheMusic() {
        GameHost.details().edit().putInt("music", 1).apply();
        ActivityController<Level29> level = Robolectric.buildActivity(Level29.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric lists the level's bind first among started services, then its start
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Discards the bind, which the comment above says Robolectric lists first.
        app.getNextStartedService();
        Intent start = app.getNextStartedService();
        assertEquals(MusicService.class.getName(), start.getComponent().getClassName());
        // Robolectric records started services without running them, so the start is delivered by
        // hand to GameHost.music with start id 1.
        GameHost.music.onStartCommand(start, 0, 1);
        level.pause();
        assertFalse(GameHost.music.player.isPlaying());
        level.resume();
        assertTrue(GameHost.music.player.isPlaying());
    }
}
