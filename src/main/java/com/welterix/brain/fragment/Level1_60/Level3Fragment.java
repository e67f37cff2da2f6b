package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
 * A trick question answered by tapping the right one of its choices, txt_op1 to txt_op4; a wrong
 * choice only plays the click sound. Here a kilo of feathers and a kilo of stones weigh the same,
 * so txt_op3 is right. The other plain questions (levels 6 to 9, 39, 40 and 48) work the same way
 * with their own layout and right choice.
 */
public class Level3Fragment extends Fragment implements View.OnClickListener {

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;

    // Required empty public constructor
    public Level3Fragment() {
    }
    Nextlevel nextlevel;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * finds the game in onCreateView.
     */
    public Level3Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }
    SessionManager sessionManager;

    private long mLastClickTime = 0;

    protected int layout() {
        return R.layout.fragment_level3;
    }

    protected int answer() {
        return R.id.txt_op3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(layout(), container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        for (int id : new int[]{R.id.txt_op1, R.id.txt_op2, R.id.txt_op3, R.id.txt_op4}) {
            View choice = view.findViewById(id);
            // Questions with three choices have no txt_op4.
            if (choice != null) {
                choice.setOnClickListener(this);
            }
        }
        return view;
    }

    boolean leveldone = false;

    @Override
    public void onClick(View view) {

        // Ignore taps that come within 500 ms of the previous accepted one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view.getId() != answer()) {
            ((MainActivity)getActivity()).clicksound();
        } else if (!leveldone) {
            leveldone = true;
            ((MainActivity)getActivity()).currectsound();
            view.setEnabled(false);
            sessionManager.setNextLevel(getString(R.string.off));
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            mRunnable = () -> {
                ((MainActivity)getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
