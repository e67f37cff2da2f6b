/*
 * Hosts the whole game in one activity by switching three stacked frames: content_frame for menu
 * screens, content_frame_game for play and content_frame_final for an end screen. The navigation
 * drawer calls back into displayView, which picks a fragment and calls Homeview to reset the
 * toolbar and frames. Level puzzles are triggered from here through public static flags (Level22,
 * Level28, Level36, level4) that this class only clears after calling the matching fragment's
 * onsence. Music and effects run as started services gated by SessionManager values. myService,
 * the music intent, is stopped from several lifecycle callbacks.
 */
package com.welterix.brain.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.welterix.brain.R;
import com.welterix.brain.fragment.Level1_60.Level22Fragment;
import com.welterix.brain.fragment.Level1_60.Level28Fragment;
import com.welterix.brain.fragment.Level1_60.Level36Fragment;
import com.welterix.brain.fragment.Level1_60.Level4Fragment;
import com.welterix.brain.fragment.MainFragment.DashbordFragment;
import com.welterix.brain.fragment.MainFragment.FragmentDrawer;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.fragment.MainFragment.LevelListFragment;
import com.welterix.brain.fragment.MainFragment.PrivacyAndPolicyFragment;
import com.welterix.brain.fragment.MainFragment.SettingFragment;
import com.welterix.brain.fragment.MainFragment.TearmandConditionFragment;
import com.welterix.brain.listnear.OnLogoutClick;
import com.welterix.brain.utils.BackgroundSoundService;
import com.welterix.brain.utils.ClickSoundService;
import com.welterix.brain.utils.CongoSoundService;
import com.welterix.brain.utils.Const;
import com.welterix.brain.utils.CurrectSoundService;
import com.welterix.brain.utils.LockService;
import com.welterix.brain.utils.NetworkChangeReceiver;
import com.welterix.brain.utils.SessionManager;

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, OnLogoutClick, View.OnClickListener, SensorEventListener {
    /**
     * One-shot puzzle flags: each fires only while it equals 1 and the fragment in
     * R.id.content_game has the matching type. Level22 and Level36 are cleared only on a match,
     * while level4 and Level28 are cleared even when another fragment is there.
     */
    public static int Level22 = 0;
    public static int Level28 = 0;
    public static int Level36 = 0;
    /**
     * Number of consecutive accelerometer events whose Z sign disagrees with mGZ before the flip
     * counts, so brief wobbles are ignored.
     */
    private static final int MAX_COUNT_GZ_CHANGE = 10;
    /**
     * Ties the overlay-permission settings request to its result in onActivityResult.
     */
    public static final int REQUEST_CODE = 10101;
    private static final String TAG = "Demo";
    /**
     * These static views and references are reassigned on every onCreate, so they always point at
     * the most recently created instance.
     */
    public static Activity activity;
    public static String[] tileDurations;
    public static String[] array1;
    public static FrameLayout content_frame;
    public static FrameLayout content_frame_final;
    public static FrameLayout content_frame_game;
    public static ImageView iv_toggle_toolbar;
    public static ImageView lay_white_dote;
    public static int level4;
    public static DrawerLayout mDrawerLayout;
    public static InterstitialAd mInterstitialAd;
    public static RewardedVideoAd mRewardedVideoAd;
    public static TextView mTitle;
    public static Toolbar mToolbar;
    public static TextView toolbar_title_level;
    public static LinearLayout toolberlay_hint;
    public static TextView txt_levelNumber;
    private BroadcastReceiver mNetworkReceiver;
    private SensorManager mSensorManager;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayerclicksoind;
    MediaPlayer mediaPlayercogosound;
    MediaPlayer mediaPlayermusic;
    /**
     * Reassigned by checkmusicsound, which onCreate calls, so onPause, onStop, onUserLeaveHint and
     * onDestroy stop BackgroundSoundService through it.
     */
    Intent myService;
    Intent myService1;
    Intent myService2;
    Intent myService3;
    SessionManager session;
    /**
     * True for 2000 ms after a first back press on the menu frame; a second press in that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds.
     */
    long mLastClickTime = 0;
    int Level = 0;
    /**
     * Reference Z acceleration whose sign is compared with each new reading; 0 means no reference
     * yet.
     */
    private float mGZ = 0.0f;
    private int mEventCountSinceGZChanged = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        activity = this;
        this.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Registers the network receiver on the drawer layout; onDestroy unregisters it.
        Network(mDrawerLayout);
        content_frame = findViewById(R.id.content_frame);
        content_frame_game = findViewById(R.id.content_frame_game);
        content_frame_final = findViewById(R.id.content_frame_final);
        // content_frame starts as the only visible frame.
        content_frame_game.setVisibility(View.GONE);
        content_frame_final.setVisibility(View.GONE);
        this.session = new SessionManager(getApplicationContext());
        mToolbar = findViewById(R.id.toolbar);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        toolbar_title_level = mToolbar.findViewById(R.id.toolbar_title_level);
        iv_toggle_toolbar = findViewById(R.id.iv_toggle_toolbar);
        txt_levelNumber = findViewById(R.id.txt_levelNumber);
        lay_white_dote = findViewById(R.id.lay_white_dote);
        toolberlay_hint = findViewById(R.id.lay_hint);
        lay_white_dote.setVisibility(View.GONE);
        txt_levelNumber.setVisibility(View.GONE);
        iv_toggle_toolbar.setVisibility(View.VISIBLE);
        // The layout must contain this fragment, since setUp is called on it without a null check.
        FragmentDrawer fragmentDrawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        iv_toggle_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a game is on screen, opening the drawer first replays the game fragment,
                // except at level 32.
                if (content_frame_game.getVisibility() == View.VISIBLE && Const.getCourentLevel(session) != 32) {
                    replay();
                }
                opendrower();
            }
        });
        fragmentDrawer.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout));
        fragmentDrawer.setDrawerListener(this, this, this);
        // Shows the dashboard; this needs the static views above to be assigned first, because
        // displayView and Homeview change their visibility.
        displayView(0);
        checkmusicsound();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        tileDurations = getResources().getStringArray(R.array.animals_5);
        array1 = getResources().getStringArray(R.array.animals_10);
        // LockService is also started from onResume, from a power key event and after the overlay
        // grant.
        startService(new Intent(getApplicationContext(), LockService.class));
    }

    private void replay() {
        // Only content_frame_game is searched; a fragment of another type there would make this
        // cast throw ClassCastException.
        GameFragment gameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame_game);
        if (gameFragment != null) {
            gameFragment.replay();
        }
    }

    public boolean checkDrawOverlayPermission() {
        // Before API 23 the overlay permission is granted at install. A false return means the
        // settings screen was launched, and the outcome arrives in onActivityResult with
        // REQUEST_CODE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Settings.canDrawOverlays(this)) {
            return true;
        }
        // The package URI opens this app's own entry on the overlay settings screen.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_CODE);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grant is read from canDrawOverlays rather than resultCode, so a denial starts
        // nothing. This call needs API 23, which holds because the request is only sent on API 23
        // and above.
        if (requestCode == REQUEST_CODE && Settings.canDrawOverlays(this)) {
            startService(new Intent(this, LockService.class));
        }
    }

    public void opendrower() {
        clicksound();
        // The share entry is re-enabled on each open.
        FragmentDrawer.txt_share.setEnabled(true);
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void closedrower() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    private void Network(View view) {
        this.mNetworkReceiver = new NetworkChangeReceiver(view, this);
        Const.registerNetworkBroadcastForNougat(this, this.mNetworkReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in Network during onCreate.
        Const.unregisterNetworkChanges(this, this.mNetworkReceiver);
        stopService(this.myService);
        mRewardedVideoAd.destroy(this);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        clicksound();
        displayView(position);
    }

    /**
     * Position 0 shows the dashboard, 1 the level list with the level badge, 2 settings, 3 terms
     * and 4 privacy. Any other value leaves fragment null, so only the title visibility changes.
     * replace is used without addToBackStack, so these switches never add to the back stack that
     * onBackPressed checks.
     */
    public void displayView(int position) {
        Fragment fragment = null;
        toolbar_title_level.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        if (position == 0) {
            fragment = new DashbordFragment();
            mTitle.setText(getString(R.string.home_title));
            Homeview(1);
        } else if (position != 1) {
            if (position == 2) {
                fragment = new SettingFragment();
                mTitle.setText(getString(R.string.nav_item_setting));
                Homeview(1);
            } else if (position == 3) {
                fragment = new TearmandConditionFragment();
                mTitle.setText(getString(R.string.term));
                Homeview(1);
            } else if (position == 4) {
                fragment = new PrivacyAndPolicyFragment();
                mTitle.setText(getString(R.string.Privacy));
                Homeview(1);
            }
        } else {
            fragment = new LevelListFragment();
            mTitle.setText(getString(R.string.Level));
            Homeview(0);
        }
        if (fragment != null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.content_frame, fragment);
            beginTransaction.commit();
        }
    }

    /**
     * An argument of 1 hides the level badge (lay_white_dote and txt_levelNumber), any other value
     * shows it; both bring content_frame forward and hide the game frame.
     */
    private void Homeview(int hideBadge) {
        mToolbar.setVisibility(View.VISIBLE);
        iv_toggle_toolbar.setVisibility(View.VISIBLE);
        if (hideBadge == 1) {
            lay_white_dote.setVisibility(View.GONE);
            txt_levelNumber.setVisibility(View.GONE);
            content_frame_game.setVisibility(View.GONE);
            content_frame.setVisibility(View.VISIBLE);
        } else {
            lay_white_dote.setVisibility(View.VISIBLE);
            txt_levelNumber.setVisibility(View.VISIBLE);
            content_frame_game.setVisibility(View.GONE);
            content_frame.setVisibility(View.VISIBLE);
        }
        // Leaving the final screen also clears content_frame and hides the badge, whatever the
        // argument. In displayView this runs before the transaction is committed, so the new
        // fragment's view is not removed.
        if (content_frame_final.getVisibility() == View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
            toolbar_title_level.setVisibility(View.GONE);
            content_frame.removeAllViews();
            content_frame_final.setVisibility(View.GONE);
            content_frame_game.setVisibility(View.GONE);
            content_frame.setVisibility(View.VISIBLE);
            lay_white_dote.setVisibility(View.GONE);
            txt_levelNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void logout() {
        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Pressing home or switching apps stops the background music at once.
        stopService(this.myService);
    }

    @Override
    public void onBackPressed() {
        // The three checks below are separate ifs, not else-ifs. super.onBackPressed is reached
        // only on a second press within 2000 ms while the menu frame shows and the back stack is
        // empty, so in every other state the press never reaches super.
        if (content_frame.getVisibility() == View.VISIBLE) {
            if (this.doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Const.bsck(this, mDrawerLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000L);
            }
        }
        // Back on the final screen clears it and returns to the dashboard.
        if (content_frame_final.getVisibility() == View.VISIBLE) {
            toolbar_title_level.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            toolbar_title_level.setVisibility(View.GONE);
            content_frame.removeAllViews();
            content_frame_final.setVisibility(View.GONE);
            content_frame_game.setVisibility(View.GONE);
            content_frame.setVisibility(View.VISIBLE);
            lay_white_dote.setVisibility(View.GONE);
            txt_levelNumber.setVisibility(View.GONE);
            displayView(0);
        }
        // During a game, back is handled only when the session's next-level value is "on";
        // otherwise the press does nothing.
        if (content_frame_game.getVisibility() == View.VISIBLE && this.session.getNextLevel().equals("on")) {
            toolbar_title_level.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            content_frame.removeAllViews();
            content_frame.setVisibility(View.VISIBLE);
            content_frame_game.setVisibility(View.GONE);
            lay_white_dote.setVisibility(View.GONE);
            txt_levelNumber.setVisibility(View.GONE);
            displayView(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Debounce: a click at 10000 ms is accepted, one at 11500 ms is dropped, and one at 12100
        // ms is accepted again.
        if (SystemClock.elapsedRealtime() - this.mLastClickTime < 2000) {
            return;
        }
        this.mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        stopService(this.myService);
        super.onStop();
    }

    /**
     * Same as the toolbar button's listener but without the level 32 exception.
     */
    public void toggle() {
        if (content_frame_game.getVisibility() == View.VISIBLE) {
            replay();
        }
        opendrower();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the accelerometer again.
        this.mSensorManager.unregisterListener(this);
        mRewardedVideoAd.pause(this);
        // Music stops on every pause; onResume restarts it through checkmusicsound if the setting
        // is still on.
        stopService(this.myService);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer is registered only while resumed; onPause unregisters it.
        this.mSensorManager.registerListener(this, this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        mRewardedVideoAd.resume(this);
        startService(new Intent(getApplicationContext(), LockService.class));
        checkmusicsound();
        // The screen-lock puzzle fires when the session lock value is "1", the screen is on and
        // Level22 is 1. If content_game holds a different fragment, both the flag and the lock
        // value stay set for a later resume.
        if (this.session.getlock().equals("1") && ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn() && Level22 == 1) {
            Fragment level22Fragment = getSupportFragmentManager().findFragmentById(R.id.content_game);
            if (level22Fragment instanceof Level22Fragment) {
                ((Level22Fragment) level22Fragment).onsence();
                Level22 = 0;
                this.session.setlock("0");
            }
        }
    }

    // Detects the device being turned face down: the Z acceleration must keep its new sign for 10 events.
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Index 2 is the Z axis: positive when the screen faces up and negative when it faces
            // down.
            float gz = sensorEvent.values[2];
            if (this.mGZ == 0.0f) {
                this.mGZ = gz;
            } else if (this.mGZ * gz < 0.0f) {
                this.mEventCountSinceGZChanged++;
                if (this.mEventCountSinceGZChanged == MAX_COUNT_GZ_CHANGE) {
                    this.mGZ = gz;
                    this.mEventCountSinceGZChanged = 0;
                    // Only a settled flip to face-down with the screen on triggers the puzzles;
                    // flipping back up just updates mGZ.
                    if (gz < 0.0f && ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                        if (level4 == 1) {
                            Fragment level4Fragment = getSupportFragmentManager().findFragmentById(R.id.content_game);
                            if (level4Fragment instanceof Level4Fragment) {
                                ((Level4Fragment) level4Fragment).onsence();
                            }
                            level4 = 0;
                        }
                        if (Level28 == 1) {
                            Fragment level28Fragment = getSupportFragmentManager().findFragmentById(R.id.content_game);
                            if (level28Fragment instanceof Level28Fragment) {
                                ((Level28Fragment) level28Fragment).onsence();
                            }
                            Level28 = 0;
                        }
                    }
                }
            } else if (this.mEventCountSinceGZChanged > 0) {
                this.mGZ = gz;
                this.mEventCountSinceGZChanged = 0;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The press still goes to super afterwards, so the volume changes as usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && Level36 == 1) {
            Fragment level36Fragment = getSupportFragmentManager().findFragmentById(R.id.content_game);
            if (level36Fragment instanceof Level36Fragment) {
                ((Level36Fragment) level36Fragment).onsence();
                Level36 = 0;
            }
        }
        // The power key also restarts LockService; the result of super is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            startService(new Intent(getApplicationContext(), LockService.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A session music value of "1" starts the looping service, and any other value stops it;
     * calling it again replaces myService.
     */
    public void checkmusicsound() {
        this.myService = new Intent(this, BackgroundSoundService.class);
        if (this.session.getmusic().equals("1")) {
            startService(this.myService);
        } else {
            stopService(this.myService);
        }
    }

    /**
     * Effects play only when the session sound value is "4". Each call builds a new intent and
     * starts the service again, and a failed start is only logged.
     */
    public void currectsound() {
        this.myService3 = new Intent(this, CurrectSoundService.class);
        if (this.session.getsound().equals("4")) {
            try {
                startService(this.myService3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void congosound() {
        // Same gating and error handling as currectsound, for the congratulation sound.
        this.myService2 = new Intent(this, CongoSoundService.class);
        if (this.session.getsound().equals("4")) {
            try {
                startService(this.myService2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clicksound() {
        // Same gating and error handling, for the click sound that drawer actions and opendrower
        // play.
        this.myService1 = new Intent(this, ClickSoundService.class);
        if (this.session.getsound().equals("4")) {
            try {
                startService(this.myService1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
