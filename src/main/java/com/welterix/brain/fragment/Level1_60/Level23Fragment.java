/*
 * Runs one number-entry puzzle level whose only accepted text is exactly "0". Thirteen append keys
 * add string resources to a buffer shown in txt_complete, and a back key removes its last
 * character. onCreateView inflates the layout, finds the Nextlevel callback and routes every key
 * to onClick, which calls settext or trims. When the buffer first equals "0", settext locks the
 * level, passes the keys to Const.keyborddis1, shows GameFragment.iv_ok and stores a session
 * value. It then posts a step that calls nextlevel.onCongodialog() 800 ms later. onDestroyView
 * drops that step if the view is destroyed first.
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

public class Level23Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * txt_complete displays the buffer; every other TextView is a key whose string resource is
     * chosen in onClick.
     */
    TextView txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_hase, txt_place, txt_complete;
    ImageView txt_back;
    SessionManager sessionManager;
    /**
     * levelcomplete is the answer buffer settext checks; newtxt is written only by the back key,
     * with the trimmed text.
     */
    String levelcomplete = "", newtxt = "";
    private String mParam1;
    private String mParam2;
    /**
     * Created with the fragment, so the posted step runs on that thread's looper.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private final int CONGRATS_DELAY = 800;
    Nextlevel nextlevel;
    /**
     * Becomes true on the first match, so the win steps run at most once per instance.
     */
    private boolean leveldone = false;

    public Level23Fragment() {
        // Required empty public constructor
    }

    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * or newInstance finds the game in onCreateView.
     */
    public Level23Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    public static Level23Fragment newInstance(String param1, String param2) {
        Level23Fragment fragment = new Level23Fragment();
        // Keeps the arguments in a Bundle so they survive system re-creation.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only for instances built by newInstance; the Nextlevel constructor sets
        // none.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_level23, container, false);

        sessionManager = new SessionManager(getActivity());

        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // The lookup above must come first, because a re-created instance reaches this point with
        // a null nextlevel.
        nextlevel.onenablebutton();

        txt_complete = v.findViewById(R.id.txt_complete);
        txt_1 = v.findViewById(R.id.txt_1);
        txt_2 = v.findViewById(R.id.txt_2);
        txt_3 = v.findViewById(R.id.txt_3);
        txt_4 = v.findViewById(R.id.txt_4);
        txt_5 = v.findViewById(R.id.txt_5);
        txt_6 = v.findViewById(R.id.txt_6);
        txt_7 = v.findViewById(R.id.txt_7);
        txt_8 = v.findViewById(R.id.txt_8);
        txt_9 = v.findViewById(R.id.txt_9);
        txt_0 = v.findViewById(R.id.txt_0);
        txt_star = v.findViewById(R.id.txt_star);
        txt_hase = v.findViewById(R.id.txt_hase);
        txt_place = v.findViewById(R.id.txt_place);
        txt_back = v.findViewById(R.id.txt_back);


        // One listener serves all fourteen keys; onClick separates them by view id.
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
        return v;
    }

    @Override
    public void onClick(View v) {
        // Append keys reach settext, which plays the click sound; the back branch plays its own.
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

                // The shown text and levelcomplete stay equal because both writers update them
                // together.
                String oldtext = txt_complete.getText().toString();
                // Skipping empty text keeps null out of levelcomplete, since
                // removeLastCharacter("") returns null. Example: "50" becomes "5", then "".
                if (!oldtext.equals("")) {
                    String trimmed = removeLastCharacter(oldtext);
                    // Trimming never triggers a win. From "05", the result "0" is not checked; the
                    // buffer must go to "" and the answer be appended again.
                    levelcomplete = newtxt = trimmed;
                    txt_complete.setText(trimmed);
                }
                break;
        }
    }

    private void settext(String newtext) {

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.clicksound();

        // The buffer only grows on append, so after a wrong first character the answer is
        // reachable only after backing to "".
        levelcomplete += newtext;
        txt_complete.setText(levelcomplete);

        // The match is exact: "0" wins, while "00" or "10" do not.
        if (levelcomplete.equals("0") && !leveldone) {
            leveldone = true;

            // All fourteen key views, back included, are handed to Const.keyborddis1.
            Const.keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_star, txt_place, txt_hase, txt_back);

            nextlevel.ondisablebutton();

            // iv_ok is static on GameFragment and shared across levels; the posted Runnable hides
            // it again.
            GameFragment.iv_ok.setVisibility(View.VISIBLE);

            mainActivity.currectsound();

            // Stores R.string.off through SessionManager immediately on a match, ahead of the
            // delayed step.
            sessionManager.setNextLevel(getString(R.string.off));

            // Runs after CONGRATS_DELAY (800 ms). It hides the check mark made visible
            // above, then calls nextlevel.onCongodialog().
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();

                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();

            };
            // onDestroyView removes this Runnable if the view goes within 800 ms, so onCongodialog
            // is then not called.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    /**
     * Drops the last character of str; null or empty input returns null. Example: "50" gives "5".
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
