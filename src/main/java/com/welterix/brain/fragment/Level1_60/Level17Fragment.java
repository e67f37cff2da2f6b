/*
 * Runs a keypad puzzle: each key press appends that key's string resource to a running answer
 * shown in txt_complete, the back key trims its last character, and the level is solved when the
 * typed text equals "2013" exactly. Unlike the other levels here, key presses are not
 * rate-limited. On a solve, settext disables the Nextlevel callback's button, shows GameFragment's
 * shared iv_ok view, plays a sound, records progress through SessionManager and posts a delayed
 * step that hides iv_ok and asks the callback for the congratulation dialog. onCreateView must run
 * first, because it resolves the callback and wires all fourteen key views to onClick.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Level17Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Level17Fragment extends Fragment implements View.OnClickListener {
    /**
     * Display of the typed answer; the back key reads and rewrites it, and settext keeps it equal
     * to levelcomplete.
     */
    TextView txt_complete;
    TextView txt_1;
    TextView txt_2;
    TextView txt_3;
    TextView txt_4;
    TextView txt_5;
    TextView txt_6;
    TextView txt_7;
    TextView txt_8;
    TextView txt_9;
    TextView txt_0;

    TextView txt_hase;
    TextView txt_star;
    TextView txt_place;
    ImageView txt_back;
    /**
     * Posts to the looper of the thread that created the fragment; onDestroyView clears every
     * queued step from it.
     */
    private Handler mHandler = new Handler();
    private final int CONGRATS_DELAY = 800;   // This is 0.8 seconds
    private Runnable mRunnable;
    SessionManager sessionManager;
    /**
     * Running answer, built up by settext and trimmed by the back key; it is never reset
     * otherwise, so extra characters must be deleted one by one.
     */
    String levelcomplete = "";
    String newtxt = "";
    /**
     * Makes the solve sequence run once: typing "2013" again after deleting a character finds it
     * already true.
     */
    private boolean leveldone = false;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Game callback for the button state and the congratulation dialog; comes from the
     * one-argument constructor or from the lookup in onCreateView.
     */
    Nextlevel nextlevel;

    public Level17Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level17Fragment(Nextlevel onnextlevel) {
        nextlevel = onnextlevel;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Level17Fragment.
     */
    public static Level17Fragment newInstance(String param1, String param2) {
        // Uses the empty constructor, so the callback is looked up later in onCreateView.
        Level17Fragment fragment = new Level17Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only for an instance made by newInstance; otherwise both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_level17, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Re-enables the game's button each time this view is built, before the keys are wired.
        nextlevel.onenablebutton();

        txt_complete = view.findViewById(R.id.txt_complete);
        txt_1 = view.findViewById(R.id.txt_1);
        txt_2 = view.findViewById(R.id.txt_2);
        txt_3 = view.findViewById(R.id.txt_3);
        txt_4 = view.findViewById(R.id.txt_4);
        txt_5 = view.findViewById(R.id.txt_5);
        txt_6 = view.findViewById(R.id.txt_6);
        txt_7 = view.findViewById(R.id.txt_7);
        txt_8 = view.findViewById(R.id.txt_8);
        txt_9 = view.findViewById(R.id.txt_9);
        txt_0 = view.findViewById(R.id.txt_0);
        txt_star = view.findViewById(R.id.txt_star);
        txt_hase = view.findViewById(R.id.txt_hase);
        txt_place = view.findViewById(R.id.txt_place);
        txt_back = view.findViewById(R.id.txt_back);

        // Fourteen views share one listener; onClick routes them by id.
        txt_1.setOnClickListener(this);
        txt_2.setOnClickListener(this);
        txt_3.setOnClickListener(this);
        txt_4.setOnClickListener(this);
        txt_5.setOnClickListener(this);
        txt_6.setOnClickListener(this);
        txt_7.setOnClickListener(this);
        txt_8.setOnClickListener(this);
        txt_9.setOnClickListener(this);
        txt_0.setOnClickListener(this);
        txt_star.setOnClickListener(this);
        txt_place.setOnClickListener(this);
        txt_hase.setOnClickListener(this);
        txt_back.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {

        // Every branch except back goes through settext, so the solve check runs only after an
        // append.
        switch (v.getId()) {
            case R.id.txt_1: {
                // Digit keys hand their string resource to settext; the typed answer grows one key
                // at a time.
                settext(getResources().getString(R.string.no1));
                break;
            }

            case R.id.txt_2: {
                settext(getResources().getString(R.string.no2));
                break;
            }


            case R.id.txt_3: {
                settext(getResources().getString(R.string.no3));

                break;
            }
            case R.id.txt_4: {
                settext(getResources().getString(R.string.no4));
                break;
            }
            case R.id.txt_5: {
                settext(getResources().getString(R.string.no5));
                break;
            }
            case R.id.txt_6: {
                settext(getResources().getString(R.string.no6));
                break;
            }
            case R.id.txt_7: {
                settext(getResources().getString(R.string.no7));
                break;
            }
            case R.id.txt_8: {
                settext(getResources().getString(R.string.no8));
                break;
            }
            case R.id.txt_9: {
                settext(getResources().getString(R.string.no9));
                break;
            }
            case R.id.txt_0: {
                settext(getResources().getString(R.string.no0));
                break;
            }

            // Back never calls settext: typing "20134" and pressing back leaves "2013" on screen
            // but does not solve; pressing 3 after trimming to "201" does.
            case R.id.txt_back: {
                ((MainActivity) getActivity()).clicksound();
                String oldtext = txt_complete.getText().toString();
                // Skips the trim on empty text, since removeLastCharacter would return null there.
                if (!oldtext.equals("")) {
                    newtxt = removeLastCharacter(oldtext);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
            }
            // Symbol keys append their string resources just like the digits.
            case R.id.txt_hase: {
                settext(getString(R.string.has));
                break;
            }

            case R.id.txt_place: {
                settext(getString(R.string.Place));
                break;
            }
            case R.id.txt_star: {
                settext(getString(R.string.star));
                break;
            }
        }

    }


    /**
     * Appends, redraws and then compares the whole answer with the target, in that order, so the
     * display always shows the text that was checked.
     */
    private void settext(String text) {
        ((MainActivity) getActivity()).clicksound();
        levelcomplete += text;
        txt_complete.setText(levelcomplete);
        // Worked path: keys 2, 0, 1, 3 build "2", "20", "201", "2013", and only the fourth press
        // matches.
        if (levelcomplete.equals("2013")) {
            if (leveldone == false) {
                leveldone = true;
                // Disables the game's button at once; the dialog comes after the delay.
                nextlevel.ondisablebutton();
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();
                // Writes the off string resource as the session's next-level value.
                sessionManager.setNextLevel(getString(R.string.off));
                // shows the congratulation dialog after the delay.
                mRunnable = () -> {
                    ((MainActivity) getActivity()).congosound();
                    // The tick on the game screen shows only between the solve and this step.
                    GameFragment.iv_ok.setVisibility(View.GONE);
                    nextlevel.onCongodialog();
                };

                // Run the above code block on the main thread after the specified delay
                mHandler.postDelayed(mRunnable, CONGRATS_DELAY); // 800 milliseconds

            }


        }

    }


    /**
     * Returns the string without its last character, for example "2013" gives "201"; for null or
     * empty input it returns null.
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
        // Cancels the delayed dialog step so it cannot reach getActivity() or the callback after
        // the view is destroyed.
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
