/*
 * Tests the final level, where 15 letter taps complete the game. After 700 ms the promotion layout
 * shows, completed is 1 and currentLevel is 1. A first tap on "here" opens Main and a second tap
 * opens nothing. A wrong letter restarts with hint 1. Share and rate send their intents. Back
 * opens Levels before completion and shows a toast after it. Restart opens Level1, whose name tap
 * asks for level "2".
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Level50Test {
    private Level50 level;

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 50).apply();
        level = Robolectric.setupActivity(Level50.class);
        MainTest.idle(0);
    }

    private void tap(int... ids) {
        for (int id : ids) {
            View letter = level.findViewById(id);
            // Each letter must be clickable when tapped, so a letter disabled mid-sequence fails
            // the test.
            assertTrue(letter.isClickable());
            letter.performClick();
        }
    }

    private void solve() {
        // Fifteen taps. e1 is tapped many times and e2 only at the end.
        tap(R.id.r, R.id.h, R.id.e1, R.id.e1, R.id.e1, R.id.h, R.id.e1, R.id.e1,
                R.id.h, R.id.r, R.id.e1, R.id.h, R.id.e1, R.id.r, R.id.e2);
    }

    private String text(int id) {
        return ((TextView) level.findViewById(id)).getText().toString();
    }

    @Test
    public void fifteenTapsCompleteTheGameAndHereReturnsToMain() {
        solve();
        assertEquals("Congratulations!", text(R.id.congrats));
        assertEquals("You have completed the game", text(R.id.completed));
        assertEquals("here", text(R.id.here));
        // Completing the game starts no activity by itself.
        assertNull(shadowOf(level).getNextStartedActivity());
        MainTest.idle(700);
        assertEquals(View.VISIBLE, level.findViewById(R.id.promotelay).getVisibility());
        assertEquals(1, GameHost.details().getInt("completed", 0));
        // currentLevel goes back to 1 once the game is completed.
        assertEquals(1, GameHost.details().getInt("currentLevel", 0));
        level.findViewById(R.id.here).performClick();
        assertEquals(Main.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());
        level.findViewById(R.id.here).performClick();
        // The second tap on "here" starts nothing.
        assertNull(shadowOf(level).getNextStartedActivity());
    }

    @Test
    public void aWrongLetterRestartsIt() {
        // The first r is accepted; the repeat is the wrong letter.
        tap(R.id.r, R.id.r);
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Level50.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("hint", 0));
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        solve();
        MainTest.idle(700);
        tap(R.id.sharebutton);
        assertEquals(Intent.ACTION_SEND, shadowOf(level).getNextStartedActivity().getAction());
        tap(R.id.ratebutton);
        // The rate intent carries a market URI with the app's package name.
        assertEquals("market://details?id=com.elteto.here", shadowOf(level).getNextStartedActivity().getDataString());
    }

    @Test
    public void backIsRefusedOnceCompleted() {
        // Before solving, back opens Levels.
        level.onBackPressed();
        assertEquals(Levels.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());
        solve();
        level.onBackPressed();
        assertEquals("Click on here to go back", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(level).getNextStartedActivity());
    }

    @Test
    public void restartOpensLevel1() {
        level.findViewById(R.id.restart).performClick();
        MainTest.idle(200);
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Level1.class.getName(), next.getComponent().getClassName());
        Level1 first = Robolectric.buildActivity(Level1.class, next).setup().get();
        first.findViewById(R.id.name).performClick();
        // The level is passed as a String extra, "2".
        assertEquals("2", shadowOf(first).getNextStartedActivity().getStringExtra("level"));
    }
}
