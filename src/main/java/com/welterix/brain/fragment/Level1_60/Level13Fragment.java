/*
 * Runs a level where the player builds a line of text on a keypad and wins when that line, at
 * exactly twelve characters, splits on plus signs into pieces of 8, 88 and 888 that add up to
 * 1000. Each key press goes through onClick to settext, which appends the key's string resource to
 * levelcomplete, shows it in txt_complete and checks the total; the back key trims one character
 * from both. A win goes to newlevel, which signals the Nextlevel callback, shows the shared
 * GameFragment tick, saves state through SessionManager and posts the congratulation steps on
 * mHandler.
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

public class Level13Fragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
/**
 * Key views plus txt_complete, which shows the entered line; all are looked up in onCreateView
 * before any click can reach onClick.
 */
TextView txt_complete,txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9,txt_0,txt_hase,txt_star,txt_place;
    ImageView txt_back;
    /**
     * Handler tied to the looper of the thread that builds the fragment; it holds the delayed
     * congratulation step that onDestroyView cancels.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds between the tick appearing and the congratulation sound and dialog.
     */
    private final int CONGRATS_DELAY = 800;
    private Runnable mRunnable;
    SessionManager sessionManager;
    /**
     * levelcomplete is the whole entered line and must stay equal to the text of txt_complete;
     * newtxt holds the result of the last back press.
     */
    String  levelcomplete="",newtxt="";
    Nextlevel nextlevel;
    /**
     * sum is rebuilt from zero by every settext call.
     */
    int next=0,sum=0;
    public Level13Fragment() {
    }
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level13Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }


    /**
     * Stores the two strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static Level13Fragment newInstance(String param1, String param2) {
        Level13Fragment fragment = new Level13Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment came from a constructor, so both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_level13, container, false);
        sessionManager=new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Needs a Nextlevel by this point, either passed to the constructor or found in
        // content_frame_game, and that fragment must implement Nextlevel for the cast to succeed.
        nextlevel.onenablebutton();
        txt_complete=v.findViewById(R.id.txt_complete);
        txt_1=v.findViewById(R.id.txt_1);
        txt_2=v.findViewById(R.id.txt_2);
        txt_3=v.findViewById(R.id.txt_3);
        txt_4=v.findViewById(R.id.txt_4);
        txt_5=v.findViewById(R.id.txt_5);
        txt_6=v.findViewById(R.id.txt_6);
        txt_7=v.findViewById(R.id.txt_7);
        txt_8=v.findViewById(R.id.txt_8);
        txt_9=v.findViewById(R.id.txt_9);
        txt_0=v.findViewById(R.id.txt_0);
        txt_star=v.findViewById(R.id.txt_star);
        txt_hase=v.findViewById(R.id.txt_hase);
        txt_place=v.findViewById(R.id.txt_place);
        txt_back=v.findViewById(R.id.txt_back);

        // Every key, the back key included, routes to onClick on this fragment.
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
        return  v;
    }

    @Override
    public void onClick(View v) {
        // Each key adds one string resource through settext; only the back key trims instead.
        switch (v.getId())
        {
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
            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;
            case R.id.txt_hase:
                settext(getString(R.string.has));
                break;
            case R.id.txt_star:
                settext(getString(R.string.star));
                break;
            case R.id.txt_back:
                ((MainActivity)getActivity()).clicksound();
                // Reads the shown text, which matches levelcomplete, so trimming it keeps the two
                // in step.
                String current = txt_complete.getText().toString();
                // An empty entry is left alone; removeLastCharacter would return null for it.
                if(!current.equals("")){
                    newtxt = removeLastCharacter(current);
                    levelcomplete=newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
        }
    }


    /**
     * Appends one key's text, plays the click sound through the hosting MainActivity, and tests
     * for a win only when the entry length is exactly 12; since a key may add more than one
     * character, the length can pass 12, and then the back key is the only way to reach 12 again.
     * Example: "888+88+8+8+8" is 12 characters and splits into 888, 88, 8, 8, 8, and the sum
     * reaches 1000 on the last piece.
     */
    private void settext(String newtxt) {
        ((MainActivity)getActivity()).clicksound();
        levelcomplete = levelcomplete + newtxt;
        txt_complete.setText(levelcomplete);
        int count  = countChar(levelcomplete);
        // Reset on each call so totals from earlier checks never carry over.
        sum=0;
        if(count==12)
        {
            // Splits on literal plus signs into at most five pieces; any further plus signs stay
            // inside the fifth piece, which then matches no case.
            String[] pieces = levelcomplete.split("\\+",5);
            for (String piece : pieces) {
                // Pieces other than 8, 88 and 888 add nothing. Each matching piece adds a positive
                // amount, so sum can equal 1000 at most once per call and newlevel runs at most
                // once per check.
                switch (piece) {
                    case "8":
                        sum+=8;
                        if(sum==1000){
                            newlevel();
                        }
                        break;
                    case "88":
                        sum+=88;
                        if(sum==1000){
                            newlevel();
                        }
                        break;
                    case "888":
                        sum+=888;
                        if(sum==1000){
                            newlevel();
                        }
                        break;
                }
            }

        }
    }
   /**
    * Counts the char units one at a time, giving the same value as str.length().
    */
   public int countChar(String str)
    {
        int count = 0;
        for (int i = 0; i < str.length(); i++)
        {
            count++;
        }
        return count;
    }

    /**
     * The tick, sound and saved level state happen immediately. The congratulation sound and
     * dialog follow after CONGRATS_DELAY.
     */
    private void newlevel() {
         nextlevel.ondisablebutton();
        // iv_ok is a static view on GameFragment, so the delayed step below must hide it again.
        GameFragment.iv_ok.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).currectsound();
        // Stores the off string as the next-level value through SessionManager.
        sessionManager.setNextLevel(getString(R.string.off));
        // The lambda calls getActivity() when it runs; onDestroyView removes it if the view goes
        // away first.
        mRunnable = () -> {
            ((MainActivity)getActivity()).congosound();
            GameFragment.iv_ok.setVisibility(View.GONE);
            nextlevel.onCongodialog();
        };
        mHandler.postDelayed(mRunnable, CONGRATS_DELAY);

    }
    /**
     * Returns str without its final char, or null for null or empty input; callers here check for
     * empty first.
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
