/*
 * Runs an eight-round quiz in which each round shows a colour word on the left and a word drawn in
 * some colour on the right. The player answers each round with the correct or the false image. T
 * counts rounds from 1, changetext draws round T and arms that round's flag with 1, and each tap
 * scores the armed flag through check before T moves on. Results stay hidden until the last
 * round's check calls all. all goes on to next when every round scored 2 and asks the game to
 * replay otherwise. next stores progress and, after a delay on mHandler, opens the congratulation
 * dialog through the Nextlevel callback.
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

public class Level52Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView iv_correct,iv_false;
    TextView txt_Right, txt_left;
    private String mParam1;
    private String mParam2;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    /**
     * T is the current round, from 1 to 8. Each colour field is one round's flag: 0 before the
     * round is shown or after a wrong answer, 1 while it waits, 2 after a right answer.
     */
    int T = 1,Red = 0,yello = 0,Green = 0,Blue = 0, Black = 0, Pink = 0, Orange = 0 ,Purple = 0;
    int allcheck=0;
    SessionManager sessionManager;
    Nextlevel nextlevel;
    public Level52Fragment() {

    }

    public Level52Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level52Fragment newInstance(String param1, String param2) {
        Level52Fragment fragment = new Level52Fragment();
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
        View view = inflater.inflate(R.layout.fragment_level52, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Needs the callback found above; the game enables its buttons for this level.
        nextlevel.onenablebutton();
        txt_left = view.findViewById(R.id.txt_left);
        txt_Right = view.findViewById(R.id.txt_Right);
         iv_correct = view.findViewById(R.id.iv_correct);
         iv_false = view.findViewById(R.id.iv_false);
           // The two words also get this listener, but onClick has no case for their ids, so
           // tapping them changes nothing.
           txt_left.setOnClickListener(this);
        txt_Right.setOnClickListener(this);
        iv_correct.setOnClickListener(this);
        iv_false.setOnClickListener(this);
        // Draws round 1 and arms Red before any tap, so the first check has a flag to score.
        changetext();
        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_correct:
                ((MainActivity) getActivity()).clicksound();
                // check must run before T++ and changetext. changetext arms the next round's flag,
                // so scoring after it would find two flags at 1 and mark both with this one
                // answer.
                check(1);
                T++;
                // After round 8, T is 9 or more. changetext then matches no round and no flag is
                // 1, so further taps only play the click sound.
                changetext();
                break;
            case R.id.iv_false:
                ((MainActivity) getActivity()).clicksound();
                check(0);
                T++;
                changetext();
                break;
        }
    }
    /**
     * Each T value from 1 to 8 sets both texts, colours the right word from the color resources
     * and sets the matching flag to 1. Any other T leaves the screen as it is.
     */
    private void changetext(){
        if(T==1){
            txt_left.setText("RED");
            txt_Right.setText("RED");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.red));
             Red = 1;
        }
        if(T==2){
            txt_left.setText("Yello");
            txt_Right.setText("Orange");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.pulpal));
             yello = 1;
        }
        if(T==3){
            txt_left.setText("Green");
            txt_Right.setText("Pink");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.broune));
             Green = 1;
        }
        if(T==4){
            txt_left.setText("Blue");
            txt_Right.setText("Black");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.broune));
             Blue = 1;
        }
        if(T==5){
            txt_left.setText("Black");
            txt_Right.setText("Blue");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.black));
             Black = 1;
        }
        if(T==6){
            txt_left.setText("Pink");
            txt_Right.setText("Green");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.pink));
             Pink = 1;
        }
        if(T==7){
            txt_left.setText("Orange");
            txt_Right.setText("Yello");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.yellow));
             Orange = 1;
        }
        if(T==8){
            txt_left.setText("Purple");
            txt_Right.setText("Red");
            txt_Right.setTextColor(getActivity().getResources().getColor(R.color.pulpal));
             Purple = 1;
        }
    }

    /**
     * answer is 1 for the correct button and 0 for the false button. Only the flag still at 1 is
     * scored, so earlier rounds keep their result. Correct is expected for the Red, Black, Pink
     * and Purple rounds, and false for the others. Example: round 1 shows "RED" in R.color.red,
     * and tapping correct sets Red to 2.
     */
    private void check(int answer) {
        // Only the current round's flag can equal 1, since earlier rounds hold 0 or 2 and later
        // ones are still 0. So one branch below runs per tap while T is 1 to 8.
        if(answer==1){

            if(Red == 1){
                Red = 2;
            }if(yello == 1){
                yello = 0;
            }if(Green == 1){
                Green = 0;
            }if(Blue == 1){
                Blue = 0;
            }if(Black == 1){
                Black = 2;
            }if(Pink == 1){
                Pink = 2;
            }if(Orange == 1){
                Orange = 0;
            }
            // Purple is the last round, so the whole result is judged only here, right after its
            // own score is set.
            if(Purple == 1){
                Purple = 2;
                all();
            }
        }else{

            if(Red == 1){
                Red = 0;
            }if(yello == 1){
                yello = 2;
            }if(Green == 1){
                Green = 2;
            }if(Blue == 1){
                Blue = 2;
            }if(Black == 1){
                Black = 0;
            }if(Pink == 1){
                Pink = 0;
            }if(Orange == 1){
                Orange = 2;
            }
            if(Purple == 1){
                Purple = 0;
                all();
            }
        }
    }

    private void all() {
        // Example: tapping false in round 1 leaves Red at 0. When round 8 ends, all then calls
        // onreplay even if the other seven answers were right.
        if (Red == 2 && yello == 2 && Green == 2 && Blue == 2 && Black == 2 && Pink == 2 && Orange == 2&& Purple == 2) {
            next();
        }else{
            nextlevel.onreplay();
        }
    }
    private boolean leveldone=false;
    private void next() {
        // leveldone keeps the win steps to one run.
        if (!leveldone){
            leveldone=true;
            nextlevel.ondisablebutton();
        GameFragment.iv_ok.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).currectsound();

        // Progress is saved at once and not in the delayed step, so it is stored even if the view
        // is torn down before the dialog step runs.
        sessionManager.setNextLevel(getString(R.string.off));
        mRunnable = () -> {
            ((MainActivity) getActivity()).congosound();
            GameFragment.iv_ok.setVisibility(View.GONE);
            nextlevel.onCongodialog();
        };
        // Holds the check mark for CONGRATS_DELAY, 800 ms, before the congratulation sound, the
        // hiding of the mark and the dialog.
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
