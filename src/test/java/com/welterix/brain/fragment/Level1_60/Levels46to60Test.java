/*
 * Drives levels 46 to 60 through their own views under Robolectric: each test opens a level with
 * Screens.playLevel, then taps, types or drags as a player would. It checks the level's question
 * text, a restart or the congratulation string once the level is solved. Every helper reads the
 * activity field that play sets, so each test calls play first. view asserts that a view is on
 * screen before it is used, so a hidden key fails with its resource name instead of being pressed
 * unseen. A wrong answer is detected by the level fragment being replaced, and the last test
 * closes each solved level right after its solve.
 */
package com.welterix.brain.fragment.Level1_60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.Screens;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.FinalFragment;
import com.welterix.brain.fragment.MainFragment.GameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * Levels 46 to 60, each played from the level list with the player's own taps, keys and drags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Levels46to60Test {
    /**
     * Set by play and read by every helper below; it is the activity of the level under test.
     */
    private MainActivity activity;

    private void play(int level) {
        activity = Screens.playLevel(level);
    }

    /**
     * Takes a string resource id, not a level number: callers pass R.string.cogoNN and compare the
     * text with what Screens.congratulation reports.
     */
    private String congratulation(int level) {
        return activity.getString(level);
    }

    /**
     * A view of the level shown; it must be on the screen for a player to reach it.
     */
    private View view(int id) {
        View view = Screens.level(activity).requireView().findViewById(id);
        // getGlobalVisibleRect is false for a view that is gone, invisible or outside the 360 by
        // 640 dp screen set in @Config, and the message is the id's entry name, so a failure names
        // the view.
        assertTrue(activity.getResources().getResourceEntryName(id), view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    private void tap(int... ids) {
        for (int id : ids) {
            view(id).performClick();
            // Idling after each click lets work the click posted run before the next tap reaches
            // the level.
            Screens.idle(0);
        }
    }

    /**
     * Types on the level's keys: a letter or digit is its txt_ key, '.' the dot, '<' Back.
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            // For example "13<2" becomes txt_1, txt_3, txt_back, txt_2, so a typing mistake and
            // its correction are both played out on the level's own keys.
            String name = key == '<' ? "txt_back" : key == '.' ? "txt_dot" : "txt_" + key;
            tap(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        }
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertRestarted(Fragment before) {
        // A wrong move shows up as a new fragment instance for the level, so the old reference
        // must be taken before that move.
        assertNotSame(before, Screens.level(activity));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at the view's centre; level 60 reacts to the down alone, as
        // its test then finds the touched number INVISIBLE.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private void drag(int target, int action, View dragged, boolean result) {
        // The dragged view travels as local state, and result says whether a drop was taken, which
        // is what ACTION_DRAG_ENDED reports back.
        view(target).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).setResult(result).build());
        Screens.idle(0);
    }

    @Test
    public void level46TapsGreenThenYellowThenBlueBalloonsInTheirOrder() {
        play(46);
        Fragment before = Screens.level(activity);
        // Red straight after the first green is out of order, so the level starts again.
        tap(R.id.iv_g1, R.id.iv_r1);
        assertRestarted(before);
        // The second green balloon before the first starts it again too.
        before = Screens.level(activity);
        tap(R.id.iv_g2);
        assertRestarted(before);

        tap(R.id.iv_g1, R.id.iv_g2);
        assertEquals("Tap the yellow balloons from top to bottom", text(R.id.txt_qus));
        // After y1 and y3 alone the question already moves on, so two yellow taps complete this
        // step.
        tap(R.id.iv_y1, R.id.iv_y3);
        assertEquals("Tap the blue balloons from right to left", text(R.id.txt_qus));
        tap(R.id.iv_b2, R.id.iv_b3, R.id.iv_b4, R.id.iv_b1);
        assertEquals(congratulation(R.string.cogo46), Screens.congratulation());
    }

    @Test
    public void level47TapsWhiteAndRedInTheGivenOrder() {
        play(47);
        Fragment before = Screens.level(activity);
        // Red first is wrong: the sequence must begin with white.
        tap(R.id.iv_r1);
        assertRestarted(before);

        tap(R.id.iv_w1, R.id.iv_w2, R.id.iv_r1, R.id.iv_w3, R.id.iv_r2, R.id.iv_w4, R.id.iv_r3, R.id.iv_r4, R.id.iv_w5);
        assertEquals(congratulation(R.string.cogo47), Screens.congratulation());
    }

    @Test
    public void level48TapsOneBirthday() {
        play(48);
        // The wrong option leaves the level open with no congratulation; no restart is checked
        // here.
        tap(R.id.txt_op3);
        assertNull(Screens.congratulation());
        tap(R.id.txt_op2);
        assertEquals(congratulation(R.string.cogo48), Screens.congratulation());
    }

    @Test
    public void level49TapsTheRememberedColoursAfterGo() {
        play(49);
        Fragment before = Screens.level(activity);
        // Blue as the first colour after Go restarts the level; the winning order below is red,
        // blue, green, yellow.
        tap(R.id.txt_go, R.id.iv_blue);
        assertRestarted(before);

        tap(R.id.txt_go, R.id.iv_red, R.id.iv_blue, R.id.iv_green, R.id.iv_yellow);
        assertEquals(congratulation(R.string.cogo49), Screens.congratulation());
    }

    @Test
    public void level50DoubleTapsTheRedCarBeforeItGetsAway() {
        play(50);
        Fragment before = Screens.level(activity);
        tap(R.id.txt_go);
        // Eight seconds after Go without touching the car lets it get away, which restarts the
        // level.
        Screens.idle(8000);
        assertRestarted(before);

        tap(R.id.txt_go);
        View car = view(R.id.carclick);
        car.performClick();
        // iv_ok is a static field of GameFragment; it is still GONE after one click, so a single
        // tap does not count.
        assertEquals(View.GONE, GameFragment.iv_ok.getVisibility());
        car.performClick();
        assertEquals(View.VISIBLE, view(R.id.ic_c6).getVisibility());
        assertEquals(congratulation(R.string.cogo50), Screens.congratulation());
    }

    @Test
    public void level50LeftAfterGoIsNotStartedAgainLater() {
        play(50);
        tap(R.id.txt_go);
        // Leaving through rel_back lands on level 49, and that same fragment must still be shown
        // after the eight seconds, so the car's timer from Go restarts nothing once the level is
        // left.
        Screens.tap(activity, R.id.rel_back);
        Fragment level49 = Screens.level(activity);
        assertTrue(level49 instanceof Level49Fragment);
        Screens.idle(8000);
        assertSame(level49, Screens.level(activity));
    }

    @Test
    public void level51TapsTheColoursInTheirOrderThenTheOneThatWasNotShown() {
        play(51);
        // White straight after Go brings no congratulation.
        tap(R.id.txt_go, R.id.iv_white);
        assertNull(Screens.congratulation());
        tapColoursThenWhite();
        assertEquals(congratulation(R.string.cogo51), Screens.congratulation());
    }

    /** Taps red, blue, green, yellow and white, a second apart: taps come through once a second. */
    private void tapColoursThenWhite() {
        for (int id : new int[]{R.id.iv_red, R.id.iv_blue, R.id.iv_green, R.id.iv_yellow, R.id.iv_white}) {
            Screens.idle(1000);
            tap(id);
        }
    }

    @Test
    public void level52JudgesTheColourOfEightWords() {
        play(52);
        int yes = R.id.iv_correct;
        int no = R.id.iv_false;
        Fragment before = Screens.level(activity);
        // Differs from the winning answers only in the first word, yet ends in a restart.
        tap(no, no, no, no, yes, yes, no, yes);
        assertRestarted(before);

        // After the restart the first word shown is RED again.
        assertEquals("RED", text(R.id.txt_left));
        tap(yes, no, no, no, yes, yes, no, yes);
        assertEquals(congratulation(R.string.cogo52), Screens.congratulation());
    }

    @Test
    public void level53ComparesSevenSums() {
        play(53);
        int more = R.id.iv_g;
        int less = R.id.iv_l;
        Fragment before = Screens.level(activity);
        // Differs from the winning answers only in the last comparison.
        tap(less, less, more, less, more, more, more);
        assertRestarted(before);

        tap(less, less, more, less, more, more, less);
        assertEquals(congratulation(R.string.cogo53), Screens.congratulation());
    }

    @Test
    public void level54TypesTwelveMonths() {
        play(54);
        // 1, 3, Back, 2 leaves 12, which the level accepts.
        type("13<2");
        assertEquals(congratulation(R.string.cogo54), Screens.congratulation());
    }

    @Test
    public void level55TypesFacebook() {
        play(55);
        // The mistyped X is removed with Back before the rest of the word.
        type("FACEX<BOOK");
        assertEquals(congratulation(R.string.cogo55), Screens.congratulation());
    }

    @Test
    public void level56TypesMrBeen() {
        play(56);
        type("MR.BEN<EN");
        // By the end of the input the dot key is disabled.
        assertFalse(view(R.id.txt_dot).isEnabled());
        assertEquals(congratulation(R.string.cogo56), Screens.congratulation());
    }

    @Test
    public void level57TypesEagle() {
        play(57);
        // EAGE, Back, LE leaves EAGLE.
        type("EAGE<LE");
        assertEquals(congratulation(R.string.cogo57), Screens.congratulation());
    }

    @Test
    public void level58PopsAllBalloonsThenCountsThem() {
        play(58);
        // Fourteen balloons are popped; r2 is never tapped, so the red count answered later is 3:
        // r1, r3 and r4.
        tap(R.id.iv_g1, R.id.iv_y1, R.id.iv_b1, R.id.iv_r1, R.id.iv_b2, R.id.iv_g2, R.id.iv_r3,
                R.id.iv_y2, R.id.iv_g3, R.id.iv_b3, R.id.iv_g4, R.id.iv_r4, R.id.iv_b4, R.id.iv_y3);
        assertEquals("How many total balloons are there?", text(R.id.txt_qus));
        // 13, Back, 4 gives 14, the fourteen balloons tapped above.
        type("13<4");
        // A second's idle lets the next question replace the current one before it is read.
        Screens.idle(1000);
        assertEquals("How many green balloons are there?", text(R.id.txt_qus));
        // Four greens, g1 to g4; then three reds; then four blues, b1 to b4.
        type("4");
        Screens.idle(1000);
        assertEquals("How many red balloons are there?", text(R.id.txt_qus));
        type("3");
        Screens.idle(1000);
        assertEquals("How many blue balloons are there?", text(R.id.txt_qus));
        type("4");
        Screens.idle(1000);
        assertEquals(congratulation(R.string.cogo58), Screens.congratulation());
    }

    @Test
    public void level59TypesEachLetterOneStepOn() {
        play(59);
        // FIFU, Back, EU leaves FIFEU.
        type("FIFU<EU");
        assertEquals(congratulation(R.string.cogo59), Screens.congratulation());
    }

    @Test
    public void level60DragsFiveIntoTheSumAndThirtyIntoTheBoxThenShowsTheFinalScreen() {
        play(60);
        View five = view(R.id.txt_five);
        touch(five);
        // The down event alone hides the 5.
        assertEquals(View.INVISIBLE, five.getVisibility());
        // Dropped elsewhere, the 5 comes back.
        drag(R.id.txt_fivedrop, DragEvent.ACTION_DRAG_ENDED, five, false);
        assertEquals(View.VISIBLE, five.getVisibility());

        touch(five);
        drag(R.id.txt_fivedrop, DragEvent.ACTION_DROP, five, true);
        // The drop and then a drag end with a true result leave 5 in the sum slot.
        drag(R.id.txt_fivedrop, DragEvent.ACTION_DRAG_ENDED, five, true);
        assertEquals("5", text(R.id.txt_fivedrop));
        View thirty = view(R.id.txt_thirty);
        touch(thirty);
        // A drop on ic_box, with no drag end after it, is enough to finish the level.
        drag(R.id.ic_box, DragEvent.ACTION_DROP, thirty, true);
        assertEquals(congratulation(R.string.cogo60), Screens.congratulation());

        // rel_next is looked up in the latest dialog, the congratulation, and leads from the last
        // level to the final screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_next).performClick();
        Screens.idle(0);
        // content_frame_final is a static field of MainActivity; it must be visible and hold a
        // FinalFragment.
        assertEquals(View.VISIBLE, MainActivity.content_frame_final.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_final) instanceof FinalFragment);
    }

    @Test
    public void levelsClosedRightAfterTheirSolveLeaveNothingToRun() {
        // Each level is solved with the winning moves from its own test and closed through
        // Screens.closeWithinTheDelay before the next one is played.
        play(46);
        tap(R.id.iv_g1, R.id.iv_g2, R.id.iv_y1, R.id.iv_y3, R.id.iv_b2, R.id.iv_b3, R.id.iv_b4, R.id.iv_b1);
        Screens.closeWithinTheDelay();

        play(47);
        tap(R.id.iv_w1, R.id.iv_w2, R.id.iv_r1, R.id.iv_w3, R.id.iv_r2, R.id.iv_w4, R.id.iv_r3, R.id.iv_r4, R.id.iv_w5);
        Screens.closeWithinTheDelay();

        play(49);
        tap(R.id.txt_go, R.id.iv_red, R.id.iv_blue, R.id.iv_green, R.id.iv_yellow);
        Screens.closeWithinTheDelay();

        play(51);
        tap(R.id.txt_go);
        tapColoursThenWhite();
        Screens.closeWithinTheDelay();

        play(52);
        tap(R.id.iv_correct, R.id.iv_false, R.id.iv_false, R.id.iv_false, R.id.iv_correct, R.id.iv_correct,
                R.id.iv_false, R.id.iv_correct);
        Screens.closeWithinTheDelay();

        play(53);
        tap(R.id.iv_l, R.id.iv_l, R.id.iv_g, R.id.iv_l, R.id.iv_g, R.id.iv_g, R.id.iv_l);
        Screens.closeWithinTheDelay();

        play(54);
        // Answers here are typed with no corrections, and must be accepted just as the corrected
        // ones were.
        type("12");
        Screens.closeWithinTheDelay();

        play(55);
        type("FACEBOOK");
        Screens.closeWithinTheDelay();

        play(56);
        type("MR.BEEN");
        Screens.closeWithinTheDelay();

        play(57);
        type("EAGLE");
        Screens.closeWithinTheDelay();

        play(58);
        tap(R.id.iv_g1, R.id.iv_y1, R.id.iv_b1, R.id.iv_r1, R.id.iv_b2, R.id.iv_g2, R.id.iv_r3,
                R.id.iv_y2, R.id.iv_g3, R.id.iv_b3, R.id.iv_g4, R.id.iv_r4, R.id.iv_b4, R.id.iv_y3);
        // 14 in all, then 4 green, 3 red and 4 blue, each followed by a second's idle so the next
        // question is shown.
        for (String count : new String[]{"14", "4", "3", "4"}) {
            type(count);
            Screens.idle(1000);
        }
        Screens.closeWithinTheDelay();

        play(59);
        type("FIFEU");
        Screens.closeWithinTheDelay();

        play(60);
        View five = view(R.id.txt_five);
        touch(five);
        drag(R.id.txt_fivedrop, DragEvent.ACTION_DROP, five, true);
        drag(R.id.txt_fivedrop, DragEvent.ACTION_DRAG_ENDED, five, true);
        View thirty = view(R.id.txt_thirty);
        touch(thirty);
        drag(R.id.ic_box, DragEvent.ACTION_DROP, thirty, true);
        Screens.closeWithinTheDelay();
    }
}
