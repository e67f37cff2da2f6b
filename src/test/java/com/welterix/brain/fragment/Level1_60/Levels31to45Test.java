/*
 * Robolectric tests on a 360 by 640 dp screen open levels 31 to 45 through Screens and solve them.
 * The input is keypad taps, window touches, synthetic one- and two-finger motion events,
 * accelerometer readings, the volume-down key and synthetic drag events. view, tap, type and typed
 * look up views inside the shown level fragment's own view. tap fails the test if the key is
 * hidden or disabled, then runs posted work through idle(0) before the next key. Some tests also
 * check the activity's life cycle: pausing, restarting, leaving a level, and the sensor listeners
 * it leaves behind.
 */
package com.welterix.brain.fragment.Level1_60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.welterix.brain.R;
import com.welterix.brain.Screens;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.model.Levels;
import com.welterix.brain.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

/**
 * Levels 31 to 45, each opened from the level list and solved with the player's own input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Levels31to45Test {
    /**
     * Assigned by each Screens.playLevel call; every helper reads it, so a test opens a level
     * before using them.
     */
    private MainActivity activity;

    /** A view of the level shown (level 37's toolbar ids also exist in the main toolbar). */
    private View view(int id) {
        return Screens.level(activity).getView().findViewById(id);
    }

    private void tap(int id) {
        View key = view(id);
        // Asserting the key is shown and enabled keeps the test from clicking a key a player could
        // not reach; idle(0) lets the click's posted work run before the next key.
        assertTrue(key.isShown() && key.isEnabled());
        key.performClick();
        Screens.idle(0);
    }

    /** Taps the keys txt_X of the level's keypad, one for each character. */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            // Builds the id name from the character, so type("853") taps txt_8, txt_5 and txt_3.
            tap(activity.getResources().getIdentifier("txt_" + key, "id", activity.getPackageName()));
        }
    }

    private String typed() {
        return ((TextView) view(R.id.txt_complete)).getText().toString();
    }

    /** A touch and release at a point of the window, as a finger gives it. */
    private void touch(float x, float y) {
        View window = activity.getWindow().getDecorView();
        // Both events share down time t, and the release comes 50 ms later. Dispatching on the
        // decor view lets the hierarchy choose the view under the point, as a real touch would.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle(0);
    }

    private static MotionEvent fingers(long time, int action, float spread, float x, float y) {
        // ACTION_DOWN carries one pointer and every other action two. Pointer 0 sits at x - spread
        // and pointer 1 at x + spread on the same y, so the fingers are 2 * spread apart: spread
        // 10 gives 20 px.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - spread : x + spread;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time 0, no meta or button state, precision 1 on both axes, and device, edge flags,
        // source and flags all 0.
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Gravity along -x: the phone turned a quarter to the right (orientation 90). */
    private static void turnRight() {
        Screens.accelerate(-9.8f, 0, 0);
    }

    private boolean volumeDown() {
        // Returns whether the activity handled the key; the tests ignore the value and check the
        // congratulation instead.
        return activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    @Test
    public void level31TypesTheMissingNumber() {
        activity = Screens.playLevel(31);
        // 853, then back, leaves 85; typing 2 gives 852 in txt_final and solves.
        type("853");
        tap(R.id.txt_back);
        assertEquals("85", typed());
        type("2");
        assertEquals("852", ((TextView) view(R.id.txt_final)).getText().toString());
        assertEquals(activity.getString(R.string.cogo31), Screens.congratulation());
    }

    @Test
    public void level32PairsTheCardsThenAShakeBringsTheTensPartner() {
        activity = Screens.playLevel(32);
        pairTheCards();
        // A shake counts only once the 10 is the open card.
        Screens.accelerate(0, 0, 20);
        // Before the 10 is opened, the shake leaves iv_j gone; after tapping iv_10 the same shake
        // brings it, and tapping it solves after half a second.
        assertEquals(View.GONE, view(R.id.iv_j).getVisibility());
        tap(R.id.iv_10);
        Screens.accelerate(0, 0, 20);
        tap(R.id.iv_j);
        Screens.idle(500);
        assertEquals(activity.getString(R.string.cogo32), Screens.congratulation());
    }

    /** Opens the four pairs of level 32, each card and its partner, half a second apart. */
    private void pairTheCards() {
        for (int[] pair : new int[][]{{R.id.iv_2, R.id.iv_22}, {R.id.iv_3, R.id.iv_32},
                {R.id.iv_A, R.id.iv_A2}, {R.id.iv_j, R.id.iv_j2}}) {
            tap(pair[0]);
            tap(pair[1]);
            Screens.idle(500);
        }
    }

    @Test
    public void level33TurnedRightThePlaneSlidesAndATouchOnItFlies() {
        activity = Screens.playLevel(33);
        View plane = view(R.id.iv_plane);
        // Tapping the plane before the phone is turned does not solve the level.
        tap(R.id.iv_plane);
        assertNull(Screens.congratulation());

        // Turning right starts the slide; one second later the plane's animation has moved it.
        turnRight();
        Screens.idle(1000);
        // The touch goes where the slid plane is drawn; the slide must leave it over its tap area.
        Transformation slid = new Transformation();
        // Samples the running animation at the current animation time; MTRANS_X of its matrix is
        // the horizontal shift of where the plane is drawn.
        plane.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), slid);
        float[] matrix = new float[9];
        slid.getMatrix().getValues(matrix);
        int[] at = new int[2];
        ((View) plane.getParent()).getLocationInWindow(at);
        // The window point is the parent's window position plus the plane's centre plus the shift.
        // For a parent at (0, 80), left 100, width 60 and shift 120, x is 250; y is not shifted.
        touch(at[0] + plane.getLeft() + plane.getWidth() / 2f + matrix[Matrix.MTRANS_X],
                at[1] + plane.getTop() + plane.getHeight() / 2f);
        assertEquals(activity.getString(R.string.cogo33), Screens.congratulation());
    }

    @Test
    public void level34PinchesTheMouse() {
        activity = Screens.playLevel(34);
        pinch(view(R.id.mouse));
        // mouse1 shows as soon as the pinch ends, and the congratulation follows once 2 seconds
        // have passed.
        assertEquals(View.VISIBLE, view(R.id.mouse1).getVisibility());
        Screens.idle(2000);
        assertEquals(activity.getString(R.string.cogo34), Screens.congratulation());
    }

    /** Two fingers on the middle of the view spread apart beyond the detector's minimum span. */
    private static void pinch(View view) {
        // The centre is in the view's own coordinates, as dispatchTouchEvent on the view takes
        // them.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 10, x, y));
        // Pointer index 1 goes into the action bits, so this is the second finger landing, 20 px
        // from the first.
        view.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, x, y));
        // Ten moves 20 ms apart widen spread from 20 to 110, so the span between the fingers grows
        // from 40 to 220 px; no ACTION_UP is sent.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(fingers(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 10 + 10 * i, x, y));
        }
    }

    @Test
    public void level33LeftUnturnedStopsListeningToTheTurn() {
        // A snapshot taken before the level opens, so the next assertion proves level 33
        // registered at least one more listener.
        List<SensorEventListener> listeners = sensors().getListeners();
        activity = Screens.playLevel(33);
        assertTrue(sensors().getListeners().size() > listeners.size());
        Screens.tap(activity, R.id.rel_back);
        assertTrue(Screens.level(activity) instanceof Level32Fragment);
        // Matching by name prefix also catches classes nested in OrientationEventListener, so none
        // of them may stay registered after leaving for Level32Fragment.
        for (SensorEventListener listener : sensors().getListeners()) {
            assertFalse(listener.getClass().getName().startsWith(OrientationEventListener.class.getName()));
        }
    }

    private static ShadowSensorManager sensors() {
        // The shadow of the application's SensorManager records which listeners are registered.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
    }

    @Test
    public void level35PausedOnTheWayStillTurnsGreenAndShowsItsCongratulations() {
        activity = Screens.playLevel(35);
        // The long click must report it was handled before the light starts changing.
        assertTrue(view(R.id.iv_red).performLongClick());
        // Paused while the light is yellow.
        Screens.idle(500);
        // One second paused and one resumed must still end with the green light shown.
        Screens.controller.pause();
        Screens.idle(1000);
        Screens.controller.resume();
        Screens.idle(1000);
        assertEquals(View.VISIBLE, view(R.id.iv_green).getVisibility());
        turnRight();
        Screens.idle(7000);
        // Paused while the solved level waits for its congratulations.
        Screens.controller.pause();
        Screens.idle(1000);
        Screens.controller.resume();
        assertEquals(activity.getString(R.string.cogo35), Screens.congratulation());
    }

    @Test
    public void level35HoldsTheRedLightThenTurnsRightOnGreen() {
        activity = Screens.playLevel(35);
        assertTrue(view(R.id.iv_red).performLongClick());
        // A turn before the light is green does nothing; the player turns back and again.
        turnRight();
        Screens.idle(1000);
        assertEquals(View.VISIBLE, view(R.id.iv_green).getVisibility());
        // Gravity along +y, the phone upright, undoes the earlier turn so the next turnRight
        // counts as a new one.
        Screens.accelerate(0, 9.8f, 0);
        turnRight();
        Screens.idle(7000);
        assertEquals(activity.getString(R.string.cogo35), Screens.congratulation());
    }

    @Test
    public void level36VolumeDownPutsTheBabyToSleep() {
        activity = Screens.playLevel(36);
        volumeDown();
        assertEquals(activity.getString(R.string.cogo36), Screens.congratulation());
    }

    @Test
    public void volumeDownAfterLeavingLevel36UnsolvedDoesNothing() {
        // Marks entry 36 of the stored list as answered and saves it before opening level 36. With
        // it, rel_nextButton moves on to Level37Fragment, where the volume key must no longer
        // solve level 36.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        List<Levels> levels = session.getLevelsList();
        levels.get(36).setChecked_CORRECT(true);
        session.setLevellist(levels);
        activity = Screens.playLevel(36);
        activity.findViewById(R.id.rel_nextButton).performClick();
        Screens.idle(0);
        assertTrue(Screens.level(activity) instanceof Level37Fragment);
        volumeDown();
        assertNull(Screens.congratulation());
    }

    @Test
    public void level37DragsTheToolbarTitleOntoTheBox() {
        activity = Screens.playLevel(37);
        View title = view(R.id.toolbar_title);
        View box = view(R.id.txt_equal);
        assertTrue(title.isShown() && box.isShown());
        long t = SystemClock.uptimeMillis();
        // A down at (5, 5) on the title starts its drag and hides it.
        title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.INVISIBLE, title.getVisibility());
        // Dropped elsewhere, the title comes back.
        box.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(title).setResult(false).build());
        Screens.idle(0);
        assertEquals(View.VISIBLE, title.getVisibility());

        // A second press, 500 ms after the first, starts a new drag; the drop on the box makes its
        // text "equal?" and solves.
        title.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(title).build());
        assertEquals("equal?", ((TextView) box).getText().toString());
        assertEquals(activity.getString(R.string.cogo37), Screens.congratulation());
    }

    @Test
    public void level38TypesPanda() {
        activity = Screens.playLevel(38);
        // PANDS, then back, leaves PAND; typing A solves.
        type("PANDS");
        tap(R.id.txt_back);
        assertEquals("PAND", typed());
        type("A");
        assertEquals(activity.getString(R.string.cogo38), Screens.congratulation());
    }

    @Test
    public void level39TakesTheRightChoiceOnly() {
        activity = Screens.playLevel(39);
        // A wrong choice shows no congratulation; only txt_op3 solves level 39.
        tap(R.id.txt_op1);
        assertNull(Screens.congratulation());
        tap(R.id.txt_op3);
        assertEquals(activity.getString(R.string.cogo39), Screens.congratulation());
    }

    @Test
    public void level40TakesTheRightChoiceOnly() {
        activity = Screens.playLevel(40);
        // txt_op4 is wrong here, and txt_op2 solves level 40.
        tap(R.id.txt_op4);
        assertNull(Screens.congratulation());
        tap(R.id.txt_op2);
        assertEquals(activity.getString(R.string.cogo40), Screens.congratulation());
    }

    @Test
    public void level41TypesBrain() {
        activity = Screens.playLevel(41);
        // The X is removed by back before N completes BRAIN.
        type("BRAIX");
        tap(R.id.txt_back);
        type("N");
        assertEquals(activity.getString(R.string.cogo41), Screens.congratulation());
    }

    @Test
    public void level42TypesTen() {
        activity = Screens.playLevel(42);
        // 11, then back, leaves 1, and 0 gives 10.
        type("11");
        tap(R.id.txt_back);
        type("0");
        assertEquals(activity.getString(R.string.cogo42), Screens.congratulation());
    }

    @Test
    public void level43WaitsUntouchedAndATouchStartsAgain() {
        activity = Screens.playLevel(43);
        // A touch at 4 seconds starts the wait again. image_simple shows 7 seconds after it and
        // image_simple1 with the congratulation at 8, the same 8 seconds the next test waits from
        // the start.
        Screens.idle(4000);
        tap(R.id.lay_main);
        Screens.idle(7000);
        assertEquals(View.VISIBLE, view(R.id.image_simple).getVisibility());
        Screens.idle(1000);
        assertEquals(View.VISIBLE, view(R.id.image_simple1).getVisibility());
        assertEquals(activity.getString(R.string.cogo43), Screens.congratulation());
    }

    @Test
    public void level43ShowsItsCongratulationsOnceThoughTheAppIsLeftAndResumed() {
        activity = Screens.playLevel(43);
        Screens.idle(8000);
        assertEquals(activity.getString(R.string.cogo43), Screens.congratulation());
        // The activity is stopped and restarted after the level is solved. Nine seconds later
        // exactly one shown dialog holds rel_next, so resuming must not show the congratulation
        // again.
        Screens.controller.pause().stop();
        Screens.controller.restart().resume();
        Screens.idle(9000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.rel_next) != null).count());
    }

    @Test
    public void level44TapsTheBallsFromSmallestToBiggest() {
        activity = Screens.playLevel(44);
        // image1 then image3 is the wrong order; the level stays on screen, and the full order
        // from image1 to image6 then solves it.
        tap(R.id.image1);
        tap(R.id.image3);
        assertTrue(view(R.id.image1).isShown() && view(R.id.txt_qus).isShown());
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6}) {
            tap(id);
        }
        assertEquals(activity.getString(R.string.cogo44), Screens.congratulation());
    }

    @Test
    public void level45TypesFour() {
        activity = Screens.playLevel(45);
        // Two backs clear both digits before 4 is typed.
        type("56");
        assertEquals("56", typed());
        tap(R.id.txt_back);
        tap(R.id.txt_back);
        type("4");
        assertEquals(activity.getString(R.string.cogo45), Screens.congratulation());
    }

    @Test
    public void levelsClosedRightAfterTheirSolveLeaveNothingToRun() {
        // Each level is solved with its shortest input and handed to Screens.closeWithinTheDelay
        // at once. Level 33 takes a performClick on the plane after the turn rather than a window
        // touch.
        activity = Screens.playLevel(31);
        type("852");
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(32);
        pairTheCards();
        tap(R.id.iv_10);
        Screens.accelerate(0, 0, 20);
        tap(R.id.iv_j);
        Screens.idle(500);
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(33);
        turnRight();
        Screens.idle(1000);
        tap(R.id.iv_plane);
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(36);
        volumeDown();
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(37);
        View title = view(R.id.toolbar_title);
        long t = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view(R.id.txt_equal).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(title).build());
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(38);
        type("PANDA");
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(41);
        type("BRAIN");
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel(42);
        type("10");
        Screens.closeWithinTheDelay();

        // Level 34 is closed in the 2 seconds that the pinched mouse shows, before its tick.
        activity = Screens.playLevel(34);
        pinch(view(R.id.mouse));
        // The activity is paused, stopped and destroyed directly, and the clock runs 2.8 seconds,
        // past the 2 second tick the pinch scheduled.
        Screens.controller.pause().stop().destroy();
        Screens.idle(2800);
    }
}
