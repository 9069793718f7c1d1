/*
 * Drives Level11 under Robolectric to check its timing rule. Switching the light makes "here"
 * visible. A tap on it right away starts Buffer with level "12" and raises the stored unlock to
 * 12, while a tap after 480 ms of main-looper time starts nothing. Each test gets a fresh activity
 * from open, with the unlock preset to 11.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level11Test {
    /**
     * The activity under test, rebuilt before every test by open.
     */
    private Level11 level;

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 11).commit();
        level = Robolectric.buildActivity(Level11.class).setup().get();
        // Runs queued main-thread work so anything the level posts during setup has already
        // happened before a test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hereTappedAsTheLightGoesOffOpensLevel12() {
        // No looper time passes between these two clicks, so the tap on "here" lands at once after
        // the switch.
        ShadowView.clickOn(level.findViewById(R.id.light));
        ShadowView.clickOn(level.findViewById(R.id.name1));
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("level"));
        assertEquals(12, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void hereIsTooLate480msAfterTheSwitch() {
        View here = level.findViewById(R.id.name1);
        ShadowView.clickOn(level.findViewById(R.id.light));
        assertEquals(View.VISIBLE, here.getVisibility());
        // Advancing the paused main looper by 480 ms lets the level's delayed work run, so the tap
        // below comes too late and no activity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(480));
        ShadowView.clickOn(here);
        assertNull(shadowOf(level).getNextStartedActivity());
        // Switching the light back on hides it again.
        ShadowView.clickOn(level.findViewById(R.id.light));
        assertEquals(View.INVISIBLE, here.getVisibility());
    }
}
