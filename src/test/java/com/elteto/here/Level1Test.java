/*
 * Covers Level1, which is solved by a single click on "here". It also holds assertPromoted, the
 * shared check other level tests call to confirm a level sent the player on. A second test shows
 * that replaying a level keeps a higher stored unlock instead of lowering it.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level1Test {
    @Before
    public void host() {
        GameHost.install();
    }

    /**
     * Reads and removes the next started activity, then expects Buffer with a text level extra of
     * from + 1 and a stored unlock of from + 1: for a from of 22, "23" and 23. The default of 1
     * makes an unwritten unlock fail for any from of 1 or more.
     */
    static void assertPromoted(Activity level, int from) {
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("" + (from + 1), next.getStringExtra("level"));
        assertEquals(from + 1, GameHost.details().getInt("unlocked", 1));
    }

    @Test
    public void tappingHereSolvesIt() {
        Level1 level = Robolectric.setupActivity(Level1.class);
        MainTest.idle(0);
        // Starting the level alone records it as currentLevel.
        assertEquals(1, GameHost.details().getInt("currentLevel", 0));
        level.findViewById(R.id.name).performClick();
        assertPromoted(level, 1);
    }

    @Test
    public void replayingKeepsAHigherUnlock() {
        GameHost.details().edit().putInt("unlocked", 7).apply();
        Level1 level = Robolectric.setupActivity(Level1.class);
        level.findViewById(R.id.name).performClick();
        // The unlock stays at 7 rather than dropping to 2.
        assertEquals(7, GameHost.details().getInt("unlocked", 1));
    }
}
