/*
 * Tests level 5, a 6×6 grid of boxes with view ids 1 to 36. Tapping a box covers the other boxes
 * in its row and column, and covered() checks for the bordercolored background. Six taps leave
 * only "here" uncovered and, after 700 ms, start Buffer with level "6" and unlocked 6. A second
 * test checks the letters and how taps cover and uncover boxes.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level5Test {
    private Level5 level;

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 5).commit();
        level = Robolectric.buildActivity(Level5.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView box(int id) {
        return level.findViewById(id);
    }

    private boolean covered(int id) {
        // A box counts as covered when its background was created from bordercolored.
        return shadowOf(box(id).getBackground()).getCreatedFromResId() == R.drawable.bordercolored;
    }

    @Test
    public void leavingOnlyHereUncoveredOpensLevel6() {
        for (int id : new int[] {20, 26, 5, 8, 18, 31}) box(id).performClick();
        // 700 ms lets the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        // The level is passed as a String extra.
        assertEquals("6", next.getStringExtra("level"));
        assertEquals(6, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void boxNShowsTheNthLetterAndATapCoversItsRowAndColumn() {
        assertEquals("a", box(1).getText().toString());
        assertEquals("e", box(5).getText().toString());
        assertEquals("h", box(8).getText().toString());
        assertEquals("r", box(18).getText().toString());
        assertEquals("e", box(31).getText().toString());

        box(9).performClick();
        for (int id = 1; id <= 36; id++) {
            // The row is (id − 1) / 6 and the column is (id − 1) % 6. For box 9 that is row 1 (ids
            // 7–12) and column 2 (ids 3, 9, 15, 21, 27, 33).
            boolean inRowOrColumn = (id - 1) / 6 == 1 || (id - 1) % 6 == 2;
            assertEquals("box " + id, inRowOrColumn && id != 9, covered(id));
        }
        // A tap on a covered box uncovers it and covers the rest of its row and column.
        box(3).performClick();
        assertFalse(covered(3));
        // Box 1 shares row 0 with box 3, and box 9 shares column 2.
        assertTrue(covered(1));
        assertTrue(covered(9));
        // No winning state has been reached, so nothing starts.
        assertNull(shadowOf(level).getNextStartedActivity());
    }
}
