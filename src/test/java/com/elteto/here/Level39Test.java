/*
 * Tests level 39, where a slider turns the page grey. slideTo touches the seek bar at the x
 * position for a progress value, and page() reads the page's background colour so it can be
 * compared with the word's text colour. At 37 the word's colour differs from the page and tapping
 * it promotes past level 39. At 50 the word's colour equals the page's and tapping it starts
 * nothing.
 */
package com.elteto.here;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level39Test {
    Level39 level;
    TextView here;

    @Before
    public void host() {
        GameHost.install();
        GameHost.details().edit().putInt("unlocked", 39).apply();
        level = Robolectric.setupActivity(Level39.class);
        // Runs the work posted during start-up before the word's view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        here = level.findViewById(R.id.name);
    }

    /** Touches the slider where it stands for the given progress. */
    void slideTo(int progress) {
        SeekBar slider = level.findViewById(R.id.seekBar1);
        // The usable track is the width less the left and right padding.
        int track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        // The product is integer, the division float. For example, with width 300, padding 20 on
        // each side and max 100, progress 37 gives track 260 and x = 20 + 9620 / 100 = 116.2.
        float x = slider.getPaddingLeft() + track * progress / (float) slider.getMax();
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        // The up comes 50 ms after the down at the same point, which completes the tap.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
        // A tolerance of 1 allows for pixel rounding between x and progress.
        assertEquals(progress, slider.getProgress(), 1);
    }

    int page() {
        // Casts the page background to ColorDrawable to read its single colour.
        return ((ColorDrawable) level.findViewById(R.id.bgLayout).getBackground()).getColor();
    }

    @Test
    public void greyingThePageTo37ShowsHereWhichOpens40() {
        slideTo(37);
        assertNotEquals(page(), here.getCurrentTextColor());
        here.performClick();
        Level1Test.assertPromoted(level, 39);
    }

    @Test
    public void outside35To39TheWordIsHiddenAndDoesNothing() {
        slideTo(50);
        assertEquals(page(), here.getCurrentTextColor());
        here.performClick();
        // Null means no activity was started.
        assertNull(shadowOf(level).getNextStartedActivity());
    }
}
