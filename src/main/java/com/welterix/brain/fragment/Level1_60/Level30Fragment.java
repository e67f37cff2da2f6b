/*
 * An addition level built from the saved score: the session's "Point" value is shown on a
 * draggable label. txt_total shows that value plus 850 plus 1050. Dragging the label onto the 850
 * text replaces it with the value plus 850. The first such drop runs the success steps: it
 * disables the game's buttons, shows the ok icon, plays the correct sound and stores the
 * next-level flag, then after 800 ms plays the congratulation sound, hides the ok icon and opens
 * the game's dialog. The toolbar views are static fields that each new view overwrites.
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

import java.util.HashMap;

public class Level30Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;
    /**
     * Static, so they point at the views of the most recently created Level30Fragment view.
     */
    public static Toolbar mToolbar;
    public static ImageView iv_toggle_toolbar;
    public static TextView mTitle;
    public static TextView txt_levelNumber;
    LinearLayout lay_hint;
    TextView txt_850,txt_total;
    String get_levelname;
    private Handler mHandler = new Handler();
    private final int CONGRATS_DELAY = 800;
    private Runnable mRunnable;
    SessionManager sessionManager;
    /**
     * Replaced in onCreateView by the session's "Point" entry; both the total and the drop parse
     * it as a decimal integer.
     */
    String Point = "0";

    public Level30Fragment() {
    }

    public Level30Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level30Fragment newInstance(String param1, String param2) {
        Level30Fragment fragment = new Level30Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_level30, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();

        mToolbar = rootView.findViewById(R.id.toolbar);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        iv_toggle_toolbar = rootView.findViewById(R.id.iv_toggle_toolbar);
        txt_levelNumber = rootView.findViewById(R.id.txt_levelNumber);
        lay_hint = rootView.findViewById(R.id.lay_hint);
        txt_850 = rootView.findViewById(R.id.txt_850);
        txt_total = rootView.findViewById(R.id.txt_total);

        iv_toggle_toolbar.setVisibility(View.VISIBLE);
        lay_hint.setVisibility(View.VISIBLE);
        // Reads the score under "Point" and the level name under "level_Name"; the title becomes
        // "Level " plus that name.
        HashMap<String, String> user = sessionManager.getUserDetails();
        Point = user.get("Point");
        get_levelname = user.get("level_Name");
        txt_levelNumber.setText(Point);
        mTitle.setText("Level " + get_levelname);
        iv_toggle_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).toggle();
            }
        });
        // Runs after Point is loaded, since it parses that value.
        total(Point);
        // The score label is the drag source and the 850 text the drop target.
        txt_levelNumber.setOnTouchListener(new MyTouchListener());
        txt_850.setOnDragListener(new MyDragListener());


        return rootView;

    }

    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    // Dropped on 850: show the sum and finish the level
                    int count = Integer.parseInt(Point) + 850;
                    txt_850.setText(String.valueOf(count));
                    if (leveldone == false) {
                        leveldone = true;

                        nextlevel.ondisablebutton();
                        GameFragment.iv_ok.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).currectsound();
                        sessionManager.setNextLevel(getString(R.string.off));

                        mRunnable = () -> {

                            ((MainActivity) getActivity()).congosound();
                            GameFragment.iv_ok.setVisibility(View.GONE);
                            nextlevel.onCongodialog();
                        };
                        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // When the drop was not accepted, the hidden score label is shown again; after
                    // a good drop it stays hidden.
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
            // Returning true for every event keeps the target receiving drop and end events.
            return true;
        }
    }

    private void total(String total) {
        // For example, Point "120" gives 120 + 850 + 1050 = 2020.
        int add = Integer.parseInt(total) + 850 + 1050;

        txt_total.setText(String.valueOf(add));
    }


    private boolean leveldone = false;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Same drag start as in Level2Fragment: on ACTION_DOWN it passes the touched view as local
     * state and hides it; other actions return false.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                v.setVisibility(View.INVISIBLE);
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
