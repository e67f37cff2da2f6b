/*
 * Runs a memory-card level in which nine face-down image views form four matching pairs plus a
 * lone ten. A tap turns a card face up and flips back cards of other ranks; a second card of the
 * same rank removes the pair after a short delay. Per-rank state flags track the rank that is face
 * up, and done flags record removed pairs. Once every pair is gone and the ten is the face-up
 * card, an accelerometer shake brings back one J view as a hidden card; tapping it reveals a ten
 * and completes the level through the Nextlevel callback. Sensor registration follows onResume and
 * onPause, and onDestroyView drops pending delayed steps.
 */
package com.welterix.brain.fragment.Level1_60;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
 * Acts as its own click listener for all nine cards and as its own accelerometer listener, so both
 * paths read and write the same state and done fields below.
 */
public class Level32Fragment extends Fragment implements SensorEventListener, View.OnClickListener {
    /**
     * Guards the delayed completion step so that, of several runnables posted by repeated taps on
     * the revealed card, only the first calls complete().
     */
    public boolean levelcomplete;
    private String mParam1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;
    /**
     * Pairs are iv_A/iv_A2, iv_2/iv_22, iv_3/iv_32 and iv_j/iv_j2; iv_10 has no partner view of
     * its own, and iv_j doubles as its partner after a shake.
     */
    ImageView iv_A, iv_2, iv_22, iv_3, iv_32, iv_10, iv_A2, iv_j, iv_j2;
    private SensorManager sensorManager;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    /**
     * Schedules the congratulations step of complete(); the no-argument constructor binds it to
     * the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Milliseconds between showing the OK mark and opening the congratulations dialog.
     */
    private final int CONGRATS_DELAY=800;

    /**
     * Schedules pair removal; mRunnable1 only keeps the most recent post, while every posted
     * runnable still runs unless removed in onDestroyView.
     */
    private Handler mHandler1=new Handler();
    private Runnable mRunnable1;
    /**
     * Milliseconds a matched second card stays visible before the pair is hidden.
     */
    private final int PAIR_HIDE_DELAY=500;

    private long lastUpdate ;

    /**
     * The state flags mark the face-up rank: every unmatched tap sets one and clears the other
     * four, and match branches leave them as they are, so at most one is 1 at a time. The done
     * flags are set only by the delayed runnables and are never reset in this class.
     */
    int state2 = 0,state3=0,state10=0,stateJ=0,stateA=0,done2=0,done3=0,done10=0,doneJ=0,doneA=0;
    /**
     * Makes the shake reveal of iv_j happen once, even though later accelerometer readings keep
     * passing the threshold.
     */
    public boolean jRevealed=false;
    /**
     * Becomes 1 on the first qualifying shake and switches iv_j taps from normal pairing to the
     * final step.
     */
    int phoneshake=0;
    /**
     * Second guard, inside complete(), so the score update and congratulations run once per
     * instance.
     */
    private boolean leveldone;

    private float SHAKE_THRESHOLD = 1000;

    Nextlevel nextlevel;

    /**
     * Leaves nextlevel null; onCreateView looks it up in that case.
     */
    public Level32Fragment() {
        // Required empty public constructor
    }

    /**
     * Supplies the callback directly, used for the enable and disable button calls and the
     * congratulations dialog.
     */
    public Level32Fragment(Nextlevel nextlevel) {

        this.nextlevel=nextlevel;

    }

    /**
     * Goes through the empty constructor, so the callback is resolved later in onCreateView and
     * the two strings are read back in onCreate.
     */
    public static Level32Fragment newInstance(String param1, String param2) {
        Level32Fragment fragment = new Level32Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when either constructor is called directly, and both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    SessionManager sessionManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_level32, container, false);

        // Created per view; complete() uses it to store the level result.
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // The looked-up fragment is cast, so it must implement Nextlevel; if nothing is found,
        // nextlevel stays null and this call fails with a NullPointerException.
        nextlevel.onenablebutton();

        // Resets the J tap to its normal pairing mode for a newly created view.
        phoneshake=0;


        // Obtained here because onResume, which runs after onCreateView, registers with it.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        lastUpdate = System.currentTimeMillis();

        iv_A=rootview.findViewById(R.id.iv_A);
        iv_2=rootview.findViewById(R.id.iv_2);
        iv_22=rootview.findViewById(R.id.iv_22);
        iv_3=rootview.findViewById(R.id.iv_3);
        iv_32=rootview.findViewById(R.id.iv_32);
        iv_10=rootview.findViewById(R.id.iv_10);
        iv_A2=rootview.findViewById(R.id.iv_A2);
        iv_j=rootview.findViewById(R.id.iv_j);
        iv_j2=rootview.findViewById(R.id.iv_j2);

        // Every card goes through the single onClick switch below.
        iv_2.setOnClickListener(this);
        iv_22.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        iv_32.setOnClickListener(this);
        iv_10.setOnClickListener(this);
        iv_A2.setOnClickListener(this);
        iv_j.setOnClickListener(this);
        iv_j2.setOnClickListener(this);
        iv_A.setOnClickListener(this);

        // All nine cards, including the ten, start face down.
        iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
        iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

        return rootview;
    }

    @Override
    public void onClick(View v) {
        // Each case follows one pattern: flip back cards of any other face-up rank, then either
        // complete a match or turn this card up as the new face-up rank.
        switch (v.getId()){

            case R.id.iv_A:
                ((MainActivity)getActivity()).clicksound();
                // Checks the four other ranks and leaves both A views untouched, so a first A
                // stays face up. Example: tap iv_2 (state2 = 1), then iv_A; this block flips iv_2
                // and iv_22 back and enables them, and the else branch sets stateA = 1 and state2
                // = 0.
                if(state2==1||state3==1||stateJ==1||state10==1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_2.setEnabled(true);
                    iv_22.setEnabled(true);
                    iv_3.setEnabled(true);
                    iv_32.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_10.setEnabled(true);
                }
                // A match, because stateA can only be 1 here after the other A view was tapped;
                // that view was disabled, so the same view can't be tapped twice.
                if (stateA==1){
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_a));
                    // Hides both A views after the delay and sets doneA, one of the flags
                    // onSensorChanged requires.
                    mRunnable1=()->{
                        iv_A.setVisibility(View.GONE);
                        iv_A2.setVisibility(View.GONE);
                        doneA=1;

                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                }else {

                    // Disabling the tapped view stops a second tap on it from counting as its
                    // match.
                    iv_A.setEnabled(false);
                    stateA = 1;
                    state2 = 0;
                    state3 = 0;
                    stateJ = 0;
                    state10 = 0;
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_a));
                }

                break;

            case R.id.iv_2:
                ((MainActivity)getActivity()).clicksound();
                if(state3==1||state10==1||stateJ==1||stateA==1){
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_3.setEnabled(true);
                    iv_32.setEnabled(true);
                    iv_10.setEnabled(true);
                    iv_A2.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_A.setEnabled(true);

                }
                // Same pattern for the 2 pair; either view can be tapped first.
                if (state2==1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_2));
                    mRunnable1=()->{
                        iv_2.setVisibility(View.GONE);
                        iv_22.setVisibility(View.GONE);
                        done2=1;


                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);


                }else {
                    iv_2.setEnabled(false);
                    state2 = 1;
                    state3 = 0;
                    state10 = 0;
                    stateJ = 0;
                    stateA = 0;
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_2));

                }

                break;


            case R.id.iv_22:

                ((MainActivity)getActivity()).clicksound();
                if(state3==1||state10==1||stateJ==1||stateA==1){
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_3.setEnabled(true);
                    iv_32.setEnabled(true);
                    iv_10.setEnabled(true);
                    iv_A2.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_A.setEnabled(true);
                }
                // Mirror of the iv_2 case, so the match also works when iv_22 was tapped second.
                if (state2==1){
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_2));

                    mRunnable1=()->{
                        iv_2.setVisibility(View.GONE);
                        iv_22.setVisibility(View.GONE);
                        done2=1;


                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                }else {

                    iv_22.setEnabled(false);
                    state2 = 1;
                    state3 = 0;
                    state10 = 0;
                    stateJ = 0;
                    stateA = 0;

                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_2));
                }

                break;


            case R.id.iv_3:

                ((MainActivity)getActivity()).clicksound();
                if(state2==1||state10==1||stateJ==1||stateA==1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_2.setEnabled(true);
                    iv_22.setEnabled(true);
                    iv_10.setEnabled(true);
                    iv_A2.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_A.setEnabled(true);
                }
                // Same pattern for the 3 pair, hiding both 3 views and setting done3.
                if (state3==1){
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_3));

                    mRunnable1=()->{
                        iv_3.setVisibility(View.GONE);
                        iv_32.setVisibility(View.GONE);
                        done3=1;


                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);

                }else {

                    iv_3.setEnabled(false);
                    state3 = 1;
                    state2 = 0;
                    state10 = 0;
                    stateJ = 0;
                    stateA = 0;

                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_3));
                }

                break;


            case R.id.iv_32:

                ((MainActivity)getActivity()).clicksound();
                if(state2==1||state10==1||stateJ==1||stateA==1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_2.setEnabled(true);
                    iv_22.setEnabled(true);
                    iv_10.setEnabled(true);
                    iv_A2.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_A.setEnabled(true);
                }
                // Mirror of the iv_3 case for the other 3 view.
                if (state3==1){
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_3));

                    mRunnable1=()->{
                        iv_3.setVisibility(View.GONE);
                        iv_32.setVisibility(View.GONE);
                        done3=1;


                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);

                }else {

                    iv_32.setEnabled(false);
                    state3 = 1;
                    state2 = 0;
                    state10 = 0;
                    stateJ = 0;
                    stateA = 0;

                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_3));
                }

                break;

            case R.id.iv_A2:

                ((MainActivity)getActivity()).clicksound();
                if(state2==1||state3==1||stateJ==1||state10==1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_2.setEnabled(true);
                    iv_22.setEnabled(true);
                    iv_3.setEnabled(true);
                    iv_32.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_10.setEnabled(true);
                }
                // Mirror of the iv_A case, so the A pair matches in either order.
                if (stateA==1){
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_a));
                    mRunnable1=()->{
                        iv_A.setVisibility(View.GONE);
                        iv_A2.setVisibility(View.GONE);
                        doneA=1;

                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                }else {

                    iv_A2.setEnabled(false);
                    stateA = 1;
                    state2 = 0;
                    state3 = 0;
                    stateJ = 0;
                    state10 = 0;
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_a));
                }

                break;


            case R.id.iv_10:

                ((MainActivity)getActivity()).clicksound();
                // The ten has no partner here, so the reset covers all four other ranks, both 3
                // views included.
                if(state2==1||stateA==1||stateJ==1||state3==1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_2.setEnabled(true);
                    iv_22.setEnabled(true);
                    iv_A.setEnabled(true);
                    iv_A2.setEnabled(true);
                    iv_j.setEnabled(true);
                    iv_j2.setEnabled(true);
                    iv_3.setEnabled(true);
                    iv_32.setEnabled(true);
                }
                if (state10==1){
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_10));
                    mRunnable1=()->{

                        done10=1;

                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                }else {

                    // Keeps state10 at 1 until another card is tapped; since onSensorChanged needs
                    // state10 == 1, the ten must be the card left face up after the four pairs are
                    // removed.
                    iv_10.setEnabled(false);
                    state10 = 1;
                    state2 = 0;
                    stateA = 0;
                    stateJ = 0;
                    state3 = 0;
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_10));
                }

                break;



            // iv_j has two roles: the first J before a shake and the ten's hidden partner after
            // it.
            case R.id.iv_j:

                ((MainActivity)getActivity()).clicksound();
                // After a shake this view is only the ten's partner and the normal J pairing below
                // is skipped.
                if (phoneshake==1){
                    // Without the ten face up the tap does nothing beyond the click sound.
                    if(state10==1){
                        // Disables the game screen's button before the delayed completion runs.
                        nextlevel.ondisablebutton();
                        // The revealed card turns up as a ten, matching iv_10.
                        iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_10));
                        mRunnable1=()->{
                            iv_10.setVisibility(View.GONE);
                            iv_j.setVisibility(View.GONE);
                            // Repeated taps within the delay each post a runnable, and this flag
                            // lets only the first one complete the level.
                            if (!levelcomplete) {

                                levelcomplete = true;
                                complete();
                            }


                        };
                        mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                    }

                }else {
                    // Normal pairing mode, identical to the other cards, used before any shake.
                    if(state2==1||state10==1||state3== 1 ||stateA== 1){
                        iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                        iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                        iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                        iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                        iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                        iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                        iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                        iv_2.setEnabled(true);
                        iv_22.setEnabled(true);
                        iv_10.setEnabled(true);
                        iv_A2.setEnabled(true);
                        iv_3.setEnabled(true);
                        iv_32.setEnabled(true);
                        iv_A.setEnabled(true);
                    }
                    // Match for the J pair; doneJ set by the runnable is one of the shake
                    // conditions.
                    if (stateJ==1){
                        iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_j));
                        mRunnable1=()->{
                            iv_j.setVisibility(View.GONE);
                            iv_j2.setVisibility(View.GONE);
                            doneJ=1;

                        };
                        mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                    }else {

                        iv_j.setEnabled(false);
                        stateJ = 1;
                        state2 = 0;
                        state10 = 0;
                        state3 = 0;
                        stateA = 0;
                        iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_j));
                    }
                }
                break;


            // iv_j2 has no shake mode: it stays hidden after the J match and only takes part in
            // normal pairing.
            case R.id.iv_j2:

                ((MainActivity)getActivity()).clicksound();
                if(state2==1||state10==1||state3== 1 ||stateA== 1){
                    iv_2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_22.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_10.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A2.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_3.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_32.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    iv_A.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));

                    iv_2.setEnabled(true);
                    iv_22.setEnabled(true);
                    iv_10.setEnabled(true);
                    iv_A2.setEnabled(true);
                    iv_3.setEnabled(true);
                    iv_32.setEnabled(true);
                    iv_A.setEnabled(true);
                }
                if (stateJ==1){
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_j));
                    mRunnable1=()->{
                        iv_j.setVisibility(View.GONE);
                        iv_j2.setVisibility(View.GONE);
                        doneJ=1;

                    };
                    mHandler1.postDelayed(mRunnable1,PAIR_HIDE_DELAY);
                }else {

                    iv_j2.setEnabled(false);
                    stateJ = 1;
                    state2 = 0;
                    state10 = 0;
                    state3 = 0;
                    stateA = 0;
                    iv_j2.setImageDrawable(getResources().getDrawable(R.drawable.ic_j));
                }
                break;
        }
    }

    /**
     * Shows the OK mark, plays the correct sound and stores the result at once, then after
     * CONGRATS_DELAY plays the congratulations sound, hides the mark and asks the callback to show
     * its dialog.
     */
    private void complete() {

        if(!leveldone) {
            leveldone = true;
            // iv_ok is a static view held by GameFragment, shown over this level until the delayed
            // step hides it.
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).currectsound();
            // Stores the string resource R.string.off through the session manager as the
            // next-level value.
            sessionManager.setNextLevel(getString(R.string.off));

            // Runs on mHandler, so onDestroyView drops it if the view is destroyed before the
            // delay ends.
            mRunnable = () -> {

                ((MainActivity)getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();

            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }

    }



    @Override
    public void onSensorChanged(SensorEvent event) {

        // Readings count only once the A, 2, 3 and J pairs are removed and the ten is the face-up
        // rank; done10 is not required. Before then, readings are ignored and the filter state is
        // not updated.
        if (done2==1 && done3==1 && doneA==1 && doneJ==1 && state10==1 ){
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                mAccelLast = mAccelCurrent;
                // Magnitude of the acceleration vector including gravity, about 9.81 at rest.
                mAccelCurrent = (float) Math.sqrt(x*x + y*y + z*z);
                float delta = mAccelCurrent - mAccelLast;
                // Example: after onResume sets mAccel to 10, a reading at rest gives 10 × 0.9 + 0
                // = 9. A next magnitude of 14.81 gives delta 5 and 9 × 0.9 + 5 = 13.1, which is
                // above 12 and counts as a shake. Steady readings make mAccel decay by a factor of
                // 0.9 per event.
                mAccel = mAccel * 0.9f + delta; // perform low-cut filter
                // Compares the filtered value with the literal 12.
                if (mAccel > 12) {
                    phoneshake = 1;
                    if (!jRevealed) {
                        jRevealed = true;
                        // iv_j was set GONE when the J pair was removed; it comes back face down
                        // so it can be tapped in its post-shake role.
                        iv_j.setVisibility(View.VISIBLE);
                        iv_j.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_shape));
                    }
                }


            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void getAccelerometer(SensorEvent event) {

    }
    /**
     * Listens only while the fragment is resumed, at the normal sensor delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register this class as a listener for the accelerometer
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        // Starting below the threshold of 12 and with both magnitudes at gravity, a phone at rest
        // gives a delta of zero, so resuming alone never counts as a shake.
        mAccel = 10f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
    }

    @Override
    public void onPause() {
        // Unregistering stops readings while the level is paused; the filter is reset on the next
        // onResume.
        super.onPause();
        // unregister listener
        sensorManager.unregisterListener(this);
    }

    /**
     * Returns the string without its last character, for example "abc" gives "ab", and returns
     * null for null or an empty string.
     */
    public static String removeLastCharacter(String str) {
        String result = null;
        if ((str != null) && (str.length() > 0)) {
            result = str.substring(0, str.length() - 1);
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending post on both handlers, so no pair removal or
        // congratulations step touches views after they are gone.
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
        mHandler1.removeCallbacksAndMessages(null);
    }
}
