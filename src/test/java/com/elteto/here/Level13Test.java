/*
 * Checks Level13's tap-driven equation boxes. Tapping box2, box4 and box6 the right number of
 * times forms an equation that starts Buffer with level "14" and raises the unlock to 14. A wrong
 * equation starts nothing, and box2 cycles through + - x / = and back. The tap helper clicks one
 * box repeatedly and returns it so its text can be read.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level13Test {
    private Level13 level;

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 13).commit();
        level = Robolectric.buildActivity(Level13.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick runs the box's click listener directly; with times of zero nothing is clicked
     * and the view is simply returned.
     */
    private TextView tap(int box, int times) {
        TextView view = level.findViewById(box);
        for (int i = 0; i < times; i++) view.performClick();
        return view;
    }

    @Test
    public void hPlusEEqualsRMinusEOpensLevel14() {
        // One tap sets box2 to "+", the first step of the cycle checked in the second test.
        tap(R.id.box2, 1);
        tap(R.id.box4, 5);
        tap(R.id.box6, 2);
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("level"));
        assertEquals(14, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void eachTapCyclesTheOperatorAndAWrongEquationStays() {
        tap(R.id.box4, 1);
        tap(R.id.box6, 1);
        StringBuilder seen = new StringBuilder();
        // box2 is untapped before this loop, so six taps show five operators and then the first
        // one again, a cycle of length five.
        for (int i = 0; i < 6; i++) seen.append(tap(R.id.box2, 1).getText()).append(' ');
        assertEquals("+ - x / = + ", seen.toString());
        assertNull(shadowOf(level).getNextStartedActivity());
    }
}
