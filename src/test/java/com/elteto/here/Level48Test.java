/*
 * Tests level 48, whose answer lies outside the level: Back, then back again from Levels, then
 * settings in Main, then share in Settings, which promotes past level 48. next() lets 200 ms pass,
 * checks the class of the next started activity and returns its intent. Each following screen is
 * built from that intent.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Level48Test {
    @Before
    public void host() {
        GameHost.install();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // 200 ms lets any delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails if the screen started is not of the expected class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void shareInSettingsOpensLevel49() {
        GameHost.details().edit().putInt("unlocked", 48).commit();
        Level48 level = Robolectric.setupActivity(Level48.class);
        ArrayList<View> back = new ArrayList<>();
        // findViewsWithText matches views whose text contains "Back", ignoring case.
        level.findViewById(R.id.bgLayout).findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();

        Levels levels = Robolectric.buildActivity(Levels.class, next(level, Levels.class)).setup().get();
        levels.onBackPressed();
        Main main = Robolectric.buildActivity(Main.class, next(levels, Main.class)).setup().get();
        main.findViewById(R.id.settings).performClick();
        Settings settings = Robolectric.buildActivity(Settings.class, next(main, Settings.class)).setup().get();
        settings.findViewById(R.id.share).performClick();

        // The promotion is checked on the Settings activity, where the share tap happens.
        Level1Test.assertPromoted(settings, 48);
    }
}
