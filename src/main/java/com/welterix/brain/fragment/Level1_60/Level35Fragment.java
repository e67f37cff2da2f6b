/*
 * Runs a traffic-light puzzle. A long press on the red light shows yellow, and after GREEN_DELAY
 * the light turns green and signalon becomes 1; only then do orientation readings reach
 * changemode. A reading that rounds to 90 degrees stops the listener and slides the car. Seven
 * seconds later levelnext solves the level, marks the session with the off string and, after 800
 * ms, asks the Nextlevel callback for the congratulation dialog. mHandler carries the light and
 * dialog steps and mHandler1 the car step; onPause clears both handlers and onResume reposts some
 * of their steps.
 */
package com.welterix.brain.fragment.Level1_60;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level35Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Runnable mRunnable, mRunnable1;
    /**
     * Both handlers are made in onCreateView, so onPause and onResume need the view to have been
     * built.
     */
    private Handler mHandler ;
    private Handler mHandler1 ;
    OrientationEventListener mOrientationEventListener;
    /**
     * signalon becomes 1 when the light turns green and gates changemode; levelcomplete becomes 1
     * when the car step ends and gates levelnext.
     */
    int signalon = 0, levelcomplete = 0;
    Nextlevel nextlevel;
    Animation animSlide;
    SessionManager sessionManager;

    ImageView car, iv_red, iv_yellow, iv_green;

    int mDeviceOrientation;
    private boolean leveldone = false;

    private final int CONGRATS_DELAY = 800;
    /**
     * Wait between yellow and green after the long press; onResume uses the same wait when it
     * reposts that step.
     */
    private final int GREEN_DELAY = 1000;

    public Level35Fragment() {
        // Required empty public constructor
    }

    public Level35Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level35Fragment newInstance(String param1, String param2) {
        Level35Fragment fragment = new Level35Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level35, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        // Reset so a new view starts with the light not yet green and the car locked.
        signalon = 0;
        levelcomplete = 0;
        mHandler = new Handler();
        mHandler1 = new Handler();
        car = view.findViewById(R.id.car);
        iv_red = view.findViewById(R.id.iv_red);
        iv_yellow = view.findViewById(R.id.iv_yellow);
        iv_green = view.findViewById(R.id.iv_green);

        animSlide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);

        mOrientationEventListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                mDeviceOrientation = orientation;
                // Before green the readings are stored but ignored, so tilting early does nothing.
                if (signalon == 1)
                    changemode();
            }
        };

        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }

        iv_red.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                iv_red.setVisibility(View.GONE);
                iv_yellow.setVisibility(View.VISIBLE);

                // mRunnable now holds the green step, which is what onResume reposts while yellow
                // is still showing.
                mRunnable = () -> {
                    iv_yellow.setVisibility(View.GONE);
                    iv_green.setVisibility(View.VISIBLE);
                    iv_red.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.green));
                    signalon = 1;
                };
                mHandler.postDelayed(mRunnable, GREEN_DELAY);
                // Returns true so the long press is consumed.
                return true;
            }
        });

        return view;
    }

    private void changemode() {

        // Integer division runs before Math.round, so readings from 90 to 179 give 90 (for example
        // 170 / 90 is 1); each match disables the listener first, so later readings do not start
        // the car again.
        int rounded = Math.round(mDeviceOrientation / 90);
        int orientation_role = 90;
        int corrected_orientation = rounded * orientation_role;

        if (corrected_orientation == 90) {

            mOrientationEventListener.disable();
            car.startAnimation(animSlide);

            mRunnable = () -> {
                levelcomplete = 1;
                levelnext();

            };
            // The car step goes on mHandler1, kept apart from the light and dialog steps on
            // mHandler.
            mHandler1.postDelayed(mRunnable, 7000);


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending callbacks were dropped on pause. Because signalon stays 1 and the listener is
        // enabled again here, a tilt after resume starts the car step again; a yellow light
        // still waiting for green, or a solve still waiting for its dialog, waits again.
        mOrientationEventListener.enable();
        mHandler.removeCallbacksAndMessages(null);
        mHandler1.removeCallbacksAndMessages(null);
        if (iv_yellow.getVisibility() == View.VISIBLE) {
            mHandler.postDelayed(mRunnable, GREEN_DELAY);
        }
        if (leveldone && GameFragment.iv_ok.getVisibility() == View.VISIBLE) {
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops orientation readings while paused; onResume turns them on again.
        mOrientationEventListener.disable();
        mHandler.removeCallbacksAndMessages(null);
        mHandler1.removeCallbacksAndMessages(null);

    }

    /**
     * Called only by the car step after it sets levelcomplete to 1; leveldone limits the solve
     * steps to one run.
     */
    private void levelnext() {
        if (levelcomplete == 1) {

            if ((!leveldone)) {

                leveldone = true;

                nextlevel.ondisablebutton();
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();
                sessionManager.setNextLevel(getString(R.string.off));
                mRunnable = () -> {
                    ((MainActivity) getActivity()).congosound();
                    GameFragment.iv_ok.setVisibility(View.GONE);
                    nextlevel.onCongodialog();
                };
                mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
            }
        }
    }


}
