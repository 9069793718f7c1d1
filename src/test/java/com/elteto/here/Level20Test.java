/*
 * Tests Level20, where four boxes are each dragged down until they lock onto a partner. Once all
 * four lock and 700 ms of looper time pass, Buffer opens with level "21". The drag helper moves
 * the finger in half-pixel steps and watches the box position to tell when it stops following. The
 * second test pauses and resumes between locks to check that an earlier lock still counts.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level20Test {
    /**
     * Kept alongside level so the tests can drive lifecycle steps such as pause and resume.
     */
    private ActivityController<Level20> screen;
    private Level20 level;

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 20).commit();
        screen = Robolectric.buildActivity(Level20.class).setup();
        level = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a box slowly down, half a pixel at a time, until it stops following the finger. */
    private void dragDownUntilItLocks(int id) {
        View box = level.findViewById(id);
        float[] at = Finger.centre(box);
        // The top edge before the drag; each loop check compares the box's current y against where
        // it would be if it still followed the finger.
        float top = box.getY();
        Finger.touch(level, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Before the move for a given offset, the box should sit moved - 0.5 pixels below its
        // start. For example, with moved at 3.5 it should be at top + 3.0, since the last move
        // went to 3.0. A gap of 0.01 or more means it has stopped following, and the loop ends.
        // The 600 cap stops it after 1199 moves if the box never locks.
        for (float moved = 0.5f; moved < 600 && Math.abs(box.getY() - (top + moved - 0.5f)) < 0.01f; moved += 0.5f) {
            Finger.touch(level, MotionEvent.ACTION_MOVE, at[0], at[1] + moved);
        }
        // The finger lifts at the starting point, not where the drag ended.
        Finger.touch(level, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    @Test
    public void eachBoxDraggedOntoItsPartnerLocksAndAllFourOpenLevel21() {
        for (int id : new int[] {R.id.h2, R.id.e11, R.id.r2, R.id.e21}) dragDownUntilItLocks(id);
        // peek leaves any intent in place; none is expected until the delayed work runs below.
        assertNull(shadowOf(level).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("level"));
        assertEquals(21, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void aBoxLockedBeforeLeavingStillCountsOnReturn() {
        dragDownUntilItLocks(R.id.h2);
        // Pauses and resumes the same activity instance, so the earlier lock must survive the
        // round trip.
        screen.pause().resume();
        for (int id : new int[] {R.id.e11, R.id.r2, R.id.e21}) dragDownUntilItLocks(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Level1Test.assertPromoted(level, 20);
    }
}
