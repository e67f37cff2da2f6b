/*
 * Runs a drag puzzle in which the player pulls the black dog while the orange and white dogs trail
 * it by animation, then drags the cat into the house. onCreateView finds the views, places them by
 * setDogsPositionsDefault from the screen size, and gives the touch listener to the black dog
 * only. onTouch moves whichever view is touched through its layout margins; once the black dog has
 * been taken far enough out, the listener passes from the dog to the cat. Bringing a dog near the
 * cat, or the cat onto the dog, calls onreplay on the Nextlevel callback, while the cat reaching
 * the house runs the success steps once.
 */
package com.welterix.brain.fragment.Level1_60;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.model.cloudImage;
import com.welterix.brain.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Level26Fragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;

    /**
     * Drawables that getData wraps in this order, one cloudImage per entry.
     */
    private static int[] iconsdog = {
            R.drawable.ic_dog3,
            R.drawable.ic_dog2,
            R.drawable.ic_dog1,
    };

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Milliseconds between the success sound and the congratulation steps.
     */
    private final int CONGRATS_DELAY = 800;
    /**
     * Set when a move puts the black dog past the bounds checked in onTouch; it stays set and,
     * together with levelcomplete, lets the touch listener switch to the cat.
     */
    boolean isOutSideDog = false;
    /**
     * Bounding boxes refreshed on each move: left and top from getX/getY, right and bottom as
     * those plus width and height.
     */
    float dogX, dogXMax, dogY, dogYMax, dogWidth, dogHeight;
    float homeX, homeXMax, homeY, homeYMax, homeWidth, homeHeight;
    float catX, catXMax, catY, catYMax, catWidth, catHeight;
    /**
     * Polled by resetTimer; when set, the next tick clears it and moves the four views back to
     * starting spots.
     */
    boolean isReset = false;
    private ViewGroup rootLayout;
    /**
     * Holds the instance most recently built by newInstance; instances made with a constructor do
     * not set it.
     */
    public static Level26Fragment fragment;
    /**
     * Offset between the raw touch point and the dragged view's left/top margins, taken on
     * ACTION_DOWN so the view keeps its place under the finger while it moves.
     */
    private int _xDelta;
    private int _yDelta;
    boolean isRevokeTouch = false;
    ImageView iv_black_dog,iv_orange_dog,iv_white_dog,iv_cat,iv_house;
    /**
     * Set to 1 in onCreateView and cleared when the touch listener switches from dog to cat, so
     * that switch happens once per view.
     */
    int levelcomplete=0;
    SessionManager sessionManager;

    private double screenCenterX;
    private double screenCenterY;
    /**
     * Full screen width and screen height less 100 px; every start position and bound below is a
     * fraction of these.
     */
    int playground_width,playground_height;
    double maxHypo;
    String[] name_three={};
    // The reset poller of the shown view, cancelled with it.
    Timer resetTimer;




    public Level26Fragment()
    {

    }
    @SuppressLint("ValidFragment")
    public Level26Fragment(Nextlevel nextlevel)
    {
        this.nextlevel=nextlevel;
    }

    /**
     * Builds a new list with one cloudImage per iconsdog entry in array order, three entries here.
     */
    public List<cloudImage> getData(){
        List<cloudImage> data = new ArrayList<>();
        cloudImage icon;

        for (int i = 0; i < iconsdog.length; i++) {
            icon = new cloudImage();
            icon.setIcon(iconsdog[i]);
            data.add(icon);
        }

        return data;
    }

    /**
     * The two strings reach onCreate through the argument bundle, not through fields.
     */
    public static Level26Fragment newInstance(String param1, String param2) {
        fragment = new Level26Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_level26, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        iv_house= rootView.findViewById(R.id.iv_house);
        iv_cat=rootView.findViewById(R.id.iv_cat);
        iv_black_dog=rootView.findViewById(R.id.iv_black_dog);
        iv_orange_dog=rootView.findViewById(R.id.iv_orange_dog);
        iv_white_dog=rootView.findViewById(R.id.iv_white_dog);
        name_three=getResources().getStringArray(R.array.name_three);
        levelcomplete=1;

        rootLayout = rootView.findViewById(R.id.view_play_ground);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The integer division happens before widening to double, so an odd width of 1081 gives
        // 540.0.
        screenCenterX = metrics.widthPixels / 2;
        screenCenterY = metrics.heightPixels / 2;
        maxHypo = Math.hypot(screenCenterX, screenCenterY);
        playground_width=metrics.widthPixels;
        // A 1080x1920 display gives a 1080x1820 playground.
        playground_height=metrics.heightPixels-100;
        Log.e("Playwidth",String.valueOf(playground_width));
        Log.e("Playheight",String.valueOf(playground_height));
        // Must run after playground_width and playground_height are set, or every position would
        // be computed from zero.
        setDogsPositionsDefault();
        // Only the black dog starts draggable; the cat gets the listener later from onTouch.
        iv_black_dog.setOnTouchListener(this);
        // onTouch picks its branch from these tags: "dog" runs the dog logic, any other tag the
        // cat logic.
        iv_black_dog.setTag("dog");
        iv_cat.setTag("cat");
        // Tapping the playground clears focus and closes the soft keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }

                // Now hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);




            }
        });


        // The task runs on the timer's own thread every 10 ms, first after 10 ms, and does nothing
        // until isReset is set.
        resetTimer = new Timer();
        resetTimer.schedule(new TimerTask() {
            public void run() {

                if(isReset){
                    isReset = false;
                    iv_black_dog.setX(playground_width/6);
                    iv_black_dog.setY(playground_height/5);
                    iv_white_dog.setX(playground_width/3+100);
                    iv_white_dog.setY(playground_height/9);
                    iv_orange_dog.setX(playground_width/3);
                    iv_orange_dog.setY(0);
                    iv_cat.setX(playground_width/2+300);
                    iv_cat.setY(playground_height/2+100);
                }
            }
        }, 10, 10);

        return rootView;
    }
    /**
     * Gives the black dog the touch listener again, for use after the cat has taken it over.
     */
    public void setTouch()
    {

        iv_black_dog.setOnTouchListener(this);
    }
    /**
     * With a 1080x1820 playground the black dog goes to (180, 364), the white dog to (460, 202),
     * the orange dog to (360, 0) and the cat to (740, 1010); every division is an integer one.
     */
    public void setDogsPositionsDefault()
    {
        iv_black_dog.setX(playground_width/6);
        iv_black_dog.setY(playground_height/5);
        iv_white_dog.setX(playground_width/3+100);
        iv_white_dog.setY(playground_height/9);
        iv_orange_dog.setX(playground_width/3);
        iv_orange_dog.setY(0);
        iv_cat.setX(playground_width/2+200);
        iv_cat.setY(playground_height/2+100);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        switch (id){

        }

    }

    /**
     * Keeps the success steps to one run per instance even though later moves of the cat keep
     * passing the house check.
     */
    boolean leveldone=false;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are relative to the screen rather than to the moved view, so they do not
        // shift as the view follows the finger.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        Log.e("x",X+" "+Y); switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The dragged view must sit in a RelativeLayout, or this cast throws
                // ClassCastException.
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:



                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The view is moved by margins, not by setX; right and bottom margins are zeroed
                // so only left and top place it.
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                Log.e("leftmargin", String.valueOf(layoutParams.leftMargin));
                Log.e("topmargin", String.valueOf(layoutParams.topMargin));
                view.setLayoutParams(layoutParams);
                String get_tag = String.valueOf(view.getTag());
                Log.e("BlackDog", iv_black_dog.getX() + " " + iv_black_dog.getY());
                if (get_tag.equals("dog")) {
                    // With a 1080x1820 playground the dog counts as out when its Y exceeds 910 +
                    // 260 = 1170, its X exceeds 1080 - 98 = 982, or either coordinate drops below
                    // -50.
                    if (iv_black_dog.getY() > (playground_height / 2) + (playground_height / 7) || iv_black_dog.getX() < -50f || iv_black_dog.getX() > playground_width - (playground_width / 11) || iv_black_dog.getY() < -50f) {
                        isOutSideDog = true;
                        // Out of bounds, both followers glide over one second onto the black dog's
                        // own position.
                        AdditiveAnimator.animate(iv_orange_dog).setDuration(1000).x(iv_black_dog.getX()).y(iv_black_dog.getY()).start();
                        AdditiveAnimator.animate(iv_white_dog).setDuration(1000).x(iv_black_dog.getX()).y(iv_black_dog.getY()).start();
                    } else {

                        // Inside the bounds they trail it, the orange dog 130 px right and 120 px
                        // up, the white dog 170 px right and 20 px up; each move event starts
                        // another one-second animation toward the newest target.
                        AdditiveAnimator.animate(iv_orange_dog).setDuration(1000).x(iv_black_dog.getX() + 130).y(iv_black_dog.getY() - 120).start();
                        AdditiveAnimator.animate(iv_white_dog).setDuration(1000).x(iv_black_dog.getX() + 170).y(iv_black_dog.getY() - 20).start();
                    }
                    catX = iv_cat.getX();
                    catY = iv_cat.getY();
                    catWidth = iv_cat.getWidth();
                    catHeight = iv_cat.getHeight();
                    catXMax = catX + catWidth;
                    catYMax = catY + catHeight;
                    Log.e("cat",catX+" "+catXMax+" "+catY+" "+catYMax);

                    // Replay when a dog's X reaches 90 px left of the cat while its own Y reaches
                    // 150 (black) or 100 (orange, white) px above it.
                    if ((iv_black_dog.getX() >= catX-90&&iv_black_dog.getY() >= catY-150)||(iv_orange_dog.getX() >= catX-90&&iv_orange_dog.getY() >= catY-100)||iv_white_dog.getX() >= catX-90&&iv_white_dog.getY() >= catY-100){
                        nextlevel.onreplay();
                    }
                    // Once the dog is out, it loses its listener and the cat gains this one;
                    // clearing levelcomplete keeps this to a single switch.
                    if (isOutSideDog&&levelcomplete==1) {
                        levelcomplete=0;

                        iv_black_dog.setOnTouchListener(null);
                        iv_cat.setOnTouchListener(this);
                    }
                } else {
                    // The cat is being dragged here: the dog's and house's boxes are re-read from
                    // the views before the cat's top-left corner is tested against them.
                    dogX = iv_black_dog.getX();
                    dogY = iv_black_dog.getY();
                    dogWidth = iv_black_dog.getWidth();
                    dogHeight = iv_black_dog.getHeight();
                    dogXMax = dogX + dogWidth;
                    dogYMax = dogY + dogHeight;
                    Log.e("dog",dogX+" "+dogXMax+" "+dogY+" "+dogYMax);

                    homeX = iv_house.getX();
                    homeY = iv_house.getY();
                    homeWidth = iv_house.getWidth();
                    homeHeight = iv_house.getHeight();
                    homeXMax = homeX + homeWidth;
                    homeYMax = homeY + homeHeight;
                    Log.e("home",homeX+" "+homeXMax+" "+homeY+" "+homeYMax);

                    // The cat's top-left corner counts as on the dog when it lies from 90 px left
                    // of the dog to its right edge, and from 150 px above the dog to its bottom
                    // edge.
                    if ((iv_cat.getX() >= dogX-90&&iv_cat.getX() <= dogXMax)&&(iv_cat.getY() >= dogY-150&& iv_cat.getY() <= dogYMax)){
                        nextlevel.onreplay();
                    }
                    // The cat's corner must fall from 30 px before the house's left/top edge to
                    // 100 px short of its right/bottom edge; a 200x200 house at (800, 1300)
                    // accepts X 770..900 and Y 1270..1400.
                    if ((iv_cat.getX() >= homeX-30&&iv_cat.getX() <= homeXMax-100)&&(iv_cat.getY() >= homeY-30&& iv_cat.getY() <= homeYMax-100))
                    {
                        if (!leveldone) {
                            leveldone=true;
                            nextlevel.ondisablebutton();
                            GameFragment.iv_ok.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).currectsound();
                            sessionManager.setNextLevel(getString(R.string.off));
                            // Runs on the main thread 800 ms later: congratulation sound, OK mark
                            // hidden, then onCongodialog on the callback.
                            mRunnable = () -> {
                                ((MainActivity) getActivity()).congosound();
                                GameFragment.iv_ok.setVisibility(View.GONE);
                                nextlevel.onCongodialog();
                            };
                            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
                        }
                    }

                }

                break;
        }
        // Redraws the playground after every event, including those that change nothing.
        rootLayout.invalidate();

        // Returning true keeps the move and up events of the gesture coming to this listener after
        // the down.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
        // Stops the 10 ms reset poll so it does not outlive the views it moves.
        resetTimer.cancel();
    }
}
