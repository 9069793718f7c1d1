package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Level16Test {
    private Level16 level;

    @Before
    public void open() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 16).commit();
        level = Robolectric.buildActivity(Level16.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the dot and dash buttons as the Morse text says. */
    private void key(String morse) {
        for (char symbol : morse.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            level.getWindow().getDecorView().findViewsWithText(found, symbol == '.' ? "dot" : "dash", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }

    @Test
    public void hereInMorseOpensLevel17() {
        key("......-..");
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(Buffer.class.getName(), next.getComponent().getClassName());
        assertEquals("17", next.getStringExtra("level"));
        assertEquals(17, GameHost.details().getInt("unlocked", 0));
    }

    @Test
    public void aWrongSymbolStartsOverAndIsNotItselfAStart() {
        // The seventh dot is wrong, so the dash after it is wrong too: the line ends in the
        // answer but reads no "here".
        key(".......-..");
        assertEquals(".......-..", ((TextView) level.findViewById(R.id.a3)).getText().toString());
        assertNull(shadowOf(level).getNextStartedActivity());
        // Seventeen symbols fill the line, and no press counts after that.
        key("-......-..");
        assertEquals(17, ((TextView) level.findViewById(R.id.a3)).getText().length());
        assertNull(shadowOf(level).getNextStartedActivity());
    }

    @Test
    public void aSymbolAfterTheAnswerIsIgnored() {
        key("......-...");
        Level1Test.assertPromoted(level, 16);
    }
}
