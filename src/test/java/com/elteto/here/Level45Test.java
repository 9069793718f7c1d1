/*
 * Tests level 45, a memory game of 24 cards with view ids 1 to 24. Setup records each card's
 * letter, then lets 5.8 s pass and checks that every card is blank. find locates cards by letter
 * in id order, and matchThePairs taps the h, e, r and e pairs with 500 ms after each tap, once
 * with a pause and resume after the first pair. The last two tests check that a single turned card
 * shows its letter and that a mismatch restarts the level with hint 1.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level45Test {
    ActivityController<Level45> controller;
    Level45 level;
    /**
     * Sized 25 so the index equals the card id; index 0 is unused.
     */
    String[] letters = new String[25];

    @Before
    public void dealAndMemorise() {
        GameHost.install();
        // Frames wait for the clock, which pass() moves in steps as a screen would.
        ShadowChoreographer.setPaused(true);
        GameHost.details().edit().putInt("unlocked", 45).commit();
        controller = Robolectric.buildActivity(Level45.class).setup();
        level = controller.get();
        // The letters must be read now, before the 5.8 s wait blanks them.
        for (int id = 1; id <= 24; id++) letters[id] = card(id).getText().toString();
        pass(5800);
        for (int id = 1; id <= 24; id++) assertEquals("", card(id).getText().toString());
    }

    TextView card(int id) {
        return level.findViewById(id);
    }

    void pass(int ms) {
        // 5 ms steps: 500 ms takes 100 steps, each letting paused frames run.
        for (int t = 0; t < ms; t += 5) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    /**
     * Returns the first id above after with the letter, so find("h", find("h", 0)) gives the
     * second h. Throws if none is left.
     */
    int find(String letter, int after) {
        for (int id = after + 1; id <= 24; id++) if (letters[id].equals(letter)) return id;
        throw new AssertionError("no card " + letter);
    }

    void matchThePairs(boolean pauseAfterTheFirst) {
        // Four distinct e cards, in rising id order.
        int e1 = find("e", 0), e2 = find("e", e1), e3 = find("e", e2), e4 = find("e", e3);
        int[] picks = {find("h", 0), find("h", find("h", 0)), e1, e2, find("r", 0), find("r", find("r", 0)), e3, e4};
        for (int pick = 0; pick < picks.length; pick++) {
            card(picks[pick]).performClick();
            pass(500);
            // pick 1 is the second card of the h pair, so the pause comes right after the first
            // match.
            if (pick == 1 && pauseAfterTheFirst) controller.pause().resume();
        }
        Level1Test.assertPromoted(level, 45);
    }

    @Test
    public void matchingTheHerePairsOpensLevel46() {
        matchThePairs(false);
    }

    @Test
    public void aPauseKeepsTheMatchedPairs() {
        matchThePairs(true);
    }

    @Test
    public void aTurnedCardShowsItsLetterAgain() {
        int h = find("h", 0);
        card(h).performClick();
        assertTrue(card(h).getAnimation() instanceof Rotate3dAnimation);
        pass(500);
        assertEquals("h", card(h).getText().toString());
        // Every other card stays blank.
        for (int id = 1; id <= 24; id++) if (id != h) assertEquals("", card(id).getText().toString());
    }

    @Test
    public void aCardOfAnotherLetterRestartsTheLevel() {
        card(find("h", 0)).performClick();
        pass(500);
        card(find("r", 0)).performClick();
        // 800 ms is enough for the mismatch to start the level again.
        pass(800);
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Level45.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("hint", 0));
        assertEquals(45, GameHost.details().getInt("unlocked", 1));
    }
}
