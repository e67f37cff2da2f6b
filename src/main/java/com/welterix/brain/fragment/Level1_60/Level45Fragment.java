/*
 * Runs a keypad puzzle: digit, star, hash and place keys append their string resource to
 * levelcomplete and show it in txt_complete, while the back key removes the last character.
 * settext is the only path that both appends and checks the answer. When the whole text equals
 * "4", it hands every key to Const.keyborddis1, shows the shared GameFragment check mark, stores
 * the level state and posts the congratulations step for 800 ms later. Each handler writes
 * levelcomplete and txt_complete together, so the two stay equal. onDestroyView empties the
 * handler, so a pending step does not run after the view is gone.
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

public class Level45Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Bound to the looper of the thread that constructs the fragment; it holds the delayed
     * congratulations step until it runs or onDestroyView removes it.
     */
    private Handler mHandler = new Handler();
    Nextlevel nextlevel;

    SessionManager sessionManager;

    public Level45Fragment() {
        // Required empty public constructor
    }

    public Level45Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level45Fragment newInstance(String param1, String param2) {
        Level45Fragment fragment = new Level45Fragment();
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

    TextView txt_complete;
    ImageView txt_back;
    /**
     * Keypad keys; each uses this fragment as its click listener and passes its string to settext.
     */
    TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_hase, txt_place;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_level45, container, false);

        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, so the callback's onenablebutton is called each time the
        // level is shown; settext calls ondisablebutton on success.
        nextlevel.onenablebutton();

        txt_complete = root.findViewById(R.id.txt_complete);

        txt_1 = root.findViewById(R.id.txt_1);
        txt_2 = root.findViewById(R.id.txt_2);
        txt_3 = root.findViewById(R.id.txt_3);
        txt_4 = root.findViewById(R.id.txt_4);
        txt_5 = root.findViewById(R.id.txt_5);
        txt_6 = root.findViewById(R.id.txt_6);
        txt_7 = root.findViewById(R.id.txt_7);
        txt_8 = root.findViewById(R.id.txt_8);
        txt_9 = root.findViewById(R.id.txt_9);
        txt_0 = root.findViewById(R.id.txt_0);
        txt_star = root.findViewById(R.id.txt_star);
        txt_hase = root.findViewById(R.id.txt_hase);
        txt_place = root.findViewById(R.id.txt_place);

        txt_back = root.findViewById(R.id.txt_back);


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

        return root;
    }

    /**
     * Answer typed so far; it starts empty and is copied into txt_complete after every change.
     */
    String levelcomplete = "";
    /**
     * Result of the last backspace, which is also written into levelcomplete.
     */
    String newtxt = "";

    private final int CONGRATS_DELAY = 800;

    private Runnable mRunnable;

    /**
     * Set on the first match and never cleared, so the success steps run at most once per fragment
     * instance.
     */
    private boolean leveldone = false;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each digit key passes its own string resource to settext, which plays the click
            // sound itself.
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

            // Backspace reads the shown text rather than levelcomplete; on an empty display
            // nothing changes, so removeLastCharacter never receives an empty string here, and
            // e.g. "123" becomes "12".
            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();
                String oldtext = txt_complete.getText().toString();
                if (!oldtext.equals("")) {
                    // The answer is not checked on this path, so trimming the text down to "4"
                    // does not finish the level; the next key press appends to it before settext
                    // compares.
                    newtxt = removeLastCharacter(oldtext);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;

            case R.id.txt_hase:
                // getString here and getResources().getString in the digit cases look up the
                // string resource in the same way.
                settext(getString(R.string.has));
                break;

            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;

            case R.id.txt_star:
                settext(getString(R.string.star));
                break;

        }

    }

    private String mParam1;
    private String mParam2;

    /**
     * Appends, shows, then compares the whole text with "4". The key whose string is "4", pressed
     * on an empty display, solves the level; a longer text never matches until it is backspaced to
     * empty and the key is pressed again.
     */
    private void settext(String word) {
        ((MainActivity) getActivity()).clicksound();
        levelcomplete = levelcomplete + (word);
        txt_complete.setText(levelcomplete);
        if (levelcomplete.equals("4")) {
            if (!leveldone) {
                leveldone = true;
                nextlevel.ondisablebutton();
                // All fourteen keys, back included, are handed to Const.keyborddis1 before the
                // check mark appears.
                Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();
                sessionManager.setNextLevel(getString(R.string.off));
                // Runs CONGRATS_DELAY milliseconds later: it plays the congratulations sound,
                // hides the check mark and asks the callback for the dialog.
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
     * Returns the string without its final character, or null for null or empty input; e.g. "12"
     * gives "1", and "1" gives "", an empty display.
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
