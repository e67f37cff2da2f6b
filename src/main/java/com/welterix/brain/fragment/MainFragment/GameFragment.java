/*
 * Runs the level screen of a sixty-level puzzle game by hosting one level fragment at a time
 * inside content_game, chosen by displayView from a level number, while the surrounding next,
 * back, hint, video and replay buttons move between levels or spend points. Progress lives in
 * SessionManager as a list of Levels entries, where index i holds level i+1 with correct, skip and
 * complete flags, plus a point balance shown in MainActivity's header. Level fragments receive
 * this fragment as a Nextlevel and call back into it to open the congratulations dialog, replay,
 * or lock and unlock the buttons. Interstitial and rewarded ads are held in MainActivity statics,
 * and level 43's handler is paused or rescheduled around every dialog and ad.
 */
package com.welterix.brain.fragment.MainFragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.Level1_60.Level10Fragment;
import com.welterix.brain.fragment.Level1_60.Level11Fragment;
import com.welterix.brain.fragment.Level1_60.Level12Fragment;
import com.welterix.brain.fragment.Level1_60.Level13Fragment;
import com.welterix.brain.fragment.Level1_60.Level14Fragment;
import com.welterix.brain.fragment.Level1_60.Level15Fragment;
import com.welterix.brain.fragment.Level1_60.Level16Fragment;
import com.welterix.brain.fragment.Level1_60.Level17Fragment;
import com.welterix.brain.fragment.Level1_60.Level18Fragment;
import com.welterix.brain.fragment.Level1_60.Level19Fragment;
import com.welterix.brain.fragment.Level1_60.Level1Fragment;
import com.welterix.brain.fragment.Level1_60.Level20Fragment;
import com.welterix.brain.fragment.Level1_60.Level21Fragment;
import com.welterix.brain.fragment.Level1_60.Level22Fragment;
import com.welterix.brain.fragment.Level1_60.Level23Fragment;
import com.welterix.brain.fragment.Level1_60.Level24Fragment;
import com.welterix.brain.fragment.Level1_60.Level25Fragment;
import com.welterix.brain.fragment.Level1_60.Level26Fragment;
import com.welterix.brain.fragment.Level1_60.Level27Fragment;
import com.welterix.brain.fragment.Level1_60.Level28Fragment;
import com.welterix.brain.fragment.Level1_60.Level29Fragment;
import com.welterix.brain.fragment.Level1_60.Level2Fragment;
import com.welterix.brain.fragment.Level1_60.Level30Fragment;
import com.welterix.brain.fragment.Level1_60.Level31Fragment;
import com.welterix.brain.fragment.Level1_60.Level32Fragment;
import com.welterix.brain.fragment.Level1_60.Level33Fragment;
import com.welterix.brain.fragment.Level1_60.Level34Fragment;
import com.welterix.brain.fragment.Level1_60.Level35Fragment;
import com.welterix.brain.fragment.Level1_60.Level36Fragment;
import com.welterix.brain.fragment.Level1_60.Level37Fragment;
import com.welterix.brain.fragment.Level1_60.Level38Fragment;
import com.welterix.brain.fragment.Level1_60.Level39Fragment;
import com.welterix.brain.fragment.Level1_60.Level3Fragment;
import com.welterix.brain.fragment.Level1_60.Level40Fragment;
import com.welterix.brain.fragment.Level1_60.Level41Fragment;
import com.welterix.brain.fragment.Level1_60.Level42Fragment;
import com.welterix.brain.fragment.Level1_60.Level43Fragment;
import com.welterix.brain.fragment.Level1_60.Level44Fragment;
import com.welterix.brain.fragment.Level1_60.Level45Fragment;
import com.welterix.brain.fragment.Level1_60.Level46Fragment;
import com.welterix.brain.fragment.Level1_60.Level47Fragment;
import com.welterix.brain.fragment.Level1_60.Level48Fragment;
import com.welterix.brain.fragment.Level1_60.Level49Fragment;
import com.welterix.brain.fragment.Level1_60.Level4Fragment;
import com.welterix.brain.fragment.Level1_60.Level50Fragment;
import com.welterix.brain.fragment.Level1_60.Level51Fragment;
import com.welterix.brain.fragment.Level1_60.Level52Fragment;
import com.welterix.brain.fragment.Level1_60.Level53Fragment;
import com.welterix.brain.fragment.Level1_60.Level54Fragment;
import com.welterix.brain.fragment.Level1_60.Level55Fragment;
import com.welterix.brain.fragment.Level1_60.Level56Fragment;
import com.welterix.brain.fragment.Level1_60.Level57Fragment;
import com.welterix.brain.fragment.Level1_60.Level58Fragment;
import com.welterix.brain.fragment.Level1_60.Level59Fragment;
import com.welterix.brain.fragment.Level1_60.Level5Fragment;
import com.welterix.brain.fragment.Level1_60.Level60Fragment;
import com.welterix.brain.fragment.Level1_60.Level6Fragment;
import com.welterix.brain.fragment.Level1_60.Level7Fragment;
import com.welterix.brain.fragment.Level1_60.Level8Fragment;
import com.welterix.brain.fragment.Level1_60.Level9Fragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.model.Levels;
import com.welterix.brain.utils.Const;
import com.welterix.brain.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements Nextlevel so each level fragment built in displayView gets this instance as its
 * callback; several fields are static so MainActivity and the level fragments can reach the
 * current screen without a reference.
 */
public class GameFragment extends Fragment implements View.OnClickListener, Nextlevel {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Container that displayView fills with the level fragment; disablebutton and enablebutton
     * also toggle it, and it is static so other classes can reach it directly.
     */
    public static FrameLayout content_game;
    /**
     * Set in onCreateView, so it points to whichever instance created its view most recently.
     */
    public static GameFragment context;
    public static Activity activity;
    /**
     * Tick image shown when level 24 is solved, and hidden again by the next, hint and video
     * buttons.
     */
    public static ImageView iv_ok;
    private String mParam1;
    private String mParam2;
    RelativeLayout rel_nextButton, rel_hintButton, rel_videoButton, rel_replay, rel_back;
    /**
     * Starting level read by onCreateView; static, so the no-argument constructor keeps whatever
     * value the last one-argument constructor stored.
     */
    static int get_levelname;
    /**
     * Time of the last accepted click, used by onClick to ignore taps that come less than 2000 ms
     * later.
     */
    private long mLastClickTime = 0;
    /**
     * Point balance kept as a string, refreshed from the session before each use and parsed with
     * Integer.parseInt where it is compared or changed.
     */
    String Point = "0";
    SessionManager session;
    /**
     * Set to 1 by toolbartitle on every level display and cleared by a paid hint, so only the
     * first hint of a display costs points.
     */
    static int Hint;
    static int skiplevel;
    /**
     * Target level for the next button, computed as current level plus one; SkipLevel and
     * DialogLevelSkip later reuse the value onClick left here.
     */
    int getcourentlevel;
    /**
     * Working copy of the session's level list; the code reloads it from the session before
     * changing an entry and writes it back with setLevellist after each change.
     */
    List<Levels> levelsList = new ArrayList<>();
    List<Levels> levelsListnew = new ArrayList<>();
    /**
     * Tells NewAdd whether to advance with nextlevel afterwards; callers that call displayView
     * themselves set it to true first.
     */
    boolean skipbuttonclick = false;
    /**
     * Built in onCreateView; DialogHint replaces Hintdialog with a fresh Dialog on each call, so
     * CongoLevelCompleteDialog dismisses whichever one is current.
     */
    Dialog aleartdialog, Skipdialog, Hintdialog;
    /**
     * Posts level 24's delayed win sequence, which opens the congratulations dialog 800 ms after
     * the tap.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    int levecomplete = 0;
    /**
     * Filled by toolbartitle on each displayView with the level's hint and congratulations
     * strings, then read by DialogHint and CongoLevelCompleteDialog.
     */
    public String hintmessage = "";
    public String cogomessage = "";

    public GameFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the level to open in the static field that onCreateView hands to displayView.
     */
    public GameFragment(int get_levelname) {
        GameFragment.get_levelname = get_levelname;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GameFragment.
     */
    public static GameFragment newInstance(String param1, String param2) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        // Publishes this instance through the static field before any level fragment is created.
        context = this;
        // Switches MainActivity's header to level mode: the point dots and number appear, the main
        // title is hidden and the level title is shown.
        MainActivity.lay_white_dote.setVisibility(View.VISIBLE);
        MainActivity.txt_levelNumber.setVisibility(View.VISIBLE);
        MainActivity.mTitle.setVisibility(View.GONE);
        MainActivity.toolbar_title_level.setVisibility(View.VISIBLE);
        // The session must exist before displayView, because toolbartitle writes the level name
        // and lock flag into it.
        session = new SessionManager(getActivity());
        content_game = view.findViewById(R.id.content_game);
        rel_replay = view.findViewById(R.id.rel_replay);
        rel_nextButton = view.findViewById(R.id.rel_nextButton);
        rel_videoButton = view.findViewById(R.id.rel_videoButton);
        rel_hintButton = view.findViewById(R.id.rel_hintButton);
        rel_back = view.findViewById(R.id.rel_back);
        // The buttons are looked up and wired before displayView because toolbartitle, which
        // displayView calls, sets rel_back and rel_nextButton visibility.
        rel_nextButton.setOnClickListener(this);
        rel_hintButton.setOnClickListener(this);
        rel_replay.setOnClickListener(this);
        rel_videoButton.setOnClickListener(this);
        rel_back.setOnClickListener(this);
        displayView(get_levelname);
        // The three dialogs are created only after the first level is displayed, which holds
        // because none of them is shown while a level is being built.
        aleartdialog = new Dialog(getActivity());
        Skipdialog = new Dialog(getActivity());
        Hintdialog = new Dialog(getActivity());
        iv_ok = view.findViewById(R.id.iv_ok);
        levelsList.clear();
        // Replaces the working list with the saved one, so later index checks use the stored
        // flags.
        levelsList = session.getLevelsList();
        session.setLevelname(String.valueOf(get_levelname));
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads the banner ad once per view creation.
        mAdView.loadAd(adRequest);
        content_game = view.findViewById(R.id.content_game);
        rel_replay = view.findViewById(R.id.rel_replay);
        rel_nextButton = view.findViewById(R.id.rel_nextButton);
        rel_videoButton = view.findViewById(R.id.rel_videoButton);
        rel_hintButton = view.findViewById(R.id.rel_hintButton);
        rel_back = view.findViewById(R.id.rel_back);
        rel_nextButton.setOnClickListener(this);
        rel_hintButton.setOnClickListener(this);
        rel_replay.setOnClickListener(this);
        rel_videoButton.setOnClickListener(this);
        rel_back.setOnClickListener(this);
        // The header's txt_levelNumber shows the point balance, not the level number.
        Point = String.valueOf(Const.getPoint(session));
        MainActivity.txt_levelNumber.setText(Point);
        // Level 1 has no earlier level, so back is hidden there.
        if (get_levelname == 1) {
            rel_back.setVisibility(View.GONE);
        } else {
            rel_back.setVisibility(View.VISIBLE);
        }
        // Prepares the rewarded video first and the interstitial second; videoadd and NewAdd later
        // show them through MainActivity's static fields.
        advertisement();
        Interstitial();
        return view;
    }

    public void videoadd() {
        // Stops level 43's pending runnable so it cannot fire while the video covers the screen;
        // the rewarded listener reschedules it on close.
        if (Const.getCourentLevel(session) == 43) {
            Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
        }
        // Shows the rewarded ad without checking isLoaded, then advertisement builds and loads a
        // fresh rewarded instance with a new listener.
        MainActivity.mRewardedVideoAd.show();
        advertisement();
    }

    /**
     * Unlike videoadd, shows the ad only if it has finished loading.
     */
    public void showRewardedVideo(View view) {
        if (MainActivity.mRewardedVideoAd.isLoaded()) {
            MainActivity.mRewardedVideoAd.show();
        }
    }

    public void Interstitial() {
        // Builds a new interstitial each time; NewAdd's onAdClosed calls this again so a loaded ad
        // is ready for the next matching level.
        MainActivity.mInterstitialAd = new InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Per-level UI setup run from every case of displayView: saves the level name, stores the hint
     * and congratulations texts, and re-arms the paid hint. For example, toolbartitle("27", ...)
     * sets the title to "Level 27", hides MainActivity's toolbar, resets the lock flag to "0" and
     * shows both back and next.
     */
    private void toolbartitle(String levelname, String hintmessage, String cogomessage) {
        session.setLevelname(String.valueOf(levelname));
        this.hintmessage = hintmessage;
        this.cogomessage = cogomessage;
        Hint = 1;
        // Level 24 sets its own clickable title
        if (!levelname.equals("24"))
            MainActivity.toolbar_title_level.setText(getString(R.string.Level) + " " + levelname);
        // Levels 30, 37 and 27 use their own toolbar, so the shared one is hidden for them;
        // toolbargone restores it when leaving them.
        if (levelname.equals("30") || levelname.equals("37") || levelname.equals("27")) {
            MainActivity.mToolbar.setVisibility(View.GONE);
        } else {
            MainActivity.mToolbar.setVisibility(View.VISIBLE);
        }

        // Every level except 22 clears the lock flag, so level 22 keeps the lock state already in
        // the session.
        if (!levelname.equals("22"))
            session.setlock("0");

        if (!levelname.equals("1")) {
            rel_back.setVisibility(View.VISIBLE);
            rel_nextButton.setVisibility(View.VISIBLE);
        }

        // Level 1 gets back hidden and next shown, matching the check in onCreateView.
        if (levelname.equals("1")) {
            rel_back.setVisibility(View.GONE);
            rel_nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Debounce that applies to every button: with a click accepted at 10,000 ms, a tap at
        // 11,500 ms returns here and mLastClickTime stays 10,000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.rel_nextButton:
                ((MainActivity) getActivity()).clicksound();
                iv_ok.setVisibility(View.GONE);
                Point = String.valueOf(Const.getPoint(session));
                // The target is current level plus one; if it equals Const.lastlevelplaseone, the
                // current level is the last one and there is no next fragment to open.
                getcourentlevel = Const.getCourentLevel(session);
                getcourentlevel++;
                if (getcourentlevel == Const.lastlevelplaseone) {
                    // A completegame value of "0" means the game is not finished, so moving on
                    // costs a 30-point skip, or offers the video alert if the balance is under 30;
                    // otherwise the final screen opens.
                    if (session.getcompletegame().equals("0")) {
                        if (Integer.parseInt(Point) >= 30) {
                            DialogLevelSkip();
                        } else {
                            alertDialog();
                        }
                    } else {
                        finalscreen();
                    }
                } else {
                    levelsList.clear();
                    levelsList = session.getLevelsList();
                    // Index getcourentlevel - 1 is the next level's entry; for current level 5 the
                    // target is 6 and levelsList.get(5) is checked, and a set correct flag means
                    // level 6 is already open and can be entered free.
                    if (getcourentlevel - 1 <= levelsList.size()) {
                        if (levelsList.get(getcourentlevel - 1).isChecked_CORRECT()) {
                            toolbargone();
                            skipbuttonclick = true;
                            // NewAdd may show an interstitial for the target level;
                            // skipbuttonclick is true so it does not call nextlevel, and the level
                            // is displayed here instead.
                            NewAdd(String.valueOf(Const.getCourentLevel(session) + 1));
                            rel_nextButton.setVisibility(View.VISIBLE);
                            rel_back.setVisibility(View.VISIBLE);
                            displayView(getcourentlevel);
                        } else {
                            // A locked next level costs 30 points to skip; with fewer points the
                            // video offer appears.
                            if (Integer.parseInt(Point) >= 30) {
                                DialogLevelSkip();
                            } else {
                                alertDialog();
                            }
                        }
                    }
                }
                break;
            case R.id.rel_back:
                ((MainActivity) getActivity()).clicksound();
                backLevel();
                break;
            case R.id.rel_hintButton:
                skiplevel = 1;
                ((MainActivity) getActivity()).clicksound();
                iv_ok.setVisibility(View.GONE);
                // A hint costs 15 points; lessPointhint decides whether to charge, refuse or show
                // it free.
                lessPointhint(15);
                break;
            case R.id.rel_videoButton:
                skiplevel = 1;
                ((MainActivity) getActivity()).clicksound();
                iv_ok.setVisibility(View.GONE);
                // The video ad is attempted only when Const.isNetworkAvailable reports a
                // connection.
                if (Const.isNetworkAvailable(MainActivity.activity, MainActivity.mDrawerLayout)) {
                    videoadd();
                }
                break;
            case R.id.rel_replay:
                ((MainActivity) getActivity()).clicksound();
                replay();
                break;
        }
    }

    /**
     * Levels 30, 37 and 27 show their own toolbar in place of MainActivity's; before leaving one
     * of them, this hides that level's toolbar and restores the shared one, so callers run it
     * before displayView changes the level.
     */
    private void toolbargone() {
        if (Const.getCourentLevel(session) == 30) {
            Level30Fragment.mToolbar.setVisibility(View.GONE);
            MainActivity.mToolbar.setVisibility(View.VISIBLE);
        }
        if (Const.getCourentLevel(session) == 37) {
            Level37Fragment.mToolbar.setVisibility(View.GONE);
            MainActivity.mToolbar.setVisibility(View.VISIBLE);
        }
        if (Const.getCourentLevel(session) == 27) {
            Level27Fragment.mToolbar.setVisibility(View.GONE);
            MainActivity.mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes one level back: with current level 2 the target is 1, so level 1 is displayed and back
     * is hidden. NewAdd may show an interstitial for the target number but will not call
     * nextlevel, because skipbuttonclick is set first.
     */
    private void backLevel() {
        skipbuttonclick = true;
        Point = String.valueOf(Const.getPoint(session));
        int Level = Const.getCourentLevel(session);
        Level = Level - 1;
        NewAdd(String.valueOf(Level));
        toolbargone();
        // A current level of 1 gives 0, which is clamped to level 1.
        if (Level == 0 || Level == 1) {
            displayView(1);
            rel_back.setVisibility(View.GONE);
        } else {
            displayView(Level);
            rel_back.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Advances after a solved level; it is reached only through NewAdd with skipbuttonclick false,
     * which happens from the congratulations dialog. It clears the current level's skip mark,
     * marks it complete, displays the next level and flags that level's entry as open.
     */
    private void nextlevel() {
        toolbargone();
        rel_back.setVisibility(View.VISIBLE);
        rel_nextButton.setVisibility(View.VISIBLE);
        Point = String.valueOf(Const.getPoint(session));
        // Target is current level plus one; from level 9 the target is 10 and index 9 is flagged.
        getcourentlevel = 0;
        getcourentlevel = Const.getCourentLevel(session);
        getcourentlevel++;
        levelsList.clear();
        levelsList = session.getLevelsList();
        skipLevelToRemoveYellow();
        Levelcomplete();
        // The index check keeps get() inside the list; past the end nothing is displayed.
        if (getcourentlevel - 1 < levelsList.size()) {
            if (!levelsList.get(getcourentlevel - 1).isChecked_CORRECT()) {
                displayView(getcourentlevel);
                // Entries are replaced with new Levels objects that copy the other three flags, so
                // only the correct flag changes.
                Levels levels = new Levels();
                levels.setLevels_name(String.valueOf(levelsList.get(getcourentlevel - 1).getLevels_name()));
                levels.setChecked_CORRECT(true);
                levels.setChecked_Skip(levelsList.get(getcourentlevel - 1).isChecked_Skip());
                levels.setChecked_Levelcomplete(levelsList.get(getcourentlevel - 1).isChecked_Levelcomplete());
                levelsList.set(getcourentlevel - 1, levels);
                session.setLevellist(levelsList);
            } else {
                displayView(getcourentlevel);
            }
        }
    }

    /**
     * Clears the skip mark on the current level's entry if it is set; the loop with i == level - 1
     * works as a direct index that does nothing when the level is outside the list, and it writes
     * to the session once before breaking.
     */
    private void skipLevelToRemoveYellow() {
        int level = Const.getCourentLevel(session);
        for (int i = 0; i < levelsList.size(); i++) {
            if (levelsList.get(i).isChecked_Skip() && i == (level - 1)) {
                Levels levels = new Levels();
                levels.setLevels_name(String.valueOf(levelsList.get(i).getLevels_name()));
                levels.setChecked_CORRECT(levelsList.get(i).isChecked_CORRECT());
                levels.setChecked_Skip(false);
                levels.setChecked_Levelcomplete(levelsList.get(i).isChecked_Levelcomplete());
                levelsList.set(i, levels);
                session.setLevellist(levelsList);
                break;
            }
        }
    }

    /**
     * Sets the complete flag on the current level's entry, copying the other flags, and saves the
     * list.
     */
    private void Levelcomplete() {
        int level = Const.getCourentLevel(session);
        for (int i = 0; i < levelsList.size(); i++) {
            if (i == (level - 1)) {
                Levels levels = new Levels();
                levels.setLevels_name(String.valueOf(levelsList.get(i).getLevels_name()));
                levels.setChecked_CORRECT(levelsList.get(i).isChecked_CORRECT());
                levels.setChecked_Skip(levelsList.get(i).isChecked_Skip());
                levels.setChecked_Levelcomplete(true);
                levelsList.set(i, levels);
                session.setLevellist(levelsList);
                break;
            }
        }
    }

    /**
     * Finishes a paid skip using the target left in getcourentlevel by onClick. It displays that
     * level, then flags the first entry whose correct flag is false, which is the lowest locked
     * level; with levels 1 to 7 open, index 7, level 8, is flagged.
     */
    private void SkipLevel() {
        // Reset here because DialogLevelSkip set it to true just before calling NewAdd.
        skipbuttonclick = false;
        rel_nextButton.setVisibility(View.VISIBLE);
        rel_back.setVisibility(View.VISIBLE);
        Point = String.valueOf(Const.getPoint(session));
        if (getcourentlevel != Const.lastlevelplaseone) {
            levelsList.clear();
            levelsList = session.getLevelsList();
            displayView(getcourentlevel);
            for (int i = 0; i < levelsList.size(); i++) {
                if (!levelsList.get(i).isChecked_CORRECT()) {
                    Levels levels = new Levels();
                    levels.setLevels_name(String.valueOf(levelsList.get(i).getLevels_name()));
                    levels.setChecked_CORRECT(true);
                    levels.setChecked_Skip(levelsList.get(i).isChecked_Skip());
                    levels.setChecked_Levelcomplete(levelsList.get(i).isChecked_Levelcomplete());
                    levelsList.set(i, levels);
                    session.setLevellist(levelsList);
                    break;
                }
            }
        } else {
            finalscreen();
        }
    }

    /**
     * Marks the current level's entry as skipped, unless it already is, and saves the list.
     */
    private void skipLevelToSetYellow() {
        int level = Const.getCourentLevel(session);
        for (int i = 0; i < levelsList.size(); i++) {
            if (!levelsList.get(i).isChecked_Skip() && i == (level - 1)) {
                Levels levels = new Levels();
                levels.setLevels_name(String.valueOf(levelsList.get(i).getLevels_name()));
                levels.setChecked_CORRECT(levelsList.get(i).isChecked_CORRECT());
                levels.setChecked_Skip(true);
                levels.setChecked_Levelcomplete(levelsList.get(i).isChecked_Levelcomplete());
                levelsList.set(i, levels);
                session.setLevellist(levelsList);
                break;
            }
        }
    }

    /**
     * Shows an interstitial when the given level number is in the list, then advances with
     * nextlevel unless skipbuttonclick is set. Matching is by whole string after the split, so "5"
     * matches only the entry "5" and not "55", and "19" matches nothing.
     */
    private void NewAdd(String level) {
        // Levels after which an interstitial ad is shown
        String generate_level = "5,9,18,21,25,31,36,40,43,46,49,52,55,57,59";
        String[] arrOfStr = generate_level.split("\\,", 100);
        for (String a : arrOfStr) {
            if (a.equals(level)) {
                MainActivity.mInterstitialAd.show();
                // The listener is replaced on each match; it pauses level 43 while the ad is open
                // and, when the ad closes, gives it 8000 ms again and loads the next interstitial.
                MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (Const.getCourentLevel(session) == 43) {
                            Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                            Level43Fragment.mHandler.postDelayed(Level43Fragment.mRunnable, 8000);
                        }
                        Interstitial();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {
                        if (Const.getCourentLevel(session) == 43) {
                            Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                break;
            }
        }
        // Runs even when no ad matched, so callers that leave skipbuttonclick false always
        // advance.
        if (!skipbuttonclick) {
            nextlevel();
        }
    }

    /**
     * Offered when the balance is too low for a hint or skip; the dialog cannot be cancelled, so
     * the only exits are close and watch video, and both call enablebutton.
     */
    private void alertDialog() {
        // Restarts level 43's 8000 ms countdown from the time the dialog opens.
        if (Const.getCourentLevel(session) == 43) {
            Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
            Level43Fragment.mHandler.postDelayed(Level43Fragment.mRunnable, 8000);
        }
        aleartdialog.setCancelable(false);
        aleartdialog.setContentView(R.layout.dialoaghintadd);
        Objects.requireNonNull(aleartdialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout lay_buttonAdd = aleartdialog.findViewById(R.id.lay_buttonAdd);
        ImageView img_close = aleartdialog.findViewById(R.id.iv_close);
        img_close.setOnClickListener(v -> {
            ((MainActivity) getActivity()).clicksound();
            if (Const.getCourentLevel(session) == 43) {
                Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                Level43Fragment.mHandler.postDelayed(Level43Fragment.mRunnable, 8000);
            }
            aleartdialog.dismiss();
            enablebutton();

        });

        // With no network, the dialog still closes and the buttons are re-enabled, but no video is
        // shown.
        lay_buttonAdd.setOnClickListener(view -> {
            ((MainActivity) getActivity()).clicksound();
            if (Const.isNetworkAvailable(MainActivity.activity, MainActivity.mDrawerLayout))
                videoadd();
            aleartdialog.dismiss();
            enablebutton();
        });

        aleartdialog.show();

    }

    /**
     * With Hint at 1, the first hint of this display is charged: at 40 points the dialog shows
     * "15" and the balance becomes 25, while below 15 the video offer appears and nothing is
     * charged. With Hint at 0, the hint is shown again for free and its cost row is hidden.
     */
    private void lessPointhint(int point) {
        if (Hint == 1) {
            Point = String.valueOf(Const.getPoint(session));
            if (Point != null) {
                if (Integer.parseInt(Point) < 15) {
                    alertDialog();
                } else {
                    Hint = 0;
                    String p = String.valueOf(point);
                    DialogHint(getActivity(), p);
                    // The dialog is shown before the new balance is saved; both happen in the same
                    // call, before the user can interact with the dialog.
                    point = Integer.parseInt(Point) - point;
                    session.setpoint(String.valueOf(point));
                    MainActivity.txt_levelNumber.setText(String.valueOf(point));
                }
            }
        } else {
            DialogHint(getActivity(), "");
        }
    }

    /**
     * Shows the current hintmessage; an empty layPoint hides the cost row. A new Dialog is built
     * on each call and stored in Hintdialog, so the dismiss calls elsewhere reach the latest one.
     */
    public void DialogHint(Activity activity, String layPoint) {
        if (Const.getCourentLevel(session) == 43) {
            Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
        }
        Hintdialog = new Dialog(activity);
        Hintdialog.setCancelable(false);
        Hintdialog.setContentView(R.layout.dialoghit);
        Objects.requireNonNull(Hintdialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout lay_point = Hintdialog.findViewById(R.id.lay_point);
        TextView tv_point = Hintdialog.findViewById(R.id.txt_point);
        TextView tv_message = Hintdialog.findViewById(R.id.text_des);
        tv_point.setText(layPoint);
        tv_message.setText(hintmessage);
        ImageView img_close = Hintdialog.findViewById(R.id.iv_close);
        if (layPoint.equals("")) {
            lay_point.setVisibility(View.GONE);
        } else {
            lay_point.setVisibility(View.VISIBLE);
        }
        img_close.setOnClickListener(v -> {
            ((MainActivity) getActivity()).clicksound();
            if (Const.getCourentLevel(session) == 43) {
                Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                Level43Fragment.mHandler.postDelayed(Level43Fragment.mRunnable, 8000);
            }
            // Level 30 is rebuilt through replay when its hint closes, and Hint is cleared so the
            // next hint there is free.
            if (Const.getCourentLevel(session) == 30) {
                replay();
                Hint = 0;
            }
            // Refreshes the header from the session, which holds the balance after any deduction.
            MainActivity.txt_levelNumber.setText(String.valueOf(Const.getPoint(session)));
            Hintdialog.dismiss();
        });
        Hintdialog.show();
    }

    /**
     * Confirms a 30-point skip of the current level. On skip, unless the game is already complete,
     * the current level is marked skipped and complete, NewAdd may show an ad for the target, the
     * balance drops by 30 (from 45 to 15, for example) and SkipLevel displays the target.
     */
    public void DialogLevelSkip() {
        if (Const.getCourentLevel(session) == 43) {
            Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
        }
        Skipdialog.setCancelable(false);
        Skipdialog.setContentView(R.layout.dialogskip);
        Objects.requireNonNull(Skipdialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tv_point = Skipdialog.findViewById(R.id.txt_point);
        TextView txt_skip = Skipdialog.findViewById(R.id.text_skip);
        tv_point.setText("30");
        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getcompletegame().equals("0")) {
                    skipLevelToSetYellow();
                    Levelcomplete();
                }
                ((MainActivity) getActivity()).clicksound();
                // Set before NewAdd so the ad check does not also advance with nextlevel, since
                // SkipLevel displays the level itself.
                skipbuttonclick = true;
                NewAdd(String.valueOf(getcourentlevel));
                int point = Const.getPoint(session);
                point = point - 30;
                session.setpoint(String.valueOf(point));
                MainActivity.txt_levelNumber.setText(String.valueOf(point));
                SkipLevel();
                Skipdialog.dismiss();
            }
        });
        ImageView img_close = Skipdialog.findViewById(R.id.iv_close);
        img_close.setOnClickListener(v -> {
            ((MainActivity) getActivity()).clicksound();
            if (Const.getCourentLevel(session) == 43) {
                Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                Level43Fragment.mHandler.postDelayed(Level43Fragment.mRunnable, 8000);
            }
            MainActivity.txt_levelNumber.setText(String.valueOf(Const.getPoint(session)));
            Skipdialog.dismiss();
        });
        Skipdialog.show();
    }

    /**
     * Shown when a level is solved, either through onCongodialog from a level fragment or from
     * level 24's title tap. It closes the drawer and any open dialog first, so two dialogs never
     * stack.
     */
    public void CongoLevelCompleteDialog(Activity activity, String layPoint) {
        ((MainActivity) getActivity()).closedrower();
        if (Skipdialog.isShowing()) {
            Skipdialog.dismiss();
        }
        if (Hintdialog.isShowing()) {
            Hintdialog.dismiss();
        }
        if (aleartdialog.isShowing()) {
            aleartdialog.dismiss();
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogcogo);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView btnNext = dialog.findViewById(R.id.rel_next);
        TextView tv_message = dialog.findViewById(R.id.text_des);
        tv_message.setText(cogomessage);
        btnNext.setEnabled(true);
        btnNext.setOnClickListener(v -> {
            // Disabled on the first tap so a second tap cannot advance twice before the dialog
            // closes.
            btnNext.setEnabled(false);
            session.setNextLevel(getString(R.string.on));
            // On the level equal to Const.lastlevel, the skip mark is cleared and the final screen
            // opens; on any other level, NewAdd with skipbuttonclick false checks the ad list for
            // the next level and then calls nextlevel.
            if (Const.getCourentLevel(session) == Const.lastlevel) {
                skipLevelToRemoveYellow();
                finalscreen();
            } else {
                skipbuttonclick = false;
                NewAdd(String.valueOf(Const.getCourentLevel(session) + 1));
                ((MainActivity) getActivity()).clicksound();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Swaps MainActivity's frames so only the final frame is visible, hides the toolbar,
     * re-enables the toolbar toggle and places a new FinalFragment in the cleared frame.
     */
    private void finalscreen() {
        MainActivity.content_frame_final.setVisibility(View.VISIBLE);
        MainActivity.content_frame_game.setVisibility(View.GONE);
        MainActivity.content_frame.setVisibility(View.GONE);
        MainActivity.mToolbar.setVisibility(View.GONE);
        MainActivity.content_frame_final.removeAllViews();
        MainActivity.iv_toggle_toolbar.setEnabled(true);
        Fragment fragment = new FinalFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame_final, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Gets a fresh rewarded video instance from MobileAds, starts loading it and attaches a
     * listener that pauses level 43 while the video is open and gives it 8000 ms again after it
     * closes.
     */
    private void advertisement() {
        MainActivity.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        MainActivity.mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
        MainActivity.mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (Const.getCourentLevel(session) == 43) {
                    Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                }
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {

                if (Const.getCourentLevel(session) == 43) {
                    Level43Fragment.mHandler.removeCallbacks(Level43Fragment.mRunnable);
                    Level43Fragment.mHandler.postDelayed(Level43Fragment.mRunnable, 8000);
                }

            }

            // The reward adds 20 points to the balance read from the user details map, so 10
            // becomes 30, enough for a hint or a skip; the alert that offered the video is
            // dismissed, and level 30 is rebuilt.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                aleartdialog.dismiss();
                HashMap<String, String> user = session.getUserDetails();
                Point = user.get("Point");
                int add_point = Integer.parseInt(Point) + 20;
                session.setpoint(String.valueOf(add_point));
                MainActivity.txt_levelNumber.setText(String.valueOf(add_point));
                if (Const.getCourentLevel(session) == 30) {
                    replay();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).checkmusicsound();
    }

    /**
     * The four Nextlevel callbacks below route level fragments to the matching methods here.
     */
    @Override
    public void onenablebutton() {
        enablebutton();
    }

    @Override
    public void ondisablebutton() {
        disablebutton();
    }

    @Override
    public void onreplay() {
        replay();
    }

    @Override
    public void onCongodialog() {
        // Passes the fixed text "hello" as layPoint.
        CongoLevelCompleteDialog(getActivity(), "hello");
    }

    /**
     * Rebuilds the current level from the session's level number; displayView creates a new
     * fragment, so the level starts again from its initial state.
     */
    public void replay() {
        int getlevel = Const.getCourentLevel(session);
        displayView(getlevel);
    }

    /**
     * Locks every game button and MainActivity's toolbar toggle, for example while level 24 runs
     * its win sequence; enablebutton undoes exactly the same set.
     */
    public void disablebutton() {
        rel_replay.setEnabled(false);
        MainActivity.iv_toggle_toolbar.setEnabled(false);
        content_game.setEnabled(false);
        rel_hintButton.setEnabled(false);
        rel_nextButton.setEnabled(false);
        rel_videoButton.setEnabled(false);
        rel_back.setEnabled(false);
    }

    public void enablebutton() {
        rel_replay.setEnabled(true);
        MainActivity.iv_toggle_toolbar.setEnabled(true);
        content_game.setEnabled(true);
        rel_hintButton.setEnabled(true);
        rel_nextButton.setEnabled(true);
        rel_videoButton.setEnabled(true);
        rel_back.setEnabled(true);
    }

    /**
     * Maps level numbers 1 to 60 to a new fragment that receives this instance as its callback,
     * and runs toolbartitle with that level's strings. Any other number leaves fragment null, so
     * nothing is replaced and the title is not updated.
     */
    private void displayView(int level) {

        Fragment fragment = null;
        String tag = "";
        switch (level) {
            case 1:
                fragment = new Level1Fragment(this);
                toolbartitle("1", getString(R.string.hint1), getString(R.string.cogo1));
                // Hides back again for level 1, even though toolbartitle has already done so.
                rel_back.setVisibility(View.GONE);
                break;
            case 2:
                fragment = new Level2Fragment(this);
                toolbartitle("2", getString(R.string.hint2), getString(R.string.cogo2));
                break;
            case 3:
                // Levels 3 and 4 set MainActivity.level4 to 0 and 1; levels 21/22, 27/28 and 35/36
                // do the same with Level22, Level28 and Level36, so each second level of a pair
                // can tell it is being shown.
                MainActivity.level4 = 0;
                fragment = new Level3Fragment(this);
                toolbartitle("3", getString(R.string.hint3), getString(R.string.cogo3));
                break;
            case 4:
                MainActivity.level4 = 1;
                fragment = new Level4Fragment(this);
                toolbartitle("4", getString(R.string.hint4), getString(R.string.cogo4));
                break;
            case 5:
                fragment = new Level5Fragment(this);
                toolbartitle("5", getString(R.string.hint5), getString(R.string.cogo5));
                break;
            case 6:
                fragment = new Level6Fragment(this);
                toolbartitle("6", getString(R.string.hint6), getString(R.string.cogo6));
                break;
            case 7:
                fragment = new Level7Fragment(this);
                toolbartitle("7", getString(R.string.hint7), getString(R.string.cogo7));
                break;
            case 8:
                fragment = new Level8Fragment(this);
                toolbartitle("8", getString(R.string.hint8), getString(R.string.cogo8));
                break;
            case 9:
                fragment = new Level9Fragment(this);
                toolbartitle("9", getString(R.string.hint9), getString(R.string.cogo9));
                break;

            case 10:
                fragment = new Level10Fragment(this);
                toolbartitle("10", getString(R.string.hint10), getString(R.string.cogo10));
                break;
            case 11:
                fragment = new Level11Fragment(this);
                toolbartitle("11", getString(R.string.hint11), getString(R.string.cogo11));
                break;
            case 12:
                fragment = new Level12Fragment(this);
                toolbartitle("12", getString(R.string.hint12), getString(R.string.cogo12));
                break;
            case 13:
                fragment = new Level13Fragment(this);
                toolbartitle("13", getString(R.string.hint13), getString(R.string.cogo13));
                break;
            case 14:
                fragment = new Level14Fragment(this);
                toolbartitle("14", getString(R.string.hint14), getString(R.string.cogo14));
                break;
            case 15:
                fragment = new Level15Fragment(this);
                toolbartitle("15", getString(R.string.hint15), getString(R.string.cogo15));
                break;
            case 16:
                fragment = new Level16Fragment(this);
                toolbartitle("16", getString(R.string.hint16), getString(R.string.cogo16));
                break;
            case 17:
                fragment = new Level17Fragment(this);
                toolbartitle("17", getString(R.string.hint17), getString(R.string.cogo17));
                break;
            case 18:
                fragment = new Level18Fragment(this);
                toolbartitle("18", getString(R.string.hint18), getString(R.string.cogo18));
                break;
            case 19:
                fragment = new Level19Fragment(this);
                toolbartitle("19", getString(R.string.hint19), getString(R.string.cogo19));
                break;
            case 20:
                fragment = new Level20Fragment(this);
                toolbartitle("20", getString(R.string.hint20), getString(R.string.cogo20));
                break;
            case 21:
                MainActivity.Level22 = 0;
                fragment = new Level21Fragment(this);
                toolbartitle("21", getString(R.string.hint21), getString(R.string.cogo21));
                break;
            case 22:
                MainActivity.Level22 = 1;
                fragment = new Level22Fragment(this);
                toolbartitle("22", getString(R.string.hint22), getString(R.string.cogo22));
                break;
            case 23:
                fragment = new Level23Fragment(this);
                toolbartitle("23", getString(R.string.hint23), getString(R.string.cogo23));
                break;
            case 24:
                // Re-enables the title, which the span tap disables, so a replay of level 24 can
                // be solved again.
                MainActivity.toolbar_title_level.setEnabled(true);
                fragment = new Level24Fragment(this);
                toolbartitle("24", getString(R.string.hint24), getString(R.string.cogo24));
                levecomplete = 0;
                // Span positions 7 to 9 cover the characters at indexes 7 and 8 of "Level 24 ",
                // which are the "4" and the trailing space.
                SpannableString ss = new SpannableString("Level 24 ");
                // Tapping "24" in the title solves this level
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // Tapping the span disables the title and all buttons, shows the tick and
                        // plays the correct sound, turns the next-level flag off, then after 800
                        // ms plays the congratulations sound, hides the tick and opens the dialog.
                        levecomplete = 1;
                        MainActivity.toolbar_title_level.setEnabled(false);
                        levecomplete = 0;
                        disablebutton();
                        iv_ok.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).currectsound();
                        session.setNextLevel(getString(R.string.off));
                        mRunnable = () -> {
                            ((MainActivity) getActivity()).congosound();
                            iv_ok.setVisibility(View.GONE);
                            CongoLevelCompleteDialog(getActivity(), "hello");
                        };
                        mHandler.postDelayed(mRunnable, 800);
                    }


                    // Removes the underline so the span looks like plain title text; the
                    // transparent highlight set below hides the tap highlight as well.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                ss.setSpan(clickableSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                MainActivity.toolbar_title_level.setText(ss);
                // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan;
                // without it the span never fires.
                MainActivity.toolbar_title_level.setMovementMethod(LinkMovementMethod.getInstance());
                MainActivity.toolbar_title_level.setHighlightColor(getResources().getColor(android.R.color.transparent));
                break;
            case 25:
                fragment = new Level25Fragment(this);
                toolbartitle("25", getString(R.string.hint25), getString(R.string.cogo25));
                break;
            case 26:
                fragment = new Level26Fragment(this);
                toolbartitle("26", getString(R.string.hint26), getString(R.string.cogo26));
                // Only level 26 gets a tag, so it is the only level fragment that can be looked up
                // by tag.
                tag = "level26";
                break;
            case 27:
                MainActivity.Level28 = 0;
                fragment = new Level27Fragment(this);
                toolbartitle("27", getString(R.string.hint27), getString(R.string.cogo27));
                break;

            case 28:
                MainActivity.Level28 = 1;
                fragment = new Level28Fragment(this);
                toolbartitle("28", getString(R.string.hint28), getString(R.string.cogo28));
                break;

            case 29:
                fragment = new Level29Fragment(this);
                toolbartitle("29", getString(R.string.hint29), getString(R.string.cogo29));
                break;

            case 30:
                fragment = new Level30Fragment(this);
                toolbartitle("30", getString(R.string.hint30), getString(R.string.cogo30));
                break;

            case 31:
                fragment = new Level31Fragment(this);
                toolbartitle("31", getString(R.string.hint31), getString(R.string.cogo31));
                break;

            case 32:
                fragment = new Level32Fragment(this);
                toolbartitle("32", getString(R.string.hint32), getString(R.string.cogo32));
                break;

            case 33:
                fragment = new Level33Fragment(this);
                toolbartitle("33", getString(R.string.hint33), getString(R.string.cogo33));
                break;

            case 34:
                fragment = new Level34Fragment(this);
                toolbartitle("34", getString(R.string.hint34), getString(R.string.cogo34));
                break;

            case 35:
                MainActivity.Level36 = 0;
                fragment = new Level35Fragment(this);
                toolbartitle("35", getString(R.string.hint35), getString(R.string.cogo35));
                break;

            case 36:
                MainActivity.Level36 = 1;
                fragment = new Level36Fragment(this);
                toolbartitle("36", getString(R.string.hint36), getString(R.string.cogo36));
                break;

            case 37:
                fragment = new Level37Fragment(this);
                toolbartitle("37", getString(R.string.hint37), getString(R.string.cogo37));
                break;

            case 38:
                fragment = new Level38Fragment(this);
                toolbartitle("38", getString(R.string.hint38), getString(R.string.cogo38));
                break;

            case 39:
                fragment = new Level39Fragment(this);
                toolbartitle("39", getString(R.string.hint39), getString(R.string.cogo39));
                break;

            case 40:
                fragment = new Level40Fragment(this);
                toolbartitle("40", getString(R.string.hint40), getString(R.string.cogo40));
                break;

            case 41:
                fragment = new Level41Fragment(this);
                toolbartitle("41", getString(R.string.hint41), getString(R.string.cogo41));
                break;

            case 42:
                fragment = new Level42Fragment(this);
                toolbartitle("42", getString(R.string.hint42), getString(R.string.cogo42));
                break;

            case 43:
                fragment = new Level43Fragment(this);
                toolbartitle("43", getString(R.string.hint43), getString(R.string.cogo43));
                break;

            case 44:
                fragment = new Level44Fragment(this);
                toolbartitle("44", getString(R.string.hint44), getString(R.string.cogo44));
                break;

            case 45:
                fragment = new Level45Fragment(this);
                toolbartitle("45", getString(R.string.hint45), getString(R.string.cogo45));
                break;

            case 46:
                fragment = new Level46Fragment(this);
                toolbartitle("46", getString(R.string.hint46), getString(R.string.cogo46));
                break;

            case 47:
                fragment = new Level47Fragment(this);
                toolbartitle("47", getString(R.string.hint47), getString(R.string.cogo47));
                break;

            case 48:
                fragment = new Level48Fragment(this);
                toolbartitle("48", getString(R.string.hint48), getString(R.string.cogo48));
                break;

            case 49:
                fragment = new Level49Fragment(this);
                toolbartitle("49", getString(R.string.hint49), getString(R.string.cogo49));
                break;

            case 50:
                fragment = new Level50Fragment(this);
                toolbartitle("50", getString(R.string.hint50), getString(R.string.cogo50));
                break;

            case 51:
                fragment = new Level51Fragment(this);
                toolbartitle("51", getString(R.string.hint51), getString(R.string.cogo51));
                break;

            case 52:
                fragment = new Level52Fragment(this);
                toolbartitle("52", getString(R.string.hint52), getString(R.string.cogo52));
                break;

            case 53:
                fragment = new Level53Fragment(this);
                toolbartitle("53", getString(R.string.hint53), getString(R.string.cogo53));
                break;

            case 54:
                fragment = new Level54Fragment(this);
                toolbartitle("54", getString(R.string.hint54), getString(R.string.cogo54));
                break;

            case 55:
                fragment = new Level55Fragment(this);
                toolbartitle("55", getString(R.string.hint55), getString(R.string.cogo55));
                break;

            case 56:
                fragment = new Level56Fragment(this);
                toolbartitle("56", getString(R.string.hint56), getString(R.string.cogo56));
                break;

            case 57:
                fragment = new Level57Fragment(this);
                toolbartitle("57", getString(R.string.hint57), getString(R.string.cogo57));
                break;
            case 58:
                fragment = new Level58Fragment(this);
                toolbartitle("58", getString(R.string.hint58), getString(R.string.cogo58));
                break;

            case 59:
                fragment = new Level59Fragment(this);
                toolbartitle("59", getString(R.string.hint59), getString(R.string.cogo59));
                break;

            case 60:
                fragment = new Level60Fragment(this);
                toolbartitle("60", getString(R.string.hint60), getString(R.string.cogo60));
                break;
        }

        // The new level replaces whatever fragment content_game held, and the tag ("" for every
        // level but 26) goes with it.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_game, fragment, tag).commit();

        }
    }


}
