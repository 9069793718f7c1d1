package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void playOpensBufferWithTheCurrentLevel() {
        Main main = Robolectric.setupActivity(Main.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("level"));
    }
}
