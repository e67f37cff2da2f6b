/*
 * Runs one word-entry puzzle: taps on 26 letter keys and a dot key append to a typed answer shown
 * in txt_complete, and a back key deletes its last character. onClick maps each key to its
 * character and hands it to settext, which keeps levelcomplete and the shown text equal and
 * compares them with "MR.BEEN". The first match locks the keys and, through the Nextlevel
 * callback, the game's buttons. It also shows GameFragment.iv_ok, plays a sound, stores a level
 * value in SessionManager and posts a delayed step that opens the game's congratulations dialog.
 * onCreateView must run before any click, since it binds the views, the session and the callback.
 */
package com.welterix.brain.fragment.Level1_60;

import android.annotation.SuppressLint;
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

public class Level56Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;
    SessionManager sessionManager;
    /**
     * Key views bound in onCreateView; txt_complete shows the typed answer, and txt_dot is the
     * only non-letter key that types a character.
     */
    TextView txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J, txt_K, txt_L, txt_M,
            txt_N, txt_O, txt_P, txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V, txt_W, txt_X,
            txt_Y, txt_Z, txt_complete, txt_dot;
    ImageView txt_back;
    private Runnable mRunnable;
    private Handler mHandler = new Handler();
    /**
     * Milliseconds between the correct-answer feedback and the congratulations step, so iv_ok
     * stays visible for 0.8 s.
     */
    private final int CONGRATS_DELAY = 800;
    /**
     * levelcomplete is the typed answer and mirrors the text of txt_complete after every key;
     * newtxt holds the result of the last backspace.
     */
    String levelcomplete = "", newtxt = "";
    /**
     * Set on the first match so that reaching the answer again, for example by backspacing and
     * retyping the last letter, posts no second dialog.
     */
    private boolean leveldone = false;

    public Level56Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public Level56Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Level56Fragment.
     */
    public static Level56Fragment newInstance(String param1, String param2) {
        // Built through the empty constructor, so nextlevel stays null until onCreateView looks it
        // up.
        Level56Fragment fragment = new Level56Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only for instances made by newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_level56, container, false);
        // A new session helper is made for each created view, bound to the host activity.
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, so the game's buttons are enabled again whenever the level
        // is shown; settext disables them on a correct answer.
        nextlevel.onenablebutton();

        // Every id below must exist in fragment_level56, or the setOnClickListener calls that
        // follow throw a NullPointerException.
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
        txt_dot = view.findViewById(R.id.txt_dot);


        // All 28 keys share this fragment as listener, and onClick tells them apart by view id.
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
        txt_dot.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        // Letter keys take their character from the string resources a to z, so the answer can
        // only match if those resources give the upper-case letters of "MR.BEEN".
        switch (view.getId()) {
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
            // Backspace plays the click sound itself and does not go through settext, so it never
            // triggers the answer check.
            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();
                String edittext = txt_complete.getText().toString();
                // The empty guard matters because removeLastCharacter returns null for an empty
                // string, which levelcomplete would then hold.
                if (!edittext.equals("")) {
                    // Example: "MR.BEX" becomes "MR.BE", and levelcomplete is reset to match the
                    // shown text.
                    newtxt = removeLastCharacter(edittext);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
            case R.id.txt_dot:
                // The dot is a literal rather than a resource and is the third character of the
                // answer.
                settext(".");
                break;
        }
    }

    // Appends the typed character and checks whether the answer is complete
    private void settext(String add) {
        ((MainActivity) getActivity()).clicksound();
        // Appends and assigns in one step, so the field and the shown text stay equal; "MR.BEE"
        // plus "N" gives "MR.BEEN", which matches below.
        txt_complete.setText(levelcomplete = levelcomplete + add);
        // Exact, case-sensitive comparison of the whole text; extra characters such as "MR.BEENN"
        // do not match, and the player must backspace.
        if (levelcomplete.equals("MR.BEEN")) {
            if (!leveldone) {
                leveldone = true;
                // Hands every key view, back and dot included, to Const.keyborddis before the
                // feedback starts.
                Const.keyborddis(txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J,
                        txt_K, txt_L, txt_M, txt_N, txt_O, txt_P, txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V,
                        txt_W, txt_X, txt_Y, txt_Z, txt_back, txt_dot);
                nextlevel.ondisablebutton();
                // iv_ok is a static view on GameFragment, shown now and hidden again by the
                // delayed step.
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();
                // Stores the off string resource as the session's next-level value before the
                // dialog opens.
                sessionManager.setNextLevel(getString(R.string.off));
                // Runs on the handler's thread after CONGRATS_DELAY and calls getActivity() again;
                // onDestroyView removes it if the view goes before it runs.
                mRunnable = () -> {
                    ((MainActivity) getActivity()).congosound();
                    GameFragment.iv_ok.setVisibility(View.GONE);
                    nextlevel.onCongodialog();
                };
                mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
            }
        }
    }

    /**
     * Returns str without its last character, or null when str is null or empty; for example "MR."
     * gives "MR".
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
        // Passing null removes every pending callback and message on this fragment's own handler,
        // whose only post is the congratulations step.
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
