/*
 * Tests level 44, a letter grid whose bottom rows lay4 and lay5 each hold 12 cells. The test taps
 * set columns in both rows and checks that nothing starts while one cell is still open. It then
 * taps the last cell, lets 1.9 s pass, and checks promotion past 44.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level44Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void theBottomRowsSpellingHereOpenLevel45() {
        GameHost.details().edit().putInt("unlocked", 44).commit();
        Level44 level = Robolectric.setupActivity(Level44.class);
        LinearLayout row4 = level.findViewById(R.id.lay4);
        LinearLayout row5 = level.findViewById(R.id.lay5);
        assertEquals(12, row4.getChildCount());

        // h, e, r, e in three columns each: the cells the top three rows leave open.
        for (int column : new int[] {1, 3, 4, 7, 10}) row4.getChildAt(column - 1).performClick();
        for (int column : new int[] {1, 3, 5, 6, 7, 11}) row5.getChildAt(column - 1).performClick();
        // With the final cell still open, 400 ms pass without any activity being started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(level).getNextStartedActivity());
        // Child 11 is column 12 of the fifth row, the last open cell.
        row5.getChildAt(11).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The two waits together give 1.9 s for the promotion to be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Level1Test.assertPromoted(level, 44);
    }
}
