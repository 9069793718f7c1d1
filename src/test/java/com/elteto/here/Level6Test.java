/*
 * Tests level 6, where a finger circles the fan. Finger.centre gives the fan's centre, and touches
 * trace a circle of radius 100 with real sleeps between moves. A fast clockwise turn of 150° over
 * three 15 ms steps spins the fan, and 4.7 s later Buffer starts with level "7" and unlocked 7. A
 * slow to-and-fro drag below the centre starts nothing.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level6Test {
    @Before
    public void host() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 6).commit();
    }

    @Test
    public void aFastClockwiseTurnSetsTheFanSpinningAndOpensLevel7() throws InterruptedException {
        Level6 level = Robolectric.buildActivity(Level6.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float[] fan = Finger.centre(level.findViewById(R.id.fan));
        // The radius of the traced circle, in pixels.
        float r = 100;
        // One finger circles the fan clockwise from twelve o'clock, 50 degrees per 15 ms.
        Finger.touch(level, MotionEvent.ACTION_DOWN, fan[0], fan[1] - r);
        for (int degrees = 50; degrees <= 150; degrees += 50) {
            // Sleeps the test thread for real time between moves.
            Thread.sleep(15);
            double a = Math.toRadians(degrees);
            // The angle runs clockwise from twelve o'clock. y subtracts because screen y grows
            // downward, so 90° gives (cx + 100, cy).
            Finger.touch(level, MotionEvent.ACTION_MOVE, fan[0] + r * (float) Math.sin(a), fan[1] - r * (float) Math.cos(a));
        }
        // The finger lifts at six o'clock.
        Finger.touch(level, MotionEvent.ACTION_UP, fan[0], fan[1] + r);
        // 4.7 s of looper time covers the spin and the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("level"));
        assertEquals(7, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void aSlowAnticlockwiseDragAcrossTheBottomDoesNotWin() throws InterruptedException {
        Level6 level = Robolectric.buildActivity(Level6.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float[] fan = Finger.centre(level.findViewById(R.id.fan));
        float r = 100;
        // To and fro across straight below the centre, 10 degrees per 15 ms; each anticlockwise
        // crossing, 185 to 175, is followed at once by one more step.
        Finger.touch(level, MotionEvent.ACTION_DOWN, fan[0] + r * (float) Math.sin(Math.toRadians(205)), fan[1] - r * (float) Math.cos(Math.toRadians(205)));
        for (int degrees : new int[] {195, 185, 175, 165, 175, 185, 175, 165, 175, 185, 175, 165}) {
            // So the 165° steps come with no pause.
            if (degrees != 165) Thread.sleep(15);
            double a = Math.toRadians(degrees);
            Finger.touch(level, MotionEvent.ACTION_MOVE, fan[0] + r * (float) Math.sin(a), fan[1] - r * (float) Math.cos(a));
        }
        Finger.touch(level, MotionEvent.ACTION_UP, fan[0], fan[1] + r);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        // Nothing starts after the same wait the winning test uses.
        assertNull(shadowOf(level).getNextStartedActivity());
    }
}
