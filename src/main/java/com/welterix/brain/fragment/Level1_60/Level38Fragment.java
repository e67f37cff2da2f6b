/*
 * Runs a spelling level: 26 letter keys and a back key edit the text in txt_complete, and the
 * level is solved the moment that text equals "PANDA". onCreateView makes this fragment the click
 * listener of all keys. onClick maps each letter key to its letter string and passes it to
 * settext, and the back key trims the last character. levelcomplete holds the typed text and has
 * to match what txt_complete shows, because the back key reads the view and writes both. On the
 * first match the game's button is disabled, the keys go to Const.keyborddis, sounds play, the
 * next-level flag is stored, and after 800 ms iv_ok is hidden and the game is asked for its
 * dialog.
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
 * A simple {@link Fragment} subclass. Use the
 * {@link Level38Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Level38Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    SessionManager sessionManager;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    TextView txt_complete;
    TextView txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J, txt_K, txt_L, txt_M,
            txt_N, txt_O, txt_P, txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V, txt_W, txt_X, txt_Y, txt_Z;
    /**
     * The text typed so far. It starts empty, settext appends to it, and the back key replaces it
     * with the trimmed display text.
     */
    String levelcomplete = "";
    /**
     * An ImageView despite its name; it serves as the back key.
     */
    ImageView txt_back;
    /**
     * Receives the same trimmed text as levelcomplete on each back press.
     */
    String newtxt = "";

    public Level38Fragment() {
        // Required empty public constructor
    }

    Nextlevel nextlevel;

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level38Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }


    public static Level38Fragment newInstance(String param1, String param2) {
        Level38Fragment fragment = new Level38Fragment();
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

        View view = inflater.inflate(R.layout.fragment_level38, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Enabled on every view creation, and it stays enabled until the first solve calls
        // ondisablebutton.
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
        // One listener serves all 27 keys, and onClick tells them apart by view id.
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
    public void onClick(View v) {
        // Each letter key adds the string resource for its letter, not the view's own text, so the
        // match in settext depends on those resources.
        switch (v.getId()) {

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

            // The back key works from the displayed text, not from levelcomplete, and writes the
            // result to levelcomplete, newtxt and the view.
            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();
                String oldtext = txt_complete.getText().toString();
                // An empty display is left alone, so removeLastCharacter never gets an empty
                // string here and never returns null to this branch.
                if (!oldtext.equals("")) {
                    // For example, "PANDX" becomes "PAND", and a following A tap gives "PANDA" and
                    // solves the level.
                    String trimmed = removeLastCharacter(oldtext);
                    newtxt = trimmed;
                    levelcomplete = trimmed;
                    txt_complete.setText(trimmed);
                }

                break;
        }

    }


    /**
     * Appends one letter, shows the result and compares it with "PANDA" after every tap, so the
     * level is solved on the exact tap that completes the word. The match is exact and
     * case-sensitive: extra letters, as in "PANDAS", block it until the back key removes them.
     */
    private void settext(String txt) {
        ((MainActivity) getActivity()).clicksound();
        levelcomplete = levelcomplete + txt;
        txt_complete.setText(levelcomplete);

        if (levelcomplete.equals("PANDA")) {
            // leveldone keeps the solve steps to one run, even if the text matches again later,
            // for example after a back press and another A.
            if (!leveldone) {
                leveldone = true;
                nextlevel.ondisablebutton();
                // Reached only on the first match, after leveldone is set. All 26 letter views and
                // txt_back are passed, with the back key last.
                Const.keyborddis(txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J, txt_K,
                        txt_L, txt_M, txt_N, txt_O, txt_P, txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V, txt_W,
                        txt_X, txt_Y, txt_Z, txt_back);
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();
                // This is written at once. Only the sound, hiding iv_ok and the dialog wait
                // CONGRATS_DELAY (800 ms).
                sessionManager.setNextLevel(getString(R.string.off));
                // The runnable casts getActivity() to MainActivity when it fires, and
                // onDestroyView removes it if the view goes away within the 800 ms.
                mRunnable = () -> {
                    ((MainActivity) getActivity()).congosound();
                    GameFragment.iv_ok.setVisibility(View.GONE);
                    nextlevel.onCongodialog();
                };
                /* Delay the execution of the task after CONGRATS_DELAY */
                mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
            }
        }
    }

    /**
     * Returns the string without its last character, or null for a null or empty input. For
     * example, "PANDA" gives "PAND" and "P" gives "".
     */
    public static String removeLastCharacter(String str) {
        String result = null;
        if ((str != null) && (str.length() > 0)) {
            result = str.substring(0, str.length() - 1);
        }
        return result;
    }

    /**
     * Set on the first match and never cleared for this fragment instance.
     */
    boolean leveldone = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
