/*
 * Runs a level where the player must tap five coloured images in one fixed order. Tapping the go
 * text hides the first layout, shows the question and the image layout, and arms the chain by
 * setting r to 1. Each accepted image tap moves the single armed flag along r, b, g, y and w, and
 * the white tap at the end calls nextlevel. nextlevel tells the game through the Nextlevel
 * callback, stores progress through SessionManager and, after a delay on mHandler, opens the
 * congratulation dialog. A tap out of order leaves the flags as they are, so the chain is never
 * reset.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level51Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView iv_green, iv_red, iv_yellow, iv_blue, iv_white;
    TextView txt_qus, txt_go;
    LinearLayout lay_1;
    RelativeLayout lay_2;
    private String mParam1;
    private String mParam2;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    Nextlevel nextlevel;
    /**
     * Time of the last accepted image tap, in SystemClock.elapsedRealtime milliseconds; onClick
     * compares against it to drop taps that come within one second.
     */
    private long mLastClickTime = 0;
    SessionManager sessionManager;

    public Level51Fragment() {

    }
    /**
     * Chain flags for red, green, yellow, blue and white. At most one of them is 1 at a time, and
     * it marks the image whose tap counts next. All start at 0, so no image tap counts until go is
     * pressed.
     */
    int r = 0;
    int g = 0;
    int y = 0;
    int b = 0;
    int w = 0;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level51Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    /**
     * Puts the two strings into the arguments Bundle, and onCreate reads them back into mParam1
     * and mParam2.
     */
    public static Level51Fragment newInstance(String param1, String param2) {
        Level51Fragment fragment = new Level51Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level51, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs after the lookup above, which must have found the callback, since a null nextlevel
        // would throw here.
        nextlevel.onenablebutton();
        txt_qus = view.findViewById(R.id.txt_qus);
        txt_go = view.findViewById(R.id.txt_go);
        lay_1 = view.findViewById(R.id.lay_1);
        lay_2 = view.findViewById(R.id.lay_2);
        txt_qus.setVisibility(View.GONE);
        lay_1.setVisibility(View.VISIBLE);
        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling go keeps this listener from firing twice, so r is armed only once per
                // view.
                txt_go.setEnabled(false);
                txt_qus.setVisibility(View.VISIBLE);
                lay_1.setVisibility(View.GONE);
                lay_2.setVisibility(View.VISIBLE);
                r=1;
            }
        });
         iv_red = view.findViewById(R.id.iv_red);
         iv_yellow = view.findViewById(R.id.iv_yellow);
         iv_green = view.findViewById(R.id.iv_green);
         iv_blue = view.findViewById(R.id.iv_blue);
         iv_white = view.findViewById(R.id.iv_white);
           // All five images share onClick below, which tells them apart by view id.
           iv_red.setOnClickListener(this);
        iv_yellow.setOnClickListener(this);
        iv_green.setOnClickListener(this);
        iv_blue.setOnClickListener(this);
        iv_white.setOnClickListener(this);
        return view;
        
    }

    @Override
    public void onClick(View v) {
        // Drops any image tap less than one second after the last accepted one, and a dropped tap
        // does not move mLastClickTime. Example: a tap accepted at 5000 ms means a tap at 5600 ms
        // is ignored and one at 6000 ms passes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.iv_red:
                ((MainActivity) getActivity()).clicksound();
                // Each colour case accepts its tap only while its own flag is 1, then clears that
                // flag and arms the next one. Red arms blue, blue arms green, green arms yellow,
                // and yellow arms white.
                if(r==1){
                    b =1;
                    r = 0;
                }
               break;
            case R.id.iv_yellow:
                ((MainActivity) getActivity()).clicksound();
                if(y==1){
                    w = 1;
                    y = 0;
                }
                break;
            case R.id.iv_green:
                ((MainActivity) getActivity()).clicksound();
                if(g==1){
                    y = 1;
                    g = 0;
                }
                break;
            case R.id.iv_blue:
                ((MainActivity) getActivity()).clicksound();
                if(b==1){
                    g= 1;
                    b = 0;
                }
                break;

            case R.id.iv_white:
              ((MainActivity) getActivity()).clicksound();
              // Solves only at the end of the chain: red, blue, green, yellow, then white.
              if (w == 1) nextlevel();
                break;
        }
    }
    /**
     * w is never cleared, so every later white tap calls nextlevel again. This flag, set on the
     * first call, keeps the win steps to one run.
     */
    private boolean leveldone=false;
    private void nextlevel() {
        if (!leveldone) {
            leveldone = true;
            // The game disables its buttons, and GameFragment's shared check mark appears at once.
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Progress is saved here and not in the delayed step, so it is stored even when
            // onDestroyView drops that step.
            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();

            };
            // Keeps the check mark on screen for CONGRATS_DELAY, 800 ms, before the congratulation
            // sound, the hiding of the mark and the dialog.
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
