/*
 * Starts LockService and expects the session's lock value "0", then sends a screen-off broadcast
 * and, once the main looper has run, expects "1". The broadcast is sent only after the service is
 * created and started.
 */
package com.welterix.brain.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    @Test
    public void screenOffSetsTheLockFlag() {
        Application app = RuntimeEnvironment.getApplication();
        // A separate SessionManager over the same application reads the value the service writes.
        SessionManager session = new SessionManager(app);
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        assertEquals("0", session.getlock());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is handled on the main looper, so it must be idled before the value is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", session.getlock());
    }
}
