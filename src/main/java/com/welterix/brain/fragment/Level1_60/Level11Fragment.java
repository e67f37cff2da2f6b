/*
 * Runs a word-entry level where the player spells an answer on a 26-letter on-screen keyboard with
 * a back key. Each letter tap goes through onClick to settext, which appends the letter to
 * levelcomplete, mirrors it into txt_complete and checks for a complete answer. The back key trims
 * the last character from the displayed text and writes the result back into levelcomplete, so the
 * two stay equal. A correct answer runs the completion sequence once, and the congratulations step
 * is posted on mHandler. onDestroyView then drops that step if the view goes away before it runs.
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

public class Level11Fragment extends Fragment implements View.OnClickListener{
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    TextView txt_A,txt_B,txt_C,txt_D,txt_E,txt_F,txt_G,txt_H,txt_I,txt_J,txt_K,txt_L,txt_M,txt_N,txt_O,
            txt_P,txt_Q,txt_R,txt_S,txt_T,txt_U,txt_V,txt_W,txt_X,txt_Y,txt_Z,txt_complete;

    ImageView txt_back;
    Nextlevel nextlevel;
    SessionManager sessionManager;

    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Delay in milliseconds between showing GameFragment.iv_ok and opening the congratulations
     * dialog.
     */
    private final int CONGRATS_DELAY = 800;
    /**
     * Text typed so far. settext appends to it and the back key overwrites it, and txt_complete
     * always shows the same value.
     */
    String levelcomplete="";
    String newtxt="";
    /**
     * Set on the first correct answer so the completion sequence, the session write and the
     * delayed dialog run only once.
     */
    private boolean leveldone = false;

    private long mLastClickTime = 0;

    public Level11Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level11Fragment(Nextlevel nextlevel)
    {
        this.nextlevel = nextlevel;
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Level11Fragment.
     */
    // TODO: Rename and change types and number of parameters
    public static Level11Fragment newInstance(String param1, String param2) {
        Level11Fragment fragment = new Level11Fragment();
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
        View rootview = inflater.inflate(R.layout.fragment_level11, container, false);
        sessionManager= new SessionManager(getActivity());

        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Called on every view creation, so each rebuild of the layout calls onenablebutton on the
        // game callback again.
        nextlevel.onenablebutton();

        txt_complete = rootview.findViewById(R.id.txt_complete);
        txt_A = rootview.findViewById(R.id.txt_A);
        txt_B = rootview.findViewById(R.id.txt_B);
        txt_C = rootview.findViewById(R.id.txt_C);
        txt_D = rootview.findViewById(R.id.txt_D);
        txt_E = rootview.findViewById(R.id.txt_E);
        txt_F = rootview.findViewById(R.id.txt_F);
        txt_G = rootview.findViewById(R.id.txt_G);
        txt_H = rootview.findViewById(R.id.txt_H);
        txt_I = rootview.findViewById(R.id.txt_I);
        txt_J = rootview.findViewById(R.id.txt_J);
        txt_K = rootview.findViewById(R.id.txt_K);
        txt_L = rootview.findViewById(R.id.txt_L);
        txt_M = rootview.findViewById(R.id.txt_M);
        txt_N = rootview.findViewById(R.id.txt_N);
        txt_O = rootview.findViewById(R.id.txt_O);
        txt_P = rootview.findViewById(R.id.txt_P);
        txt_Q = rootview.findViewById(R.id.txt_Q);
        txt_R = rootview.findViewById(R.id.txt_R);
        txt_S = rootview.findViewById(R.id.txt_S);
        txt_T = rootview.findViewById(R.id.txt_T);
        txt_U = rootview.findViewById(R.id.txt_U);
        txt_V = rootview.findViewById(R.id.txt_V);
        txt_W = rootview.findViewById(R.id.txt_W);
        txt_X = rootview.findViewById(R.id.txt_X);
        txt_Y = rootview.findViewById(R.id.txt_Y);
        txt_Z = rootview.findViewById(R.id.txt_Z);
        txt_back = rootview.findViewById(R.id.txt_back);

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

        return rootview;
    }

    @Override
    public void onClick(View v){

        // Every letter key follows the same pattern: its string resource is passed to settext.
        // Only txt_back takes a different path.
        switch (v.getId()){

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

                // The display is read instead of levelcomplete, which works because settext keeps
                // the two identical.
                String txtcompl = txt_complete.getText().toString();
                // removeLastCharacter returns null for an empty string, so this check keeps null
                // out of levelcomplete and txt_complete when back is tapped on an empty answer.
                if (!txtcompl.equals("")){
                    newtxt = removeLastCharacter(txtcompl);
                    // levelcomplete must be updated too, or the next letter would be appended to
                    // the untrimmed text. For example, "STAIRCASX" with back becomes "STAIRCAS",
                    // and then E gives "STAIRCASE".
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);

                }
                break;
        }
    }

    /**
     * Appends one key's text and tests the whole accumulated string against the answer. The test
     * is an exact, case-sensitive equality check, so any wrong letter blocks a match until it is
     * removed with back.
     */
    private void settext(String complete_name){
        ((MainActivity) getActivity()).clicksound();
        levelcomplete+=complete_name;
        txt_complete.setText(levelcomplete);

        if (levelcomplete.equals("STAIRCASE"))
        {
            if (!leveldone) {
                leveldone = true;
                // Passes all 26 letter keys and the back key to Const.keyborddis, once per level.
                Const.keyborddis(txt_A, txt_B, txt_C, txt_D, txt_E, txt_F, txt_G, txt_H, txt_I, txt_J, txt_K
                        , txt_L, txt_M, txt_N, txt_O, txt_P, txt_Q, txt_R, txt_S, txt_T, txt_U, txt_V, txt_W
                        , txt_X, txt_Y, txt_Z, txt_back);
                nextlevel.ondisablebutton();
                GameFragment.iv_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).currectsound();

                // Stores the off string through SessionManager before the delayed dialog, so the
                // write happens even if the view is destroyed within the 800 ms.
                sessionManager.setNextLevel(getString(R.string.off));

                // Runs after CONGRATS_DELAY. It plays the congratulations sound, hides iv_ok and
                // asks the game callback for its dialog.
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
     * Returns the input without its final character, so "ABC" gives "AB". It returns null, not an
     * empty string, for null or empty input.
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
