/*
 * Tests Level36, where seventeen letter views, name1 to name17, hold the letters of "here" among
 * others. Touching the background shows the light, and dragging it over h, e, r, e in order
 * whitens each letter and promotes to 37. Touching another letter recolours it and restarts
 * Level36 with a hint extra of 1. Tapping the four letters promotes too, just once. letters sorts
 * the views into that order for the tests.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Level36Test {
    /**
     * A fresh instance for each test, made in host.
     */
    Level36 level;

    @Before
    public void host() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 36).apply();
        level = Robolectric.setupActivity(Level36.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** h, e, r, e as the level dealt them, then one of the other letters. */
    List<TextView> letters() {
        TextView[] word = new TextView[5];
        for (int i = 1; i <= 17; i++) {
            TextView view = level.findViewById(level.getResources().getIdentifier("name" + i, "id", level.getPackageName()));
            String letter = view.getText().toString();
            // The first "e" found goes to slot 1 and any later one to slot 3; every letter other
            // than h, e or r goes to slot 4, so the last such view wins. The search runs from
            // name1 to name17, so the e's keep that order.
            word[letter.equals("h") ? 0 : letter.equals("e") ? (word[1] == null ? 1 : 3) : letter.equals("r") ? 2 : 4] = view;
        }
        return Arrays.asList(word);
    }

    void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment; the view gets the event directly, in its
        // own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    void assertBuffer37() {
        Level1Test.assertPromoted(level, 36);
    }

    @Test
    public void dragTheLightOverHereAndOpen37() {
        View screen = level.findViewById(R.id.bgLayout);
        touch(screen, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, level.findViewById(R.id.plight).getVisibility());
        for (TextView letter : letters().subList(0, 4)) {
            // Aims at each letter's centre from its layout bounds, in the parent's coordinates.
            touch(screen, MotionEvent.ACTION_MOVE, letter.getLeft() + letter.getWidth() / 2f, letter.getTop() + letter.getHeight() / 2f);
            assertEquals(Color.WHITE, letter.getCurrentTextColor());
        }
        touch(screen, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertBuffer37();
    }

    @Test
    public void anotherLetterRestartsTheLevel() {
        TextView wrong = letters().get(4);
        touch(wrong, MotionEvent.ACTION_DOWN, 0, 0);
        // The colour changes at once, before any looper time passes.
        assertEquals(0xFFF44336, wrong.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Level36.class.getName(), next.getComponent().getClassName());
        // The restarted level carries a hint extra of 1.
        assertEquals(1, next.getIntExtra("hint", 0));
    }

    @Test
    public void tappingTheFourLettersOpensBufferOnce() {
        for (TextView letter : letters().subList(0, 4)) {
            touch(letter, MotionEvent.ACTION_DOWN, 0, 0);
            touch(letter, MotionEvent.ACTION_UP, 0, 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertBuffer37();
        // A second read returns null, so only one Buffer start happened.
        assertNull(shadowOf(level).getNextStartedActivity());
    }
}
