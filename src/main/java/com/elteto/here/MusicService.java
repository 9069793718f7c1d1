package com.elteto.here;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

// The background music: every level starts and binds it, pauses it when the game goes to the
// background, resumes it on return and stops it when the level is destroyed.
public class MusicService extends Service {

    private final IBinder binder = new ServiceBinder();
    MediaPlayer player;

    public class ServiceBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Each start plays the looping track, from where it was paused; after a stop it begins anew.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.music);
            if (player == null) return START_NOT_STICKY;
            player.setLooping(true);
        }
        if (!player.isPlaying()) player.start();
        return START_NOT_STICKY;
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void resumeMusic() {
        if (player != null && !player.isPlaying()) player.start();
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        stopMusic();
        super.onDestroy();
    }
}
