/*
 * Runs a two-stage puzzle: the player first taps each of fourteen balloon images until all are
 * gone, then answers four counting questions on an on-screen keypad. Each balloon tap hides that
 * image, sets its own flag and calls check, which swaps the balloon panel for the question panel
 * once every flag is set. Keypad taps go through settext, which appends to the shared entry string
 * levelcomplete. When the entry equals the active question's answer, settext disables the keypad
 * through Const and schedules the next step on mHandler. The q1 to q4 flags mark the active
 * question, and the last correct answer leads to nextlevel, which saves progress through
 * SessionManager and calls the Nextlevel callback's onCongodialog.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.Const;
import com.welterix.brain.utils.SessionManager;

public class Level58Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView iv_g1, iv_g2, iv_g3, iv_g4;
    ImageView iv_y1, iv_y2, iv_y3;
    ImageView iv_b1, iv_b2, iv_b3, iv_b4;
    ImageView iv_r1, iv_r3, iv_r4;
    private String mParam1;
    private String mParam2;
    RelativeLayout rel_image,rel_question;
    SessionManager sessionManager;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0;
    TextView txt_star, txt_hase, txt_place;
    ImageView txt_back;
    TextView txt_complete, txt_qus;
    private final int CONGRATS_DELAY = 800;

    /**
     * One flag per balloon: 0 until that balloon is tapped, then 1. The flag r2 belongs to the
     * image iv_r4, so check needs all fourteen, r1 to r3 included.
     */
    int g1 = 0, g2 = 0, g3 = 0, g4 = 0, y1 = 0, y2 = 0, y3 = 0, b1 = 0, b2 = 0, b3 = 0, b4 = 0, r1 = 0, r2 = 0, r3 = 0;
    /**
     * The flag set to 1 marks the active question; settext appends keys only while one of them is
     * set. Only one is 1 at a time, because each question method sets its own flag and clears the
     * one before.
     */
    int q1 = 0, q2 = 0, q3 = 0, q4 = 0;
    /**
     * levelcomplete is the typed entry, matched as a whole string against each answer; newtxt
     * holds the entry after a back tap.
     */
    String levelcomplete = "", newtxt = "";
    Nextlevel nextlevel;
    /**
     * Lets nextlevel run its finishing steps only once, even if it is reached again.
     */
    private boolean leveldone = false;

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level58Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;

    }

    public Level58Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the argument Bundle so onCreate can read them back, also after the
     * system re-creates the fragment.
     */
    public static Level58Fragment newInstance(String param1, String param2) {
        Level58Fragment fragment = new Level58Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; the other
        // constructors leave both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_level58, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        txt_qus = view.findViewById(R.id.txt_qus);
        rel_image = view.findViewById(R.id.rel_image);
        rel_question=view.findViewById(R.id.rel_question);
        iv_g1 = view.findViewById(R.id.iv_g1);
        iv_g2 = view.findViewById(R.id.iv_g2);
        iv_g3 = view.findViewById(R.id.iv_g3);
        iv_g4 = view.findViewById(R.id.iv_g4);
        iv_y1 = view.findViewById(R.id.iv_y1);
        iv_y2 = view.findViewById(R.id.iv_y2);
        iv_y3 = view.findViewById(R.id.iv_y3);
        iv_b1 = view.findViewById(R.id.iv_b1);
        iv_b2 = view.findViewById(R.id.iv_b2);
        iv_b3 = view.findViewById(R.id.iv_b3);
        iv_b4 = view.findViewById(R.id.iv_b4);
        iv_r1 = view.findViewById(R.id.iv_r1);
        // Each balloon image needs a listener here, or its flag can never become 1 and the
        // question panel never appears.
        iv_r4 = view.findViewById(R.id.iv_r4);
        iv_r3 = view.findViewById(R.id.iv_r3);
        iv_g1.setOnClickListener(this);
        iv_g2.setOnClickListener(this);
        iv_g3.setOnClickListener(this);
        iv_g4.setOnClickListener(this);
        iv_y1.setOnClickListener(this);
        iv_y2.setOnClickListener(this);
        iv_y3.setOnClickListener(this);
        iv_b1.setOnClickListener(this);
        iv_b2.setOnClickListener(this);
        iv_b3.setOnClickListener(this);
        iv_b4.setOnClickListener(this);
        iv_r1.setOnClickListener(this);
        iv_r4.setOnClickListener(this);
        iv_r3.setOnClickListener(this);
        txt_qus.setText("Tap all balloons.");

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
        // The keypad listeners are set from the start, but until the balloons are cleared every q
        // flag is 0, so a key only plays the click sound.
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

        // Balloon ids hide the image, set the flag and call check; digit and symbol ids pass their
        // string resource to settext; the back id trims the entry.
        switch (view.getId())
        {
            case R.id.iv_g1:
                g1=1;
                iv_g1.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_g2:
                g2=1;
                iv_g2.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_g3:
                g3=1;
                iv_g3.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_g4:
                g4=1;
                iv_g4.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_y1:
                iv_y1.setVisibility(View.GONE);
                y1=1;
                check();
                break;
            case R.id.iv_y2:
                y2=1;
                iv_y2.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_y3:
                y3=1;
                iv_y3.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_b1:
                b1=1;
                iv_b1.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_b2:
                b2=1;
                iv_b2.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_b3:
                b3=1;
                iv_b3.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_b4:
                b4=1;
                iv_b4.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_r1:
                r1=1;
                iv_r1.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_r3:
                r3=1;
                iv_r3.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_r4:
                // This image sets r2, not r4; check tests r2 for it.
                r2=1;
                iv_r4.setVisibility(View.GONE);
                check();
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
                // Starts from the displayed text rather than levelcomplete, then writes the result
                // back into both.
                String oldtext = txt_complete.getText().toString();
                // removeLastCharacter returns null on an empty string, so the empty case is
                // skipped here.
                if (!oldtext.equals("")) {
                    newtxt = removeLastCharacter(oldtext);
                    // Keeps the entry in step with the display so the next key builds on the
                    // trimmed text: "15", back, then 4 gives "1" and then "14".
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
        }

    }
    /**
     * Appends the key to the entry for whichever question is active and checks for an exact match.
     * A wrong digit is never rejected; the entry just grows and cannot match until back removes
     * it.
     */
    private void settext(String no) {
        ((MainActivity) getActivity()).clicksound();
        if (q1==1)
        {
            levelcomplete = levelcomplete + no;
            txt_complete.setText(levelcomplete);
            // For the total, typing 1 then 4 gives "1" and then "14", which matches: fourteen
            // balloons were tapped away.
            if (levelcomplete.equals("14")) {
                ((MainActivity) getActivity()).currectsound();
                Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);
                // The keypad stays disabled during the one-second pause, so no key can change the
                // entry before secondquestion clears it.
                mHandler.postDelayed(mRunnable = () -> secondquestion(), 1000);
            }
        }
        if (q2==1)
        {
            levelcomplete = levelcomplete + no;
            txt_complete.setText(levelcomplete);
            // Four green balloons, g1 to g4.
            if (levelcomplete.equals("4")) {
                ((MainActivity) getActivity()).currectsound();
                Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);
                mHandler.postDelayed(mRunnable = () -> thirdquestion(), 1000);
            }
        }

        if (q3==1)
        {
            levelcomplete = levelcomplete + no;
            txt_complete.setText(levelcomplete);
            // Three red balloons: r1, r3 and the image iv_r4.
            if (levelcomplete.equals("3")) {
                ((MainActivity) getActivity()).currectsound();
                Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);
                mHandler.postDelayed(mRunnable = () -> fourthquestion(), 1000);
            }
        }

        if (q4==1)
        {
            levelcomplete = levelcomplete + no;
            txt_complete.setText(levelcomplete);
            // Four blue balloons, b1 to b4. No correct sound plays here because nextlevel plays
            // it.
            if (levelcomplete.equals("4")) {
                Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);
                mHandler.postDelayed(mRunnable = () -> nextlevel(), 1000);
            }
        }
    }
    /**
     * Questions always run in the order total, green, red, blue. Each later one resets the
     * entry and passes the keypad views to keybordene1.
     */
    private void fourthquestion() {
        // q3 is cleared only after the delay, but the keypad was disabled in between, so settext
        // never sees two flags set.
        q4=1;
        q3=0;
        txt_qus.setText("How many blue balloons are there?");
        levelcomplete = "";
        txt_complete.setText(levelcomplete);
        Const.keybordene1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);


    }
    private void thirdquestion() {
        q3=1;
        q2=0;
        txt_qus.setText("How many red balloons are there?");
        levelcomplete = "";
        txt_complete.setText(levelcomplete);
        Const.keybordene1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);


    }
    private void secondquestion() {
        q2=1;
        q1=0;
        txt_qus.setText("How many green balloons are there?");
        levelcomplete = "";
        txt_complete.setText(levelcomplete);
        Const.keybordene1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);


    }
    /**
     * Called after every balloon tap. A tapped balloon is GONE and receives no more clicks, so
     * each flag only goes from 0 to 1, and the condition first holds on the fourteenth tap.
     */
    private void check() {
        ((MainActivity)getActivity()).clicksound();
        if (g1 == 1 && g2 == 1 && g3 == 1 && g4 == 1 && y1 == 1 && y2 == 1 && y3 == 1
                && b1 == 1 && b2 == 1 && b3 == 1 && b4 == 1 && r1 == 1 && r2 == 1 && r3 == 1) {
            // Shows the question panel and hides the balloons before setting the first question,
            // so the keypad is only reachable once counting starts.
            rel_question.setVisibility(View.VISIBLE);
            rel_image.setVisibility(View.GONE);
            firstquestion();
        }
    }

    /**
     * Needs no entry reset or keypad enable: levelcomplete is still its initial empty string, and
     * the keypad has not been disabled yet.
     */
    private void firstquestion() {
        q1=1;
        txt_qus.setText("How many total balloons are there?");
    }

    private void nextlevel() {
        // Clearing q4 makes keys tapped after the last answer append nothing.
        q4 = 0;
        if (!leveldone) {
            leveldone = true;
            nextlevel.ondisablebutton();
            // Shows the shared check-mark image on GameFragment for CONGRATS_DELAY (800 ms); the
            // delayed step hides it again before opening the dialog.
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Saves the level's progress through SessionManager before the delayed dialog step
            // runs.
            sessionManager.setNextLevel(getString(R.string.off));
            mHandler.postDelayed(mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            }, CONGRATS_DELAY);
        }
    }

    /**
     * Drops the final character, so "14" becomes "1" and "1" becomes "". Returns null for null or
     * empty input, and the back handler checks for empty before calling it.
     */
    public static String removeLastCharacter(String s) {
        return (s == null || s.length() == 0)
                ? null
                : (s.substring(0, s.length() - 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
