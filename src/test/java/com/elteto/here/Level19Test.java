/*
 * Exercises Level19, where "here" falls across a physics screen. Frames are drawn by hand until
 * the word is on screen above the buttons. A finger touch on it then leads, after 800 ms of looper
 * time, to Buffer with level "20" and an unlock of 20. A second test checks that pausing the
 * activity lets its drift thread finish within a second.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level19Test {
    @Before
    public void host() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 19).commit();
    }

    @Test
    public void touchingTheFallingHereOpensLevel20() {
        Level19 level = Robolectric.buildActivity(Level19.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = level.findViewById(R.id.physicsLayout);
        View here = level.findViewById(R.id.name);
        View buttons = level.findViewById(R.id.buttons);
        // The bitmap has the screen's size so each draw covers the whole layout; the loop below
        // only draws and reads the position, so it ends only if drawing frames moves the word.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Frames are drawn until "here" is seen on the screen above the buttons, then the finger
        // comes down on it.
        float[] at;
        do {
            screen.draw(canvas);
            at = Finger.centre(here);
        } while (at[1] < 0 || at[1] >= Finger.centre(buttons)[1] - buttons.getHeight() / 2f);
        Finger.touch(level, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Lets the level's delayed reaction to the touch run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("20", next.getStringExtra("level"));
        assertEquals(20, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void pausingEndsTheDriftThread() throws InterruptedException {
        ActivityController<Level19> level = Robolectric.buildActivity(Level19.class).setup();
        // Read right after setup, so the test holds the same Thread object the field refers to
        // before pause.
        Thread drift = level.get().thread;
        level.pause();
        // join waits at most 1000 ms, so a thread that keeps running fails the assertion instead
        // of hanging the test.
        drift.join(1000);
        assertFalse(drift.isAlive());
    }
}
