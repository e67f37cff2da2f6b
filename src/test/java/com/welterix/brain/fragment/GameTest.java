/*
 * Drives GameFragment around a level: each test opens a level through Screens.playLevel, taps the
 * game's buttons, and reads the outcome from the level fragment in content_game, the latest
 * dialog, the latest toast, and the points and level flags SessionManager stores. Points are read
 * with Const.getPoint before an action and compared after, so the checks are differences, not
 * fixed totals. An idle of 2000 ms before a second tap on a game button lets the button guard that
 * playLevel also waits out pass.
 */
package com.welterix.brain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.Screens;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.Level1_60.Level1Fragment;
import com.welterix.brain.fragment.Level1_60.Level2Fragment;
import com.welterix.brain.fragment.Level1_60.Level3Fragment;
import com.welterix.brain.fragment.Level1_60.Level60Fragment;
import com.welterix.brain.fragment.MainFragment.DashbordFragment;
import com.welterix.brain.fragment.MainFragment.FinalFragment;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.model.Levels;
import com.welterix.brain.utils.Const;
import com.welterix.brain.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The game around the levels: solving, the congratulations, Next, skip, hint, video, Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameTest {
    /**
     * Reads and writes the preferences the app uses, so a test can unlock levels or set points
     * before a level opens and check them after.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
    private MainActivity activity;

    private void play(int level) {
        activity = Screens.playLevel(level);
    }

    private Fragment level() {
        return Screens.level(activity);
    }

    private void tap(int... ids) {
        Screens.tap(activity, ids);
    }

    /**
     * The dialog shown last: congratulations, skip, hint or video offer, whichever opened most
     * recently.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void solvedLevelShowsCongratulationsAndNextUnlocksTheNextLevel() {
        play(1);
        // txt_ok is level 1's answer; the tick shows at once and the dialog only after the 800 ms
        // that congratulation lets pass.
        tap(R.id.txt_ok);
        assertEquals(View.VISIBLE, GameFragment.iv_ok.getVisibility());
        // While the solved level waits for its dialog, Back stays on the game.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, MainActivity.content_frame_game.getVisibility());

        assertEquals(activity.getString(R.string.cogo1), Screens.congratulation());
        // Once the dialog shows, the tick is hidden again.
        assertEquals(View.GONE, GameFragment.iv_ok.getVisibility());
        // Next in the dialog marks level 1 complete, unlocks level 2 and swaps the level fragment.
        dialog().findViewById(R.id.rel_next).performClick();
        Screens.idle(0);

        assertTrue(level() instanceof Level2Fragment);
        assertEquals("Level 2", MainActivity.toolbar_title_level.getText().toString());
        List<Levels> levels = session.getLevelsList();
        assertTrue(levels.get(0).isChecked_Levelcomplete());
        assertTrue(levels.get(1).isChecked_CORRECT());

        // Back (in the game) returns to level 1; the Back key to the dashboard.
        Screens.idle(2000);
        tap(R.id.rel_back);
        assertTrue(level() instanceof Level1Fragment);
        activity.onBackPressed();
        Screens.idle(0);
        assertEquals(View.GONE, MainActivity.content_frame_game.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashbordFragment);
    }

    @Test
    public void backTappedRightAfterASolveStaysOnTheSolvedLevel() {
        play(3);
        // txt_op3 is level 3's answer.
        tap(R.id.txt_op3);
        // A finger on the game's Back button in the 800 ms before the congratulations.
        Screens.press(activity.findViewById(R.id.rel_back));

        // The press goes through the window, so what lies under the finger and whether it is
        // enabled decide; the level stays and its dialog still comes.
        assertTrue(level() instanceof Level3Fragment);
        assertEquals(activity.getString(R.string.cogo3), Screens.congratulation());
    }

    @Test
    public void everyLevelIsBuiltAgainWhenTheSystemRecreatesTheGame() {
        List<Levels> levels = session.getLevelsList();
        // Index 9 is level 10, unlocked so Next from level 9 opens it without the skip dialog.
        levels.get(9).setChecked_CORRECT(true);
        session.setLevellist(levels);
        // Each round plays one level, recreates the activity as the system does, checks the start
        // screen and destroys it, so the next round's startMain builds a new one.
        for (int number = 1; number <= 60; number++) {
            // Level 10 is opened with Next from level 9 and recreated before its tiles start to
            // fall: while they fall, Robolectric's looper never idles.
            play(number == 10 ? 9 : number);
            if (number == 10) {
                tap(R.id.rel_nextButton);
            }
            // The fragments come back through their empty constructors; the game starts on the
            // dashboard again.
            Screens.controller.recreate();
            // Idling runs the restore of the recreated fragments; a level that cannot be rebuilt
            // from its empty constructor fails the round here.
            Screens.idle(0);
            activity = Screens.controller.get();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashbordFragment);
            Screens.controller.pause().stop().destroy();
        }
    }

    @Test
    public void nextOnALockedLevelSkipsForThirtyPointsOrOffersTheVideo() {
        play(1);
        int points = Const.getPoint(session);
        // Level 2 is still locked, so Next opens the skip dialog; skipping costs 30, marks level 1
        // skipped and unlocks level 2.
        tap(R.id.rel_nextButton);
        TextView skip = dialog().findViewById(R.id.text_skip);
        skip.performClick();
        Screens.idle(0);

        assertTrue(level() instanceof Level2Fragment);
        assertEquals(points - 30, Const.getPoint(session));
        List<Levels> levels = session.getLevelsList();
        assertTrue(levels.get(0).isChecked_Skip());
        assertTrue(levels.get(1).isChecked_CORRECT());

        // Below 30 points Next offers the video, which pays 20.
        session.setpoint("10");
        Screens.idle(2000);
        tap(R.id.rel_nextButton);
        // lay_buttonAdd is the video offer: 10 plus the 20 it pays gives the 30 checked, shown in
        // the toolbar's points, and the level stays on 2.
        dialog().findViewById(R.id.lay_buttonAdd).performClick();
        Screens.idle(0);
        assertEquals(30, Const.getPoint(session));
        assertEquals("30", MainActivity.txt_levelNumber.getText().toString());
        assertTrue(level() instanceof Level2Fragment);
    }

    @Test
    public void nextOnAnUnlockedLevelIsFree() {
        List<Levels> levels = session.getLevelsList();
        // Index 1 is level 2; unlocked, Next moves on without a dialog and the points do not
        // change.
        levels.get(1).setChecked_CORRECT(true);
        session.setLevellist(levels);
        play(1);
        int points = Const.getPoint(session);
        tap(R.id.rel_nextButton);
        assertTrue(level() instanceof Level2Fragment);
        assertEquals(points, Const.getPoint(session));
    }

    @Test
    public void firstHintOnALevelCostsFifteenAndRepeatsAreFree() {
        play(1);
        int points = Const.getPoint(session);
        // The first hint shows level 1's hint text with its cost line and takes 15 points.
        tap(R.id.rel_hintButton);
        Dialog hint = dialog();
        assertEquals(activity.getString(R.string.hint1), ((TextView) hint.findViewById(R.id.text_des)).getText().toString());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.lay_point).getVisibility());
        assertEquals(points - 15, Const.getPoint(session));
        hint.findViewById(R.id.iv_close).performClick();

        Screens.idle(2000);
        // A second hint on the same level hides the cost line and takes nothing.
        tap(R.id.rel_hintButton);
        assertEquals(View.GONE, dialog().findViewById(R.id.lay_point).getVisibility());
        assertEquals(points - 15, Const.getPoint(session));

        // Below 15 points the first hint on a level offers the video instead.
        session.setpoint("10");
        Screens.idle(2000);
        // Replay makes the next hint the first on the level again, so with 10 points it offers the
        // video and the points stay 10.
        tap(R.id.rel_replay);
        Screens.idle(2000);
        tap(R.id.rel_hintButton);
        assertTrue(dialog().findViewById(R.id.lay_buttonAdd) != null);
        assertEquals(10, Const.getPoint(session));
    }

    @Test
    public void videoPaysTwentyOnlyWhenOnline() {
        play(1);
        int points = Const.getPoint(session);
        // The shadow reports a connection by default, so the video adds 20 at once.
        tap(R.id.rel_videoButton);
        assertEquals(points + 20, Const.getPoint(session));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Screens.idle(2000);
        // Offline, the tap only shows the no-internet toast; the points keep the earlier 20.
        tap(R.id.rel_videoButton);
        assertEquals(points + 20, Const.getPoint(session));
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAfterTheLastLevelLeadsToTheFinalScreen() {
        // playLevel unlocks levels 1 to 60 first, so the last level opens from the list.
        play(60);
        assertTrue(level() instanceof Level60Fragment);
        // Skipping from level 60 has no next level to open: the final container shows instead and
        // the game is stored as complete.
        tap(R.id.rel_nextButton);
        dialog().findViewById(R.id.text_skip).performClick();
        Screens.idle(0);

        assertEquals(View.VISIBLE, MainActivity.content_frame_final.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_final) instanceof FinalFragment);
        assertEquals("1", session.getcompletegame());

        // Back from the final screen hides it and puts the dashboard back in the main container.
        activity.onBackPressed();
        Screens.idle(0);
        assertFalse(MainActivity.content_frame_final.isShown());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashbordFragment);
    }
}
