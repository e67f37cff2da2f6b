/*
 * Runs a seven-round comparison quiz: each round shows two numbers or short sums, and the player
 * taps the ">" or "<" text to say how the left side compares with the right. T counts rounds from
 * 1, changetext draws round T and arms its flag with 1, and each tap scores that flag through
 * check before the next round is drawn. Only the seventh round's check calls all, which goes on to
 * next when every flag is 2 and asks the game to replay otherwise. next stores progress and, after
 * a delay on mHandler, opens the congratulation dialog through the Nextlevel callback.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

public class Level53Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView iv_g,iv_l;
    TextView txt_Right, txt_left,txt_qus;
    private String mParam1;
    private String mParam2;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    /**
     * T is the current round, from 1 to 7. A1 to A7 are the round flags: 0 before the round or
     * after a wrong answer, 1 while it waits, 2 after a right answer.
     */
    int T = 1,A1 = 0,A2 = 0,A3 = 0,A4 = 0, A5 = 0, A6 = 0, A7 = 0 ;
    int allcheck=0;
    SessionManager sessionManager;
    Nextlevel nextlevel;
    public Level53Fragment() {

    }

    public Level53Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level53Fragment newInstance(String param1, String param2) {
        Level53Fragment fragment = new Level53Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level53, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Needs the callback found above; the game enables its buttons for this level.
        nextlevel.onenablebutton();
        txt_qus = view.findViewById(R.id.txt_qus);
        txt_left = view.findViewById(R.id.txt_left);
        txt_Right = view.findViewById(R.id.txt_Right);
         iv_g = view.findViewById(R.id.iv_g);
         iv_l = view.findViewById(R.id.iv_l);
        // The two answer buttons are TextViews, and their symbols are set here in code.
        iv_g.setText(">");
        iv_l.setText("<");
           // The two sides also get this listener, but onClick has no case for their ids, so
           // tapping them changes nothing.
           txt_left.setOnClickListener(this);
        txt_Right.setOnClickListener(this);
        iv_g.setOnClickListener(this);
        iv_l.setOnClickListener(this);
        txt_qus.setVisibility(View.VISIBLE);
        // Draws round 1 and arms A1 before any tap, so the first check has a flag to score.
        changetext();
        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_g:
                // Scoring comes before T++ and changetext because changetext arms the next flag.
                // The other order would score two rounds with one tap.
                check(1);
                T++;
                changetext();
                break;
            case R.id.iv_l:
                // After round 7, taps still raise T. With no round drawn and no flag at 1, they
                // only play the click sound that check plays.
                check(0);
                T++;
                changetext();
                break;
        }
    }
    /**
     * A T beyond 7 matches no case here, so the last pair stays on screen.
     */
    private void changetext(){
        if(T==1){
            txt_left.setText("18");
            txt_Right.setText("20");
             A1 = 1;
        }
        if(T==2){
            txt_left.setText("15");
            txt_Right.setText("25");
             A2 = 1;
        }
        if(T==3){
            txt_left.setText("30/2");
            txt_Right.setText("14");
             A3 = 1;
        }
        if(T==4){
            txt_left.setText("19*2");
            txt_Right.setText("40");
             A4 = 1;
        }
        if(T==5){
            txt_left.setText("19");
            txt_Right.setText("25-7");
             A5 = 1;
        }
        if(T==6){
            txt_left.setText("41");
            txt_Right.setText("46-8");
             A6 = 1;
        }
        if(T==7){
            txt_left.setText("38+12");
            txt_Right.setText("55");
             A7 = 1;
        }
    }

    /**
     * answer is 1 for ">" and 0 for "<". The answers: 18<20, 15<25, 30/2=15>14, 19*2=38<40, 19>25-7=18,
     * 41>46-8=38, 38+12=50<55. So only A3, A5 and A6 expect ">".
     */
    private void check(int answer) {
        ((MainActivity) getActivity()).clicksound();
        // Only the current round's flag is 1, so one branch below runs per tap while T is 1 to 7.
        if(answer==1){
            if(A1 == 1){
                A1 = 0;
            }if(A2 == 1){
                A2 = 0;
            }if(A3 == 1){
                A3 = 2;
            }if(A4 == 1){
                A4 = 0;
            }if(A5 == 1){
                A5 = 2;
            }if(A6 == 1){
                A6 = 2;
            }
            // A7 is the last round, so all judges the whole set right after its score is set.
            if(A7 == 1){
                A7 = 0;
                all();
            }
        }else{
            if(A1 == 1){
                A1 = 2;
            }if(A2 == 1){
                A2 = 2;
            }if(A3 == 1){
                A3 = 0;
            }if(A4 == 1){
                A4 = 2;
            }if(A5 == 1){
                A5 = 0;
            }if(A6 == 1){
                A6 = 0;
            }
            if(A7 == 1){
                A7 = 2;
                all();
            }
        }
    }

    private void all() {
        // Example: tapping ">" for 18 and 20 sets A1 to 0. After round 7, all then calls onreplay
        // whatever the other answers were.
        if (A1 == 2 && A2 == 2 && A3 == 2 && A4 == 2 && A5 == 2 && A6 == 2 && A7 == 2) {
            next();
        }else{
            nextlevel.onreplay();
        }
    }
    private boolean leveldone=false;
    private void next() {
        // leveldone keeps the win steps to one run.
        if (!leveldone) {
            leveldone = true;
            nextlevel.ondisablebutton();
            GameFragment.iv_ok.setVisibility(View.VISIBLE);

            ((MainActivity) getActivity()).currectsound();

            // Progress is saved at once, so it is stored even if onDestroyView drops the delayed
            // step.
            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();

            };
            // Holds the check mark for CONGRATS_DELAY, 800 ms, before the congratulation sound,
            // the hiding of the mark and the dialog.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
