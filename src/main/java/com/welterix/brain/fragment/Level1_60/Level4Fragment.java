/*
 * Shows the image iv_lighton. When onsence is called, it swaps that image for the light-off
 * drawable and runs the completion sequence: buttons off through the Nextlevel callback, OK mark
 * shown, sound played, progress saved and MainActivity.level4 reset to 0. After 800 ms a posted
 * step plays the congratulation sound, hides the mark and opens the dialog. onDestroyView removes
 * that step if the view goes away first.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level4Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    OrientationEventListener mOrientationEventListener;
    int mDeviceOrientation;
    ImageView iv_lighton;
    SessionManager sessionManager;


    private String mParam1;
    private String mParam2;

    /**
     * Holds the delayed dialog step posted by onsence until onDestroyView clears it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;

    public Level4Fragment() {
        // Required empty public constructor

    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level4Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    int levelon = 0;
    Nextlevel nextlevel;

    public static Level4Fragment newInstance(String param1, String param2) {
        Level4Fragment fragment = new Level4Fragment();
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

        View view = inflater.inflate(R.layout.fragment_level4, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // The game's buttons are switched on when the view is built, and onsence switches them off
        // through ondisablebutton.
        nextlevel.onenablebutton();
        levelon = 1;
        iv_lighton = view.findViewById(R.id.iv_lighton);


        return view;
    }

    /**
     * Must be called only after onCreateView, since it uses iv_lighton, sessionManager and
     * nextlevel set there. Each call repeats the whole sequence, including the save and another
     * delayed dialog step.
     */
    public void onsence() {
        iv_lighton.setImageDrawable(getResources().getDrawable(R.drawable.ic_l4_lightoff));
        nextlevel.ondisablebutton();
        GameFragment.iv_ok.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).currectsound();
        // Progress is saved at once rather than in the delayed step, so it is kept even if that
        // step is removed.
        sessionManager.setNextLevel(getString(R.string.off));
        // level4 is a static field on MainActivity, set to 0 here as part of completion.
        MainActivity.level4 = 0;

        mRunnable = () -> {
            ((MainActivity) getActivity()).congosound();
            GameFragment.iv_ok.setVisibility(View.GONE);
            nextlevel.onCongodialog();
        };
        // The dialog step runs CONGRATS_DELAY (800 ms) after the swap.
        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
