/*
 * Runs a tap-order puzzle on six red and eight white images. Taps must follow the colour sequence
 * white, white, red, white, red, white, red, red, white, and any image of the right colour counts.
 * onClick turns each tap into a red or white flag for check. check walks nine step flags, of which
 * at most one is set at a time: a tap of the right colour advances it, and a wrong one asks the
 * game to replay. The ninth right tap calls nextlevel, which locks the images, saves progress and,
 * after a short delay, hands off to the congratulation dialog through the Nextlevel callback.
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

public class Level47Fragment extends Fragment implements View.OnClickListener {

    SessionManager sessionManager;
    TextView txt_qus;
    /**
     * The iv_r images are the red group and the iv_w images the white group, since onClick passes
     * red=1 for the first and white=1 for the second.
     */
    ImageView iv_r1, iv_r2, iv_r3, iv_r4, iv_r5, iv_r6, iv_w1, iv_w2, iv_w3, iv_w4, iv_w5, iv_w6, iv_w7, iv_w8;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Delayed completion steps are posted here; onDestroyView clears it so they do not run after
     * the view is gone.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    /**
     * Progress through the nine-tap sequence: the flag equal to 1 marks the tap expected next,
     * starting at step1, and all are 0 once the last step is passed.
     */
    int step1 = 1, step2 = 0, step3 = 0, step4 = 0, step5 = 0, step6 = 0, step7 = 0, step8 = 0, step9 = 0;

    public Level47Fragment() {
        // Required empty public constructor

    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level47Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    private boolean leveldone = false;
    Nextlevel nextlevel;

    /**
     * Stores the two strings as fragment arguments, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static Level47Fragment newInstance(String param1, String param2) {
        Level47Fragment fragment = new Level47Fragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_level47, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Each time the view is built the game's buttons are switched on; nextlevel switches them
        // off again through ondisablebutton.
        nextlevel.onenablebutton();

        txt_qus = view.findViewById(R.id.txt_qus);
        iv_r1 = view.findViewById(R.id.iv_r1);
        iv_r2 = view.findViewById(R.id.iv_r2);
        iv_r3 = view.findViewById(R.id.iv_r3);
        iv_r4 = view.findViewById(R.id.iv_r4);
        iv_r5 = view.findViewById(R.id.iv_r5);
        iv_r6 = view.findViewById(R.id.iv_r6);
        iv_w1 = view.findViewById(R.id.iv_w1);
        iv_w2 = view.findViewById(R.id.iv_w2);
        iv_w3 = view.findViewById(R.id.iv_w3);
        iv_w4 = view.findViewById(R.id.iv_w4);
        iv_w5 = view.findViewById(R.id.iv_w5);
        iv_w6 = view.findViewById(R.id.iv_w6);
        iv_w7 = view.findViewById(R.id.iv_w7);
        iv_w8 = view.findViewById(R.id.iv_w8);

        // All fourteen images share this fragment's onClick.
        iv_r1.setOnClickListener(this);
        iv_r2.setOnClickListener(this);
        iv_r3.setOnClickListener(this);
        iv_r4.setOnClickListener(this);
        iv_r5.setOnClickListener(this);
        iv_r6.setOnClickListener(this);

        iv_w1.setOnClickListener(this);
        iv_w2.setOnClickListener(this);
        iv_w3.setOnClickListener(this);
        iv_w4.setOnClickListener(this);
        iv_w5.setOnClickListener(this);
        iv_w6.setOnClickListener(this);
        iv_w7.setOnClickListener(this);
        iv_w8.setOnClickListener(this);
        // The question shows until the first tap, because check hides it on every tap, right or
        // wrong.
        txt_qus.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each red image sends (1, 0) and each white image sends (0, 1), so check only sees the
        // colour and not which image was tapped.
        switch (view.getId()) {
            case R.id.iv_r1:
                check(1, 0, iv_r1);
                break;

            case R.id.iv_r2:
                check(1, 0, iv_r2);
                break;

            case R.id.iv_r3:
                check(1, 0, iv_r3);
                break;

            case R.id.iv_r4:
                check(1, 0, iv_r4);
                break;

            case R.id.iv_r5:
                check(1, 0, iv_r5);
                break;

            case R.id.iv_r6:
                check(1, 0, iv_r6);
                break;

            case R.id.iv_w1:
                check(0, 1, iv_w1);
                break;

            case R.id.iv_w2:
                check(0, 1, iv_w2);
                break;

            case R.id.iv_w3:
                check(0, 1, iv_w3);
                break;

            case R.id.iv_w4:
                check(0, 1, iv_w4);
                break;

            case R.id.iv_w5:
                check(0, 1, iv_w5);
                break;

            case R.id.iv_w6:
                check(0, 1, iv_w6);
                break;

            case R.id.iv_w7:
                check(0, 1, iv_w7);
                break;

            case R.id.iv_w8:
                check(0, 1, iv_w8);
                break;
        }

    }

    /**
     * Plays the click sound, then tests the tap against whichever step flag is 1. The blocks run
     * from step9 down to step1, so the flag a block sets belongs to a block already passed in this
     * call. In ascending order one right tap would fall through and also be judged against the
     * next step. Example: with step2 set, a white tap clears step2 and sets step3, and since the
     * step3 block was already checked, the call ends there.
     */
    private void check(int red, int white, ImageView imageView) {
        ((MainActivity) getActivity()).clicksound();
        txt_qus.setVisibility(View.GONE);

        // Last step: a white tap clears the final flag, hides the image and completes the level.
        if (step9 == 1) {
            if (white == 1) {
                step9 = 0;
                imageView.setVisibility(View.GONE);
                nextlevel();
            } else {
                // A wrong colour at any step hands control to the game's replay through the
                // callback; this method leaves the step flags unchanged.
                nextlevel.onreplay();
            }
        }

        if (step8 == 1) {
            if (red == 1) {
                step8 = 0;
                step9 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        if (step7 == 1) {
            if (red == 1) {
                step7 = 0;
                step8 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        if (step6 == 1) {
            if (white == 1) {
                step6 = 0;
                step7 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        if (step5 == 1) {
            if (red == 1) {
                step5 = 0;
                step6 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        if (step4 == 1) {
            if (white == 1) {
                step4 = 0;
                step5 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        if (step3 == 1) {
            if (red == 1) {
                step3 = 0;
                step4 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        if (step2 == 1) {
            if (white == 1) {
                step2 = 0;
                step3 = 1;
                imageView.setVisibility(View.GONE);
            } else {
                nextlevel.onreplay();
            }
        }

        // First tap of the sequence; step1 starts at 1, so this is the only block that can match
        // before any right tap.
        if (step1 == 1) {
            if (white == 1) {
                imageView.setVisibility(View.GONE);
                step1 = 0;
                step2 = 1;
            } else {
                nextlevel.onreplay();
            }
        }
    }

    /**
     * leveldone makes this run once. It disables all images and shows the shared OK mark. After
     * CONGRATS_DELAY (800 ms), it plays the congratulation sound and opens the dialog.
     */
    private void nextlevel() {
        if (!leveldone) {
            leveldone = true;
            this.disebal();
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Progress is saved before the delay, so it is kept even if onDestroyView drops the
            // pending dialog step.
            sessionManager.setNextLevel(getString(R.string.off));
            // The posted step casts getActivity() again when it runs, 800 ms after the win.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Disables every image that onClick handles and leaves txt_qus as it is.
     */
    private void disebal() {
        iv_r1.setEnabled(false);
        iv_r2.setEnabled(false);
        iv_r3.setEnabled(false);
        iv_r4.setEnabled(false);
        iv_r5.setEnabled(false);
        iv_r6.setEnabled(false);
        iv_w1.setEnabled(false);
        iv_w2.setEnabled(false);
        iv_w3.setEnabled(false);
        iv_w4.setEnabled(false);
        iv_w5.setEnabled(false);
        iv_w6.setEnabled(false);
        iv_w7.setEnabled(false);
        iv_w8.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
