/*
 * A drag puzzle level: text_baby is dragged onto the big elephant, and a drop there swaps the big
 * elephant for the small one and finishes the level. Taps on the five images only play the click
 * sound, and taps closer together than 500 ms are ignored. Levelnext guards the success steps with
 * leveldone. It plays the correct sound, disables the small elephant and the game's buttons, shows
 * the ok icon and stores the next-level flag, then after 800 ms plays the congratulation sound,
 * hides the ok icon and opens the game's dialog.
 */
package com.welterix.brain.fragment.Level1_60;

import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class Level2Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;
    /**
     * iv_l2_elephant is the image shown after a successful drop; iv_l2_elephantbig is the drop
     * target it replaces.
     */
    ImageView iV_l2_deer2, iv_l2_elephant, iv_l2_deer, iv_l2_fox, iv_l2_elephantbig;
    TextView text_baby;
    private Handler mHandler = new Handler();
    private final int CONGRATS_DELAY = 800;
    private Runnable mRunnable;
    SessionManager sessionManager;
    /**
     * Time of the last accepted click, in milliseconds from SystemClock.elapsedRealtime.
     */
    private long mLastClickTime = 0;

    public Level2Fragment() {
    }

    public Level2Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level2Fragment newInstance(String param1, String param2) {
        Level2Fragment fragment = new Level2Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_level2, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        iv_l2_elephant = rootView.findViewById(R.id.iv_l2_elephant);
        iV_l2_deer2 = rootView.findViewById(R.id.iV_l2_deer2);
        iv_l2_deer = rootView.findViewById(R.id.iv_l2_deer);
        iv_l2_fox = rootView.findViewById(R.id.iv_l2_fox);
        text_baby = rootView.findViewById(R.id.text_baby);
        iv_l2_elephantbig = rootView.findViewById(R.id.iv_l2_elephantbig);
        iv_l2_elephant.setOnClickListener(this);
        iV_l2_deer2.setOnClickListener(this);
        iv_l2_deer.setOnClickListener(this);
        iv_l2_fox.setOnClickListener(this);
        iv_l2_elephantbig.setOnClickListener(this);
        // Levelnext disables this image on success, so a new view starts with it enabled.
        iv_l2_elephant.setEnabled(true);
        // text_baby is the only drag source and the big elephant the only drop target.
        text_baby.setOnTouchListener(new MyTouchListener());
        iv_l2_elephantbig.setOnDragListener(new MyDragListener());
        return rootView;

    }

    /**
     * Runs once per view because of leveldone, even if more drops reach the target later.
     */
    private void Levelnext() {
        if (leveldone == false) {
            leveldone = true;
            ((MainActivity) getActivity()).currectsound();
            iv_l2_elephant.setEnabled(false);

            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {

                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    @Override
    public void onClick(View v) {
        // mis-clicking prevention, using threshold of 500 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // None of these cases changes level state; completion comes only through the drag
        // listener.
        switch (v.getId()) {
            case R.id.iv_l2_elephant:
                ((MainActivity) getActivity()).clicksound();
                break;
            case R.id.iV_l2_deer2:
                ((MainActivity) getActivity()).clicksound();
                break;
            case R.id.iv_l2_deer:
                ((MainActivity) getActivity()).clicksound();
                break;
            case R.id.iv_l2_fox:
                ((MainActivity) getActivity()).clicksound();
                break;
            case R.id.iv_l2_elephantbig:
                ((MainActivity) getActivity()).clicksound();
                break;

        }
    }

    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                // A drop anywhere on the big elephant counts; the dropped clip data is not read.
                case DragEvent.ACTION_DROP:
                    // Dropped on the big elephant: swap it for the small one and finish the level
                    iv_l2_elephantbig.setVisibility(View.GONE);
                    iv_l2_elephant.setVisibility(View.VISIBLE);
                    Levelnext();
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // getResult is false when no listener accepted the drop, for example when it
                    // was released outside the target. The hidden source is then shown again;
                    // after a good drop it stays hidden.
                    if (!event.getResult()) {
                        View view = (View) event.getLocalState();
                        view.post(new Runnable() {
                            public void run() {
                                view.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view
            // receiving the drop and end events and marks a drop as handled.
            return true;
        }
    }

    private boolean leveldone = false;

    /**
     * Static, so it holds no fragment state. On ACTION_DOWN it starts a drag with the touched view
     * as local state, which ACTION_DRAG_ENDED reads back, and hides that view so only the shadow
     * moves. Other actions return false.
     */
    private static final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
