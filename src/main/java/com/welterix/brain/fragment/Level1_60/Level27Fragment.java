/*
 * Shows a level in which the player drags the candy onto the baby with the platform drag-and-drop
 * system. onCreateView shows the toolbar, fills the level number and title from the session's user
 * details, and wires a touch listener on the candy and a drag listener on the baby. A touch starts
 * the drag and hides the candy; a drop on the baby swaps its picture and, once per instance, runs
 * the success steps, while a drag that ends without an accepted drop makes the candy visible
 * again.
 */
package com.welterix.brain.fragment.Level1_60;

import android.annotation.SuppressLint;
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

public class Level27Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Milliseconds between the success sound and the congratulation steps.
     */
    private final int CONGRATS_DELAY = 800;
    /**
     * Static so other classes can reach these toolbar views; each onCreateView replaces them with
     * those of the newest view.
     */
    public static Toolbar mToolbar;
    public static TextView mTitle,txt_levelNumber;
    public static ImageView iv_toggle_toolbar;
    SessionManager sessionManager;
    /**
     * Holds the "Point" entry of the session user details, shown as the level number.
     */
    String Point="0";
    String get_levelname;
    ImageView iv_candy;
    ImageView baby;
    LinearLayout lay_hint;



    public Level27Fragment()
    {

    }
    @SuppressLint("ValidFragment")
    public Level27Fragment(Nextlevel nextlevel)
    {
        this.nextlevel=nextlevel;
    }



    public static Level27Fragment newInstance(String param1, String param2) {
        Level27Fragment fragment = new Level27Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_level27, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        mToolbar = rootView.findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        iv_toggle_toolbar = rootView.findViewById(R.id.iv_toggle_toolbar);
        txt_levelNumber = rootView.findViewById(R.id.txt_levelNumber);
        lay_hint=rootView.findViewById(R.id.lay_hint);
        iv_candy=rootView.findViewById(R.id.iv_candy);
        baby=rootView.findViewById(R.id.baby);
        iv_toggle_toolbar.setVisibility(View.VISIBLE);

        lay_hint.setVisibility(View.VISIBLE);
        // Two entries are read: "Point" as the number text and "level_Name" appended to "Level "
        // in the title; a missing "level_Name" makes the title "Level null".
        HashMap<String, String> user = sessionManager.getUserDetails();
        Point = user.get("Point");
        get_levelname= user.get("level_Name");
        txt_levelNumber.setText(Point);
        mTitle.setText("Level "+get_levelname);
        // The toggle icon calls toggle on the hosting activity, which must be a MainActivity or
        // the cast throws.
        iv_toggle_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).toggle();
            }
        });
        // The candy starts drags; the baby is the only drop target wired here.
        iv_candy.setOnTouchListener(new MyTouchListener());
        baby.setOnDragListener(new MyDragListener());

        return rootView;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        switch (id){

        }

    }

    /**
     * On ACTION_DOWN starts a drag with an empty clip and the touched view as both shadow source
     * and local state, then hides the view so only the shadow seems to move; other actions are not
     * consumed.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                return true;
            } else {
                return false;
            }
        }
    }

    /******************************************
     * Drag Listener for drops on the baby
     ****************************************/
    private boolean leveldone=false;
    /**
     * Returns true for every event, including the drag start, so the baby keeps getting the later
     * drag events and a drop on it is reported as accepted.
     */
    private class MyDragListener implements View.OnDragListener {
        public boolean onDrag(View v, DragEvent event) {

            final int action = event.getAction();

            switch (action) {

                case DragEvent.ACTION_DRAG_ENTERED:
                    break;


                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                // After an accepted drop getResult is true, so the candy stays hidden for good.
                case DragEvent.ACTION_DRAG_ENDED:
                    // Drop missed the target: show the dragged view again
                    if (!event.getResult()) {
                        // The local state is the candy view that was passed to startDrag.
                        final View draggedView = (View) event.getLocalState();
                        draggedView.post(new Runnable() {
                            @Override
                            public void run() {
                                draggedView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;

                case DragEvent.ACTION_DROP:
                    // Every drop swaps the baby's picture, even after the level is done; only the
                    // steps below are guarded.
                    baby.setImageDrawable( getResources().getDrawable(R.drawable.ic_baby));

                    // leveldone keeps the sound, session write and delayed dialog to one run per
                    // instance.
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
                        // After 800 ms on the main thread: congratulation sound, OK mark hidden,
                        // then the dialog through onCongodialog.
                        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);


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
