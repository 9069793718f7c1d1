/*
 * Tests level 49, whose four boxes start as "dyma". Each touch on the page, right or left of the
 * one before, changes the boxes. A walk of 22 touches spells "here", promotes past 49 and stores
 * 50 as currentLevel.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level49Test {
    @Before
    public void host() {
        GameHost.install();
    }

    static String read(Level49 level) {
        // The leading "" makes + join the four CharSequences as a String.
        return "" + ((TextView) level.findViewById(R.id.box1)).getText() + ((TextView) level.findViewById(R.id.box2)).getText()
                + ((TextView) level.findViewById(R.id.box3)).getText() + ((TextView) level.findViewById(R.id.box4)).getText();
    }

    @Test
    public void touchesRightAndLeftSpellHereAndOpenLevel50() {
        GameHost.details().edit().putInt("unlocked", 49).commit();
        Level49 level = Robolectric.setupActivity(Level49.class);
        View screen = level.findViewById(R.id.bgLayout);
        assertEquals("dyma", read(level));

        // The third hint's way: boxes 1 and 2 in turn until box 1 shows h, then 2 and 3, then 3
        // and 4, then right until box 4 shows e. R is a touch right of the last one, L left of it.
        float x = 160;
        // The spaces only group the steps as the comment describes; they are removed before use.
        for (char step : "RRLRLRL RRLRL RRLRL RR".replace(" ", "").toCharArray()) {
            x += step == 'R' ? 10 : -10;
            long now = SystemClock.uptimeMillis();
            // Each touch is a down and an up at the same point and time.
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 200, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 200, 0));
        }
        assertEquals("here", read(level));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Level1Test.assertPromoted(level, 49);
        // The default 1 is returned if the key is absent.
        assertEquals(50, GameHost.details().getInt("currentLevel", 1));
    }
}
