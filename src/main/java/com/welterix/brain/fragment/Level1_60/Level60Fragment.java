/*
 * Runs a drag-and-drop level built from text views and a box. Dragging the five onto its slot
 * fills the slot, reveals the equals sign and the thirty and enables the box; dragging the thirty
 * onto the box then completes the level through the Nextlevel callback, with sound, the ok mark
 * and, after CONGRATS_DELAY, the congratulations dialog. levelcomplete, set by whichever text
 * started the last drag, decides whether a drop on the box counts. A drag that no target accepts
 * shows its text again.
 */
package com.welterix.brain.fragment.Level1_60;

import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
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

public class Level60Fragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    TextView txt_five,txt_equal,txt_fivedrop,txt_thirty;
    ImageView ic_box;

    private final int CONGRATS_DELAY = 800;
    SessionManager sessionManager;

    /**
     * 1 when the last drag came from the thirty, 0 when from the five; it starts at 1, so a drop
     * on the box counts before any drag of the five.
     */
    int levelcomplete = 1;

    Nextlevel nextlevel;

    public Level60Fragment() {
        // Required empty public constructor
    }
    public Level60Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level60Fragment newInstance(String param1, String param2) {
        Level60Fragment fragment = new Level60Fragment();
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
        View v = inflater.inflate(R.layout.fragment_level60, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();

        ic_box = v.findViewById(R.id.ic_box);

        txt_five = v.findViewById(R.id.txt_five);
        txt_fivedrop = v.findViewById(R.id.txt_fivedrop);
        txt_thirty = v.findViewById(R.id.txt_thirty);
        txt_equal = v.findViewById(R.id.txt_equal);

        // Two drag sources and two drop targets; each target receives every drag, whichever text
        // started it.
        txt_five.setOnTouchListener(new MyTouchListener());
        txt_thirty.setOnTouchListener(new MyTouchListener1());
        txt_fivedrop.setOnDragListener(new MyDragListener());
        ic_box.setOnDragListener(new MyDragListener1());


        return v;
    }

    /**
     * Starts a system drag of the five with the view itself as local state, hides the original
     * while its shadow moves, marks the drag as not winning and disables the box. Only ACTION_DOWN
     * is consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                levelcomplete = 0;
                ic_box.setEnabled(false);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same drag start for the thirty, but marks the drag as winning and leaves the box's enabled
     * state as it is.
     */
    private final class MyTouchListener1 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                levelcomplete = 1;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Handles the five's slot. Returning true for every event, including DRAG_STARTED, keeps the
     * listener receiving the whole drag and makes a drop here accepted whichever text it carries.
     */
    private class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    ic_box.setEnabled(true);
                    txt_equal.setVisibility(View.VISIBLE);
                    txt_thirty.setVisibility(View.VISIBLE);
                    // The slot now shows the 5 while the dragged five stays hidden.
                    txt_fivedrop.setText("5");
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // false means no target accepted the drop, so the hidden source is shown
                    // again; every listener gets DRAG_ENDED, so both may post this.
                    if (!event.getResult()) {
                        final View draggedView = (View) event.getLocalState();
                        draggedView.post(new Runnable() {
                            public void run() {
                                draggedView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
    /**
     * Handles the box. A drop counts as a win only when levelcomplete is 1; any other drop is
     * still accepted, so its source stays hidden.
     */
    private class MyDragListener1 implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    if (levelcomplete == 1) {

                        nextlevel.ondisablebutton();
                        GameFragment.iv_ok.setVisibility(View.VISIBLE);
                        ((MainActivity)getActivity()).currectsound();
                        sessionManager.setNextLevel(getString(R.string.off));
                        // Posted on mHandler after CONGRATS_DELAY ms; onDestroyView drops it if
                        // the view is destroyed first.
                        mRunnable = () -> {
                            ((MainActivity)getActivity()).congosound();
                            GameFragment.iv_ok.setVisibility(View.GONE);
                            nextlevel.onCongodialog();
                        };
                        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);

                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if (!event.getResult()) {
                        final View draggedView = (View) event.getLocalState();
                        draggedView.post(new Runnable() {
                            public void run() {
                                draggedView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
