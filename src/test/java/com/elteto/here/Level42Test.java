/*
 * Tests level 42, where a single finger on the circleset view turns two discs. touch() sends one
 * MotionEvent whose down time equals its event time. In the test, a down followed by moves across
 * then down brings the middle disc and then the outer disc to 0°. After 700 ms the level promotes
 * past 42.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level42Test {
    @Before
    public void host() {
        GameHost.install();
    }

    /**
     * Each call builds a fresh event with the current uptime for both times.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void bothDiscsUprightOpenLevel43() {
        GameHost.details().edit().putInt("unlocked", 42).commit();
        Level42 level = Robolectric.setupActivity(Level42.class);
        View circles = level.findViewById(R.id.circleset);
        View middle = level.findViewById(R.id.c2);
        View outer = level.findViewById(R.id.c3);

        // Across until the middle disc stands upright, then down without lifting the finger.
        touch(circles, MotionEvent.ACTION_DOWN, 100, 50);
        // After the down alone, the discs stand at these starting angles.
        assertEquals(117f, middle.getRotation(), 0f);
        assertEquals(167f, outer.getRotation(), 0f);
        touch(circles, MotionEvent.ACTION_MOVE, 200, 50);
        // The moves span 117 px across in total, as many as the middle disc's starting 117°.
        touch(circles, MotionEvent.ACTION_MOVE, 217, 50);
        assertEquals(0f, middle.getRotation(), 0f);
        // The downward moves keep the middle disc upright while the outer one goes from 167° to
        // 0°.
        touch(circles, MotionEvent.ACTION_MOVE, 217, 150);
        touch(circles, MotionEvent.ACTION_MOVE, 217.5f, 216.5f);
        assertEquals(0f, middle.getRotation(), 0f);
        assertEquals(0f, outer.getRotation(), 0f);

        // 700 ms lets the delayed promotion run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Level1Test.assertPromoted(level, 42);
    }
}
