package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Level12Test {
    @Before
    public void host() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 12).commit();
    }

    @Test
    public void hereHeldInTheBoxByTappingFor4sOpensLevel13() throws InterruptedException {
        Level12 level = Robolectric.buildActivity(Level12.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = level.findViewById(R.id.physics_layout);
        View here = level.findViewById(R.id.name);
        float target = Finger.centre(level.findViewById(R.id.area))[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // A frame is drawn every 16 ms. The player watches "here" fall and rise (its speed and
        // the pull on it, from the last three frames) and taps the screen whenever the pull would
        // carry it past the middle of the box before it stops: near the middle, every frame.
        float y0 = Float.NaN, y1 = Float.NaN;
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(level).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            screen.draw(canvas);
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            float y = Finger.centre(here)[1];
            float speed = y - y1, change = y - 2 * y1 + y0;
            y0 = y1;
            y1 = y;
            if (Float.isNaN(change) || change == 0) continue;
            float stopsAt = y + speed * Math.abs(speed) / (2 * Math.abs(change));
            if ((change > 0) != (stopsAt < target)) Finger.tap(level, 5, target);
        }
        Intent next = shadowOf(level).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("level"));
        assertEquals(13, GameHost.details().getInt("unlocked", 0));
    }
}
