/*
 * A number-entry puzzle level that works like the other keypad levels but is solved by typing
 * exactly "27". Fourteen keys (ten digits, three symbol keys and a back key) append to
 * levelcomplete, which txt_complete mirrors. onCreateView inflates the layout, makes sure the
 * Nextlevel callback is set, calls onenablebutton and routes every key to onClick. On the solving
 * press, settext sets leveldone, passes the keys to Const.keyborddis1, calls ondisablebutton,
 * shows GameFragment.iv_ok, stores progress and posts a delayed call to onCongodialog.
 * onDestroyView removes that call if the view goes first.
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

public class Level20Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Each fragment instance has its own handler, so clearing it in onDestroyView removes only
     * this level's pending runnable.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Milliseconds, the unit Handler.postDelayed expects.
     */
    private final int CONGRATS_DELAY = 800;
    SessionManager sessionManager;
    // Required empty public constructor
    public Level20Fragment() {
    }
    /**
     * Game-screen callback, which must be set before onCreateView calls onenablebutton.
     */
    Nextlevel nextlevel;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level20Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    TextView txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9,txt_0,txt_star,txt_place,txt_complete,txt_hase;
    ImageView txt_back;
    /**
     * levelcomplete is the typed text, starting empty and kept equal to txt_complete; newtxt only
     * holds the result of a back press.
     */
    String levelcomplete="",newtxt="";
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Level20Fragment.
     */
    public static Level20Fragment newInstance(String param1, String param2) {
        // Uses the empty constructor, so onCreateView must find the game through the fragment
        // manager.
        Level20Fragment fragment = new Level20Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only for newInstance instances; constructor-built ones leave both params
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level20, container, false);
        // The session helper is rebuilt from the activity on every view creation.
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Paired with the ondisablebutton call made when the answer matches.
        nextlevel.onenablebutton();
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

        // Every key reports to onClick, which dispatches on the view id.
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

    /**
     * Goes true on the first solve and stays true for the life of the instance, so a later match
     * is ignored.
     */
    private boolean leveldone = false;
    @Override
    public void onClick(View view) {
        // Digit and symbol keys call settext; only the back key edits the text directly.
        switch (view.getId())
        {
            case R.id.txt_0:
                settext(getResources().getString(R.string.no0));
                break;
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
            // Symbol keys append their strings too, so any use of them pushes the text past an
            // exact "27".
            case R.id.txt_hase:
                settext(getString(R.string.has));
                break;
            case R.id.txt_place:
                settext(getString(R.string.Place));
                break;
            case R.id.txt_star:
                settext(getString(R.string.star));
                break;
            case R.id.txt_back:
                ((MainActivity)getActivity()).clicksound();
                // With empty text only the click sound plays and nothing is trimmed.
                String oldtext = txt_complete.getText().toString();
                if(!oldtext.equals(""))
                {
                    // For example, "271" becomes "27". settext is not called here, so the trimmed
                    // "27" is shown but does not solve the level.
                    newtxt = removeLastCharacter(oldtext);
                    levelcomplete=newtxt;
                    txt_complete.setText(levelcomplete);
                }
                break;
        }
    }

    /**
     * Appends, displays, then checks for "27". If the keys add "2" and then "7", the text goes ""
     * to "2" to "27" and the second press solves the level.
     */
    private void settext(String newtext){
        ((MainActivity)getActivity()).clicksound();
        levelcomplete=levelcomplete+newtext;
        txt_complete.setText(levelcomplete);

       // The typed answer that solves this level
       if(levelcomplete.equals("27") && !leveldone)
       {
           // Set first so any later press that leaves the text at "27" skips this block.
           leveldone = true;
           Const.keyborddis1(txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9,txt_0,txt_star,txt_place,txt_hase,txt_back);
           nextlevel.ondisablebutton();
           // Shows the static iv_ok shared through GameFragment; the runnable hides it again.
           GameFragment.iv_ok.setVisibility(View.VISIBLE);
           ((MainActivity)getActivity()).currectsound();
           // Saved right away, so progress survives even if onDestroyView removes the runnable.
           sessionManager.setNextLevel(getString(R.string.off));
           // Runs CONGRATS_DELAY (800 ms) after iv_ok is shown. It plays congosound, hides
           // iv_ok again and calls onCongodialog.
           mRunnable = () -> {
               ((MainActivity)getActivity()).congosound();
               GameFragment.iv_ok.setVisibility(View.GONE);
               nextlevel.onCongodialog();
           };mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
       }


    }

    /**
     * Returns null for null or empty input and otherwise the string without its last character,
     * for example "27" becomes "2"; the back-key path passes only non-empty text.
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
