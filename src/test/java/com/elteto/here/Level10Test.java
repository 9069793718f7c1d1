/*
 * Tests Level10 with level 10 unlocked: tapping each circle showing "here" leads to Buffer for
 * level 11 and raises the unlock to 11, and Back leaves no running Level10 thread behind.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Level10Test {
    @Before
    public void host() {
        GameHost.install();
        // commit writes synchronously, so the unlock is in place before the level is built.
        GameHost.details().edit().putInt("unlocked", 10).commit();
    }

    @Test
    public void theTrueHereAmongTheCirclesOpensLevel11() {
        Level10 level = Robolectric.buildActivity(Level10.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Circles are found by resource name, cir1 to cir16, after one idle; every one whose text
        // is "here" is clicked.
        for (int i = 1; i <= 16; i++) {
            TextView circle = level.findViewById(level.getResources().getIdentifier("cir" + i, "id", level.getPackageName()));
            if (circle.getText().toString().equals("here")) ShadowView.clickOn(circle);
        }
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("level"));
        assertEquals(11, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void backEndsTheShuffleThread() throws InterruptedException {
        // Snapshot of the live threads before the level exists, so only threads it started are
        // checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Level10 level = Robolectric.buildActivity(Level10.class).setup().get();
        MainTest.idle(0);
        ControlsTest.control(level, "Back").performClick();
        MainTest.idle(200);
        for (Thread shuffle : Thread.getAllStackTraces().keySet()) {
            // A new thread counts as the level's when its stack trace mentions Level10; it gets up
            // to 1000 ms to end.
            if (before.contains(shuffle) || !Arrays.toString(shuffle.getStackTrace()).contains("Level10")) continue;
            shuffle.join(1000);
            assertFalse(shuffle.isAlive());
        }
    }
}
