/*
 * Checks Level22. After a second of looper time the plight view is gone, a click on hint shows the
 * light, and only then does clicking "here" promote to 23. Clicking "here" while dark starts
 * nothing. Pausing straight after setup still lets the one-second change happen.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level22Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void afterTheBulbBreaksTheHintLightShowsHereWhichOpens23() {
        GameHost.details().edit().putInt("unlocked", 22).apply();
        Level22 level = Robolectric.setupActivity(Level22.class);
        // One second of main-looper time runs whatever the level scheduled for after it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, level.findViewById(R.id.plight).getVisibility());
        level.findViewById(R.id.hint).performClick();
        assertEquals(View.VISIBLE, level.findViewById(R.id.light).getVisibility());
        level.findViewById(R.id.name).performClick();
        Level1Test.assertPromoted(level, 22);
    }

    @Test
    public void hereDoesNothingInTheDark() {
        Level22 level = Robolectric.setupActivity(Level22.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        level.findViewById(R.id.name).performClick();
        assertNull(shadowOf(level).getNextStartedActivity());
        // light staying GONE shows the click on "here" did not turn it on.
        assertEquals(View.GONE, level.findViewById(R.id.light).getVisibility());
    }

    @Test
    public void leavingWithinTheFirstSecondStillBreaksTheBulb() {
        // The pause comes before the looper is advanced, so this checks that work scheduled at
        // start still runs after leaving.
        Level22 level = Robolectric.buildActivity(Level22.class).setup().pause().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, level.findViewById(R.id.plight).getVisibility());
    }
}
