/*
 * Runs a drag-and-drop level: the toolbar title can be dragged, and dropping it on txt_equal
 * solves the level. onCreateView wires the views, MyTouchListener on mTitle starts the drag, and
 * MyDragListener on txt_equal handles the drop and the end of the drag. On the first drop the
 * game's button is disabled, iv_ok is shown, a sound plays and the next-level flag is stored. 800
 * ms later the congratulation sound plays, iv_ok is hidden and the game is asked for its dialog.
 * leveldone limits these steps to the first drop.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link Level37Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class Level37Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Starts as "0" and is replaced in onCreateView by the "Point" entry of the session's user
     * details, which txt_levelNumber then shows.
     */
    String Point = "0";
    private String mParam1;
    private String mParam2;

    SessionManager sessionManager;
    /**
     * These views are static, so they belong to the class: each onCreateView overwrites them with
     * the widgets of the newest view, and other code can reach them through the class name.
     */
    public static Toolbar mToolbar;
    public static ImageView iv_toggle_toolbar;
    public static TextView mTitle;
    public static TextView txt_equal;
    public static TextView txt_levelNumber;
    LinearLayout lay_hint;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and the
     * delayed solve steps run on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;

    public Level37Fragment() {
        // Required empty public constructor
    }

    Nextlevel nextlevel;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level37Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level37Fragment newInstance(String param1, String param2) {
        Level37Fragment fragment = new Level37Fragment();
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

        View view = inflater.inflate(R.layout.fragment_level37, container, false);
        sessionManager = new SessionManager(getActivity());

        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        mToolbar = view.findViewById(R.id.toolbar);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        txt_equal = view.findViewById(R.id.txt_equal);
        iv_toggle_toolbar = view.findViewById(R.id.iv_toggle_toolbar);
        txt_levelNumber = view.findViewById(R.id.txt_levelNumber);
        lay_hint = view.findViewById(R.id.lay_hint);
        // The toggle icon and the hint bar are made visible here, so they show on this level
        // whatever visibility the layout sets.
        iv_toggle_toolbar.setVisibility(View.VISIBLE);
        lay_hint.setVisibility(View.VISIBLE);
        Point = sessionManager.getUserDetails().get("Point");

        txt_levelNumber.setText(Point);

        // The click only forwards to MainActivity.toggle(), so the host activity must be a
        // MainActivity or the cast throws.
        iv_toggle_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggle();
            }
        });

        // Only the title starts a drag and only txt_equal reacts to one, so the level is solved by
        // dropping the title onto txt_equal.
        mTitle.setOnTouchListener(new MyTouchListener());
        txt_equal.setOnDragListener(new MyDragListener());
        return view;
    }

    private final class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The drag starts on ACTION_DOWN alone, and every other touch action is left
            // unhandled.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The clip data is empty because the drop is recognised by where it lands, not by
                // what it carries.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // The dragged view is passed as the local state, and MyDragListener reads it back
                // with getLocalState to show it again.
                view.startDrag(data, shadowBuilder, view, 0);
                // The original is hidden while its shadow is dragged, so it looks picked up.
                view.setVisibility(View.INVISIBLE);
                return true;
            } else {
                return false;
            }
        }
    }

    private class MyDragListener implements View.OnDragListener {
        /**
         * Returning true for every event, ACTION_DRAG_STARTED included, keeps txt_equal receiving
         * the drag and accepting the drop.
         */
        public boolean onDrag(View v, DragEvent event) {
            final View draggedView = (View) event.getLocalState();
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    txt_equal.setText("equal?");
                    // leveldone lets the solve steps run once, so a later drop only sets the text
                    // again.
                    if (!leveldone) {
                        leveldone = true;
                        nextlevel.ondisablebutton();
                        GameFragment.iv_ok.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).currectsound();
                        sessionManager.setNextLevel(getString(R.string.off));
                        // The runnable calls getActivity() when it fires, and onDestroyView
                        // removes it if the view goes away within the 800 ms.
                        mRunnable = () -> {
                            ((MainActivity) getActivity()).congosound();
                            GameFragment.iv_ok.setVisibility(View.GONE);
                            nextlevel.onCongodialog();
                        };
                        /* Delay the execution of the task after CONGRATS_DELAY */
                        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Show the dragged view again when it was not dropped on a target
                    if (!event.getResult()) {
                        draggedView.post(new Runnable() {
                            public void run() {
                                draggedView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Set only by the first drop and never cleared, so it holds for the life of this fragment
     * instance.
     */
    boolean leveldone = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
