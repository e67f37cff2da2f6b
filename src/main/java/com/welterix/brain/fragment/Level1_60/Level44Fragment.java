/*
 * Runs a tap-in-order puzzle: six images must be tapped from image1 to image6, and each accepted
 * tap hides its image and sets its flag, i1 to i6. onClick accepts a tap only when every earlier
 * flag is set; a tap out of order calls allvisible, which clears the flags and shows every image
 * and the question again. The sixth accepted tap calls nextlevel, which shows the shared
 * GameFragment check mark, stores the level state through SessionManager and posts the
 * congratulations step on mHandler. onDestroyView removes whatever is still queued on that
 * handler.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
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

public class Level44Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the delayed
     * congratulations step and is emptied in onDestroyView.
     */
    private Handler mHandler = new Handler();
    Nextlevel nextlevel;

    ImageView image1, image2, image3, image4, image5, image6;
    TextView txt_qus;
    SessionManager sessionManager;

    public Level44Fragment() {
        // Required empty public constructor
    }

    public Level44Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    /**
     * Puts both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2; a fragment made this way gets its callback in onCreateView.
     */
    public static Level44Fragment newInstance(String param1, String param2) {
        Level44Fragment fragment = new Level44Fragment();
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
        View root = inflater.inflate(R.layout.fragment_level44, container, false);

        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, so the callback's onenablebutton is called each time the
        // level is shown; nextlevel later calls ondisablebutton once the puzzle is solved.
        nextlevel.onenablebutton();

        txt_qus = root.findViewById(R.id.txt_qus);

        image1 = root.findViewById(R.id.image1);
        image2 = root.findViewById(R.id.image2);
        image3 = root.findViewById(R.id.image3);
        image4 = root.findViewById(R.id.image4);
        image5 = root.findViewById(R.id.image5);
        image6 = root.findViewById(R.id.image6);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);

        return root;
    }

    /**
     * Milliseconds between the check mark appearing and the congratulations dialog.
     */
    private final int CONGRATS_DELAY = 800;

    private Runnable mRunnable;
    /**
     * Progress flags, set to 1 when the matching image is tapped in order; allvisible puts all six
     * back to 0.
     */
    int i1 = 0, i2 = 0, i3 = 0, i4 = 0, i5 = 0, i6 = 0;
    /**
     * Set by nextlevel and never cleared, so the success steps and the delayed dialog run at most
     * once per fragment instance.
     */
    private boolean leveldone = false;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The first image is accepted at any time; it hides the question text and itself and
            // leaves the other flags as they are.
            case R.id.image1:
                ((MainActivity) getActivity()).clicksound();
                txt_qus.setVisibility(View.GONE);
                i1 = 1;
                image1.setVisibility(View.GONE);
                break;

            case R.id.image2:
                ((MainActivity) getActivity()).clicksound();
                // Each later case needs all earlier flags; e.g. after taps on image1 and image2, a
                // tap on image4 finds i3 at 0 and resets the whole puzzle.
                if (i1 == 1) {
                    i2 = 1;
                    image2.setVisibility(View.GONE);
                } else
                    allvisible();
                break;

            case R.id.image3:
                ((MainActivity) getActivity()).clicksound();
                if (i1 == 1 && i2 == 1) {
                    i3 = 1;
                    image3.setVisibility(View.GONE);
                } else
                    allvisible();
                break;

            case R.id.image4:
                ((MainActivity) getActivity()).clicksound();
                if (i1 == 1 && i2 == 1 && i3 == 1) {
                    i4 = 1;
                    image4.setVisibility(View.GONE);
                } else
                    allvisible();
                break;

            case R.id.image5:
                ((MainActivity) getActivity()).clicksound();
                if (i1 == 1 && i2 == 1 && i3 == 1 && i4 == 1) {
                    i5 = 1;
                    image5.setVisibility(View.GONE);
                } else
                    allvisible();
                break;

            case R.id.image6:
                ((MainActivity) getActivity()).clicksound();
                if (i1 == 1 && i2 == 1 && i3 == 1 && i4 == 1 && i5 == 1) {
                    i6 = 1;
                    image6.setVisibility(View.GONE);
                    nextlevel();
                } else
                    allvisible();
                break;

        }

    }

    private String mParam1;
    private String mParam2;

    /**
     * Disables the callback's button and shows the check mark, then plays the correct sound and
     * stores the level state; only the delayed runnable hides the check mark again and asks the
     * callback for the dialog.
     */
    private void nextlevel() {
        if (!leveldone) {
            leveldone = true;
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            sessionManager.setNextLevel(getString(R.string.off));
            // Runs CONGRATS_DELAY (800 ms) after the check mark appears, then hides it and
            // opens the congratulations dialog.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Reset after a wrong tap: restores the question text, clears all six flags and shows every
     * image, so the player starts again from image1.
     */
    private void allvisible() {
        txt_qus.setVisibility(View.VISIBLE);
        i1 = 0;
        i2 = 0;
        i3 = 0;
        i4 = 0;
        i5 = 0;
        i6 = 0;
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.VISIBLE);
        image3.setVisibility(View.VISIBLE);
        image4.setVisibility(View.VISIBLE);
        image5.setVisibility(View.VISIBLE);
        image6.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
