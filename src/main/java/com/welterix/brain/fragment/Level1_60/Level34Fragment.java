/*
 * Runs a pinch puzzle on the mouse image. Touches on the image go to a ScaleGestureDetector. The
 * first scale callback turns off the game's controls, detaches the touch listener, swaps the mouse
 * image for mouse1 and posts nextlevel two seconds later. nextlevel marks the level done, shows
 * the ok icon, stores the off string and, after 800 ms, asks the Nextlevel callback for the
 * congratulation dialog. mRunnable is reused by both delayed steps, and onDestroyView drops
 * whichever one is pending.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level34Fragment extends Fragment implements View.OnTouchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Runnable mRunnable;
    private Handler mHandler = new Handler();

    SessionManager sessionManager;


    private ImageView mImageView, mouse1;
    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.0f;

    Nextlevel nextlevel;
    private final int CONGRATS_DELAY = 800;
    private boolean leveldone = false;

    public Level34Fragment() {
        // Required empty public constructor
    }

    public Level34Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level34Fragment newInstance(String param1, String param2) {
        Level34Fragment fragment = new Level34Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reacts to any scale step, growing or shrinking, and one step is enough to solve the level.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            nextlevel.ondisablebutton();
            // Removing the touch listener stops further events from reaching the detector, so the
            // two-second step is normally posted once; leveldone in nextlevel blocks a second
            // solve anyway.
            mImageView.setOnTouchListener(null);
            mImageView.setVisibility(View.GONE);
            mouse1.setVisibility(View.VISIBLE);


            mRunnable = () -> {
                nextlevel();
            };
            mHandler.postDelayed(mRunnable, 2000);
            return true;
        }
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
        View view = inflater.inflate(R.layout.fragment_level34, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        mImageView = view.findViewById(R.id.mouse);
        mouse1 = view.findViewById(R.id.mouse1);

        // Feeds every touch on the mouse image to the detector built on the next line.
        mImageView.setOnTouchListener(this);
        mScaleGestureDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        // Returns true to consume the whole gesture, so the detector also receives the second
        // finger's events.
        return true;
    }

    /**
     * Runs two seconds after the pinch; once leveldone is set, any later call does nothing.
     */
    private void nextlevel() {
        if ((!leveldone)) {

            leveldone = true;

            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            sessionManager.setNextLevel(getString(R.string.off));

            mRunnable = () -> {
                GameFragment.iv_ok.setVisibility(View.GONE);
                ((MainActivity) getActivity()).congosound();
                nextlevel.onCongodialog();
            };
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
