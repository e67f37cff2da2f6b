/*
 * Runs one number-entry puzzle level that is won only when the entered text equals exactly "9".
 * onCreateView inflates the layout, finds the Nextlevel callback and wires thirteen append keys
 * plus a back key to onClick. onClick maps each append key to one string resource for settext, and
 * the back key trims one character. On a match, settext locks the level with leveldone, hands the
 * keys to Const.keyborddis1 and shows the shared GameFragment.iv_ok mark. It also stores a session
 * value and posts a step that calls nextlevel.onCongodialog() after 800 ms. onDestroyView cancels
 * that step if the view goes away first.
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

public class Level21Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * txt_complete shows the entered text; each of the other TextViews is an input key tied to one
     * string resource in onClick.
     */
    TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_hase, txt_place, txt_complete;
    ImageView txt_back;
    SessionManager sessionManager;
    private String mParam1;
    private String mParam2;
    /**
     * Built with the fragment, so the delayed congratulation step runs on the looper of the thread
     * that created it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    /**
     * levelcomplete is the buffer that settext compares against the answer; newtxt only ever
     * receives the text trimmed by the back key.
     */
    String levelcomplete = "", newtxt = "";
    Nextlevel nextlevel;
    /**
     * Set on the first match so a later append cannot repeat the win steps and post a second
     * congratulation step.
     */
    private boolean leveldone = false;

    public Level21Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level21Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level21Fragment newInstance(String param1, String param2) {
        Level21Fragment fragment = new Level21Fragment();
        // Arguments go into a Bundle so they come back when the system re-creates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets arguments; the Nextlevel constructor leaves them null, so this
        // block is skipped for it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_level21, container, false);

        sessionManager = new SessionManager(getActivity());

        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // This call must follow the lookup above, because a re-created fragment has a null
        // nextlevel until then; it runs on every view creation.
        nextlevel.onenablebutton();

        txt_complete = v.findViewById(R.id.txt_complete);
        txt_1 = v.findViewById(R.id.txt_1);
        txt_2 = v.findViewById(R.id.txt_2);
        txt_3 = v.findViewById(R.id.txt_3);
        txt_4 = v.findViewById(R.id.txt_4);
        txt_5 = v.findViewById(R.id.txt_5);
        txt_6 = v.findViewById(R.id.txt_6);
        txt_7 = v.findViewById(R.id.txt_7);
        txt_8 = v.findViewById(R.id.txt_8);
        txt_9 = v.findViewById(R.id.txt_9);
        txt_0 = v.findViewById(R.id.txt_0);
        txt_star = v.findViewById(R.id.txt_star);
        txt_hase = v.findViewById(R.id.txt_hase);
        txt_place = v.findViewById(R.id.txt_place);
        txt_back = v.findViewById(R.id.txt_back);


        // All fourteen keys share this fragment as listener, so onClick tells them apart by view
        // id.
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
        return v;
    }

    @Override
    public void onClick(View v) {
        // Every key except back goes to settext, which plays the click sound itself; the back
        // branch plays it here.
        switch (v.getId()) {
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

            case R.id.txt_0:
                settext(getResources().getString(R.string.no0));
                break;

            case R.id.txt_star:
                settext(getString(R.string.star));
                break;

            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;

            case R.id.txt_hase:
                settext(getString(R.string.has));
                break;

            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();

                // Reads the shown text instead of levelcomplete; both hold the same value because
                // settext and this branch each write the two together.
                String oldtext = txt_complete.getText().toString();
                // The empty check matters because removeLastCharacter returns null for "".
                // Example: "19" becomes "1", then ""; a further press changes nothing.
                if (!oldtext.equals("")) {
                    String trimmed = removeLastCharacter(oldtext);
                    // No win check happens here. From "91", trimming to "9" does not finish the
                    // level; the buffer must be cleared to "" and the answer appended again.
                    levelcomplete = newtxt = trimmed;
                    txt_complete.setText(trimmed);
                }
                break;
        }
    }

    private void settext(String newtext) {

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.clicksound();

        // The buffer only grows here. Once it holds a wrong first character, no append can make it
        // equal the answer until the back key empties it.
        levelcomplete += newtext;
        txt_complete.setText(levelcomplete);

        // The comparison is exact: "9" matches, while "99" or "19" do not.
        if (levelcomplete.equals("9") && !leveldone) {
            leveldone = true;

            // All fourteen key views, the back key included, go to Const.keyborddis1.
            Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);

            nextlevel.ondisablebutton();

            // iv_ok is a static view on GameFragment shared by the levels; it stays visible until
            // the posted Runnable hides it.
            GameFragment.iv_ok.setVisibility(View.VISIBLE);

            mainActivity.currectsound();

            // The value of R.string.off is stored through SessionManager as soon as the answer
            // matches, before the 800 ms delay.
            sessionManager.setNextLevel(getString(R.string.off));

            // Runs CONGRATS_DELAY (800 ms) later on mHandler. It hides the check mark shown
            // above, then calls nextlevel.onCongodialog().
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();

                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();

            };
            // If the view is destroyed within these 800 ms, onDestroyView removes this Runnable
            // and onCongodialog is not called.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Returns str without its final character; null or empty input gives null, not "". Example:
     * "19" gives "1", and "9" gives "".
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
