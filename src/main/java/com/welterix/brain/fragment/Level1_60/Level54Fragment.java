/*
 * Runs one keypad puzzle level. Digit, star, hash and place keys append their string resources to
 * a typed line, a back key trims it, and the level is won when the line equals the literal "12".
 * On a win it turns off the game's buttons through the Nextlevel callback, shows GameFragment's
 * shared tick image, plays sounds through the host MainActivity and stores a value through
 * SessionManager. After a short delay it hides the tick and asks the callback for the
 * congratulations dialog. onCreateView must run before any click, since it sets the session
 * manager, the callback and every key view.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.Const;
import com.welterix.brain.utils.SessionManager;

public class Level54Fragment extends Fragment implements View.OnClickListener {

    /**
     * Made with the no-argument Handler constructor, so it posts to the looper of the thread that
     * builds the fragment; only the delayed win step is posted to it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    TextView txt_complete;
    /**
     * Text typed so far: each key appends to it, back trims it, and settext compares it with "12"
     * after every append.
     */
    String levelcomplete = "";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView txt_1;
    TextView txt_2;
    TextView txt_3;
    TextView txt_4;
    TextView txt_5;
    TextView txt_6;
    TextView txt_7;
    TextView txt_8;
    TextView txt_9;
    TextView txt_0;
    TextView txt_star;
    TextView txt_hase;
    TextView txt_place;
    ImageView txt_back;
    SessionManager sessionManager;
    Nextlevel nextlevel;
    String newtxt = "";

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level54Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public Level54Fragment() {

    }

    /**
     * Goes through the empty constructor, so nextlevel stays null until onCreateView fetches it;
     * the two strings travel in the arguments Bundle, and onCreate copies them into mParam1 and
     * mParam2.
     */
    public static Level54Fragment newInstance(String param1, String param2) {
        Level54Fragment fragment = new Level54Fragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level54, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, before any key is live; nextlevel must be set by this point
        // or the call throws.
        nextlevel.onenablebutton();
        txt_complete = view.findViewById(R.id.txt_complete);
        txt_1 = view.findViewById(R.id.txt_1);
        txt_2 = view.findViewById(R.id.txt_2);
        txt_3 = view.findViewById(R.id.txt_3);
        txt_4 = view.findViewById(R.id.txt_4);
        txt_5 = view.findViewById(R.id.txt_5);
        txt_6 = view.findViewById(R.id.txt_6);
        txt_7 = view.findViewById(R.id.txt_7);
        txt_8 = view.findViewById(R.id.txt_8);
        txt_9 = view.findViewById(R.id.txt_9);
        txt_0 = view.findViewById(R.id.txt_0);
        txt_star = view.findViewById(R.id.txt_star);
        txt_hase = view.findViewById(R.id.txt_hase);
        txt_place = view.findViewById(R.id.txt_place);
        txt_back = view.findViewById(R.id.txt_back);
        txt_1.setOnClickListener(this);
        txt_2.setOnClickListener(this);
        txt_3.setOnClickListener(this);
        txt_4.setOnClickListener(this);
        txt_5.setOnClickListener(this);
        txt_6.setOnClickListener(this);
        txt_7.setOnClickListener(this);
        txt_8.setOnClickListener(this);
        txt_9.setOnClickListener(this);
        txt_0.setOnClickListener(this);
        txt_star.setOnClickListener(this);
        txt_place.setOnClickListener(this);
        txt_hase.setOnClickListener(this);
        txt_back.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Each key id picks one string resource and appends it through settext, while back trims
        // instead; an id outside these cases does nothing.
        switch (id) {
            case R.id.txt_0:
                settext(getResources().getString(R.string.no0));
                break;
            case R.id.txt_1:
                settext(getResources().getString(R.string.no1));
                break;
            case R.id.txt_2:
                settext(getResources().getString(R.string.no2));
                break;
            case R.id.txt_3:
                settext(getResources().getString(R.string.no3));
                break;
            case R.id.txt_4:
                settext(getResources().getString(R.string.no4));
                break;
            case R.id.txt_5:
                settext(getResources().getString(R.string.no5));
                break;
            case R.id.txt_6:
                settext(getResources().getString(R.string.no6));
                break;
            case R.id.txt_7:
                settext(getResources().getString(R.string.no7));
                break;
            case R.id.txt_8:
                settext(getResources().getString(R.string.no8));
                break;
            case R.id.txt_9:
                settext(getResources().getString(R.string.no9));
                break;
            case R.id.txt_star:
                settext(getString(R.string.star));
                break;
            case R.id.txt_hase:
                settext(getString(R.string.has));
                break;
            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;

            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();
                // Reads the shown text, which matches levelcomplete because every change sets
                // both. The empty check means removeLastCharacter never receives "" here, so it
                // never returns null. Example: "12" becomes "1".
                String tex = txt_complete.getText().toString();
                if (!tex.equals("")) {
                    newtxt = removeLastCharacter(tex);
                    // Keeps levelcomplete in step with the display, so the next key appends to the
                    // trimmed text rather than the old one.
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;

        }
    }

    /**
     * Set on the first match, so the win steps run at most once per instance, even if back and
     * retyping reach "12" again.
     */
    private boolean leveldone = false;

    /**
     * Plays the click sound, appends s, shows the result, then checks for an exact match. Example:
     * "1" then "2" gives "12" and wins; "1", "2", "3" gives "123", which cannot match until back
     * removes the "3".
     */
    private void settext(String s) {
        ((MainActivity) getActivity()).clicksound();
        levelcomplete += s;
        txt_complete.setText(levelcomplete);
        if (levelcomplete.equals("12")) {
            if (!leveldone) {
                leveldone = true;
                nextlevel.ondisablebutton();
                Const.keyborddis1(txt_1, txt_2, txt_3, txt_4,
                        txt_5, txt_6, txt_7, txt_8,
                        txt_9, txt_0,
                        txt_star, txt_place, txt_hase, txt_back);
                // iv_ok is a static view on GameFragment shared by the levels; it stays visible
                // until the delayed step hides it.
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();
                sessionManager.setNextLevel(getString(R.string.off));
                // The lambda calls getActivity only when it runs, CONGRATS_DELAY ms later;
                // onDestroyView removes it if the view is torn down first.
                mRunnable = () -> {
                    ((MainActivity) getActivity()).congosound();
                    GameFragment.iv_ok.setVisibility(View.GONE);
                    nextlevel.onCongodialog();
                };
                mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
            }
        }
    }

    /**
     * Returns null for null or empty input, otherwise the string without its last character: "12"
     * gives "1", and "1" gives "".
     */
    public static String removeLastCharacter(String str) {
        String result = null;
        if ((str != null) && (str.length() > 0)) {
            result = str.substring(0, str.length() - 1);
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
