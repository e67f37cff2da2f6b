package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

/**
 * The fragment has no input handling of its own; the level is solved by locking and unlocking the
 * phone, when MainActivity.onResume calls onsence.
 */
public class Level22Fragment extends Fragment {

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;

    // Required empty public constructor
    public Level22Fragment() {
    }
    Nextlevel nextlevel;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * finds the game in onCreateView.
     */
    public Level22Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_level22, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        return view;
    }

    boolean leveldone = false;

    /**
     * Called by MainActivity.onResume once the screen was turned off and on again on this level.
     */
    public void onsence() {
        if (!leveldone) {
            leveldone = true;
            ((MainActivity) getActivity()).currectsound();
            sessionManager.setNextLevel(getString(R.string.off));
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            // Runs 800 ms later. It plays congosound, hides iv_ok and calls onCongodialog.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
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
