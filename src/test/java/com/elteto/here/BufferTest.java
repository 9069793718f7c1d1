/*
 * Checks that Buffer, given a level number as a String extra, opens the matching level and
 * finishes itself: level 1 from Main's Play, Level25 or Level25Alt depending on the rotation
 * sensor, Main for level 50, and nothing for a level with no class.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BufferTest {
    @Before
    public void host() {
        // Installed before each test so that the binds the game's activities make reach a service.
        GameHost.install();
    }

    private Buffer buffer(Intent intent) {
        return Robolectric.buildActivity(Buffer.class, intent).setup().get();
    }

    private Buffer buffer(String level) {
        return buffer(new Intent(RuntimeEnvironment.getApplication(), Buffer.class).putExtra("level", level));
    }

    private String opened(Buffer buffer) {
        // Waits through MainTest.idle(1000) so any start Buffer posts for later has run, then pops
        // the next started intent; null means nothing was opened.
        MainTest.idle(1000);
        Intent next = shadowOf(buffer).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void playOpensTheLevelOfTheCurrentLevel() {
        Main main = Robolectric.setupActivity(Main.class);
        MainTest.idle(0);
        main.findViewById(R.id.play).performClick();
        MainTest.idle(200);
        Buffer buffer = buffer(shadowOf(main).getNextStartedActivity());
        assertEquals("1", ((TextView) buffer.findViewById(R.id.level)).getText().toString());
        assertEquals(Level1.class.getName(), opened(buffer));
        assertTrue(buffer.isFinishing());
    }

    @Test
    public void level25FollowsTheRotationSensor() {
        assertEquals(Level25.class.getName(), opened(buffer("25")));
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // With every sensor listener registration failing, the same level 25 opens Level25Alt
        // instead.
        shadowOf(sensors).setForceListenersToFail(true);
        assertEquals(Level25Alt.class.getName(), opened(buffer("25")));
    }

    @Test
    public void level50StoresCurrentLevelAndReturnsToMain() {
        assertEquals(Main.class.getName(), opened(buffer("50")));
        // The read defaults to 1, so the 50 shows that Buffer wrote it.
        assertEquals(50, GameHost.details().getInt("currentLevel", 1));
    }

    @Test
    public void aLevelWithNoClassIsOnlyLogged() {
        assertNull(opened(buffer("2")));
    }
}
