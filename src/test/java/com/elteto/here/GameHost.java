package com.elteto.here;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that Android does for the game and Robolectric alone does not: a bind to
 * MusicService reaches the real MusicService's binder, the Play Store billing bind reaches the
 * billing stand-in, and MediaPlayer is given media info for the raw sounds.
 */
final class GameHost {
    static MusicService music;

    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        music = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, MusicService.class), new ComponentName(app, MusicService.class), music.onBind(null));
        Intent billing = new Intent(InAppBillingService.ACTION_BIND).setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(billing));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    static SharedPreferences details() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("details", Context.MODE_PRIVATE);
    }
}
