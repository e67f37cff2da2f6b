/*
 * Runs a trick level where the question text is also the answer: tapping the word sequence inside
 * txt_qus wins, while the number buttons only hide themselves and txt_number. onCreateView wires
 * the eight number buttons to onClick and puts a ClickableSpan over that word. The span's click
 * disables txt_qus, signals the Nextlevel callback, shows the shared GameFragment tick, plays a
 * sound, saves the next-level state and posts the congratulation steps on mHandler, which
 * onDestroyView cancels if the view goes away first.
 */
package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class Level15Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * txt_qus carries the clickable question, txt_number is hidden by any button press, and the
     * rest are the answer buttons.
     */
    TextView txt_qus, txt_number, txt_250, txt_150, txt_1, txt_9, txt_60, txt_5, txt_80, txt_50;
    private Handler mHandler = new Handler();
    private final int CONGRATS_DELAY = 800;
    private Runnable mRunnable;
    SessionManager sessionManager;
    /**
     * Set to 1 and back to 0 inside the span click, so it holds no value between clicks.
     */
    int  levecomplete=0;
    Nextlevel nextlevel;

    public Level15Fragment() {
    }

    public Level15Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }


    /**
     * Stores the two strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static Level15Fragment newInstance(String param1, String param2) {
        Level15Fragment fragment = new Level15Fragment();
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
        View v = inflater.inflate(R.layout.fragment_level15, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        txt_qus = v.findViewById(R.id.txt_qus);
        // Enabled on each view creation; the span click turns it off, and a disabled TextView no
        // longer passes touches to its LinkMovementMethod, so the win fires once per view.
        txt_qus.setEnabled(true);
        txt_number = v.findViewById(R.id.txt_number);
        txt_1 = v.findViewById(R.id.txt_1);
        txt_5 = v.findViewById(R.id.txt_5);
        txt_9 = v.findViewById(R.id.txt_9);
        txt_50 = v.findViewById(R.id.txt_50);
        txt_60 = v.findViewById(R.id.txt_60);
        txt_80 = v.findViewById(R.id.txt_80);
        txt_150 = v.findViewById(R.id.txt_150);
        txt_250 = v.findViewById(R.id.txt_250);

        txt_1.setOnClickListener(this);
        txt_5.setOnClickListener(this);
        txt_9.setOnClickListener(this);
        txt_50.setOnClickListener(this);
        txt_60.setOnClickListener(this);
        txt_80.setOnClickListener(this);
        txt_150.setOnClickListener(this);
        txt_250.setOnClickListener(this);
        // Span offsets 13 to 22 on this exact text cover the word sequence and the space after it;
        // changing the text needs new offsets.
        SpannableString ss = new SpannableString("Click on the sequence :");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The check below is always true right after this assignment, so every tap that
                // reaches the span runs the win steps.
                levecomplete=1;
                if(levecomplete==1){
                    txt_qus.setEnabled(false);
                    levecomplete=0;
                    nextlevel.ondisablebutton();
                    GameFragment.iv_ok.setVisibility(View.VISIBLE);
                    ((MainActivity)getActivity()).currectsound();
                    sessionManager.setNextLevel(getString(R.string.off));
                    // The lambda calls getActivity() when it runs, CONGRATS_DELAY ms after the
                    // tick is shown; onDestroyView removes it if the view goes away first.
                    mRunnable = () -> {
                        ((MainActivity)getActivity()).congosound();
                        GameFragment.iv_ok.setVisibility(View.GONE);
                        nextlevel.onCongodialog();
                    };
                    mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link looking like plain question text: no underline here, and a
                // transparent highlight set below.
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, 13, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_qus.setText(ss);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        txt_qus.setMovementMethod(LinkMovementMethod.getInstance());
        txt_qus.setHighlightColor(getResources().getColor(android.R.color.transparent));
        return v;
    }

    @Override
    public void onClick(View v) {
        // Each number button plays the click sound, hides itself and hides txt_number; none of
        // them wins, and hidden buttons stay hidden for this view.
        switch (v.getId()) {
            case R.id.txt_1:
                ((MainActivity)getActivity()).clicksound();
                txt_1.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
            case R.id.txt_5:
                ((MainActivity)getActivity()).clicksound();
                txt_number.setVisibility(View.GONE);
                txt_5.setVisibility(View.GONE);
                break;
            case R.id.txt_9:
                ((MainActivity)getActivity()).clicksound();
                txt_9.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
            case R.id.txt_50:
                ((MainActivity)getActivity()).clicksound();
                txt_50.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
            case R.id.txt_60:
                ((MainActivity)getActivity()).clicksound();
                txt_60.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
            case R.id.txt_80:
                ((MainActivity)getActivity()).clicksound();
                txt_80.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
            case R.id.txt_150:
                ((MainActivity)getActivity()).clicksound();
                txt_150.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
            case R.id.txt_250:
                ((MainActivity)getActivity()).clicksound();
                txt_250.setVisibility(View.GONE);
                txt_number.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed steps of a level that is left before they run.
        mHandler.removeCallbacksAndMessages(null);
    }
}
