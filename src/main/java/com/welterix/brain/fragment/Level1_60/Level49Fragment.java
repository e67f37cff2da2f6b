/*
 * Runs a four-colour order puzzle. Tapping the GO text hides the first panel, shows the second
 * along with the question, and unlocks red. Taps must then go red, blue, green, yellow: each right
 * tap hides that image and sets the flag for the next colour. A tap on a colour whose flag is
 * still 0 asks the game to replay. The yellow tap calls nextlevel, which saves progress, shows the
 * game's OK mark and after 800 ms opens the congratulation dialog through the Nextlevel callback.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level49Fragment extends Fragment implements View.OnClickListener {

    SessionManager sessionManager;
    TextView txt_go, txt_qus;
    LinearLayout lay_1, lay_2;
    ImageView iv_red, iv_yellow, iv_green, iv_blue;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    /**
     * Unlock flags, one per colour: each is set to 1 by the tap before it and never cleared, so a
     * colour stays accepted once unlocked, while hiding the tapped image keeps it from being
     * tapped again.
     */
    int stepRed = 0, stepGreen = 0, stepYellow = 0, stepBlue = 0;

    public Level49Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level49Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    private boolean leveldone = false;
    Nextlevel nextlevel;

    public static Level49Fragment newInstance(String param1, String param2) {
        Level49Fragment fragment = new Level49Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level49, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // The game's buttons are switched on each time this view is built, and nextlevel switches
        // them off through ondisablebutton.
        nextlevel.onenablebutton();

        txt_qus = view.findViewById(R.id.txt_qus);
        txt_go = view.findViewById(R.id.txt_go);
        lay_1 = view.findViewById(R.id.lay_1);
        lay_2 = view.findViewById(R.id.lay_2);

        // Start state: the question is hidden and only the first panel shows until GO is tapped.
        txt_qus.setVisibility(View.GONE);
        lay_1.setVisibility(View.VISIBLE);

        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GO disables itself, so the panel swap and the red unlock happen only once per
                // view.
                txt_go.setEnabled(false);
                txt_qus.setVisibility(View.VISIBLE);
                lay_1.setVisibility(View.GONE);
                lay_2.setVisibility(View.VISIBLE);
                // Red is the only colour unlocked here; the others follow from right taps in
                // onClick.
                stepRed = 1;
            }
        });


        iv_red = view.findViewById(R.id.iv_red);
        iv_yellow = view.findViewById(R.id.iv_yellow);
        iv_green = view.findViewById(R.id.iv_green);
        iv_blue = view.findViewById(R.id.iv_blue);

        iv_red.setOnClickListener(this);
        iv_yellow.setOnClickListener(this);
        iv_green.setOnClickListener(this);
        iv_blue.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case plays the click sound first, whether the tap is right or wrong.
        switch (view.getId()) {
            case R.id.iv_red:
                ((MainActivity) getActivity()).clicksound();
                // Trace: GO sets stepRed, red sets stepBlue, blue sets stepGreen, green sets
                // stepYellow, and yellow ends the level; tapping green straight after red finds
                // stepGreen still 0 and triggers replay.
                if (stepRed == 1) {
                    stepBlue = 1;
                    iv_red.setVisibility(View.GONE);
                } else {
                    nextlevel.onreplay();
                }
                break;
            case R.id.iv_green:
                ((MainActivity) getActivity()).clicksound();
                if (stepGreen == 1) {
                    stepYellow = 1;
                    iv_green.setVisibility(View.GONE);
                } else {
                    nextlevel.onreplay();
                }
                break;
            case R.id.iv_yellow:
                ((MainActivity) getActivity()).clicksound();
                if (stepYellow == 1) {
                    iv_yellow.setVisibility(View.GONE);
                    nextlevel();
                } else {
                    nextlevel.onreplay();
                }
                break;
            case R.id.iv_blue:
                ((MainActivity) getActivity()).clicksound();
                if (stepBlue == 1) {
                    stepGreen = 1;
                    iv_blue.setVisibility(View.GONE);
                } else {
                    nextlevel.onreplay();
                }
                break;
        }
    }

    private void nextlevel() {
        // leveldone keeps completion to a single run and is never reset in this instance.
        if (!leveldone) {
            leveldone = true;
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Progress is saved before the delay, so it is kept even if onDestroyView drops the
            // pending dialog step.
            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            // The dialog step runs CONGRATS_DELAY (800 ms) later on mHandler.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
