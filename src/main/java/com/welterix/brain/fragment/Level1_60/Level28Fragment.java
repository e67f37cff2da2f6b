/*
 * Shows a level in which a turtle, once freed through onsence, must be dragged with two fingers to
 * finish. onTouch tracks a primary and a secondary pointer id; a move while both are held and spin
 * is 1 clears spin, swaps the turtle for the animated gif and posts the success steps 2000 ms
 * later on mHandler1. Those steps post the congratulation dialog another 800 ms later on mHandler,
 * so the dialog comes about 2.8 s after the gesture; onDestroyView clears both handlers.
 */
package com.welterix.brain.fragment.Level1_60;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

import pl.droidsonroids.gif.GifImageView;

public class Level28Fragment extends Fragment implements  View.OnTouchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;;

    private Handler mHandler = new Handler();
    private Runnable mRunnable,mRunnable1;
    private final int CONGRATS_DELAY = 800;
    SessionManager sessionManager;
    ImageView iv_turtule;
    /**
     * The animated image shown in the turtle's place while the 2000 ms wait runs.
     */
    GifImageView gif;
    private Handler mHandler1 = new Handler();
    private final int GIF_DISPLAY_LENGTH = 2000;
    /**
     * 1 only between onsence and the first two-finger move; reset to 0 in onCreateView, so a new
     * view needs onsence again.
     */
    int spin=0;
    public Level28Fragment()
    {

    }
    @SuppressLint("ValidFragment")
    public Level28Fragment(Nextlevel nextlevel)
    {
        this.nextlevel=nextlevel;
    }



    public static Level28Fragment newInstance(String param1, String param2) {
        Level28Fragment fragment = new Level28Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_level28, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        iv_turtule=rootView.findViewById(R.id.iv_turtle);
        gif=rootView.findViewById(R.id.gif);
        // Each new view starts with the turtle shown, the gif hidden and spin cleared.
        spin=0;
        iv_turtule.setVisibility(View.VISIBLE);
        gif.setVisibility(View.GONE);
        iv_turtule.setOnTouchListener(this);
        return rootView;
    }
    /**
     * Swaps in the freed turtle picture and arms the two-finger check; onTouch never sets spin to
     * 1, so the level cannot end until this is called.
     */
    public void onsence()
    {
        iv_turtule.setImageDrawable(getResources().getDrawable(R.drawable.turtulefree));
        spin=1;
    }
    /**
     * -1 means no pointer; valid pointer ids are zero or more, which the > -1 checks rely on.
     */
    private int primaryPointerId = -1;
    private int secondaryPointerId = -1;
    private boolean leveldone=false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the only pointer is at index 0.
                primaryPointerId = event.getPointerId(0);
                Log.d(getClass().getName(), "Primary pointer ID == [" + primaryPointerId + "]");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // getActionIndex gives the index of the finger that just went down; its id is kept
                // instead, since indices shift as fingers lift.
                secondaryPointerId = event.getPointerId(event.getActionIndex());
                Log.d(getClass().getName(), "Secondary pointer ID == [" + secondaryPointerId + "]");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the primary promotes the secondary, and the secondary slot is cleared
                // either way; with fingers 0 and 1 down, lifting 0 leaves primary 1 and secondary
                // -1.
                if (event.getPointerId(event.getActionIndex()) == primaryPointerId){
                    primaryPointerId = secondaryPointerId;
                }
                secondaryPointerId = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Two fingers dragging on the freed turtle completes the level
                if(primaryPointerId >-1 && secondaryPointerId >-1)
                {
                    // Clearing spin at once stops later moves of the same gesture from posting the
                    // wait again.
                    if(spin==1) {
                        nextlevel.ondisablebutton();

                        spin = 0;
                        gif.setVisibility(View.VISIBLE);

                        iv_turtule.setVisibility(View.GONE);
                        // Runs after GIF_DISPLAY_LENGTH; leveldone keeps the success steps to one
                        // run per instance.
                        mRunnable1 = () -> {
                            if (!leveldone) {
                                leveldone=true;

                                nextlevel.ondisablebutton();
                                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).currectsound();
                                sessionManager.setNextLevel(getString(R.string.off));
                                mRunnable = () -> {
                                    ((MainActivity) getActivity()).congosound();
                                    GameFragment.iv_ok.setVisibility(View.GONE);
                                    nextlevel.onCongodialog();
                                };
                                // 800 ms later: congratulation sound, OK mark hidden, then the
                                // dialog via onCongodialog.
                                mHandler.postDelayed(mRunnable, CONGRATS_DELAY);


                            }
                        };

                        mHandler1.postDelayed(mRunnable1, GIF_DISPLAY_LENGTH);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Clears only the primary; with two fingers the secondary was already cleared by
                // the earlier ACTION_POINTER_UP.
                primaryPointerId = -1;
        };
        // Consuming every event, including the first down, keeps later pointer and move events
        // coming to this listener.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
        mHandler1.removeCallbacksAndMessages(null);
    }
}
