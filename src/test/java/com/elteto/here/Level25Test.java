/*
 * Tests level 25 in two forms. Opened from the Levels grid, Level25 keeps "here" past the right
 * edge until a game rotation vector reading tilts it into view, and a click on it then promotes to
 * 26. Its sensor listener is registered only while it is resumed. Level25Alt is solved by clicking
 * its name view.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class Level25Test {
    @Before
    public void host() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 25).apply();
    }

    @Test
    public void openedFromTheGridTiltedIntoViewAndTapped() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
        // The rotation sensor is added before any activity starts, so Level25 finds it when set
        // up.
        shadowOf(sensors).addSensor(rotation);
        Levels levels = Robolectric.setupActivity(Levels.class);
        // LevelsTest.button finds the grid button for level 25; 100 ms of idle time lets the
        // click's launch happen before the intent is read.
        LevelsTest.button(levels, 25).performClick();
        MainTest.idle(100);
        Intent opened = shadowOf(levels).getNextStartedActivity();
        assertEquals(Level25.class.getName(), opened.getComponent().getClassName());

        // Building from the captured intent gives the level the same extras the grid sent.
        Level25 level = Robolectric.buildActivity(Level25.class, opened).setup().get();
        assertEquals(25, GameHost.details().getInt("currentLevel", 0));
        View name = level.findViewById(R.id.name);
        int width = level.getResources().getDisplayMetrics().widthPixels;
        // An x at or past the display width means the view starts wholly off the right edge.
        assertTrue("off screen at rest", name.getX() >= width);
        // A 30° tilt to the left at a heading of 180°: the quaternion's x, y, z and w.
        SensorEvent tilt = SensorEventBuilder.newBuilder(rotation, new float[] {0.2588f, 0, 0.9659f, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(tilt);
        int height = level.getResources().getDisplayMetrics().heightPixels;
        // Robolectric calls the listeners directly on send, so with no idle both x and y must
        // already lie strictly inside the display.
        assertTrue("tilted into view", name.getX() > 0 && name.getX() < width && name.getY() > 0 && name.getY() < height);
        name.performClick();
        Level1Test.assertPromoted(level, 25);
    }

    @Test
    public void sensorListenerLivesFromResumeToPause() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Paused right after setup; hasListener with the activity itself shows the level is its
        // own listener and must have unregistered.
        Level25 level = Robolectric.buildActivity(Level25.class).setup().pause().get();
        assertTrue(!shadowOf(sensors).hasListener(level));
        // A fresh instance, left resumed.
        level = Robolectric.buildActivity(Level25.class).setup().get();
        assertTrue(shadowOf(sensors).hasListener(level));
    }


    @Test
    public void alternativeSolvedByItsFaintWord() {
        Level25Alt level = Robolectric.setupActivity(Level25Alt.class);
        level.findViewById(R.id.name).performClick();
        Level1Test.assertPromoted(level, 25);
    }
}
