/*
 * Runs a drag puzzle in which four cloud images must each be moved off the sun. onCreateView sizes
 * the play ground from the display, has fourlayout place the clouds, seeds one imageJsonModel
 * entry per cloud and has setClouds inflate the views, while a one-shot layout listener records
 * the sun's screen rectangle. onTouch moves a cloud under the finger and, on every move, rewrites
 * that cloud's entry with whether it still overlaps the sun. When all four entries are clear the
 * level ends once, with sound, the ok mark and, after CONGRATS_DELAY, the congratulations dialog
 * through the Nextlevel callback.
 */
package com.welterix.brain.fragment.Level1_60;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.model.cloudImage;
import com.welterix.brain.model.imageJsonModel;
import com.welterix.brain.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class Level5Fragment extends Fragment implements View.OnTouchListener,View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The order here is the cloud order. Entry i is drawn by view i of setClouds and tracked
     * by imageJsonModel entry i. The loops run 0..3, so this array needs at least four entries.
     */
    private static int[] cloudIcons={R.drawable.ic_l5_cloud1, R.drawable.ic_l5_cloud2, R.drawable.ic_l5_cloud3, R.drawable.ic_l5_cloud4};

    private String mParam1;
    private String mParam2;
    /**
     * Handler bound to the thread that creates the fragment; it holds the delayed congratulations
     * step, which onDestroyView clears.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;


    RelativeLayout view_root;
    /**
     * Offset between the finger's raw screen point and the dragged cloud's margins, set on
     * ACTION_DOWN and kept through that drag's moves; one pair is shared by all four clouds.
     */
    private int _xDelta,_yDelta;
    int cloudCode;
    private double screenCenterX, screenCenterY;
    double maxHypo;
    private ViewGroup rootLayout;
    ImageView imgcloud,iv_tree,iv_sun;
    private LinearLayout linearPlayerMain;
    /**
     * Taken from the display, not from the measured play ground view: full width, and full height
     * minus 100 pixels; fourlayout derives the cloud positions from these.
     */
    int playground_height,playground_width;

    /**
     * Milliseconds between the correct sound and the congratulations step.
     */
    private final int CONGRATS_DELAY = 800;
    SessionManager sessionManager;
    long mLastClickTime = 0;
    /**
     * One entry per cloud, index matching cloudIcons; checked means the cloud was last seen clear
     * of the sun. onTouch replaces entries with new objects instead of editing them.
     */
    List<imageJsonModel> imageJsonModel = new ArrayList<>();

    /**
     * levelcomplete is 1 while the level can still be won and drops to 0 once it is, so completion
     * fires once; allcpmplete is recounted on every move.
     */
    int levelcomplete = 0,allcpmplete = 0;
    /**
     * Overwritten by fourlayout before they are copied into the entries.
     */
    float[] x_coordinates_clouds = {10, 10, 10, 10};
    String[] name_four = new String[0];
    float[] y_coordinates_clouds = {10, 10, 10, 10};
    /**
     * Screen rectangles in pixels: sun_* is filled once after the sun is laid out, c_* is the
     * touched cloud, refreshed at the start of each touch event. Until the sun is measured its
     * bounds are all 0, so a cloud counts as over it only if it spans the screen's top-left
     * corner.
     */
    int  sun_minx = 0,sun_maxx = 0,sun_miny = 0,sun_maxy = 0,c_minx = 0,c_maxx = 0,c_miny = 0,c_maxy = 0;

    Nextlevel nextlevel;

    /**
     * Wraps each cloud icon in a cloudImage, keeping the cloudIcons order.
     */
    public List<cloudImage> getData(){
        List<cloudImage> data=new ArrayList<>();

        for(int icon:cloudIcons){
            cloudImage ct=new cloudImage();
            ct.setIcon(icon);
            data.add(ct);
        }

        return data;
    }

    public Level5Fragment() {
        // Required empty public constructor
    }
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level5Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level5Fragment newInstance(String param1, String param2) {
        Level5Fragment fragment = new Level5Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level5, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Calls onenablebutton on entry; ondisablebutton is called at completion in onTouch.
        nextlevel.onenablebutton();
        // The seeding loop reads indexes 0 to 3 of this array, so it needs at least four items, in
        // the same order as cloudIcons.
        name_four = getResources().getStringArray(R.array.name_for);
        // Arms the one-time completion check in onTouch.
        levelcomplete = 1;

        iv_tree = view.findViewById(R.id.iv_tree);
        view_root = view.findViewById(R.id.view_root);
        rootLayout = view.findViewById(R.id.view_play_ground);


        iv_sun = view.findViewById(R.id.iv_sun);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenCenterX = displayMetrics.widthPixels / 2;
        screenCenterY = displayMetrics.heightPixels / 2;
        maxHypo = Math.hypot(screenCenterX, screenCenterY);

        playground_width = displayMetrics.widthPixels;
        // Reserves 100 pixels at the bottom: a 1080 by 1920 display gives a 1080 by 1820 play
        // ground.
        playground_height = displayMetrics.heightPixels-100;


        // The sun has no size or screen position until laid out, so its rectangle is read in the
        // first global layout pass; the listener then removes itself, so later passes leave the
        // bounds unchanged.
        ViewTreeObserver vto = iv_sun.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                iv_sun.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                Log.e("locationsun", String.valueOf(x) + " " + String.valueOf(y));
                int h = iv_sun.getHeight();
                int w = iv_sun.getWidth();

                sun_minx = x;
                sun_maxx = x + w;
                sun_miny = y;
                sun_maxy = y + h;
                Log.e("xyh", sun_minx + " " + sun_maxx + " " + sun_miny + " " + sun_maxy);

                iv_sun.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // Must run before the seeding loop, which copies these positions into the entries.
        fourlayout();

        // onCreateView can run again on the same instance while this list field survives, so it is
        // cleared first; otherwise the list would grow past four and the completion loop would
        // also read stale entries.
        imageJsonModel.clear();

        // Every cloud starts unchecked, so each must be dragged at least once and end clear of the
        // sun before the level can complete.
        for (int k = 0; k <= 3; k++) {
            imageJsonModel imageJsonModel1 = new imageJsonModel();
            imageJsonModel1.setViewTag(name_four[k]);
            imageJsonModel1.setCloudname(name_four[k]);
            imageJsonModel1.setCloudXCo(String.valueOf(x_coordinates_clouds[k]));
            imageJsonModel1.setCloudYCo(String.valueOf(y_coordinates_clouds[k]));
            imageJsonModel1.setChecked(false);

            imageJsonModel.add(imageJsonModel1);
        }


        // Needs the seeded entries, since setClouds reads entry i for cloud i.
        setClouds(0);

        // A tap on empty play ground clears focus and hides the soft keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();
                if (null != view) {
                    view.clearFocus();
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        return view;

    }

    /**
     * Places clouds 0 and 1 in an upper row and 2 and 3 in a lower row, using integer division.
     * For 1080 by 1820, height/15 is 121, so cloud 0 sits at (355, 31), cloud 1 at (510, 31),
     * cloud 2 at (490, 171) and cloud 3 at (350, 171). A height of 1300 gives 86, putting the top
     * row at y = -4.
     */
    private void fourlayout() {

        x_coordinates_clouds[1] = playground_width / 2 - 30;
        y_coordinates_clouds[1] = playground_height / 15 - 90;

        x_coordinates_clouds[2] = playground_width / 2 - 50;
        y_coordinates_clouds[2] = playground_height / 15 + 50;

        x_coordinates_clouds[0] = playground_width / 3 - 5;
        y_coordinates_clouds[0] = playground_height / 15 - 90;

        x_coordinates_clouds[3] = playground_width / 3 - 10;
        y_coordinates_clouds[3] = playground_height / 15 + 50;


    }


    /**
     * Rebuilds the play ground: removes all children, then for each i inflates a view, draws
     * cloudIcons[i], moves it to entry i's stored X/Y, tags it with entry i's name and adds it at
     * index i. onTouch finds the entry through that tag. code is only stored in cloudCode.
     */
    private void setClouds(int code) {

        cloudCode = code;

        rootLayout.removeAllViews();

        for (int i = 0; i <= 3; i++) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the wrap-content params passed to addView are used
            // instead.
            View view = inflater.inflate(R.layout.image_layout, null);
            imgcloud = view.findViewById(R.id.img_player);
            linearPlayerMain = view.findViewById(R.id.linear_player_main);

            imgcloud.setBackgroundResource(cloudIcons[i]);


            // A null coordinate leaves the view at its layout position. A present one is applied
            // with setX/setY as a translation, so later drags change margins on top of it.
            if (imageJsonModel.get(i).getCloudXCo() != null && imageJsonModel.get(i).getCloudYCo() != null) {
                float _xDel = Float.parseFloat(imageJsonModel.get(i).getCloudXCo());
                float _yDel = Float.parseFloat(imageJsonModel.get(i).getCloudYCo());


                view.setX(_xDel);
                view.setY(_yDel);
            }
            view.setTag(imageJsonModel.get(i).getCloudname());
            view.setOnTouchListener(this);

            rootLayout.addView(view, i,new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Drags a cloud and re-evaluates the puzzle. It returns true for every event so the view keeps
     * receiving the move events of the gesture.
     */
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();

        rootLayout.setEnabled(true);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        String tag = String.valueOf(view.getTag());

        // The cloud's rectangle is read before this event changes its margins, so the overlap test
        // uses where it was last laid out, one step behind the finger.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        Log.e("location", String.valueOf(x) + " " + String.valueOf(y));

        int h = view.getHeight();
        int w = view.getWidth();

        c_minx = x;
        c_maxx = x + w;
        c_miny = y;
        c_maxy = y + h;
        Log.e("y", String.valueOf(display));

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The cast assumes the play ground gives its children FrameLayout parameters. The
                // offset keeps the grab point fixed: a finger at X=300 over leftMargin 0 gives
                // _xDelta 300, and a move to 350 sets leftMargin 50.
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                // Zeroed so only the left and top margins set the position.
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                Log.e("leftmargin", String.valueOf(layoutParams.leftMargin));
                Log.e("topmargin", String.valueOf(layoutParams.topMargin));
                view.setLayoutParams(layoutParams);
                // Only a view tagged exactly c1 to c4 updates an entry, c1 mapping to index 0 and
                // so on; a cloud with any other tag moves but never changes completion.
                if (tag.equals("c1")) {
                    imageJsonModel imageJsonModel1 = new imageJsonModel();
                    imageJsonModel1.setCloudname(imageJsonModel.get(0).getCloudname());
                    imageJsonModel1.setCloudXCo(String.valueOf(view.getX()));
                    imageJsonModel1.setCloudYCo(String.valueOf(view.getY()));

                    Log.e("Cloud1", c_minx + " " + c_maxx + " " + c_miny + " " + c_maxy);
                    Log.e("Cloud1Sun1", sun_minx + " " + sun_maxx + " " + sun_miny + " " + sun_maxy);

                    // Overlap means each edge of one rectangle passes the opposite edge of the
                    // other; touching edges do not count. Over the sun stores unchecked, clear of
                    // it stores checked.
                    if (c_maxx > sun_minx && c_minx < sun_maxx && c_miny < sun_maxy && c_maxy > sun_miny) {
                        imageJsonModel1.setChecked(false);
                        imageJsonModel.set(0, imageJsonModel1);
                    } else {
                        imageJsonModel1.setChecked(true);
                        imageJsonModel.set(0, imageJsonModel1);
                    }
                }
                // Same test for c2, written to index 1.
                if (tag.equals("c2")) {
                    imageJsonModel imageJsonModel2 = new imageJsonModel();
                    imageJsonModel2.setCloudname(imageJsonModel.get(1).getCloudname());
                    imageJsonModel2.setCloudXCo(String.valueOf(view.getX()));
                    imageJsonModel2.setCloudYCo(String.valueOf(view.getY()));

                    Log.e("Cloud2", c_minx + " " + c_maxx + " " + c_miny + " " + c_maxy);
                    Log.e("Cloud2Sun2", sun_minx + " " + sun_maxx + " " + sun_miny + " " + sun_maxy);

                    if (c_maxx > sun_minx && c_minx < sun_maxx && c_miny < sun_maxy && c_maxy > sun_miny) {
                        imageJsonModel2.setChecked(false);
                        imageJsonModel.set(1, imageJsonModel2);
                    } else {
                        imageJsonModel2.setChecked(true);
                        imageJsonModel.set(1, imageJsonModel2);
                    }
                }
                // Same test for c3, written to index 2.
                if (tag.equals("c3")) {
                    imageJsonModel imageJsonModel3 = new imageJsonModel();
                    imageJsonModel3.setCloudname(imageJsonModel.get(2).getCloudname());
                    imageJsonModel3.setCloudXCo(String.valueOf(view.getX()));
                    imageJsonModel3.setCloudYCo(String.valueOf(view.getY()));

                    Log.e("Cloud3", c_minx + " " + c_maxx + " " + c_miny + " " + c_maxy);
                    Log.e("Cloud3Sun3", sun_minx + " " + sun_maxx + " " + sun_miny + " " + sun_maxy);

                    if (c_maxx > sun_minx && c_minx < sun_maxx && c_miny < sun_maxy && c_maxy > sun_miny) {
                        imageJsonModel3.setChecked(false);
                        imageJsonModel.set(2, imageJsonModel3);
                    } else {
                        imageJsonModel3.setChecked(true);
                        imageJsonModel.set(2, imageJsonModel3);
                    }
                }
                // Same test for c4, written to index 3.
                if (tag.equals("c4")) {
                    imageJsonModel imageJsonModel4 = new imageJsonModel();
                    imageJsonModel4.setCloudname(imageJsonModel.get(3).getCloudname());
                    imageJsonModel4.setCloudXCo(String.valueOf(view.getX()));
                    imageJsonModel4.setCloudYCo(String.valueOf(view.getY()));

                    Log.e("Cloud4", c_minx + " " + c_maxx + " " + c_miny + " " + c_maxy);
                    Log.e("Cloud4Sun4", sun_minx + " " + sun_maxx + " " + sun_miny + " " + sun_maxy);

                    if (c_maxx > sun_minx && c_minx < sun_maxx && c_miny < sun_maxy && c_maxy > sun_miny) {
                        imageJsonModel4.setChecked(false);
                        imageJsonModel.set(3, imageJsonModel4);
                    } else {
                        imageJsonModel4.setChecked(true);
                        imageJsonModel.set(3, imageJsonModel4);
                    }
                }

                // Counts checked entries from the start and resets to 0 at the first unchecked
                // one, so the count reaches 4 only when all four are checked; checked, checked,
                // unchecked gives 0.
                allcpmplete = 0;
                for (int io = 0; io < imageJsonModel.size(); io++) {
                    if (!imageJsonModel.get(io).isChecked()) {
                        allcpmplete = 0;
                        break;
                    } else {
                        allcpmplete = allcpmplete + 1;
                    }
                }
                // levelcomplete stops repeat completions while the finger keeps moving after the
                // win.
                if (allcpmplete == 4&&levelcomplete==1) {
                    rootLayout.setEnabled(false);
                    levelcomplete = 0;
                    iv_tree.setImageDrawable(getResources().getDrawable(R.drawable.l5_owloff));
                    nextlevel.ondisablebutton();
                    // A static view of GameFragment, shown here and hidden again by the delayed
                    // step.
                    GameFragment.iv_ok.setVisibility(View.VISIBLE);
                    ((MainActivity)getActivity()).currectsound();
                    // Stores the off string as the next-level setting in the session.
                    sessionManager.setNextLevel(getString(R.string.off));

                    // Runs after CONGRATS_DELAY ms on mHandler; onDestroyView removes it if the
                    // view is destroyed first.
                    mRunnable = () -> {
                        ((MainActivity)getActivity()).congosound();
                        GameFragment.iv_ok.setVisibility(View.GONE);
                        nextlevel.onCongodialog();
                    };
                    mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
                }
        }
        // Runs after every touch event, including down and up.
        rootLayout.invalidate();
        return true;
    }

    /**
     * Ignores a click within 3000 ms of the last accepted one; an accepted click only records its
     * time.
     */
    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - mLastClickTime < 3000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
