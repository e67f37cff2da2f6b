/*
 * Runs one word-entry level: tapping any of the 26 letter views appends that letter's string
 * resource to the typed text, and the back view removes its last character. Both paths keep the
 * levelcomplete field and the txt_complete view in step. The first time an append makes the text
 * exactly "FIFEU", the level locks the keys, tells the Nextlevel callback, shows
 * GameFragment.iv_ok and saves a session value. After CONGRATS_DELAY it hides iv_ok and asks the
 * callback for the congrats dialog. onCreateView must run before any click, since it sets up every
 * view field, the session manager and the callback.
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

public class Level59Fragment extends Fragment implements View.OnClickListener {


    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J, txt_K, txt_L, txt_M, txt_N, txt_O, txt_P,
            txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V, txt_W, txt_X, txt_Y, txt_Z;
    ImageView txt_back;
    TextView txt_complete;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * delayed success step is queued there.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds between the correct-answer sound and the congrats step.
     */
    private final int CONGRATS_DELAY = 800;
    /**
     * The text typed so far, starting empty; settext appends to it and the back case replaces it
     * with the trimmed text.
     */
    String levelcomplete = "";
    Nextlevel nextlevel;
    /**
     * The last result of trimming with the back key, kept only to copy into levelcomplete and the
     * view.
     */
    String newtxt = "";
    private Runnable mRunnable;
    /**
     * Set on the first match so the success steps and the delayed runnable run at most once per
     * fragment instance.
     */
    private boolean leveldone = false;
    SessionManager sessionManager;


    private String mParam1;
    private String mParam2;


    public Level59Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level59Fragment(Nextlevel nextlevel){
        this.nextlevel=nextlevel;
    }
    /**
     * The fragment is built through the empty constructor, so nextlevel stays null until
     * onCreateView. The values travel in the arguments Bundle, which the framework keeps across
     * re-creation.
     */
    public static Level59Fragment newInstance(String param1, String param2) {
        Level59Fragment fragment = new Level59Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built by a constructor without setArguments,
        // leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_level59, container, false);
        // Kept for settext, which writes the next-level value only on success.
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, including one after re-creation, so the callback must be
        // resolved first.
        nextlevel.onenablebutton();

        txt_complete = view.findViewById(R.id.txt_complete);
        txt_A = view.findViewById(R.id.txt_A);
        txt_B = view.findViewById(R.id.txt_B);
        txt_C = view.findViewById(R.id.txt_C);
        txt_D = view.findViewById(R.id.txt_D);
        txt_E = view.findViewById(R.id.txt_E);
        txt_F = view.findViewById(R.id.txt_F);
        txt_G = view.findViewById(R.id.txt_G);
        txt_H = view.findViewById(R.id.txt_H);
        txt_I = view.findViewById(R.id.txt_I);
        txt_J = view.findViewById(R.id.txt_J);
        txt_K = view.findViewById(R.id.txt_K);
        txt_L = view.findViewById(R.id.txt_L);
        txt_M = view.findViewById(R.id.txt_M);
        txt_N = view.findViewById(R.id.txt_N);
        txt_O = view.findViewById(R.id.txt_O);
        txt_P = view.findViewById(R.id.txt_P);
        txt_Q = view.findViewById(R.id.txt_Q);
        txt_R = view.findViewById(R.id.txt_R);
        txt_S = view.findViewById(R.id.txt_S);
        txt_T = view.findViewById(R.id.txt_T);
        txt_U = view.findViewById(R.id.txt_U);
        txt_V = view.findViewById(R.id.txt_V);
        txt_W = view.findViewById(R.id.txt_W);
        txt_X = view.findViewById(R.id.txt_X);
        txt_Y = view.findViewById(R.id.txt_Y);
        txt_Z = view.findViewById(R.id.txt_Z);
        txt_back = view.findViewById(R.id.txt_back);
        // All 27 views share this fragment as listener, and onClick tells them apart by view id.
        txt_A.setOnClickListener(this);
        txt_B.setOnClickListener(this);
        txt_C.setOnClickListener(this);
        txt_D.setOnClickListener(this);
        txt_E.setOnClickListener(this);
        txt_F.setOnClickListener(this);
        txt_G.setOnClickListener(this);
        txt_H.setOnClickListener(this);
        txt_I.setOnClickListener(this);
        txt_J.setOnClickListener(this);
        txt_K.setOnClickListener(this);
        txt_L.setOnClickListener(this);
        txt_M.setOnClickListener(this);
        txt_N.setOnClickListener(this);
        txt_O.setOnClickListener(this);
        txt_P.setOnClickListener(this);
        txt_Q.setOnClickListener(this);
        txt_R.setOnClickListener(this);
        txt_S.setOnClickListener(this);
        txt_T.setOnClickListener(this);
        txt_U.setOnClickListener(this);
        txt_V.setOnClickListener(this);
        txt_W.setOnClickListener(this);
        txt_X.setOnClickListener(this);
        txt_Y.setOnClickListener(this);
        txt_Z.setOnClickListener(this);
        txt_back.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each letter appends the text of its string resource, not a literal, so whether
            // typing can ever match "FIFEU" depends on those resource values.
            case R.id.txt_A:
                settext(getResources().getString(R.string.a));
                break;
            case R.id.txt_B:
                settext(getResources().getString(R.string.b));
                break;
            case R.id.txt_C:
                settext(getResources().getString(R.string.c));
                break;
            case R.id.txt_D:
                settext(getResources().getString(R.string.d));
                break;
            case R.id.txt_E:
                settext(getResources().getString(R.string.e));
                break;
            case R.id.txt_F:
                settext(getResources().getString(R.string.f));
                break;
            case R.id.txt_G:
                settext(getResources().getString(R.string.g));
                break;
            case R.id.txt_H:
                settext(getResources().getString(R.string.h));
                break;
            case R.id.txt_I:
                settext(getResources().getString(R.string.i));
                break;
            case R.id.txt_J:
                settext(getResources().getString(R.string.j));
                break;
            case R.id.txt_K:
                settext(getResources().getString(R.string.k));
                break;
            case R.id.txt_L:
                settext(getResources().getString(R.string.l));
                break;
            case R.id.txt_M:
                settext(getResources().getString(R.string.m));
                break;
            case R.id.txt_N:
                settext(getResources().getString(R.string.n));
                break;
            case R.id.txt_O:
                settext(getResources().getString(R.string.o));
                break;
            case R.id.txt_P:
                settext(getResources().getString(R.string.p));
                break;
            case R.id.txt_Q:
                settext(getResources().getString(R.string.q));
                break;
            case R.id.txt_R:
                settext(getResources().getString(R.string.r));
                break;
            case R.id.txt_S:
                settext(getResources().getString(R.string.s));
                break;
            case R.id.txt_T:
                settext(getResources().getString(R.string.t));
                break;
            case R.id.txt_U:
                settext(getResources().getString(R.string.u));
                break;
            case R.id.txt_V:
                settext(getResources().getString(R.string.v));
                break;
            case R.id.txt_W:
                settext(getResources().getString(R.string.w));
                break;
            case R.id.txt_X:
                settext(getResources().getString(R.string.x));
                break;
            case R.id.txt_Y:
                settext(getResources().getString(R.string.y));
                break;
            case R.id.txt_Z:
                settext(getResources().getString(R.string.z));
                break;
            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();

                // The view text and levelcomplete hold the same value here, so trimming one and
                // storing it in both keeps them equal. For example, "FIF" becomes "FI".
                String oldtext = txt_complete.getText().toString();
                // Skipping empty text means removeLastCharacter never returns its null result to
                // setText or levelcomplete.
                if (!oldtext.equals("")) {
                    newtxt = removeLastCharacter(oldtext);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;

        }
    }

    private void settext(String str) {
        ((MainActivity) getActivity()).clicksound();
        // For example, if the tapped resource gives "U", then "FIFE" becomes "FIFEU" and the check
        // below passes.
        levelcomplete = levelcomplete + str;
        txt_complete.setText(levelcomplete);
        // The match is exact and case-sensitive, and it is tested only after an append. Text like
        // "FIFEUA" that is trimmed back to "FIFEU" does not finish the level; the last letter has
        // to be typed again.
        if (levelcomplete.equals("FIFEU") && !leveldone) {
            leveldone = true;
            // Passes every letter view and the back view to Const.keyborddis once, at the moment
            // of success.
            Const.keyborddis(txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J, txt_K, txt_L, txt_M, txt_N, txt_O, txt_P,
                    txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V, txt_W, txt_X, txt_Y, txt_Z, txt_back);
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Stores the value of the off string resource through the session manager.
            sessionManager.setNextLevel(getString(R.string.off));
            // The activity is read when the runnable runs, not when it is built. onDestroyView
            // removes the runnable if the view goes first.
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            // Posts to mHandler, so the runnable runs on that handler's thread after
            // CONGRATS_DELAY milliseconds.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Returns the string without its final character, for example "abc" to "ab". It returns null
     * for null or empty input, and "a" gives "".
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
