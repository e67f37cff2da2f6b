/*
 * Checks SessionManager's first-run setup, the names points and level are stored under, and that a
 * saved level list outlives the list a caller holds. It also covers the Const helpers that disable
 * and enable keypad views. Robolectric gives each test a fresh application, so stored values do
 * not carry from one test to the next.
 */
package com.welterix.brain.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.model.Levels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app);

    @Test
    public void firstRunUnlocksOnlyLevelOneAndEveryRunOpensMain() {
        session.checkFirstTime(app);

        List<Levels> levels = session.getLevelsList();
        // First run stores Const.lastlevel levels named 1 upward; only the first has the CORRECT
        // flag, and none is skipped or complete.
        assertEquals(Const.lastlevel, levels.size());
        for (int i = 0; i < levels.size(); i++) {
            assertEquals(String.valueOf(i + 1), levels.get(i).getLevels_name());
            assertEquals(i == 0, levels.get(i).isChecked_CORRECT());
            assertFalse(levels.get(i).isChecked_Skip() || levels.get(i).isChecked_Levelcomplete());
        }
        assertEquals(1, Const.getCourentLevel(session));
        // START_POINTS is kept as a string, so it is parsed before comparing with the int from
        // Const.getPoint.
        assertEquals(Integer.parseInt(SessionManager.START_POINTS), Const.getPoint(session));
        assertEquals("on", session.getNextLevel());
        assertEquals("0", session.getcompletegame());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The activity is started from an application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A later start keeps the player's progress and opens MainActivity again.
        session.setpoint("5");
        session.checkFirstTime(app);
        // 5 survives the second call, so points are set only on the first run.
        assertEquals(5, Const.getPoint(session));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsAndLevelAreReadUnderTheNamesTheyAreWrittenUnder() {
        session.setpoint("42");
        session.setLevelname("7");

        // getUserDetails maps the stored values under "Point" and "level_Name", and new
        // SessionManager instances read them back as ints.
        assertEquals("42", session.getUserDetails().get("Point"));
        assertEquals("7", session.getUserDetails().get("level_Name"));
        assertEquals(42, Const.getPoint(new SessionManager(app)));
        assertEquals(7, Const.getCourentLevel(new SessionManager(app)));
    }

    @Test
    public void eachGetReturnsANewListAndASavedListIsKept() {
        // The held list is changed at index 1, saved and then cleared; the next get must still
        // give a full list that keeps only the saved change.
        List<Levels> held = session.getLevelsList();
        held.get(1).setChecked_CORRECT(true);
        session.setLevellist(held);
        held.clear();

        List<Levels> levels = session.getLevelsList();
        assertEquals(Const.lastlevel, levels.size());
        assertTrue(levels.get(1).isChecked_CORRECT());
        assertFalse(levels.get(2).isChecked_CORRECT());
    }

    @Test
    public void keysAreDisabledAndEnabledAgain() {
        TextView one = new TextView(app);
        TextView two = new TextView(app);
        ImageView back = new ImageView(app);

        // keyborddis1 and keybordene1 take three views each, keyborddis takes two.
        Const.keyborddis1(one, two, back);
        for (View key : new View[]{one, two, back}) {
            assertFalse(key.isEnabled());
        }
        Const.keybordene1(one, two, back);
        for (View key : new View[]{one, two, back}) {
            assertTrue(key.isEnabled());
        }
        Const.keyborddis(one, back);
        assertFalse(one.isEnabled() || back.isEnabled());
    }
}
