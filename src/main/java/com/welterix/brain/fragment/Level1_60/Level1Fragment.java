/*
 * A confirm-button level: four images only play a click sound, and pressing txt_ok completes it.
 * onCreateView inflates the layout, makes sure the Nextlevel callback is set, calls
 * onenablebutton, wires five views to onClick and enables txt_ok. onClick drops rapid taps. On the
 * first accepted txt_ok press it plays currectsound, disables txt_ok, stores progress, calls
 * ondisablebutton, shows GameFragment.iv_ok and posts a runnable that later hides it and calls
 * onCongodialog. onDestroyView cancels that runnable if the view is torn down first.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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

public class Level1Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Milliseconds between showing iv_ok and running the congratulation runnable.
     */
    private final int CONGRATS_DELAY = 800;
    private String mParam1;
    private String mParam2;

    // Required empty public constructor
    public Level1Fragment() {
    }
    /**
     * Must be non-null when onCreateView calls onenablebutton.
     */
    Nextlevel nextlevel;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * finds the game in onCreateView.
     */
    public Level1Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }
    ImageView image1,image2,image3,image4;
    TextView txt_ok;
    SessionManager sessionManager;

    /**
     * Starts at 0, so the first tap is measured against time since boot and normally passes the
     * 500 ms check.
     */
    private long mLastClickTime = 0;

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

        View view = inflater.inflate(R.layout.fragment_level1, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        txt_ok = view.findViewById(R.id.txt_ok);
        image1 = view.findViewById(R.id.image1);
        image2 = view.findViewById(R.id.image2);
        image3 = view.findViewById(R.id.image3);
        image4 = view.findViewById(R.id.image4);
        txt_ok.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        // Re-enabled on each view creation, but leveldone lives on the instance, so after a solve
        // a press still does nothing.
        txt_ok.setEnabled(true);
        return view;
    }

    boolean leveldone = false;

    @Override
    public void onClick(View view) {

        // Ignore taps that come within 500 ms of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        // Only accepted taps reset the timer. For taps at 1000, 1300 and 1600 ms, the first
        // passes, the second is dropped (300 < 500) and the third passes (600 ≥ 500).
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            // The four images give only a click sound and never touch leveldone.
            case R.id.image1:
                ((MainActivity)getActivity()).clicksound();
                break;
            case R.id.image2:
                ((MainActivity)getActivity()).clicksound();
                break;
            case R.id.image3:
                ((MainActivity)getActivity()).clicksound();
                break;
            case R.id.image4:
                ((MainActivity)getActivity()).clicksound();
                break;
            case R.id.txt_ok:
                // leveldone and disabling txt_ok together keep the completion steps to a single
                // run.
                if (!leveldone) {
                    leveldone = true;
                    ((MainActivity)getActivity()).currectsound();
                    txt_ok.setEnabled(false);
                    // Stored before the delay, so progress persists even if the runnable is
                    // cancelled.
                    sessionManager.setNextLevel(getString(R.string.off));
                    nextlevel.ondisablebutton();
                    GameFragment.iv_ok.setVisibility(View.VISIBLE);
                    // After the delay it plays congosound, hides the shared iv_ok and asks the
                    // game to show its congratulation dialog.
                    mRunnable = () -> {
                        ((MainActivity)getActivity()).congosound();
                        GameFragment.iv_ok.setVisibility(View.GONE);
                        nextlevel.onCongodialog();
                    };mHandler.postDelayed(mRunnable, CONGRATS_DELAY);

                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
