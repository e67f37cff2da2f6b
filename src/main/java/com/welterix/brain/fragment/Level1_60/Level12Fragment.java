/*
 * Runs a drag level where the player moves a mirror image across a playground and then taps
 * iv_men1. onCreateView measures the screen, computes the mirror's start position and inflates the
 * mirror through setMirror. onTouch moves the mirror by changing its layout margins and tests each
 * new position against a target area. That test toggles iv_men1's visibility, swaps the mirror
 * image and sets levelcomplate. onClick reads levelcomplate to decide whether a tap on iv_men1
 * completes the level, and the completion sequence ends with a delayed congratulations step that
 * onDestroyView cancels.
 */
package com.welterix.brain.fragment.Level1_60;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.model.imageJsonModel;
import com.welterix.brain.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirror level. Once the mirror has been dragged into the top-left target area, iv_men1 shows
 * again when it leaves it, and tapping iv_men1 then completes the level.
 */
public class Level12Fragment extends Fragment implements View.OnClickListener,View.OnTouchListener{
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    RelativeLayout iv_men1;
    Nextlevel nextlevel;
    SessionManager sessionManager;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    List<imageJsonModel> imageJsonModel = new ArrayList<>();
    /**
     * Screen centre in pixels, taken from integer halves of the display size, so an odd width of
     * 1081 gives 540.
     */
    private double screenCenterY;
    private double screenCenterX;
    /**
     * Distance from the screen centre to a corner. For a 1080×1920 display this is hypot(540, 960)
     * ≈ 1101.5.
     */
    double maxHypo;
    /**
     * 0 until the mirror first enters the target area in onTouch, then 1. The onClick handler for
     * iv_men1 acts only on 1.
     */
    int levelcomplate =0;
    private ViewGroup rootLayout;
    ImageView mirror,image1;
    /**
     * One-element arrays holding the mirror's start position. firstmirrorset replaces the initial
     * 10s before setMirror reads them.
     */
    float[] x_coordinates_mirror = {10};
    float[] y_coordinates_mirror = {10};
    /**
     * Full display width, and display height minus 100 px. These values feed both the start
     * position and the target-area bounds.
     */
    int playground_width,playground_height;
    /**
     * Offset between the finger's raw screen position and the mirror's margins at touch down. It
     * keeps the mirror from jumping under the finger while dragging.
     */
    private int _xDelta;
    private int _yDelta;
    ImageView imgmirror;

    public Level12Fragment() {
        // Required empty public constructor
    }

    public Level12Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Level12Fragment.
     */
    // TODO: Rename and change types and number of parameters
    public static Level12Fragment newInstance(String param1, String param2) {
        Level12Fragment fragment = new Level12Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_level12, container,
                false);

        sessionManager= new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();

        iv_men1 = rootView.findViewById(R.id.iv_men1);
        // Reset on every view creation, so a rebuilt layout needs the mirror placed again before
        // the tap counts.
        levelcomplate=0;

        rootLayout = rootView.findViewById(R.id.view_play_ground);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenCenterX = displaymetrics.widthPixels /2 ;
        screenCenterY = displaymetrics.heightPixels /2;
        maxHypo = Math.hypot(screenCenterX, screenCenterY);

        playground_width=displaymetrics.widthPixels ;
        playground_height=displaymetrics.heightPixels-100;
        Log.e("Playground",playground_width+" "+playground_height);

        // The list is a field and survives view re-creation, so it is cleared to keep the mirror
        // entry at index 0 without duplicates.
        imageJsonModel.clear();
        // Must run after the playground size is set above. With zero sizes the mirror would start
        // at (100, 0).
        firstmirrorset();

        // setMirror reads index 0 of this list, so this entry must be added first.
        imageJsonModel mirrorData = new imageJsonModel();
        mirrorData.setViewTag("1");
        mirrorData.setCloudname("1");
        mirrorData.setCloudXCo(String.valueOf(x_coordinates_mirror[0]));
        mirrorData.setCloudYCo(String.valueOf(y_coordinates_mirror[0]));
        imageJsonModel.add(mirrorData);

        setMirror();
        // Tapping empty playground clears any focused view and hides the soft keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                InputMethodManager  imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        iv_men1.setOnClickListener(this);
        return rootView;
    }

    private void firstmirrorset() {

        // For a 1080×1920 display the playground is 1080×1820, giving x = 540 + 100 = 640 and y =
        // 364 + 606 = 970, to the right of centre and about halfway down.
        x_coordinates_mirror[0] = (playground_width / 2)+100;
        y_coordinates_mirror[0] =(playground_height / 5)+ (playground_height / 3);

    }


    private void setMirror() {

        // Clears the playground first, so every call leaves a single mirror view in it.
        rootLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent. The layout params are supplied later in addView.
        View mirrorView = inflater.inflate(R.layout.image_mirrorlay, null);

            imgmirror = mirrorView.findViewById(R.id.img_player);
            imgmirror.setBackgroundResource(R.drawable.ic_l12_mirror);

            // The stored coordinates are only checked for null. The position itself comes from the
            // float arrays.
            if (imageJsonModel.get(0).getCloudXCo() != null && imageJsonModel.get(0).getCloudYCo() != null) {
                mirrorView.setX(x_coordinates_mirror[0]);
                mirrorView.setY(y_coordinates_mirror[0]);
            }

            mirrorView.setOnTouchListener(this);

        mirrorView.setOnClickListener(null);
        // Index 0 makes the mirror the first child drawn, beneath any later children of
        // rootLayout.
        rootLayout.addView(mirrorView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_men1:
                // A tap before the mirror has reached the target area does nothing. Disabling
                // iv_men1 stops a second tap from repeating the completion sequence.
                if (levelcomplate == 1){
                    iv_men1.setEnabled(false);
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
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        Log.e("xy", String.valueOf(X) + " " + String.valueOf(Y));
        // Masking strips the pointer index, so multi-touch variants of the actions reach the same
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // With the finger at raw x 700 and leftMargin 0, _xDelta is 700. Moving the finger
                // to 650 then sets leftMargin to −50.
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                // Right and bottom margins are zeroed so only the left and top margins decide the
                // dragged position.
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                Log.e("leftmargin", String.valueOf(layoutParams.leftMargin));
                Log.e("topmargin", String.valueOf(layoutParams.topMargin));
                view.setLayoutParams(layoutParams);
                Log.e("left", String.valueOf(view.getX()) + "    " + String.valueOf(view.getY()));

                // The mirror counts as placed once it is dragged into the top-left target area
                if (view.getX() > (playground_width / 60) && view.getX() < (playground_width / 6) && view.getY() < (playground_height / 8)) {
                    // For a 1080×1820 playground the target is 18 < x < 180 with y < 227. Inside
                    // it, iv_men1 hides and the white mirror image shows, and outside the normal
                    // image returns.
                    iv_men1.setVisibility(View.GONE);
                    view.setBackgroundResource(R.drawable.ic_l12_mirrorwhite);
                    levelcomplate =1;
                } else {
                    iv_men1.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.ic_l12_mirror);
                }
                break;
        }
        rootLayout.invalidate();
        // Returning true consumes ACTION_DOWN, so the mirror keeps receiving the MOVE events of
        // the same gesture.
        return true;
    }

    /**
     * On touch down it starts a system drag with the touched view as local state and hides that
     * view. Every other action returns false.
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
