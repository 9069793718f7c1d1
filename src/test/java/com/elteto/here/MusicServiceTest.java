/*
 * Checks that a level's lifecycle drives the shared player in GameHost.music: it plays after
 * start, pauses and resumes with the level, and is released once the level is destroyed.
 */
package com.elteto.here;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    @Before
    public void host() {
        GameHost.install();
    }

    @Test
    public void aLevelPlaysPausesResumesAndStopsTheTrack() {
        ActivityController<Level1> level = Robolectric.buildActivity(Level1.class).setup();
        MainTest.idle(0);
        // Robolectric records started services without running them, so the test calls
        // onStartCommand itself.
        GameHost.music.onStartCommand(null, 0, 1);
        assertTrue(GameHost.music.player.isPlaying());
        level.pause();
        assertFalse(GameHost.music.player.isPlaying());
        level.resume();
        assertTrue(GameHost.music.player.isPlaying());
        level.pause().stop().destroy();
        // After full teardown the player field is null, not merely paused.
        assertNull(GameHost.music.player);
    }
}
