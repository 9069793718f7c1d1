/*
 * Tests level 43, where circles with view ids 0 to 7 blink from a background thread that runs in
 * real time. nextLit polls for a lit circle not yet in caught. Each catch is checked through the
 * red channel of the name's text colour. done = 8 after each test ends the thread. Catching all
 * eight promotes past 43, tapping a dark circle resets the count, and restart stops the blinking.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level43Test {
    Level43 level;
    /**
     * Indexed by view id, since the circles use ids 0 to 7.
     */
    boolean[] caught = new boolean[8];

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 43).commit();
        level = Robolectric.setupActivity(Level43.class);
    }

    @After
    public void stopTheBlinking() {
        // The level's blink thread runs until eight circles are counted.
        level.done = 8;
    }

    /**
     * Views inflated from the same drawable resource share its constant state, so equality means
     * the circle shows blinkcircle2.
     */
    boolean lit(int id) {
        return level.findViewById(id).getBackground().getConstantState()
                == level.getResources().getDrawable(R.drawable.blinkcircle2).getConstantState();
    }

    /** Waits, in real time as the blink thread does, for a circle not yet caught to turn black. */
    int nextLit() {
        // 400 tries with 25 ms sleeps give the thread about 10 s of real time before failing.
        for (int tries = 0; tries < 400; tries++) {
            // Runs the UI updates the thread posted before the circles are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            for (int id = 0; id < 8; id++) if (!caught[id] && lit(id)) return id;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no circle lit");
    }

    int nameGrey() {
        // The red channel alone serves as the grey level.
        return Color.red(((TextView) level.findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void tappingEachCircleWhileBlackOpensLevel44() {
        for (int n = 1; n <= 8; n++) {
            int id = nextLit();
            level.findViewById(id).performClick();
            caught[id] = true;
            // Each catch lowers the red by 31: n = 1 gives 224, and n = 8 gives 255 − 248 = 7.
            assertEquals(255 - 31 * n, nameGrey());
        }
        Level1Test.assertPromoted(level, 43);
    }

    @Test
    public void aDarkCircleTappedStartsTheCountAgain() {
        int first = nextLit();
        level.findViewById(first).performClick();
        caught[first] = true;
        assertEquals(224, nameGrey());
        int dark = 0;
        while (lit(dark)) dark++;
        level.findViewById(dark).performClick();
        // A wrong tap sets the grey back to 255 and turns off the caught circle.
        assertEquals(255, nameGrey());
        assertFalse(lit(first));

        // The count restarted, so every circle may be caught again.
        caught = new boolean[8];
        level.findViewById(nextLit()).performClick();
        assertEquals(224, nameGrey());
    }

    @Test
    public void restartingStopsTheBlinking() throws InterruptedException {
        ControlsTest.control(level, "Restart").performClick();
        MainTest.idle(200);
        // Past the blink thread's 580 ms pause, then the turn-offs of what it lit before.
        Thread.sleep(1000);
        MainTest.idle(600);
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        // None of the eight circles may remain lit.
        for (int id = 0; id < 8; id++) assertFalse(lit(id));
    }
}
