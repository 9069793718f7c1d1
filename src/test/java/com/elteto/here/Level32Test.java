/*
 * Checks Level32: tapping a box raises its neighbours' letters, and a fixed tap plan spells "here"
 * across box1 to box4. After 500 ms of looper time the level promotes to 33.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level32Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void tapsThatRaiseTheNeighboursSpellHereAndOpen33() {
        GameHost.details().edit().putInt("unlocked", 32).apply();
        Level32 level = Robolectric.setupActivity(Level32.class);
        int[] boxes = {R.id.box1, R.id.box2, R.id.box3, R.id.box4};
        // box4 raises box3 to k, box2 raises box1 to h and box3 to r, box3 raises box2 to e and box4 to e
        int[][] taps = {{3, 10}, {1, 7}, {2, 4}};
        for (int[] tap : taps) {
            for (int i = 0; i < tap[1]; i++) level.findViewById(boxes[tap[0]]).performClick();
        }
        StringBuilder word = new StringBuilder();
        // Joins the four letters from box1 to box4.
        for (int box : boxes) word.append(((TextView) level.findViewById(box)).getText());
        assertEquals("here", word.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Level1Test.assertPromoted(level, 32);
    }
}
