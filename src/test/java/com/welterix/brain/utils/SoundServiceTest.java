/*
 * Starts BackgroundSoundService twice and checks that it keeps one looping MediaPlayer playing,
 * then that destroy clears its player field. The media info provider is set before the service is
 * created, as ShadowMediaPlayer needs info for any source it is given.
 */
package com.welterix.brain.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

    @Test
    public void musicLoopsOnePlayerHoweverOftenItIsStarted() {
        // Every source gets a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ServiceController<BackgroundSoundService> music = Robolectric.buildService(BackgroundSoundService.class).create();
        music.startCommand(0, 1);
        MediaPlayer player = music.get().player;
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());

        // A second start with a new start id must reuse the same player.
        music.startCommand(0, 2);
        assertSame(player, music.get().player);
        assertTrue(player.isPlaying());

        music.destroy();
        assertNull(music.get().player);
    }
}
