/*
 * Runs a number-entry level: the ten digit keys and the txt_star, txt_hase and txt_place keys
 * append their strings to the answer, back strips the last character, and an answer of exactly
 * "10" completes the level. onClick routes each key by view id to settext. settext keeps
 * levelcomplete and txt_complete equal and, on the first match, sets leveldone, notifies the
 * Nextlevel callback, shows GameFragment.iv_ok, saves progress and posts the congratulations step
 * 800 ms out. onDestroyView removes that step if the view is torn down first.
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
import com.welterix.brain.utils.Const;
import com.welterix.brain.utils.SessionManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Level42Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Level42Fragment extends Fragment implements View.OnClickListener {
    private String mParam1;
    private String mParam2;
    private Runnable mRunnable;
    private Handler mHandler = new Handler();
    private final int CONGRATS_DELAY = 800;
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
    TextView txt_star;
    TextView txt_hase;
    TextView txt_place;
    ImageView txt_back;
    /**
     * The typed answer, compared with "10" after each append and never checked on back.
     */
    String levelcomplete = "";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Nextlevel nextlevel;
    String newtxt = "";
    SessionManager sessionManager;
    /**
     * Keeps the completion steps to one run per instance.
     */
    private boolean leveldone=false;

    public Level42Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level42Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }


    public static Level42Fragment newInstance(String param1, String param2) {
        Level42Fragment fragment = new Level42Fragment();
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level42, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Needs the callback from the constructor or the lookup above, or it throws.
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

        // All 14 keys share this listener, and onClick separates them by id.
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
    public void onClick(View view) {
        // Digit cases use getResources().getString, and the three symbol keys use getString. Both
        // read the same string resource.
        switch (view.getId()) {
            case R.id.txt_0:
                settext(getResources().getString(R.string.no0));
                break;
            case R.id.txt_1:
                settext(getResources().getString(R.string.no1));
                break;
            case R.id.txt_2:
                settext(getResources().getString(R.string.no2));
                break;
            case R.id.txt_3:
                settext(getResources().getString(R.string.no3));
                break;

            case R.id.txt_4:
                settext(getResources().getString(R.string.no4));
                break;

            case R.id.txt_5:
                settext(getResources().getString(R.string.no5));
                break;
            case R.id.txt_6:
                settext(getResources().getString(R.string.no6));
                break;
            case R.id.txt_7:
                settext(getResources().getString(R.string.no7));
                break;
            case R.id.txt_8:
                settext(getResources().getString(R.string.no8));
                break;
            case R.id.txt_9:
                settext(getResources().getString(R.string.no9));
                break;
            case R.id.txt_star:
                settext(getString(R.string.star));
                break;

            case R.id.txt_hase:
                settext(getString(R.string.has));
                break;
            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;

            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();
                String strremovetext = txt_complete.getText().toString();
                // An empty answer is left alone, so removeLastCharacter never returns null here.
                // Example: "105" becomes "10".
                if (!strremovetext.equals("")) {
                    newtxt = removeLastCharacter(strremovetext);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
        }
    }

    /**
     * Appends one key's string and checks for an exact match. Back does not check, so trimming
     * "105" to "10" does not complete the level. The player has to trim to "1" and press the last
     * digit again.
     */
    private void settext(String strtext) {
        ((MainActivity) getActivity()).clicksound();
        levelcomplete = levelcomplete + strtext;
        txt_complete.setText(levelcomplete);
        // Example: "1" then the zero key gives "10" and matches. "100" or "010" never match,
        // because equals compares the whole answer.
        if (levelcomplete.equals("10") && !leveldone) {
            leveldone=true;
            nextlevel.ondisablebutton();
            // Passes all 14 keys, including back, to Const.keyborddis1 after the match.
            Const.keyborddis1(txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9,txt_0,txt_star,txt_place,txt_hase,txt_back);
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Saved before the delayed step, so progress is kept even if that step is dropped.
            sessionManager.setNextLevel(getString(R.string.off));
            // Posted CONGRATS_DELAY ms out: it plays the sound, hides iv_ok and asks for the
            // dialog.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Drops the last char, or returns null for null or empty input. Example: "10" becomes "1".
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
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
