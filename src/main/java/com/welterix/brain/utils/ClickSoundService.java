package com.welterix.brain.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.welterix.brain.R;

/**
 * Plays one short sound on each start; when it ends, the player is released and the service
 * stops. The other effect services play their own sound the same way.
 */
public class ClickSoundService extends Service {

    protected int sound() {
        return R.raw.click;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaPlayer player = MediaPlayer.create(this, sound());
        if (player != null) {
            player.setOnCompletionListener(done -> {
                done.release();
                stopSelf(startId);
            });
            player.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
