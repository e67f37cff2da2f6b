/*
 * Runs a tilt-then-tap puzzle. An orientation listener feeds changemode until a reading rounds to
 * 90 degrees; one second later the listener is switched off, the plane slides and levelcomplete
 * becomes 1. Only then does a tap on the plane solve the level: the session gets the off string,
 * the ok icon shows, and 800 ms later the Nextlevel callback opens the congratulation dialog.
 * mRunnable is reused for both delayed steps, and onDestroyView drops any pending step and stops
 * the listener.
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

public class Level33Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Runnable mRunnable;
    private Handler mHandler = new Handler();
    OrientationEventListener mOrientationEventListener;
    /**
     * signalon becomes 1 once a 90-degree reading is seen, which stops further changemode calls;
     * levelcomplete becomes 1 when the plane animation starts and unlocks the tap.
     */
    int signalon = 0, levelcomplete = 0;
    Nextlevel nextlevel;
    Animation animSlide;
    private boolean leveldone = false;
    /**
     * Last reading from the orientation listener, read by changemode.
     */
    int mDeviceOrientation;
    SessionManager sessionManager;


    ImageView iv_plane;

    private final int CONGRATS_DELAY = 800;

    private String mParam1;
    private String mParam2;

    public Level33Fragment() {
        // Required empty public constructor
    }

    public Level33Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level33Fragment newInstance(String param1, String param2) {
        Level33Fragment fragment = new Level33Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level33, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        iv_plane = view.findViewById(R.id.iv_plane);
        // Reset so this view needs its own tilt before changemode stops being called.
        signalon = 0;
        animSlide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);

        iv_plane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the tilt step finishes do nothing; the first tap after it disables
                // the plane, and leveldone blocks a repeat solve.
                if (levelcomplete == 1) {
                    iv_plane.setEnabled(false);

                    if ((!leveldone)) {

                        leveldone = true;

                        nextlevel.ondisablebutton();
                        ((MainActivity) getActivity()).clicksound();
                        sessionManager.setNextLevel(getString(R.string.off));
                        GameFragment.iv_ok.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).currectsound();
                        mRunnable = () -> {
                            ((MainActivity) getActivity()).congosound();
                            GameFragment.iv_ok.setVisibility(View.GONE);
                            nextlevel.onCongodialog();
                        };
                        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);

                    }
                }
            }
        });

        mOrientationEventListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                mDeviceOrientation = orientation;
                // Once signalon is 1, readings are still stored but ignored, so the one-second
                // step is posted only once.
                if (signalon != 1)
                    changemode();
            }
        };

        // On a device that cannot report orientation the listener is never enabled, so changemode
        // never runs and the plane stays locked.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }

        return view;
    }

    private void changemode() {

        // Integer division runs before Math.round, so readings from 90 to 179 all give 90: 135 /
        // 90 is 1, times 90 is 90, while 45 gives 0, 200 gives 180 and the unknown reading -1
        // gives 0.
        int rounded = Math.round(mDeviceOrientation / 90);
        int orientation_role = 90;
        int corrected_orientation = rounded * orientation_role;

        if (corrected_orientation == 90) {

            signalon = 1;

            mRunnable = () -> {
                mOrientationEventListener.disable();
                iv_plane.startAnimation(animSlide);
                levelcomplete = 1;

            };
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the slide animation on each resume, so a tilt step that runs after a resume
        // animates the plane with a fresh instance.
        animSlide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
        // Stops orientation readings, which would otherwise keep calling changemode after the view
        // is gone.
        mOrientationEventListener.disable();
    }
}
