/*
 * Checks Level27: a finger dragged across the ten hidden word views n1 to n10 turns the true one
 * white, and 650 ms of looper time later the level promotes to 28. Each touch goes to the
 * background layout after a 5 ms real sleep. The drag stops at the first word seen white.
 */
package com.elteto.here;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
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
public class Level27Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void draggingOverTheHiddenWordsFindsTheTrueOneAndOpens28() throws InterruptedException {
        GameHost.details().edit().putInt("unlocked", 27).apply();
        Level27 level = Robolectric.setupActivity(Level27.class);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = level.findViewById(R.id.bgLayout);
        TextView[] words = new TextView[10];
        for (int n = 1; n <= 10; n++) {
            // getIdentifier resolves the ids n1 to n10 by name.
            words[n - 1] = level.findViewById(level.getResources().getIdentifier("n" + n, "id", level.getPackageName()));
        }
        // Every event shares this down time, and event times grow by n so they stay in order.
        long t = SystemClock.uptimeMillis();
        TextView found = null;
        // The finger passes over each word in turn; the level takes a touch only once the pause
        // since the last beep outlasts the distance, so each step waits a moment of real time.
        for (int n = 0; n < 10 && found == null; n++) {
            Thread.sleep(5);
            int action = n == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Aims at each word's x and y, its top-left corner in the parent, not its centre.
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + n, action, words[n].getX(), words[n].getY(), 0));
            // All ten words are checked after every touch, so found is whichever one is white.
            for (TextView word : words) if (word.getCurrentTextColor() == Color.WHITE) found = word;
        }
        assertNotNull(found);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        Level1Test.assertPromoted(level, 27);
    }
}
