/*
 * Tests the Levels screen of 50 buttons laid out in 10 rows of 5. open() stores the unlocked count
 * and creates the screen. button() maps a level number to its row and column, and tap() clicks it,
 * lets 100 ms pass and returns the next started intent. The tests cover the enabled states, the
 * class chosen for a level, level 2 starting nothing, level 25 falling back to Level25Alt when
 * sensor registration fails, level 50 returning to Main, and back.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    @Before
    public void host() {
        GameHost.install();
    }

    private Levels open(int unlocked) {
        GameHost.details().edit().putInt("unlocked", unlocked).apply();
        Levels levels = Robolectric.setupActivity(Levels.class);
        MainTest.idle(0);
        return levels;
    }

    static Button button(Levels levels, int n) {
        int[] rows = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5,
                R.id.layout6, R.id.layout7, R.id.layout8, R.id.layout9, R.id.layout10};
        // For n = 23, the row index is 22 / 5 = 4 (layout5) and the child is 22 % 5 = 2, the third
        // button.
        return (Button) ((LinearLayout) levels.findViewById(rows[(n - 1) / 5])).getChildAt((n - 1) % 5);
    }

    private Intent tap(Levels levels, int n) {
        button(levels, n).performClick();
        MainTest.idle(100);
        return shadowOf(levels).getNextStartedActivity();
    }

    @Test
    public void fiftyButtonsWithThoseAboveUnlockedDisabled() {
        Levels levels = open(3);
        for (int n = 1; n <= 50; n++) {
            assertEquals("" + n, button(levels, n).getText().toString());
            // A button is enabled exactly when its number is at or below the unlocked count.
            assertEquals(n <= 3, button(levels, n).isEnabled());
        }
    }

    @Test
    public void aTapOpensThatLevelByClassName() {
        Levels levels = open(50);
        assertEquals(Level1.class.getName(), tap(levels, 1).getComponent().getClassName());
        assertNull("a level with no class is only logged", tap(levels, 2));
    }

    @Test
    public void level25FollowsTheRotationSensor() {
        Levels levels = open(50);
        assertEquals(Level25.class.getName(), tap(levels, 25).getComponent().getClassName());
        SensorManager sensors = (SensorManager) levels.getSystemService(Context.SENSOR_SERVICE);
        // After the tap, Levels is no longer registered as a sensor listener.
        assertFalse("the probe is unregistered", shadowOf(sensors).hasListener(levels));
        // Makes listener registration fail, which leads to the Alt screen.
        shadowOf(sensors).setForceListenersToFail(true);
        assertEquals(Level25Alt.class.getName(), tap(levels, 25).getComponent().getClassName());
    }

    @Test
    public void level50StoresCurrentLevelAndReturnsToMain() {
        Levels levels = open(50);
        assertEquals(Main.class.getName(), tap(levels, 50).getComponent().getClassName());
        // Level 50 stores 50 as currentLevel instead of opening a level screen.
        assertEquals(50, GameHost.details().getInt("currentLevel", 1));
    }

    @Test
    public void backReturnsToMain() {
        Levels levels = open(1);
        levels.onBackPressed();
        // 180 ms lets the delayed start of Main run.
        MainTest.idle(180);
        assertEquals(Main.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
    }
}
