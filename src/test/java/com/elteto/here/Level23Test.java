/*
 * Tests Level23 and the rating prompt it opens. A fake accelerometer is registered, then
 * alternating readings of 30 and 0 on each axis, spaced by real sleeps, line up the four letters;
 * a second of looper time later the level promotes to 24. Other tests check that RateApp is
 * started on the first visit only. They also check that its rate button opens the app's market
 * page and that its later button finishes it with nothing started.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level23Test {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void fourShakesLineUpTheLettersAndOpen24() throws InterruptedException {
        // Presets ratemygame along with the unlock, while theRatePromptOpensOnTheFirstVisitOnly
        // starts with it unset.
        GameHost.details().edit().putInt("unlocked", 23).putInt("ratemygame", 1).apply();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added to the sensor manager before the level is set up, so the sensor exists when the
        // activity starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Level23 level = Robolectric.setupActivity(Level23.class);
        // The level times shakes by the wall clock: a reading counts only 300 ms after the last.
        for (int shake = 0; shake <= 4; shake++) {
            // 350 ms of real sleep clears the 300 ms gap the level measures by the wall clock;
            // advancing looper time would not count.
            if (shake > 0) Thread.sleep(350);
            // The readings run 0, 30, 0, 30, 0 on each axis, five in all, giving four changes
            // between rest and a hard shake.
            float g = shake % 2 == 1 ? 30 : 0;
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g}).build());
        }
        for (int id : new int[] {R.id.h, R.id.e1, R.id.r, R.id.e2}) {
            // Each letter's horizontal offset must be back at zero, within 0.01, meaning it sits
            // in line.
            assertEquals(0f, level.findViewById(id).getTranslationX(), 0.01f);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Level1Test.assertPromoted(level, 23);
    }

    @Test
    public void theRatePromptOpensOnTheFirstVisitOnly() {
        Level23 first = Robolectric.setupActivity(Level23.class);
        // 300 ms of looper time lets the prompt's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RateApp.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The same stored details carry over, so the second setup of the level starts nothing.
        Level23 again = Robolectric.setupActivity(Level23.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePage() {
        RateApp prompt = Robolectric.setupActivity(RateApp.class);
        prompt.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI names the app's package as its id.
        assertEquals(Uri.parse("market://details?id=com.elteto.here"), store.getData());
    }

    @Test
    public void laterClosesThePrompt() {
        RateApp prompt = Robolectric.setupActivity(RateApp.class);
        prompt.findViewById(R.id.later).performClick();
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertTrue(prompt.isFinishing());
    }
}
