/*
 * A keypad puzzle level: each tapped key appends its string resource to levelcomplete, which
 * txt_complete shows, and the back key deletes the last character. When the text equals "865625"
 * for the first time, settext runs the success steps. It disables the game's buttons and the keys,
 * shows the unlocked lock and the game's ok icon, plays the correct sound and stores the
 * next-level flag. It then posts a delayed step that plays the congratulation sound, hides the ok
 * icon and asks the game for its dialog. onenablebutton is called each time the view is created,
 * and ondisablebutton is called on success.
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

public class Level29Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Nextlevel nextlevel;
    /**
     * The first thirteen views are the keys, and txt_back deletes; txt_complete shows the text
     * typed so far.
     */
    TextView txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9,txt_0,txt_star,txt_hase,txt_place,txt_complete ;
    ImageView txt_back;
    /**
     * levelcomplete is the text that settext compares with the answer; newtxt keeps the result of
     * the last delete.
     */
    String levelcomplete = "",newtxt="";
    ImageView lock;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between the success steps and the congratulation step.
     */
    private final int CONGRATS_DELAY = 800;
    private Runnable mRunnable;
    SessionManager sessionManager;

    public Level29Fragment() {
    }
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level29Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }
    /**
     * Stores both values in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static Level29Fragment newInstance(String param1, String param2) {
        Level29Fragment fragment = new Level29Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with either constructor directly.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_level29, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Re-enables the game's buttons for this level; settext disables them again on success.
        nextlevel.onenablebutton();
        lock=rootView.findViewById(R.id.lock);
        txt_complete=rootView.findViewById(R.id.txt_complete);
        txt_1=rootView.findViewById(R.id.txt_1);
        txt_2=rootView.findViewById(R.id.txt_2);
        txt_3=rootView.findViewById(R.id.txt_3);
        txt_4=rootView.findViewById(R.id.txt_4);
        txt_5=rootView.findViewById(R.id.txt_5);
        txt_6=rootView.findViewById(R.id.txt_6);
        txt_7=rootView.findViewById(R.id.txt_7);
        txt_8=rootView.findViewById(R.id.txt_8);
        txt_9=rootView.findViewById(R.id.txt_9);
        txt_0=rootView.findViewById(R.id.txt_0);
        txt_star=rootView.findViewById(R.id.txt_star);
        txt_hase=rootView.findViewById(R.id.txt_hase);
        txt_place=rootView.findViewById(R.id.txt_place);
        txt_back=rootView.findViewById(R.id.txt_back);
        // All fourteen views share onClick, which tells them apart by id.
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
        return rootView;
    }
    @Override
    public void onClick(View v) {
        // Each key id maps to one string resource, and settext appends that string; only txt_back
        // takes its own path.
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
            case R.id.txt_star:
                settext(getString(R.string.star));
                break;
            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;
            case R.id.txt_hase:
                settext(getString(R.string.has));
                break;
            case R.id.txt_back:
                ((MainActivity) getActivity()).clicksound();
                // On empty text the delete does nothing. Otherwise, for example, "8656" becomes
                // "865". levelcomplete is set to the same value so the next key appends after the
                // shortened text.
                String oldtext=txt_complete.getText().toString();
                if (!oldtext.equals("")){
                    newtxt=removeLastCharacter(oldtext);
                    levelcomplete=newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Turns true on the first match, so the success steps and the delayed dialog are scheduled
     * only once per view.
     */
    private boolean leveldone = false;
    private void settext( String number) {
        ((MainActivity) getActivity()).clicksound();
        // For example, "86562" plus a key whose string is "5" gives "865625", which matches below.
        levelcomplete = levelcomplete + number;
        txt_complete.setText(levelcomplete);
        // The match must be exact: a longer text never matches, so the player has to delete back
        // to a prefix of the answer.
        if (levelcomplete.equals("865625") && leveldone == false) {
            leveldone = true;

            // Game buttons, then keys, then lock image and ok icon; the next-level flag is stored
            // before the delayed step is posted.
            nextlevel.ondisablebutton();
            Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);
            lock.setImageDrawable( getResources().getDrawable(R.drawable.ic_unlock));
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();

            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            // The ok icon stays visible for CONGRATS_DELAY (800 ms). Then it is hidden and
            // the congratulation dialog opens.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Returns null for null or empty input and otherwise drops one character, so "abc" gives "ab";
     * onClick calls it only with non-empty text.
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
