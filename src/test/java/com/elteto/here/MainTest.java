/*
 * Robolectric tests for the launcher activity Main. Before each test, GameHost.install() runs;
 * some tests then seed saved values through GameHost.details(). Each test drives Main with clicks
 * and back presses, then checks which activity or intent Main started, which toast it showed, or
 * how its views moved. open() builds Main and runs the tasks it posted. tap() clicks a view,
 * advances the looper clock so delayed starts can fire, and returns the next started intent.
 * idle() is static so the other test classes can reuse it.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Runs before each test, so GameHost is installed before any activity is created and before
     * details() or music is read.
     */
    @Before
    public void host() {
        GameHost.install();
    }

    /**
     * idleFor moves the main looper's clock forward by millis and runs every task due by then.
     * idle(0) only runs tasks that are already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setupActivity runs create, start and resume. idle(0) then runs what those steps posted.
     */
    private Main open() {
        Main main = Robolectric.setupActivity(Main.class);
        idle(0);
        return main;
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue and gives null if nothing
     * was started.
     */
    private Intent tap(Main main, int id, long wait) {
        main.findViewById(id).performClick();
        idle(wait);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * With nothing saved, Play passes level "1" as a String extra once 200 ms have passed.
     */
    @Test
    public void playOpensBufferWithTheCurrentLevel() {
        Intent next = tap(open(), R.id.play, 200);
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("level"));
    }

    /**
     * With unlocked 13 and currentLevel 5, the extra is "13", so Play follows unlocked rather than
     * currentLevel.
     */
    @Test
    public void playFollowsTheUnlockedLevel() {
        GameHost.details().edit().putInt("unlocked", 13).putInt("currentLevel", 5).apply();
        assertEquals("13", tap(open(), R.id.play, 200).getStringExtra("level"));
    }

    /**
     * Both taps use the same Main. Each intent is taken off the queue, so the second tap sees
     * Settings, not Levels again.
     */
    @Test
    public void levelsAndSettingsOpenTheirScreens() {
        Main main = open();
        assertEquals(Levels.class.getName(), tap(main, R.id.levels, 200).getComponent().getClassName());
        assertEquals(Settings.class.getName(), tap(main, R.id.settings, 200).getComponent().getClassName());
    }

    /**
     * There is no idle here, so the title must move during the click itself.
     */
    @Test
    public void titleJumpsElsewhere() {
        Main main = open();
        View title = main.findViewById(R.id.name1);
        float x = title.getX(), y = title.getY();
        title.performClick();
        assertTrue(title.getX() != x || title.getY() != y);
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void titleOpensLevel50AtCurrentLevel50() {
        // With currentLevel 50, a title tap starts Level50 without any wait.
        GameHost.details().edit().putInt("currentLevel", 50).apply();
        Intent next = tap(open(), R.id.name1, 0);
        assertEquals(Level50.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void titleOpensAVideoOnceTheGameIsCompleted() {
        // With completed set to 1, the title opens a VIEW intent for a YouTube address even though
        // currentLevel is 1.
        GameHost.details().edit().putInt("completed", 1).putInt("currentLevel", 1).apply();
        Intent next = tap(open(), R.id.name1, 0);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("https://www.youtube.com/"));
    }

    @Test
    public void socialOpensAndClosesItsIconsAndEachOpensItsPage() {
        Main main = open();
        View facebook = main.findViewById(R.id.facebook);
        main.findViewById(R.id.social).performClick();
        // 800 ms of looper time lets the icons expand to a positive width before they are tapped.
        idle(800);
        assertTrue(facebook.getLayoutParams().width > 0);
        assertTrue(main.findViewById(R.id.instagram).getLayoutParams().width > 0);
        assertEquals("https://www.facebook.com/examplestudio", tap(main, R.id.facebook, 0).getDataString());
        assertEquals("https://twitter.com/examplestudio", tap(main, R.id.twitter, 0).getDataString());
        assertEquals("https://www.instagram.com/examplestudio/", tap(main, R.id.instagram, 0).getDataString());
        // A second click on social collapses the icons; after another 800 ms the width is 0.
        main.findViewById(R.id.social).performClick();
        idle(800);
        assertEquals(0, facebook.getLayoutParams().width);
    }

    @Test
    public void backTwiceExits() {
        Main main = open();
        // The first press only shows the toast and Main keeps running; the second press finishes
        // it.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backCountResetsAfterTwoSeconds() {
        Main main = open();
        main.onBackPressed();
        // After 2000 ms the count has reset, so the next press only warns again.
        idle(2000);
        main.onBackPressed();
        assertTrue(!main.isFinishing());
    }

    @Test
    public void billingStandInLeavesAdsOn() {
        // An ads value of 0 saved before start reads 1 after Main opens, since the billing service
        // here reports no owned items.
        GameHost.details().edit().putInt("ads", 0).apply();
        open();
        assertEquals(1, GameHost.details().getInt("ads", -1));
    }
}
