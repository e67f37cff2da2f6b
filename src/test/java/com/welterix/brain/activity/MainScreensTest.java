/*
 * Exercises MainActivity's own screens: the drawer rows, the level list and its locks, the
 * settings toggles, the network notice and double Back to exit. Each test starts the activity with
 * Screens.startMain and reaches its views both through findViewById and through static fields of
 * MainActivity and SettingFragment. The settings test starts a second activity and then reads
 * those static fields again, so it relies on them holding the views of the activity started last.
 */
package com.welterix.brain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welterix.brain.R;
import com.welterix.brain.Screens;
import com.welterix.brain.fragment.Level1_60.Level1Fragment;
import com.welterix.brain.fragment.MainFragment.DashbordFragment;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.fragment.MainFragment.LevelListFragment;
import com.welterix.brain.fragment.MainFragment.PrivacyAndPolicyFragment;
import com.welterix.brain.fragment.MainFragment.SettingFragment;
import com.welterix.brain.fragment.MainFragment.TearmandConditionFragment;
import com.welterix.brain.utils.BackgroundSoundService;
import com.welterix.brain.utils.ClickSoundService;
import com.welterix.brain.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreensTest {
    /**
     * The application Robolectric gives each test; its shadow records the activities and services
     * started and stopped from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The fragment in the main container, where the drawer's and the dashboard's screens are put.
     */
    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity activity = Screens.startMain();
        // Tapping the toolbar toggle opens the drawer, so the list below is laid out and its rows
        // have view holders to click.
        MainActivity.iv_toggle_toolbar.performClick();
        RecyclerView rows = activity.findViewById(R.id.drawerList);
        // The two arrays are parallel: the screen and the toolbar title each drawer row leads to,
        // by adapter position.
        Class<?>[] screens = {DashbordFragment.class, LevelListFragment.class, SettingFragment.class,
                TearmandConditionFragment.class, PrivacyAndPolicyFragment.class};
        String[] titles = {activity.getString(R.string.home_title), activity.getString(R.string.Level),
                activity.getString(R.string.nav_item_setting), activity.getString(R.string.term),
                activity.getString(R.string.Privacy)};

        // Walked from the last row down, so the dashboard, which the activity starts on, is
        // checked last, after a real change of screen.
        for (int i = screens.length - 1; i >= 0; i--) {
            // Opened without animation each round, so the rows are in place to be clicked at once.
            MainActivity.mDrawerLayout.openDrawer(GravityCompat.START, false);
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            // A second of looper time lets the row's screen change and the drawer's closing run.
            Screens.idle(1000);
            assertTrue(screens[i].isInstance(content(activity)));
            assertEquals(titles[i], MainActivity.mTitle.getText().toString());
            // No frame is drawn here, so the closing slide is settled by hand.
            MainActivity.mDrawerLayout.computeScroll();
            assertFalse(MainActivity.mDrawerLayout.isDrawerVisible(GravityCompat.START));
        }

        // Share is read back as a chooser wrapping an ACTION_SEND intent in EXTRA_INTENT; the
        // button stays disabled after the tap.
        activity.findViewById(R.id.txt_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertFalse(activity.findViewById(R.id.txt_share).isEnabled());

        // Exit finishes the activity instead of changing screen.
        activity.findViewById(R.id.txt_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelListOpensOnlyUnlockedLevels() {
        MainActivity activity = Screens.startMain();
        activity.findViewById(R.id.txt_play).performClick();
        Screens.idle(0);
        assertTrue(content(activity) instanceof LevelListFragment);
        RecyclerView grid = activity.findViewById(R.id.rec_level);
        // Only the first two rows are read: with the stored levels a new test starts from, level 1
        // has no lock and level 2 has one.
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.iv_levelLock).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_levelLock).getVisibility());

        // A locked level leaves the game container hidden.
        second.performClick();
        Screens.idle(0);
        assertEquals(View.GONE, MainActivity.content_frame_game.getVisibility());

        // An unlocked level shows the game container: GameFragment fills it and puts the level
        // itself into content_game.
        first.performClick();
        Screens.idle(0);
        assertEquals(View.VISIBLE, MainActivity.content_frame_game.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_game) instanceof GameFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_game) instanceof Level1Fragment);
        assertEquals("Level 1", MainActivity.toolbar_title_level.getText().toString());
    }

    @Test
    public void settingsTurnMusicAndSoundOnAndOffAndKeepThem() {
        MainActivity activity = Screens.startMain();
        activity.displayView(2);
        Screens.idle(0);
        // With a new test's preferences both music and sound start off, as their off icons show.
        assertEquals(View.VISIBLE, SettingFragment.iv_musicOff.getVisibility());
        assertEquals(View.VISIBLE, SettingFragment.iv_soundOff.getVisibility());
        // Services recorded while the activity started are cleared, so the next one read comes
        // from the taps.
        shadowOf(app).clearStartedServices();

        // The first service started after the two taps is the music one.
        SettingFragment.iv_musicOff.performClick();
        SettingFragment.iv_soundOff.performClick();
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.GONE, SettingFragment.iv_musicOff.getVisibility());

        // Kept across starts: a new activity shows both on, and the effects play.
        MainActivity again = Screens.startMain();
        again.displayView(2);
        Screens.idle(0);
        assertEquals(View.GONE, SettingFragment.iv_musicOff.getVisibility());
        assertEquals(View.GONE, SettingFragment.iv_soundOff.getVisibility());
        shadowOf(app).clearStartedServices();
        // clicksound starts ClickSoundService while sound is on.
        again.clicksound();
        assertEquals(ClickSoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        SettingFragment.iv_musicOn.performClick();
        SettingFragment.iv_soundOn.performClick();
        // Turning music off stops the music service; the choices are checked again in the strings
        // SessionManager stores.
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        SessionManager session = new SessionManager(app);
        assertEquals("0", session.getmusic());
        assertEquals("3", session.getsound());
        shadowOf(app).clearStartedServices();
        again.clicksound();
        // With sound off, clicksound starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aDroppedNetworkShowsTheNotice() {
        MainActivity activity = Screens.startMain();
        // A null active network is how the shadow reports no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Idling delivers the broadcast to the activity, which reports the lost network as a
        // toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle(0);

        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExits() {
        MainActivity activity = Screens.startMain();
        // The first Back only warns with a toast and opens a two-second window.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());

        // The window closes after two seconds, so a late second press only warns again.
        Screens.idle(2000);
        // This late press opens a new window of its own.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Pressed at once after the late press, inside its fresh window, Back finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
