/*
 * Runs a three-stage balloon puzzle in which q1, q2 and q3 mark the current stage: green iv_g1
 * then iv_g2, yellow iv_y1 then iv_y3, and blue iv_b2, iv_b3, iv_b4 then iv_b1. Each accepted tap
 * hides its balloon and sets a progress flag. The last tap of a stage calls nextquestion, which
 * clears the old stage flag, shows six balloons again and changes the prompt. A wrong or
 * out-of-turn tap calls visibal, which reshows those six balloons and calls the callback's
 * onreplay. The last blue tap calls nextlevel, which disables every balloon and runs the success
 * steps, with the dialog posted 800 ms later.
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
import com.welterix.brain.utils.SessionManager;

public class Level46Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the delayed
     * congratulations step and is emptied in onDestroyView.
     */
    private Handler mHandler = new Handler();
    Nextlevel nextlevel;

    /**
     * Fourteen balloons. Only g1, g2, y1, y3 and b1 to b4 can take part in a correct answer; taps
     * on g3, y2, y4, r1, r3 and r4 always call visibal.
     */
    ImageView iv_g1, iv_g2, iv_y1, iv_y3, iv_b2, iv_b3, iv_b1,
            iv_r1, iv_r4, iv_r3, iv_b4, iv_y2, iv_g3, iv_y4;

    TextView txt_qus;

    SessionManager sessionManager;

    public Level46Fragment() {
        // Required empty public constructor
    }

    public Level46Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level46Fragment newInstance(String param1, String param2) {
        Level46Fragment fragment = new Level46Fragment();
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
        View root = inflater.inflate(R.layout.fragment_level46, container, false);

        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, so the callback's onenablebutton is called each time the
        // level is shown.
        nextlevel.onenablebutton();

        txt_qus = root.findViewById(R.id.txt_qus);

        iv_g1 = root.findViewById(R.id.iv_g1);
        iv_g2 = root.findViewById(R.id.iv_g2);
        iv_y1 = root.findViewById(R.id.iv_y1);
        iv_y3 = root.findViewById(R.id.iv_y3);
        iv_b2 = root.findViewById(R.id.iv_b2);
        iv_b3 = root.findViewById(R.id.iv_b3);
        iv_b1 = root.findViewById(R.id.iv_b1);
        iv_r1 = root.findViewById(R.id.iv_r1);
        iv_r4 = root.findViewById(R.id.iv_r4);
        iv_r3 = root.findViewById(R.id.iv_r3);
        iv_b4 = root.findViewById(R.id.iv_b4);
        iv_y2 = root.findViewById(R.id.iv_y2);
        iv_g3 = root.findViewById(R.id.iv_g3);
        iv_y4 = root.findViewById(R.id.iv_y4);

        iv_g1.setOnClickListener(this);
        iv_g2.setOnClickListener(this);
        iv_y1.setOnClickListener(this);
        iv_y3.setOnClickListener(this);
        iv_b2.setOnClickListener(this);
        iv_b3.setOnClickListener(this);
        iv_b1.setOnClickListener(this);
        iv_r1.setOnClickListener(this);
        iv_r4.setOnClickListener(this);
        iv_r3.setOnClickListener(this);
        iv_b4.setOnClickListener(this);
        iv_y2.setOnClickListener(this);
        iv_g3.setOnClickListener(this);
        iv_y4.setOnClickListener(this);

        // Opens the green stage; q2 and q3 stay 0 until nextquestion moves the puzzle on.
        q1 = 1;
        txt_qus.setText("Tap the green balloons from left to right");

        return root;
    }

    private final int CONGRATS_DELAY = 800;

    private Runnable mRunnable;
    /**
     * g1, y1 and b1 to b3 record progress within a stage, and each one is the precondition for the
     * next balloon; visibal leaves these flags and q1 to q3 unchanged.
     */
    int g1 = 0, y1 = 0, b1 = 0, b2 = 0, b3 = 0, q1 = 0, q2 = 0, q3 = 0;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Final blue tap: it needs stage 3 and b3, which only iv_b4 sets, so the full blue
            // order is iv_b2, iv_b3, iv_b4, iv_b1.
            case R.id.iv_b1:
                ((MainActivity) getActivity()).clicksound();
                if (q3 == 1) {
                    if (b3 == 1) {
                        iv_b1.setVisibility(View.GONE);
                        nextlevel.ondisablebutton();
                        nextlevel();
                    } else
                        visibal();
                } else
                    visibal();
                break;

            case R.id.iv_b2:
                ((MainActivity) getActivity()).clicksound();
                // iv_b2 opens the blue chain by setting b1, so flag numbers run one behind balloon
                // numbers: iv_b3 sets b2 and iv_b4 sets b3.
                if (q3 == 1) {
                    b1 = 1;
                    iv_b2.setVisibility(View.GONE);
                } else
                    visibal();
                break;

            case R.id.iv_b3:
                ((MainActivity) getActivity()).clicksound();
                if (q3 == 1) {
                    if (b1 == 1) {
                        b2 = 1;
                        iv_b3.setVisibility(View.GONE);
                    } else
                        visibal();
                } else
                    visibal();
                break;

            case R.id.iv_b4:
                ((MainActivity) getActivity()).clicksound();
                if (q3 == 1) {
                    if (b2 == 1) {
                        b3 = 1;
                        iv_b4.setVisibility(View.GONE);
                    } else
                        visibal();
                } else
                    visibal();
                break;

            case R.id.iv_g1:
                ((MainActivity) getActivity()).clicksound();
                // The first green balloon only needs stage 1 to be active.
                if (q1 == 1) {
                    g1 = 1;
                    iv_g1.setVisibility(View.GONE);
                } else
                    visibal();
                break;

            case R.id.iv_g2:
                ((MainActivity) getActivity()).clicksound();
                // The second green tap needs g1; it sets q2 before nextquestion, which then clears
                // q1.
                if (q1 == 1) {
                    if (g1 == 1) {
                        iv_g2.setVisibility(View.GONE);
                        q2 = 1;
                        nextquestion();
                    } else
                        visibal();
                } else
                    visibal();
                break;

            case R.id.iv_g3:
                ((MainActivity) getActivity()).clicksound();
                visibal();
                break;

            case R.id.iv_r1:
                ((MainActivity) getActivity()).clicksound();
                visibal();
                break;

            case R.id.iv_r3:
                ((MainActivity) getActivity()).clicksound();
                visibal();
                break;

            case R.id.iv_r4:
                ((MainActivity) getActivity()).clicksound();
                visibal();
                break;

            case R.id.iv_y1:
                ((MainActivity) getActivity()).clicksound();
                // Outside stage 2, e.g. while the green stage is still running, this tap resets
                // through visibal instead.
                if (q2 == 1) {
                    y1 = 1;
                    iv_y1.setVisibility(View.GONE);
                } else {
                    visibal();
                }
                break;

            case R.id.iv_y2:
                ((MainActivity) getActivity()).clicksound();
                visibal();
                break;

            case R.id.iv_y3:
                ((MainActivity) getActivity()).clicksound();
                // Sets q3 while q2 is still 1, so nextquestion runs both of its blocks: the yellow
                // prompt is set, then replaced by the blue one, and q2 is cleared.
                if (q2 == 1) {
                    if (y1 == 1) {
                        iv_y3.setVisibility(View.GONE);
                        q3 = 1;
                        nextquestion();
                    } else {
                        visibal();
                    }
                } else {
                    visibal();
                }
                break;

            case R.id.iv_y4:
                ((MainActivity) getActivity()).clicksound();
                visibal();
                break;

        }

    }

    private String mParam1;
    private String mParam2;

    private boolean leveldone = false;

    /**
     * Clears q3 first, so any later blue tap falls through to visibal; the leveldone guard then
     * keeps the success steps to one run per fragment instance.
     */
    private void nextlevel() {
        q3 = 0;
        if (!leveldone) {
            leveldone = true;
            // Disables all fourteen balloons before the check mark shows, so no further tap
            // reaches onClick while the dialog is pending.
            disebal();
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            sessionManager.setNextLevel(getString(R.string.off));
            // Runs CONGRATS_DELAY milliseconds later: it plays the congratulations sound, hides
            // the check mark and asks the callback for the dialog.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    private void disebal() {
        iv_g1.setEnabled(false);
        iv_g2.setEnabled(false);
        iv_y1.setEnabled(false);
        iv_y3.setEnabled(false);
        iv_b2.setEnabled(false);
        iv_b3.setEnabled(false);
        iv_b1.setEnabled(false);
        iv_r1.setEnabled(false);
        iv_r4.setEnabled(false);
        iv_r3.setEnabled(false);
        iv_b4.setEnabled(false);
        iv_y2.setEnabled(false);
        iv_g3.setEnabled(false);
        iv_y4.setEnabled(false);
    }

    /**
     * Shows only g1, g2, y1, y3, b2 and b3, so iv_b4 and iv_b1 stay hidden once tapped. Because
     * flags are kept, a wrong tap after iv_y1 reshows iv_y1 but leaves y1 at 1, and tapping iv_y3
     * alone still completes the yellow stage.
     */
    private void visibal() {
        iv_g1.setVisibility(View.VISIBLE);
        iv_g2.setVisibility(View.VISIBLE);
        iv_y1.setVisibility(View.VISIBLE);
        iv_y3.setVisibility(View.VISIBLE);
        iv_b2.setVisibility(View.VISIBLE);
        iv_b3.setVisibility(View.VISIBLE);
        nextlevel.onreplay();
    }

    /**
     * Checks q2 first and then q3. Each block clears the previous stage flag, reshows the same six
     * balloons and sets the prompt, so when q3 is set the blue prompt is the one left showing.
     */
    private void nextquestion() {
        if (q2 == 1) {
            q1 = 0;
            iv_g1.setVisibility(View.VISIBLE);
            iv_g2.setVisibility(View.VISIBLE);
            iv_y1.setVisibility(View.VISIBLE);
            iv_y3.setVisibility(View.VISIBLE);
            iv_b2.setVisibility(View.VISIBLE);
            iv_b3.setVisibility(View.VISIBLE);
            txt_qus.setText("Tap the yellow balloons from top to bottom");
        }
        if (q3 == 1) {
            q2 = 0;
            iv_g1.setVisibility(View.VISIBLE);
            iv_g2.setVisibility(View.VISIBLE);
            iv_y1.setVisibility(View.VISIBLE);
            iv_y3.setVisibility(View.VISIBLE);
            iv_b2.setVisibility(View.VISIBLE);
            iv_b3.setVisibility(View.VISIBLE);
            txt_qus.setText("Tap the blue balloons from right to left");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
