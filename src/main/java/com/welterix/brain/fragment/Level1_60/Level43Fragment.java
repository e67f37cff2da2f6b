/*
 * Runs a waiting level: view creation posts a step 8000 ms out that swaps image_simple for
 * image_simple1 and, on its first run, completes the level. A tap on lay_main clears every pending
 * step, shows image_simple and calls the callback's onreplay. Completion sets leveldone, notifies
 * Nextlevel, shows GameFragment.iv_ok, saves progress and requests the congratulations dialog 800
 * ms later. mHandler and mRunnable are static and shared by all instances. onPause and onStop
 * clear the handler, and onResume posts mRunnable again.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Level43Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Level43Fragment extends Fragment {
    /**
     * Static, so a later instance replaces it and sees what an earlier one posted.
     */
    public static Handler mHandler;
    RelativeLayout lay_main;
    public static Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    ImageView image_simple1;
    ImageView image_simple;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;
    SessionManager sessionManager;
    private boolean leveldone = false;


    public Level43Fragment() {
        // Required empty public constructor
    }
    public Level43Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level43Fragment newInstance(String param1, String param2) {
        Level43Fragment fragment = new Level43Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level43, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        lay_main = view.findViewById(R.id.lay_main);
        image_simple = view.findViewById(R.id.image_simple);
        image_simple1 = view.findViewById(R.id.image_simple1);

        // One handler serves every instance: what an instance shown before left pending goes.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        mHandler = new Handler();
        lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first stops the 8000 ms step from firing after the tap. Only a later
                // onResume posts it again.
                mHandler.removeCallbacksAndMessages(null);
                image_simple.setVisibility(View.VISIBLE);
                nextlevel.onreplay();
            }
        });

        // The first step. When it completes the level, it replaces mRunnable with the
        // congratulations step, so any later post of mRunnable posts that one.
        mRunnable = () -> {
            image_simple.setVisibility(View.GONE);
            image_simple1.setVisibility(View.VISIBLE);
            if (!leveldone){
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
        };
        // The level completes only if this step survives 8000 ms without being removed by a tap,
        // pause or stop.
        mHandler.postDelayed(mRunnable, 8000);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears both the waiting step and a pending congratulations step.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps one resume from queueing mRunnable twice.
        mHandler.removeCallbacks(mRunnable);
        // Once the congratulations have shown, mRunnable is their step: it is not posted again.
        if (!leveldone || GameFragment.iv_ok.getVisibility() == View.VISIBLE) {
            // Posted with the full 8000 ms again, so leaving and returning restarts the wait. A
            // congratulations step cleared by onPause is also reposted with this delay.
            mHandler.postDelayed(mRunnable, 8000);
        }
    }
}
