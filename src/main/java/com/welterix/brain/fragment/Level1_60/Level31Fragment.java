/*
 * Runs a keypad puzzle: each key press appends that key's string resource to a running answer
 * shown in txt_complete, and back removes the last character. settext compares the answer with
 * "852". The first match freezes the keys, shows the answer and the shared ok icon, and stores the
 * off string through SessionManager; 800 ms later it asks the Nextlevel callback for the
 * congratulation dialog. onCreateView must run first, because it fills the views, the session
 * manager and the callback that onClick and settext use; onDestroyView drops a dialog step that
 * has not run yet.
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

public class Level31Fragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Carries the delayed congratulation step; onDestroyView empties it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;

    /**
     * levelcomplete is the typed answer that settext compares, and newtxt holds the latest result
     * of back; both start empty, so the first key press gives just that key's string.
     */
    String levelcomplete = "", newtxt = "";
    /**
     * Set on the first correct answer, so a second match cannot repeat the solve steps or post the
     * dialog again.
     */
    private boolean leveldone = false;
    SessionManager sessionManager;

    TextView txt_final, txt_1, txt_2, txt_3, txt_4,
            txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_hase, txt_place, txt_complete;
    ImageView txt_back;
    Nextlevel nextlevel;

    public Level31Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level31Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    /**
     * Stores the two strings as arguments for onCreate to copy into mParam1 and mParam2; the
     * result has no callback yet, so onCreateView looks it up.
     */
    public static Level31Fragment newInstance(String param1, String param2) {
        Level31Fragment fragment = new Level31Fragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_level31, container, false);
        // Built for each view so settext can record progress once the answer is correct.
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Turns on the game's controls for this level; settext turns them off again with
        // ondisablebutton once the level is solved.
        nextlevel.onenablebutton();

        txt_final = view.findViewById(R.id.txt_final);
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

        // Every key, back included, goes to onClick, which tells the keys apart by view id.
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

        // Digit, star, place and hash keys all go through settext; only back edits the text
        // directly.
        switch (v.getId()) {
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

            case R.id.txt_0:
                settext(getResources().getString(R.string.no0));

                break;
            case R.id.txt_back:

                ((MainActivity) getActivity()).clicksound();
                // Back removes one character from the shown text.
                String complete = txt_complete.getText().toString();

                // An empty display is left alone, so removeLastCharacter never gets empty input
                // here; for example "852" becomes "85", and levelcomplete is reset to match so the
                // next key appends to "85".
                if (!complete.equals("")) {
                    newtxt = removeLastCharacter(complete);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }

                break;


            case R.id.txt_hase:

                settext(getString(R.string.has));
                break;

            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;
            case R.id.txt_star:
                settext(getString(R.string.star));

                break;
        }

    }

    /**
     * Appends one key string, shows the result and checks for the solve; the match is exact, so
     * once the text runs past a prefix of 852, say "8521", only back can bring it back to a match.
     */
    private void settext(String s) {

        ((MainActivity) getActivity()).clicksound();
        levelcomplete = levelcomplete + s;
        txt_complete.setText(levelcomplete);

        if (levelcomplete.equals("852") && (!leveldone)) {

            leveldone = true;

            // Solve order: turn off the game's controls, hand all fourteen key views to
            // Const.keyborddis1, show the answer and the ok icon with the correct sound, then save
            // the off string before scheduling the dialog.
            nextlevel.ondisablebutton();
            Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);

            txt_final.setText(levelcomplete);
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            sessionManager.setNextLevel(getString(R.string.off));

            // After CONGRATS_DELAY (800 ms) the ok icon is hidden and the congratulation
            // dialog is requested. The fragment's activity is cast to MainActivity at that point.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);

        }


    }


    /**
     * Returns str without its last character: "852" gives "85" and "8" gives the empty string,
     * while null or empty input gives null.
     */
    public static String removeLastCharacter(String str) {
        if (str != null && str.length() > 0) {
            return str.substring(0, str.length() - 1);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
