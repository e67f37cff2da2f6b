package com.welterix.brain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.model.Levels;
import com.welterix.brain.utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: starting MainActivity, letting time pass, reading a screen's texts.
 */
public final class Screens {

    /**
     * The controller of the MainActivity started last, to pause and resume it as locking the
     * phone does.
     */
    public static ActivityController<MainActivity> controller;

    private Screens() {
    }

    /**
     * Starts MainActivity on a phone with an accelerometer, which it listens to from onResume.
     */
    public static MainActivity startMain() {
        if (sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.setup().get();
        idle(0);
        return activity;
    }

    private static SensorManager sensors() {
        return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    /**
     * One accelerometer reading, in m/s2 along the phone's x, y and z, sent to every listener.
     */
    public static void accelerate(float x, float y, float z) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build());
        idle(0);
    }

    /**
     * Turns the phone face down: Z gravity up once, then down for the ten readings MainActivity
     * waits for.
     */
    public static void turnFaceDown() {
        accelerate(0, 0, 9.8f);
        for (int i = 0; i < 10; i++) {
            accelerate(0, 0, -9.8f);
        }
    }

    /**
     * Unlocks the levels up to the given one, starts MainActivity, opens that level from the level
     * list as a player does, and lets the game's 2-second button guard pass.
     */
    public static MainActivity playLevel(int level) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        List<Levels> levels = session.getLevelsList();
        for (int i = 0; i < level; i++) {
            levels.get(i).setChecked_CORRECT(true);
        }
        session.setLevellist(levels);
        MainActivity activity = startMain();
        activity.displayView(1);
        idle(0);
        RecyclerView grid = activity.findViewById(R.id.rec_level);
        grid.scrollToPosition(level - 1);
        idle(0);
        grid.findViewHolderForAdapterPosition(level - 1).itemView.performClick();
        idle(2000);
        return activity;
    }

    /**
     * Opens level 10 with Next from level 9, not with playLevel(10): by default Robolectric runs
     * each frame at once and moves the clock on, so while the tiles fall the looper never idles and
     * playLevel never returns. From level 9 on, frames come every 16 ms, as on a phone, and a
     * level is swapped at the next frame.
     */
    public static MainActivity playLevel10() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        List<Levels> levels = session.getLevelsList();
        levels.get(9).setChecked_CORRECT(true);
        session.setLevellist(levels);
        MainActivity activity = playLevel(9);
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        tap(activity, R.id.rel_nextButton);
        idle(2000);
        return activity;
    }

    /**
     * The level fragment the game shows.
     */
    public static Fragment level(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_game);
    }

    /**
     * Lets the 800 ms after a solve pass; the text of the congratulations dialog then showing, or
     * null when none shows.
     */
    public static String congratulation() {
        idle(800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.rel_next) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.text_des)).getText().toString();
    }

    /**
     * Closes the app as the system does, within the 800 ms that a solved level waits for its
     * congratulations (its tick shows), and lets that time pass: nothing the level left behind
     * may run then.
     */
    public static void closeWithinTheDelay() {
        assertEquals(View.VISIBLE, GameFragment.iv_ok.getVisibility());
        controller.pause().stop().destroy();
        idle(800);
    }

    /**
     * Runs what is due on the main looper, after letting the given time pass.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps the views of the activity in order, letting what each tap posts run.
     */
    public static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            idle(0);
        }
    }

    /**
     * A touch at point (x, y) of the view.
     */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Drags the view by (dx, dy) with a finger put down on its middle; the touches go through the
     * window, so a view lying over it would take them. The levels test where the view was last
     * laid out, so the finger rests there and moves once more after the layout.
     */
    public static void drag(View view, float dx, float dy) {
        float[] middle = middle(view);
        float x = middle[0];
        float y = middle[1];
        View window = view.getRootView();
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        idle(20);
        touch(window, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(window, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(0);
    }

    /**
     * A finger tap on the middle of the view, through the window, so that what lies there and
     * whether it is enabled decide what the tap does.
     */
    public static void press(View view) {
        float[] middle = middle(view);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, middle[0], middle[1]);
        touch(view.getRootView(), MotionEvent.ACTION_UP, middle[0], middle[1]);
        idle(0);
    }

    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
