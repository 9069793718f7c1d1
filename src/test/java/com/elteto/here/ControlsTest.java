/*
 * Drives every level's Back, Restart and Hint controls by finding each by its visible word and
 * tapping it, then checks which activity each tap starts and which toast Hint shows. GameHost is
 * installed before every test, and each step lets the main looper run for a set time before
 * reading the next started intent. Levels 10, 19 and 43 get their done field set at the end of
 * each pass so their background loops stop.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** Every level's Back, Restart and Hint, tapped on its own layout, with the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * Level25Alt is listed on its own since Buffer opens it in place of Level25; a level left out
     * here has its controls untested.
     */
    static final Class<?>[] LEVELS = {Level1.class, Level5.class, Level6.class, Level10.class, Level11.class,
            Level12.class, Level13.class, Level16.class, Level19.class, Level20.class, Level22.class,
            Level23.class, Level25.class, Level25Alt.class, Level27.class, Level29.class, Level32.class,
            Level36.class, Level38.class, Level39.class, Level41.class, Level42.class, Level43.class,
            Level44.class, Level45.class, Level48.class, Level49.class, Level50.class};

    @Before
    public void host() {
        GameHost.install();
    }

    static View control(Activity level, String word) {
        ArrayList<View> found = new ArrayList<>();
        level.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the word, so a second Back or Hint label fails here with the
        // level and word in the message.
        assertEquals(level.getClass().getSimpleName() + " " + word, 1, found.size());
        // A tap on a control's word lands on the control that holds it.
        View control = found.get(0);
        while (!control.isClickable()) control = (View) control.getParent();
        return control;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> level, Intent intent) {
        // setup runs create, start, resume and visible; the 1000 ms idle lets posted work run
        // before any tap.
        Activity activity = Robolectric.buildActivity((Class<Activity>) level, intent).setup().get();
        MainTest.idle(1000);
        return activity;
    }

    private static Intent next(Activity level, long wait) {
        MainTest.idle(wait);
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // made since the previous one.
        return shadowOf(level).getNextStartedActivity();
    }

    private static String opened(Activity level, long wait) {
        Intent next = next(level, wait);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String hintAfterTheAd(Activity level) {
        control(level, "Hint").performClick();
        // A freshly opened level announces hint 1, the first of its cycle.
        assertEquals("You will get hint 1 after the ad", ShadowToast.getTextOfLatestToast());
        Intent hint = next(level, 150);
        assertEquals(Hint.class.getName(), hint.getComponent().getClassName());
        return hint.getStringExtra("hint");
    }

    @Test
    public void everyLevelsBackRestartAndHint() {
        for (Class<?> levelClass : LEVELS) {
            String name = levelClass.getSimpleName();
            Activity level = open(levelClass, null);
            control(level, "Back").performClick();
            assertEquals(name, Levels.class.getName(), opened(level, 200));
            control(level, "Restart").performClick();
            Intent restart = next(level, 200);
            // Level50 restarts at Level1, every other level reopens itself, and the restart intent
            // carries hint 1 for a fresh level.
            assertEquals(name, levelClass == Level50.class ? Level1.class.getName() : levelClass.getName(),
                    restart.getComponent().getClassName());
            assertEquals(name, 1, restart.getIntExtra("hint", 0));
            if (levelClass == Level22.class) {
                // Level22's Hint lights the room instead, and Level41's plays its fake ad.
                control(level, "Hint").performClick();
                assertEquals(View.VISIBLE, level.findViewById(R.id.light).getVisibility());
            } else if (levelClass == Level41.class) {
                control(level, "Hint").performClick();
                // Level41 gets 25000 ms before Hint must have opened; the shorter waits used for
                // other levels would see nothing.
                assertEquals(Hint.class.getName(), opened(level, 25000));
            } else {
                assertNotNull(name, hintAfterTheAd(level));
            }
            level.onBackPressed();
            // The system back press also goes to Levels, read with no wait at all.
            assertEquals(name, Levels.class.getName(), opened(level, 0));
            // Levels 10, 19 and 43 spin a thread until they are solved; end it, as a win would.
            if (level instanceof Level10) ((Level10) level).done = 1;
            if (level instanceof Level19) ((Level19) level).done = 1;
            if (level instanceof Level43) ((Level43) level).done = 8;
        }
    }

    @Test
    public void everyLevelLeftAfterTheMusicServiceWentAway() {
        for (Class<?> levelClass : LEVELS) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) levelClass).setup();
            // The music service goes away (its process is killed); leaving then must not reach for it.
            for (ServiceConnection connection : shadowOf(screen.get().getApplication()).getBoundServiceConnections()) {
                connection.onServiceDisconnected(null);
            }
            // There is no assertion: the test passes as long as pause, stop and destroy throw
            // nothing once the connections were reported lost.
            screen.pause().stop().destroy();
            MainTest.idle(1000);
            if (screen.get() instanceof Level10) ((Level10) screen.get()).done = 1;
            if (screen.get() instanceof Level19) ((Level19) screen.get()).done = 1;
            if (screen.get() instanceof Level43) ((Level43) screen.get()).done = 8;
        }
    }

    @Test
    public void aReloadThatAnswersAtOnceKeepsTheHint() throws Exception {
        for (Class<?> levelClass : LEVELS) {
            // Skipped because their Hint does not go through the interstitial, as the first test
            // shows, so there is no ad listener to call.
            if (levelClass == Level22.class || levelClass == Level41.class) continue;
            String name = levelClass.getSimpleName();
            Activity level = open(levelClass, null);
            control(level, "Hint").performClick();
            MainTest.idle(0);
            // The reload that the dismissal asked for answers before the hint opens.
            Field field = levelClass.getDeclaredField("interstitialAd");
            field.setAccessible(true);
            InterstitialAd ad = (InterstitialAd) field.get(level);
            field = InterstitialAd.class.getDeclaredField("listener");
            field.setAccessible(true);
            ((InterstitialAdListener) field.get(ad)).onAdLoaded(ad);
            // The hint still opens and the next tap announces hint 2, so the early load neither
            // lost the hint nor held the counter back.
            assertEquals(name, Hint.class.getName(), opened(level, 200));
            control(level, "Hint").performClick();
            assertEquals(name, "You will get hint 2 after the ad", ShadowToast.getTextOfLatestToast());
            if (level instanceof Level10) ((Level10) level).done = 1;
            if (level instanceof Level19) ((Level19) level).done = 1;
            if (level instanceof Level43) ((Level43) level).done = 8;
        }
    }

    @Test
    public void hintsCycleAcrossARestart() {
        // Level1's hints run 1, 2, 3 and then back to 1, and Restart carries the next number into
        // the new activity.
        Activity level = open(Level1.class, null);
        String first = hintAfterTheAd(level);
        MainTest.idle(1000);
        control(level, "Hint").performClick();
        assertEquals("You will get hint 2 after the ad", ShadowToast.getTextOfLatestToast());
        String second = next(level, 150).getStringExtra("hint");
        control(level, "Restart").performClick();
        Intent restart = next(level, 200);
        // After hints 1 and 2 the restart intent asks for hint 3, and reopening Level1 with that
        // intent starts there.
        assertEquals(3, restart.getIntExtra("hint", 0));
        level = open(Level1.class, restart);
        control(level, "Hint").performClick();
        assertEquals("You will get hint 3 after the ad", ShadowToast.getTextOfLatestToast());
        String third = next(level, 150).getStringExtra("hint");
        MainTest.idle(1000);
        // The fourth hint wraps to the first text, and the three texts differ, so the cycle holds
        // exactly three hints.
        assertEquals(first, hintAfterTheAd(level));
        assertEquals(3, new HashSet<>(Arrays.asList(first, second, third)).size());
    }

    @Test
    public void offlineHintAsksForTheInternet() {
        // No active network, set before the level opens.
        shadowOf(cm()).setActiveNetworkInfo(null);
        Activity level = open(Level1.class, null);
        control(level, "Hint").performClick();
        assertEquals("Please check your internet connection and try again", ShadowToast.getTextOfLatestToast());
        // No hint opens within 150 ms, the same wait that sufficed online.
        assertNull(next(level, 150));
    }

    @Test
    public void withoutAdsTheHintOpensAtOnce() {
        // ads 0 skips the ad: the network is removed only after opening, and the Hint start is
        // read with no idle, so it is started within the tap itself.
        GameHost.details().edit().putInt("ads", 0).apply();
        Activity level = open(Level1.class, null);
        shadowOf(cm()).setActiveNetworkInfo(null);
        control(level, "Hint").performClick();
        assertEquals(Hint.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
