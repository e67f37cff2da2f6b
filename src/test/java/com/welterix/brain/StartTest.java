/*
 * Resolves the launcher from the package manager, not by class name, so the first test follows
 * whatever the manifest declares; it lets two seconds of looper time pass, reads the activity the
 * splash started from the application's shadow and builds MainActivity from that recorded intent.
 * The second test pauses the splash one second in and checks that the hand-off waits for it to
 * come back and then happens once.
 */
package com.welterix.brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.activity.SplaseActivity;
import com.welterix.brain.fragment.MainFragment.DashbordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, its two seconds, then the
 * screen it hands on to. Also the README's start command: it prints that screen's texts and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherSplashLeadsToTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, so the test breaks if the
        // manifest points somewhere else.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so whatever the splash posts from those callbacks
        // is now queued on the main looper.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // Looper time, not wall time: the splash's two-second step runs inside this idle.
        Screens.idle(2000);

        assertTrue(splash.isFinishing());
        // Robolectric records started activities instead of launching them, so the next one is
        // read from the application's shadow and built by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so MainActivity sees any extras the splash put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.idle(0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashbordFragment);

        View screen = main.getWindow().getDecorView();
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains(main.getString(R.string.home_title)));
        assertTrue(texts.contains(main.getString(R.string.play)));
        System.out.println("Screen texts: " + texts);
        // With NATIVE graphics the bitmap gets real pixels; at xhdpi one dp is two pixels, so the
        // drawing is at twice the dp size of the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run; without a target folder
        // the open throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void splashLeftWithinItsTwoSecondsHandsOnOnceWhenItIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // One of the splash's two seconds passes, then it is paused and stopped as when the user
        // leaves it.
        ActivityController<SplaseActivity> splash = Robolectric.buildActivity(SplaseActivity.class).setup();
        Screens.idle(1000);
        splash.pause().stop();
        // Two more seconds in the background reach past when the hand-off was due, yet nothing is
        // started.
        Screens.idle(2000);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back in front, the splash gets another two seconds; the null read after the first shows
        // the wait that began before it was left does not hand on a second time.
        splash.restart().resume();
        Screens.idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
