/*
 * Robolectric tests on a 360 by 640 dp screen drive single levels through the Screens helpers.
 * Each test starts a level and feeds it taps, touch events, drags, synthetic drag events or
 * accelerometer readings. It checks visibilities, drawables or typed text along the way, then
 * compares Screens.congratulation() with the level's cogo string. The activity field is replaced
 * on every start, and tap and cogo read whichever activity was started last, so each test starts a
 * level first. solving() is asserted false after wrong or incomplete input, showing the level has
 * not been taken as solved.
 */
package com.welterix.brain.fragment.Level1_60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.brain.R;
import com.welterix.brain.Screens;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

/**
 * Levels 1 to 15, each played from the level list with the player's own input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Levels1to15Test {
    /**
     * Set by play or Screens.playLevel10; every helper below reads it, so it must be assigned
     * before tap or cogo is called.
     */
    private MainActivity activity;

    private void play(int level) {
        activity = Screens.playLevel(level);
    }

    private void tap(int... ids) {
        Screens.tap(activity, ids);
    }

    private String cogo(int id) {
        // Resolves the expected congratulation text from the current activity's resources, so the
        // comparison follows the loaded strings rather than a literal.
        return activity.getString(id);
    }

    private static boolean solving() {
        // Reads the static GameFragment.iv_ok rather than a view found through activity; a visible
        // iv_ok is what the tests treat as the level being solved.
        return GameFragment.iv_ok.getVisibility() == View.VISIBLE;
    }

    @Test
    public void level1TheWordOk() {
        play(1);
        // image1 is a wrong answer here, so the level must stay unsolved before the real answer is
        // tapped.
        tap(R.id.image1);
        assertFalse(solving());
        // A tap within 500 ms of the last one is dropped.
        Screens.idle(500);
        tap(R.id.txt_ok);
        assertEquals(cogo(R.string.cogo1), Screens.congratulation());
    }

    @Test
    public void level2DragTheWordBabyOntoTheElephant() {
        play(2);
        View baby = activity.findViewById(R.id.text_baby);
        View elephant = activity.findViewById(R.id.iv_l2_elephantbig);
        // Dropped anywhere else, the word comes back.
        Screens.touch(baby, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.INVISIBLE, baby.getVisibility());
        // An ended event whose result is false stands for a drop that missed the elephant; after
        // idle(0) the word is visible again.
        elephant.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(baby).setResult(false).build());
        Screens.idle(0);
        assertEquals(View.VISIBLE, baby.getVisibility());

        Screens.touch(baby, MotionEvent.ACTION_DOWN, 10, 10);
        // A drop on the big elephant followed by a successful end replaces it with iv_l2_elephant;
        // the word stays invisible because the drop took.
        elephant.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(baby).build());
        elephant.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(baby).setResult(true).build());
        assertEquals(View.GONE, elephant.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_l2_elephant).getVisibility());
        assertEquals(cogo(R.string.cogo2), Screens.congratulation());
        assertEquals(View.INVISIBLE, baby.getVisibility());
    }

    @Test
    public void level3ThePlainQuestion() {
        play(3);
        tap(R.id.txt_op3);
        assertEquals(cogo(R.string.cogo3), Screens.congratulation());
    }

    /** Levels 6 to 9 are level 3 with their own layout and answer; level 6 has a fourth choice. */
    @Test
    public void level6AWrongChoiceDoesNotSolve() {
        play(6);
        // txt_op3 is level 3's answer but not level 6's; after the 500 ms tap gap, txt_op4 solves
        // it.
        tap(R.id.txt_op3);
        assertFalse(solving());
        Screens.idle(500);
        tap(R.id.txt_op4);
        assertEquals(cogo(R.string.cogo6), Screens.congratulation());
    }

    @Test
    public void level4HearsNoFlipWhileTheGameIsPaused() {
        play(4);
        // The same face-down turn is ignored while paused and counted once resumed, so the level's
        // sensor handling follows the activity's pause and resume.
        Screens.controller.pause();
        Screens.turnFaceDown();
        assertFalse(solving());
        Screens.controller.resume();
        Screens.turnFaceDown();
        assertEquals(cogo(R.string.cogo4), Screens.congratulation());
    }

    @Test
    public void level4TurnThePhoneFaceDown() {
        play(4);
        ImageView light = activity.findViewById(R.id.iv_lighton);
        Drawable on = light.getDrawable();
        // One face-up reading, then nine face-down ones, leave the level unsolved; the tenth
        // face-down reading swaps the light's drawable and solves it.
        Screens.accelerate(0, 0, 9.8f);
        for (int i = 0; i < 9; i++) {
            Screens.accelerate(0, 0, -9.8f);
        }
        assertFalse(solving());
        Screens.accelerate(0, 0, -9.8f);
        assertNotSame(on, light.getDrawable());
        assertEquals(cogo(R.string.cogo4), Screens.congratulation());
    }

    @Test
    public void level5MoveEveryCloudOffTheSun() {
        play(5);
        ViewGroup sky = activity.findViewById(R.id.view_play_ground);
        // Each cloud has its own picture.
        assertNotSame(cloud(sky, 1).getConstantState(), cloud(sky, 2).getConstantState());
        // Each cloud is taken where no other lies over it: the top one, then the upper two.
        for (int i : new int[]{3, 1, 0}) {
            // Each drag moves the cloud 250 px straight down, off the sun, in the order 3, 1, 0.
            Screens.drag(sky.getChildAt(i), 0, 250);
        }
        // The last one, nudged but still over the sun.
        Screens.drag(sky.getChildAt(2), 5, 0);
        assertFalse(solving());
        Screens.drag(sky.getChildAt(2), 0, 250);
        assertEquals(cogo(R.string.cogo5), Screens.congratulation());
    }

    private static Drawable cloud(ViewGroup sky, int index) {
        // Returns the background of the img_player view inside the sky's child at the given index.
        return sky.getChildAt(index).findViewById(R.id.img_player).getBackground();
    }

    @Test
    public void level10CatchTheFallingLetters() {
        // Level 10 is started through its own helper rather than play.
        activity = Screens.playLevel10();
        assertTrue(Screens.level(activity) instanceof Level10Fragment);
        TextView word = activity.findViewById(R.id.txt_qus);
        // Catching L and then S, which does not follow L in LETTERS, leaves the word empty; the
        // whole word then has to be caught from its first letter.
        catchFalling("L");
        catchFalling("S");
        assertEquals("", word.getText().toString());
        for (char letter : "LETTERS".toCharArray()) {
            catchFalling(String.valueOf(letter));
        }
        assertEquals("LETTERS", word.getText().toString());
        assertEquals(cogo(R.string.cogo10), Screens.congratulation());
    }

    @Test
    public void level10LeftStopsItsTiles() {
        activity = Screens.playLevel10();
        TextView tile = activity.findViewById(R.id.imageView1);
        // Leaving with rel_back; after one 16 ms frame the shown level is Level9Fragment.
        tap(R.id.rel_back);
        // At 16 ms a frame, the level is swapped at the next one.
        Screens.idle(16);
        assertTrue(Screens.level(activity) instanceof Level9Fragment);
        // The tile's tag and y are recorded and must be unchanged 6 seconds later, showing the
        // tiles stopped moving once the level was left.
        Object pass = tile.getTag();
        float y = tile.getY();
        Screens.idle(6000);
        assertEquals(pass, tile.getTag());
        assertEquals(y, tile.getY(), 0f);
    }

    /** Waits for a tile showing the letter on its way down and on the screen, and taps it. */
    private void catchFalling(String letter) {
        int[] tiles = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
                R.id.imageView5, R.id.imageView6, R.id.imageView7};
        // Polls every 50 ms for up to 12000 steps, which is 600 seconds of clock time, before
        // failing.
        for (int step = 0; step < 12000; step++) {
            Screens.idle(50);
            for (int id : tiles) {
                TextView tile = activity.findViewById(id);
                View screen = (View) tile.getParent();
                // Tag "1" is what this test takes as a tile on its way down; a y below its
                // parent's height keeps tiles that have fallen out of view from being tapped.
                if (tile.isShown() && "1".equals(tile.getTag()) && letter.contentEquals(tile.getText())
                        && tile.getY() < screen.getHeight()) {
                    tile.performClick();
                    return;
                }
            }
        }
        // Reached only when no matching tile appeared within every poll.
        throw new AssertionError("no falling " + letter);
    }

    @Test
    public void level11TypeStaircase() {
        play(11);
        // The E typed before txt_back is removed, so the letters left read STAIRCASE; txt_Q is
        // then disabled.
        tap(R.id.txt_S, R.id.txt_T, R.id.txt_A, R.id.txt_I, R.id.txt_R, R.id.txt_E, R.id.txt_back,
                R.id.txt_C, R.id.txt_A, R.id.txt_S, R.id.txt_E);
        assertEquals("STAIRCASE", ((TextView) activity.findViewById(R.id.txt_complete)).getText().toString());
        assertFalse(activity.findViewById(R.id.txt_Q).isEnabled());
        assertEquals(cogo(R.string.cogo11), Screens.congratulation());
    }

    @Test
    public void level12HoldTheMirrorUpToTheMan() {
        play(12);
        View man = activity.findViewById(R.id.iv_men1);
        // The mirror is the first child of the play ground.
        View mirror = ((ViewGroup) activity.findViewById(R.id.view_play_ground)).getChildAt(0);
        // Tapping the man before the mirror is held up to him does not solve the level.
        tap(R.id.iv_men1);
        assertFalse(solving());

        // dx and dy carry the mirror's top-left corner to (20, 10); for a mirror at x 100, dx is
        // -80.
        float dx = 20 - mirror.getX();
        float dy = 10 - mirror.getY();
        Screens.drag(mirror, dx, dy);
        // The man is hidden while the mirror covers him and shown again once it is dragged back by
        // the same offsets.
        assertEquals(View.GONE, man.getVisibility());
        Screens.drag(mirror, -dx, -dy);
        assertEquals(View.VISIBLE, man.getVisibility());
        tap(R.id.iv_men1);
        assertEquals(cogo(R.string.cogo12), Screens.congratulation());
    }

    @Test
    public void level13EightsMakeAThousand() {
        play(13);
        // The groups 888, 88, 8, 8 and 9, split by txt_place, do not solve; replacing the 9 with 8
        // gives 888, 88, 8, 8 and 8, which add to 1000.
        tap(R.id.txt_8, R.id.txt_8, R.id.txt_8, R.id.txt_place, R.id.txt_8, R.id.txt_8, R.id.txt_place,
                R.id.txt_8, R.id.txt_place, R.id.txt_8, R.id.txt_place, R.id.txt_9);
        assertFalse(solving());
        tap(R.id.txt_back, R.id.txt_8);
        assertEquals(cogo(R.string.cogo13), Screens.congratulation());
    }

    @Test
    public void level14ShakeTheBoxOpenThenTypeEight() {
        play(14);
        // An 8 typed before the box is opened does not solve the level.
        tap(R.id.txt_8);
        assertFalse(solving());
        ImageView box = activity.findViewById(R.id.box);
        Drawable closed = box.getDrawable();
        // A z reading of 20 changes the box's drawable; txt_back then removes the earlier 8 before
        // the new one is typed.
        Screens.accelerate(0, 0, 20);
        assertNotSame(closed, box.getDrawable());
        tap(R.id.txt_back, R.id.txt_8);
        assertEquals(cogo(R.string.cogo14), Screens.congratulation());
    }

    @Test
    public void level15TapTheWordSequence() {
        play(15);
        // txt_250 is a wrong answer.
        tap(R.id.txt_250);
        assertFalse(solving());
        // Robolectric's text layout gives every letter zero width, so no touch point lands on the
        // word; the tap reaches its span as LinkMovementMethod hands it on.
        TextView question = activity.findViewById(R.id.txt_qus);
        Spanned text = (Spanned) question.getText();
        // The first clickable span covers "sequence " with its trailing space; calling its onClick
        // directly solves the level.
        ClickableSpan[] words = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("sequence ", text.subSequence(text.getSpanStart(words[0]), text.getSpanEnd(words[0])).toString());
        words[0].onClick(question);
        assertEquals(cogo(R.string.cogo15), Screens.congratulation());
    }

    @Test
    public void levelsClosedRightAfterTheirSolveLeaveNothingToRun() {
        play(1);
        tap(R.id.txt_ok);
        Screens.closeWithinTheDelay();

        play(2);
        View baby = activity.findViewById(R.id.text_baby);
        Screens.touch(baby, MotionEvent.ACTION_DOWN, 10, 10);
        activity.findViewById(R.id.iv_l2_elephantbig).dispatchDragEvent(DragEventBuilder.newBuilder()
                .setAction(DragEvent.ACTION_DROP).setLocalState(baby).build());
        Screens.closeWithinTheDelay();

        play(3);
        tap(R.id.txt_op3);
        Screens.closeWithinTheDelay();

        play(5);
        ViewGroup sky = activity.findViewById(R.id.view_play_ground);
        for (int i : new int[]{3, 1, 0, 2}) {
            Screens.drag(sky.getChildAt(i), 0, 250);
        }
        Screens.closeWithinTheDelay();

        play(11);
        tap(R.id.txt_S, R.id.txt_T, R.id.txt_A, R.id.txt_I, R.id.txt_R, R.id.txt_C, R.id.txt_A, R.id.txt_S, R.id.txt_E);
        Screens.closeWithinTheDelay();

        play(12);
        View mirror = ((ViewGroup) activity.findViewById(R.id.view_play_ground)).getChildAt(0);
        float dx = 20 - mirror.getX();
        float dy = 10 - mirror.getY();
        Screens.drag(mirror, dx, dy);
        Screens.drag(mirror, -dx, -dy);
        tap(R.id.iv_men1);
        Screens.closeWithinTheDelay();

        play(13);
        tap(R.id.txt_8, R.id.txt_8, R.id.txt_8, R.id.txt_place, R.id.txt_8, R.id.txt_8, R.id.txt_place,
                R.id.txt_8, R.id.txt_place, R.id.txt_8, R.id.txt_place, R.id.txt_8);
        Screens.closeWithinTheDelay();

        play(14);
        Screens.accelerate(0, 0, 20);
        tap(R.id.txt_8);
        Screens.closeWithinTheDelay();

        activity = Screens.playLevel10();
        for (char letter : "LETTERS".toCharArray()) {
            catchFalling(String.valueOf(letter));
        }
        Screens.closeWithinTheDelay();
    }
}
