package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link Level36Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Level36Fragment extends Fragment {
   
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    
    private String mParam1;
    private String mParam2;

    SessionManager sessionManager;

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;

    ImageView iv_baby;

    public Level36Fragment() {
        // Required empty public constructor
    }
    Nextlevel nextlevel;

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level36Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level36Fragment newInstance(String param1, String param2) {
        Level36Fragment fragment = new Level36Fragment();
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

        View view = inflater.inflate(R.layout.fragment_level36, container, false);
        sessionManager = new SessionManager(getActivity());

        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();

        iv_baby = view.findViewById(R.id.iv_baby);

        return view;
    }


    /**
     * Solves the level: shows the sleeping-baby image and iv_ok, then after CONGRATS_DELAY
     * (800 ms) plays the congratulation sound, hides iv_ok and opens the dialog. It uses iv_baby
     * and sessionManager, so onCreateView must have run first. There is no leveldone flag here, so
     * each call posts its own delayed task.
     */
    public  void onsence(){
            iv_baby.setImageDrawable(getResources().getDrawable(R.drawable.ic_babysleep));
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // This is written at once. Only the sound, hiding iv_ok and the dialog wait for the
            // delay.
            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            /* Delay the execution of the task after CONGRATS_DELAY */
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
