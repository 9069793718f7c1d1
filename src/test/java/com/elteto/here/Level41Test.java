/*
 * Tests the fake ad in level 41. Setup pauses frames, unlocks 41, opens the level, taps the hint
 * and lets 800 ms pass until the ad is visible. Tapping the "here" inside the ad promotes past
 * level 41. Closing the ad hides it, makes back clickable again, and starts Level41 anew with hint
 * extra 1. Across 25 further seconds nothing else starts and unlocked stays 41.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level41Test {
    Level41 level;

    @Before
    public void openTheAd() {
        GameHost.install();
        // Frames wait for the clock, so the ad's 2 s fades do not carry the clock past its ticks.
        ShadowChoreographer.setPaused(true);
        // commit writes synchronously, so the value is stored before the activity reads it.
        GameHost.details().edit().putInt("unlocked", 41).commit();
        level = Robolectric.setupActivity(Level41.class);
        level.findViewById(R.id.hint).performClick();
        // 800 ms of looper time is enough for the ad to be shown, which the assertion below
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.VISIBLE, level.findViewById(R.id.fakeAD).getVisibility());
    }

    @Test
    public void theHereInTheAdOpensLevel42() {
        level.findViewById(R.id.here).performClick();
        Level1Test.assertPromoted(level, 41);
    }

    @Test
    public void closeRestartsTheLevelWithoutAHint() {
        // While the ad is up, back is not clickable.
        assertFalse(level.findViewById(R.id.back).isClickable());
        level.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, level.findViewById(R.id.fakeAD).getVisibility());
        assertTrue(level.findViewById(R.id.back).isClickable());
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Level41.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns the default 0 if the extra is absent, so 1 proves it was set.
        assertEquals(1, next.getIntExtra("hint", 0));
        // Runs 25 s of delayed main-looper work to check that no later start is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertNull(shadowOf(level).getNextStartedActivity());
        assertEquals(41, GameHost.details().getInt("unlocked", 1));
    }
}
