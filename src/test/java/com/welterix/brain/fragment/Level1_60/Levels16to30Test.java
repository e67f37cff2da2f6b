/*
 * Solves levels 16 to 30 with the input each one asks for: keypad taps, a touch on one letter of
 * the title, accelerometer readings, drags through the window, drag-and-drop events, a two-finger
 * gesture and the phone locked and unlocked. Each test opens its level with Screens.playLevel and
 * checks the congratulations text with Screens.congratulation, which first lets the 800 ms a solve
 * waits pass; assertNotSolved checks that the tick is hidden and that no dialog follows either.
 * The last test solves most of these levels and destroys the activity inside that 800 ms, so
 * anything the level left queued would run against a destroyed activity.
 */
package com.welterix.brain.fragment.Level1_60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.Screens;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.model.Levels;
import com.welterix.brain.utils.LockService;
import com.welterix.brain.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

import java.util.List;

/**
 * Levels 16 to 30, each played from the level list with the player's own input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Levels16to30Test {
    /**
     * The stored levels, used here to unlock level 23 before a test on level 22.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
    private MainActivity activity;

    private void play(int level) {
        activity = Screens.playLevel(level);
    }

    private void tap(int... ids) {
        Screens.tap(activity, ids);
    }

    /**
     * txt_complete shows the keys entered so far on the keypad levels.
     */
    private String entry() {
        return ((TextView) activity.findViewById(R.id.txt_complete)).getText().toString();
    }

    private void assertSolved(int cogo) {
        assertEquals(activity.getString(cogo), Screens.congratulation());
    }

    /**
     * The 800 ms idled inside congratulation means a solve still pending would show its dialog and
     * fail this check.
     */
    private void assertNotSolved() {
        assertEquals(View.GONE, GameFragment.iv_ok.getVisibility());
        assertNull(Screens.congratulation());
    }

    /** Turns the screen off and on again: the broadcast LockService hears, then pause and resume. */
    private static void lockAndUnlock(ActivityController<MainActivity> controller) {
        // The broadcast comes before the pause, as when the screen turns off while the app is in
        // front.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        controller.pause();
        Screens.idle(0);
        controller.resume();
        Screens.idle(0);
    }

    /**
     * Sends one drag event straight to the target as if the dragged view were over it; the result
     * flag is what ACTION_DRAG_ENDED reports as a successful drop.
     */
    private static void drop(View target, View dragged, int action, boolean result) {
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                .setLocalState(dragged).setResult(result).build());
        Screens.idle(0);
    }

    @Test
    public void level16IsOneAndKeysAreTakenOnlyEvery600Ms() {
        play(16);
        // The first key shows at once.
        tap(R.id.txt_2);
        assertEquals("2", entry());
        Screens.idle(600);
        // The 1 comes within 600 ms of back and is dropped.
        tap(R.id.txt_back, R.id.txt_1);
        assertEquals("", entry());
        Screens.idle(600);
        // 600 ms after the dropped key, a 1 is taken and alone solves the level.
        tap(R.id.txt_1);
        assertSolved(R.string.cogo16);
    }

    @Test
    public void level17Is2013AndBackDeletesOneKey() {
        play(17);
        // Four keys that are not the answer leave the tick hidden; Back removes the last, the 4,
        // and a 3 makes 2013.
        tap(R.id.txt_2, R.id.txt_0, R.id.txt_1, R.id.txt_4);
        assertEquals(View.GONE, GameFragment.iv_ok.getVisibility());
        tap(R.id.txt_back, R.id.txt_3);
        assertEquals("2013", entry());
        assertSolved(R.string.cogo17);
    }

    @Test
    public void level18IsPlus() {
        play(18);
        // txt_place is the level's plus key.
        tap(R.id.txt_place);
        assertSolved(R.string.cogo18);
    }

    @Test
    public void level19Is21() {
        play(19);
        tap(R.id.txt_2, R.id.txt_1);
        assertSolved(R.string.cogo19);
    }

    @Test
    public void level20Is27() {
        play(20);
        tap(R.id.txt_2, R.id.txt_7);
        assertSolved(R.string.cogo20);
    }

    @Test
    public void level21Is9() {
        play(21);
        tap(R.id.txt_9);
        assertSolved(R.string.cogo21);
    }

    @Test
    public void level22IsSolvedByLockingAndUnlockingThePhone() {
        play(22);
        // The controller of the activity playLevel started, used below to pause and resume it.
        ActivityController<MainActivity> controller = Screens.controller;
        // MainActivity starts LockService; Robolectric only records the start, so the test creates it.
        Robolectric.buildService(LockService.class).create();
        // Leaving the app and coming back without locking solves nothing.
        controller.pause().resume();
        Screens.idle(0);
        assertNotSolved();
        // Only the screen-off broadcast followed by pause and resume solves the level.
        lockAndUnlock(controller);
        assertSolved(R.string.cogo22);
    }

    @Test
    public void lockingThePhoneOnLevel23AfterLeavingLevel22UnsolvedDoesNotCrash() {
        List<Levels> levels = session.getLevelsList();
        // Index 22 is level 23, unlocked so Next leaves level 22 unsolved without the skip dialog.
        levels.get(22).setChecked_CORRECT(true);
        session.setLevellist(levels);
        play(22);
        ActivityController<MainActivity> controller = Screens.controller;
        Robolectric.buildService(LockService.class).create();
        tap(R.id.rel_nextButton);
        assertTrue(Screens.level(activity) instanceof Level23Fragment);
        // Locking on level 23, after level 22 was left unsolved, must neither solve nor replace
        // level 23.
        lockAndUnlock(controller);
        assertTrue(Screens.level(activity) instanceof Level23Fragment);
        assertNotSolved();
    }

    @Test
    public void level23Is0() {
        play(23);
        // 1 then 0 is not the answer; two Backs clear both and a single 0 solves.
        tap(R.id.txt_1, R.id.txt_0);
        assertEquals(View.GONE, GameFragment.iv_ok.getVisibility());
        tap(R.id.txt_back, R.id.txt_back, R.id.txt_0);
        assertSolved(R.string.cogo23);
    }

    @Test
    public void level24IsSolvedByTappingTheFourOfTheTitle() {
        play(24);
        TextView title = MainActivity.toolbar_title_level;
        // This level's toolbar title ends with a space, which also gives the last digit a
        // following character to measure to.
        assertEquals("Level 24 ", title.getText().toString());
        // In "Level 24 " index 0 is the L and index 7 the 4.
        tapCharacter(title, 0);
        assertNotSolved();
        tapCharacter(title, 7);
        assertSolved(R.string.cogo24);
    }

    /**
     * Finds a character's middle from the text layout: halfway between its left edge and the next
     * character's, halfway down the first line, both moved by the view's padding, and taps there.
     */
    private static void tapCharacter(TextView view, int index) {
        Layout layout = view.getLayout();
        float x = view.getTotalPaddingLeft()
                + (layout.getPrimaryHorizontal(index) + layout.getPrimaryHorizontal(index + 1)) / 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        Screens.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(view, MotionEvent.ACTION_UP, x, y);
        Screens.idle(0);
    }

    @Test
    public void level25IsTheSumOfTheDiceShownByAShake() throws InterruptedException {
        play(25);
        // Before any shake, 9 is not the answer.
        tap(R.id.txt_9);
        assertEquals(View.GONE, GameFragment.iv_ok.getVisibility());
        tap(R.id.txt_back);
        // The level ignores shakes in its first 200 ms, measured with System.currentTimeMillis.
        Thread.sleep(250);
        // 20 m/s2 along x over gravity on z shakes the dice; after it their sum is 9, which the
        // next tap enters.
        Screens.accelerate(20f, 0, 9.81f);
        tap(R.id.txt_9);
        assertSolved(R.string.cogo25);
    }

    // The level places its animals in pixels made for a 1080-pixel-wide screen: at mdpi the cat
    // would start off the right edge.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void level26IsSolvedByDraggingTheDogAwayThenTheCatIntoTheHouse() {
        play(26);
        Fragment level = Screens.level(activity);
        // Dragged down onto the cat, the dog makes the level start again.
        Screens.drag(activity.findViewById(R.id.iv_black_dog), 520, 540);
        // Starting again puts a new fragment in content_game, so the dog is looked up anew.
        assertNotSame(level, Screens.level(activity));
        View dog = activity.findViewById(R.id.iv_black_dog);
        // The new dog starts 180 pixels from the left.
        assertEquals(180f, dog.getX(), 0f);
        // Dragged 240 pixels left, the dog is out of the cat's way; the second after lets the
        // level react before the cat moves.
        Screens.drag(dog, -240, 0);
        Screens.idle(1000);
        View cat = activity.findViewById(R.id.iv_cat);
        View house = activity.findViewById(R.id.iv_house);
        // The offsets put the cat's corner 20 pixels inside the house's top-left corner wherever
        // the cat starts, for example a cat at x 900 and a house at 100 move by 100 + 20 - 900 =
        // -780.
        Screens.drag(cat, house.getX() + 20 - cat.getX(), house.getY() + 20 - cat.getY());
        assertSolved(R.string.cogo26);
    }
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void level26LeftStopsItsTimerAndClosedRightAfterItsSolveLeavesNothingToRun() throws InterruptedException {
        // Timer threads already alive, from earlier tests in the same JVM, are the baseline.
        int timers = timerThreads();
        play(26);
        // Replay twice, with the button guard passed between, builds the level three times in all.
        tap(R.id.rel_replay);
        Screens.idle(2000);
        tap(R.id.rel_replay);
        // A cancelled timer's thread ends at once; the one of the level shown runs on.
        Thread.sleep(200);
        // One timer thread more than before: only the level shown keeps its timer.
        assertEquals(timers + 1, timerThreads());

        Screens.drag(activity.findViewById(R.id.iv_black_dog), -240, 0);
        Screens.idle(1000);
        View cat = activity.findViewById(R.id.iv_cat);
        View house = activity.findViewById(R.id.iv_house);
        Screens.drag(cat, house.getX() + 20 - cat.getX(), house.getY() + 20 - cat.getY());
        Screens.closeWithinTheDelay();
    }

    /**
     * Counts live threads by the Timer- prefix that java.util.Timer uses for threads it names
     * itself.
     */
    private static int timerThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void level27IsSolvedByDroppingTheCandyOnTheBaby() {
        play(27);
        // This level hides the activity toolbar and shows its own title, so its views are found
        // under the level's root.
        View root = Screens.level(activity).getView();
        assertEquals(View.GONE, MainActivity.mToolbar.getVisibility());
        assertEquals("Level 27", ((TextView) root.findViewById(R.id.toolbar_title)).getText().toString());
        View candy = root.findViewById(R.id.iv_candy);
        View baby = root.findViewById(R.id.baby);
        Screens.touch(candy, MotionEvent.ACTION_DOWN, 10, 10);
        // A touch on the candy starts its drag and hides it until the drag ends.
        assertEquals(View.INVISIBLE, candy.getVisibility());
        // Dropped elsewhere, the candy comes back.
        drop(baby, candy, DragEvent.ACTION_DRAG_ENDED, false);
        assertEquals(View.VISIBLE, candy.getVisibility());
        Screens.touch(candy, MotionEvent.ACTION_DOWN, 10, 10);
        // A successful drop on the baby solves the level.
        drop(baby, candy, DragEvent.ACTION_DROP, true);
        assertSolved(R.string.cogo27);
    }

    @Test
    public void level28IsSolvedByFlippingThePhoneThenDraggingTheTurtleWithTwoFingers() {
        play(28);
        View turtle = activity.findViewById(R.id.iv_turtle);
        twoFingerDrag(turtle);
        // Before the phone is face down, the two-finger drag leaves the turtle showing.
        assertEquals(View.VISIBLE, turtle.getVisibility());
        // Face down first, the same drag shows the gif; the solve comes after its 2 seconds.
        Screens.turnFaceDown();
        twoFingerDrag(turtle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gif).getVisibility());
        Screens.idle(2000);
        assertSolved(R.string.cogo28);
    }

    /**
     * Sends one gesture of two fingers 60 pixels apart at y 40: first down, second down, one move
     * of 30 pixels down for both, second up, first up.
     */
    private static void twoFingerDrag(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 40 + 60 * i;
            at[i].y = 40;
        }
        // The second finger's index goes into the action's pointer-index bits, so those events
        // name pointer 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[][] steps = {{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_POINTER_DOWN | second, 2},
                {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_POINTER_UP | second, 2}, {MotionEvent.ACTION_UP, 1}};
        for (int[] step : steps) {
            if (step[0] == MotionEvent.ACTION_MOVE) {
                at[0].y += 30;
                at[1].y += 30;
            }
            // The second number of each step is the pointer count: one for the first down and the
            // last up, two in between, and only that many of the arrays' two entries are used.
            MotionEvent event = MotionEvent.obtain(now, now, step[0], step[1], ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Screens.idle(0);
    }

    @Test
    public void level29IsUnlockTypedOnThePhoneKeys() {
        play(29);
        // The six keys turn the lock image to ic_unlock before the solve.
        tap(R.id.txt_8, R.id.txt_6, R.id.txt_5, R.id.txt_6, R.id.txt_2, R.id.txt_5);
        assertEquals(R.drawable.ic_unlock, shadowOf(((ImageView) activity.findViewById(R.id.lock)).getDrawable()).getCreatedFromResId());
        assertSolved(R.string.cogo29);
    }

    @Test
    public void level30IsSolvedByDroppingThePointsOnThe850() {
        play(30);
        View root = Screens.level(activity).getView();
        assertEquals(View.GONE, MainActivity.mToolbar.getVisibility());
        assertEquals("Level 30", ((TextView) root.findViewById(R.id.toolbar_title)).getText().toString());
        TextView points = root.findViewById(R.id.txt_levelNumber);
        TextView box = root.findViewById(R.id.txt_850);
        // The draggable box holds the player's points; the total shows them plus 1900.
        int point = Integer.parseInt(points.getText().toString());
        assertEquals(String.valueOf(point + 1900), ((TextView) root.findViewById(R.id.txt_total)).getText().toString());
        Screens.touch(points, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.INVISIBLE, points.getVisibility());
        drop(box, points, DragEvent.ACTION_DROP, true);
        // Dropped on the 850, the box shows points plus 850: 100 points show 950.
        assertEquals(String.valueOf(point + 850), box.getText().toString());
        assertSolved(R.string.cogo30);
    }

    @Test
    public void levelsClosedRightAfterTheirSolveLeaveNothingToRun() throws InterruptedException {
        // Each level is solved with the shortest input its own test uses, then closed within the
        // 800 ms.
        play(16);
        tap(R.id.txt_1);
        Screens.closeWithinTheDelay();

        play(17);
        tap(R.id.txt_2, R.id.txt_0, R.id.txt_1, R.id.txt_3);
        Screens.closeWithinTheDelay();

        play(18);
        tap(R.id.txt_place);
        Screens.closeWithinTheDelay();

        play(19);
        tap(R.id.txt_2, R.id.txt_1);
        Screens.closeWithinTheDelay();

        play(20);
        tap(R.id.txt_2, R.id.txt_7);
        Screens.closeWithinTheDelay();

        play(21);
        tap(R.id.txt_9);
        Screens.closeWithinTheDelay();

        play(23);
        // Level 23 starts with an empty entry, so a single 0 solves it.
        tap(R.id.txt_0);
        Screens.closeWithinTheDelay();

        play(25);
        // The shake must come after the level's first 200 ms of wall time.
        Thread.sleep(250);
        Screens.accelerate(20f, 0, 9.81f);
        tap(R.id.txt_9);
        Screens.closeWithinTheDelay();

        play(27);
        View root = Screens.level(activity).getView();
        View candy = root.findViewById(R.id.iv_candy);
        Screens.touch(candy, MotionEvent.ACTION_DOWN, 10, 10);
        drop(root.findViewById(R.id.baby), candy, DragEvent.ACTION_DROP, true);
        Screens.closeWithinTheDelay();

        play(29);
        tap(R.id.txt_8, R.id.txt_6, R.id.txt_5, R.id.txt_6, R.id.txt_2, R.id.txt_5);
        Screens.closeWithinTheDelay();

        play(30);
        root = Screens.level(activity).getView();
        View points = root.findViewById(R.id.txt_levelNumber);
        Screens.touch(points, MotionEvent.ACTION_DOWN, 10, 10);
        drop(root.findViewById(R.id.txt_850), points, DragEvent.ACTION_DROP, true);
        Screens.closeWithinTheDelay();

        // Level 28 is closed in the 2 seconds its turtle spins, before its tick shows.
        play(28);
        View turtle = activity.findViewById(R.id.iv_turtle);
        Screens.turnFaceDown();
        twoFingerDrag(turtle);
        // Destroyed at once, so both the 2000 ms spin and the 800 ms wait pass in the idle after
        // it.
        Screens.controller.pause().stop().destroy();
        Screens.idle(2800);
    }
}
