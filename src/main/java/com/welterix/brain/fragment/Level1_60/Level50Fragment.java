/*
 * Runs a timed double-tap level. GO starts slide animations on five images and opens a five-second
 * window in which the carclick view accepts taps. Two carclick taps less than 250 ms apart hide
 * the animated image ic_c5, show ic_c6 and set levelcomplete. They then run nextlevel, which saves
 * progress and opens the congratulation dialog after 800 ms. At 5000 ms the tap targets are
 * disabled, and at 8000 ms the game is asked to replay unless levelcomplete is 1.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level50Fragment extends Fragment implements View.OnClickListener {

    SessionManager sessionManager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ImageView ic_c1, ic_c2, ic_c3, ic_c4, ic_c5, ic_c6;
    Animation animSlide1, animSlide2, animSlide3, animSlide4, animSlide5;


    private String mParam1;
    private String mParam2;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    /**
     * The double-tap target; it starts disabled and only GO enables it.
     */
    View carclick;

    TextView txt_go;
    /**
     * Times in milliseconds of the previous and latest carclick taps; both are 0 before the first
     * tap and again after a double tap.
     */
    private long lastTouchTime = 0;
    private long currentTouchTime = 0;

    public Level50Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level50Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    /**
     * Set to 1 by a double tap; the 8000 ms step reads it to skip the replay.
     */
    int levelcomplete = 0;
    private boolean leveldone = false;
    Nextlevel nextlevel;

    public static Level50Fragment newInstance(String param1, String param2) {
        Level50Fragment fragment = new Level50Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level50, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // The game's buttons are switched on when the view is built, and nextlevel switches them
        // off through ondisablebutton.
        nextlevel.onenablebutton();

        carclick = view.findViewById(R.id.carclick);
        ic_c4 = view.findViewById(R.id.ic_c4);
        ic_c3 = view.findViewById(R.id.ic_c3);
        ic_c2 = view.findViewById(R.id.ic_c2);
        ic_c1 = view.findViewById(R.id.ic_c1);
        ic_c5 = view.findViewById(R.id.ic_c5);
        ic_c6 = view.findViewById(R.id.ic_c6);
        txt_go = view.findViewById(R.id.txt_go);

        // Both targets start disabled so no tap counts before GO starts the animations.
        ic_c5.setEnabled(false);
        carclick.setEnabled(false);
        // ic_c5 gets this listener too, but onClick acts only on the carclick id.
        ic_c5.setOnClickListener(this);
        carclick.setOnClickListener(this);
        animSlide1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide1);
        animSlide2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide2);
        animSlide3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide3);
        animSlide4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide4);
        animSlide5 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);

        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ic_c5.setEnabled(true);
                carclick.setEnabled(true);
                // GO disables itself, so the animations and both timers start once per view.
                txt_go.setEnabled(false);
                ic_c1.startAnimation(animSlide1);
                ic_c2.startAnimation(animSlide2);
                ic_c3.startAnimation(animSlide3);
                ic_c4.startAnimation(animSlide4);
                ic_c5.startAnimation(animSlide5);
                // At 8000 ms the game replays unless a double tap has set levelcomplete.
                mRunnable = () -> {
                    if (levelcomplete != 1) nextlevel.onreplay();
                };
                mHandler.postDelayed(mRunnable, 8000);
                // mRunnable is reused for the second step after the first is already posted, so
                // both stay queued in mHandler.
                mRunnable = () -> {
                    ic_c5.setEnabled(false);
                    carclick.setEnabled(false);
                };
                // At 5000 ms both targets are disabled, so a double tap after that cannot finish
                // the level, and the 8000 ms step then replays.
                mHandler.postDelayed(mRunnable, 5000);
            }
        });

        return view;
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
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.carclick) {
            // Shifts the latest tap into lastTouchTime before reading the clock. The first tap
            // compares against 0 and so never counts. Taps at 1000 and 1200 ms differ by 200 and
            // pass, while taps at 1000 and 1300 ms differ by 300 and do not.
            lastTouchTime = currentTouchTime;
            currentTouchTime = System.currentTimeMillis();

            // two taps within 250 ms count as a double tap
            if (currentTouchTime - lastTouchTime < 250) {
                // Zeroing both makes the next tap compare against 0 again, so a third quick tap is
                // not read as another double tap.
                lastTouchTime = 0;
                currentTouchTime = 0;
                // Clears the slide animation on ic_c5 before it is hidden and ic_c6 shown in its
                // place.
                ic_c5.setAnimation(null);
                ic_c6.setVisibility(View.VISIBLE);
                ic_c5.setVisibility(View.GONE);
                // Set before nextlevel so the pending 8000 ms step sees it and does not replay.
                levelcomplete = 1;
                nextlevel();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
