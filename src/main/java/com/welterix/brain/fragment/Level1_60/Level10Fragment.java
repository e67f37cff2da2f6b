/*
 * Runs a letter-tapping level in which seven text tiles move along their Y axis and the player
 * spells "LETTERS" by tapping them. onCreateView finds the game callback, routes every tile tap to
 * onClick, and starts one Handler loop per tile. Each pass of a loop picks a random letter and a
 * random duration, moves the tile one way or back, tags the tile with that pass's direction, and
 * re-posts itself. onClick hands the tapped text and tag to checkLetters, which grows or clears
 * the shared name field. count ends the level when name is complete, and onDestroyView stops every
 * loop, animator and delayed step.
 */
package com.welterix.brain.fragment.Level1_60;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.fragment.MainFragment.GameFragment;
import com.welterix.brain.listnear.Nextlevel;
import com.welterix.brain.utils.SessionManager;

import java.util.Random;

public class Level10Fragment extends Fragment implements  View.OnClickListener{

    /**
     * newInstance stores these bundle keys and onCreate reads them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    long maxTime ;
    /**
     * Game callback used to enable and disable its button and to open the congratulations dialog;
     * it comes from the constructor or from the lookup in onCreateView.
     */
    Nextlevel nextlevel;
    SessionManager sessionManager;

    TextView img1,img2,img3,img4,img5,img6,img7;
    TextView txt_qus;
    ObjectAnimator objectanimator1,objectanimator2,objectanimator3,objectanimator4,objectanimator5,objectanimator6,objectanimator7;
    /**
     * Runs only the delayed congratulations step, so onDestroyView can drop that step without
     * touching the tile loops.
     */
    private Handler mHandler = new Handler();
    /**
     * This field is static, so it holds the runnable of whichever instance last completed the
     * word.
     */
    public static Runnable mRunnable;
    private final  int CONGRATS_DELAY = 800;

    // Each fragment keeps its own, so leaving the level stops its tiles and not a new one's.
    public Handler ha1, ha2, ha3, ha4, ha5, ha6, ha7;

    /**
     * Fragment restoration builds the instance through this public no-argument constructor,
     * leaving nextlevel null until onCreateView.
     */
    public Level10Fragment() {

    }
    public Level10Fragment(Nextlevel nextlevel) {

        this.nextlevel = nextlevel;
    }

    /**
     * Goes through the no-argument constructor, so a fragment made here also gets its callback
     * from the lookup in onCreateView.
     */
    public static Level10Fragment newInstance(String param1, String param2) {
        Level10Fragment fragment = new Level10Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The prefix of "LETTERS" spelled so far; "" means nothing is spelled yet, and checkLetters
     * resets it to "" after any wrong tap.
     */
    String name="";
    /**
     * Each flag picks the direction of its tile's next pass: false runs start() and tags "1", true
     * runs reverse() and tags "2". With these values tiles 1, 3 and 6 begin with start(), and
     * tiles 2, 4, 5 and 7 begin with reverse().
     */
    boolean isReverse1 = false;
    boolean isReverse2 = true;
    boolean isReverse3 = false;
    boolean isReverse4 = true;
    boolean isReverse5 = true;
    boolean isReverse6 = false;
    boolean isReverse7 = true;
    /**
     * Each pass picks one of these seven uniformly. Only L, E, T, R and S occur in the word, so A
     * and J always reset it when tapped.
     */
    String[] letters = {"A", "E", "R", "T", "S","L","J"};
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_level10, container, false);
        sessionManager = new SessionManager(getActivity());

        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        // Runs on every view creation, including a re-created one, so the game's button is enabled
        // while the level is playing.
        nextlevel.onenablebutton();
        txt_qus = view.findViewById(R.id.txt_qus);
        img1 = view.findViewById(R.id.imageView1);
        img2 = view.findViewById(R.id.imageView2);
        img3 = view.findViewById(R.id.imageView3);
        img4 = view.findViewById(R.id.imageView4);
        img5 = view.findViewById(R.id.imageView5);
        img6 = view.findViewById(R.id.imageView6);
        img7 = view.findViewById(R.id.imageView7);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);
        img7.setOnClickListener(this);
        // With a single value, the "Y" property runs from its value when start() is called to 2000
        // px; reverse() plays the same path back toward that start value.
        objectanimator1 = ObjectAnimator.ofFloat(img1, "Y", 2000f);
        objectanimator2 = ObjectAnimator.ofFloat(img2, "Y", 2000f);
        objectanimator3 = ObjectAnimator.ofFloat(img3, "Y", 2000f);
        objectanimator4 = ObjectAnimator.ofFloat(img4, "Y", 2000f);
        objectanimator5 = ObjectAnimator.ofFloat(img5, "Y", 2000f);
        objectanimator6 = ObjectAnimator.ofFloat(img6, "Y", 2000f);
        objectanimator7 = ObjectAnimator.ofFloat(img7, "Y", 2000f);

        // ha1 to ha7 share one pattern. Their first passes begin after 100, 400, 200, 400, 100,
        // 500 and 600 ms, so the tiles do not all start together.
        ha1 = new Handler();
        ha1.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The text set here stays on the tile for the whole pass, so a tap reads the
                // letter of the pass in progress.
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img1.setText(selectedLetter);

                Random random1 = new Random();
                // Every MainActivity.tileDurations entry must parse as a long, because it becomes the pass
                // duration in ms. A non-numeric entry makes Long.parseLong throw.
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];

                // The pass duration and the re-post delay below both come from this single pick,
                // so the next pass waits for this one to finish.
                objectanimator1.setDuration(Long.parseLong(duration));
                // The flag flips on every pass, so a tile alternates start() and reverse() and
                // moves back and forth. The tag records which of the two is running.
                if (isReverse1 == true) {
                    isReverse1 = false;
                    img1.setTag("2");
                    objectanimator1.reverse();
                } else {
                    isReverse1 = true;
                    img1.setTag("1");
                    objectanimator1.start();
                }
                // A tapped tile is hidden with GONE in onClick; setting it visible here brings it
                // back on its next pass.
                img1.setVisibility(View.VISIBLE);
                // If the picked entry is 1500, the pass lasts 1500 ms and the next pass runs 1600
                // ms after this one began, leaving a 100 ms gap.
                ha1.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 100);

        ha2 = new Handler();
        ha2.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img2.setText(selectedLetter);

                Random random1 = new Random();
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];

                objectanimator2.setDuration(Long.parseLong(duration));
                if (isReverse2 == true) {
                    isReverse2 = false;
                    img2.setTag("2");
                    objectanimator2.reverse();
                } else {
                    isReverse2 = true;
                    img2.setTag("1");
                    objectanimator2.start();
                }
                img2.setVisibility(View.VISIBLE);
                ha2.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 400);

        ha3 = new Handler();
        ha3.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img3.setText(selectedLetter);

                Random random1 = new Random();
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];


                objectanimator3.setDuration(Long.parseLong(duration));
                if (isReverse3 == true) {
                    isReverse3 = false;
                    img3.setTag("2");
                    objectanimator3.reverse();
                } else {
                    isReverse3 = true;
                    img3.setTag("1");
                    objectanimator3.start();
                }
                img3.setVisibility(View.VISIBLE);
                ha3.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 200);

        ha4 = new Handler();
        ha4.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img4.setText(selectedLetter);

                Random random1 = new Random();
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];

                objectanimator4.setDuration(Long.parseLong(duration));
                if (isReverse4 == true) {
                    isReverse4 = false;
                    img4.setTag("2");
                    objectanimator4.reverse();
                } else {
                    isReverse4 = true;
                    img4.setTag("1");
                    objectanimator4.start();
                }
                img4.setVisibility(View.VISIBLE);
                ha4.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 400);

        ha5 = new Handler();
        ha5.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img5.setText(selectedLetter);

                Random random1 = new Random();
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];

                objectanimator5.setDuration(Long.parseLong(duration));
                if (isReverse5 == true) {
                    isReverse5 = false;
                    img5.setTag("2");
                    objectanimator5.reverse();
                } else {
                    isReverse5 = true;
                    img5.setTag("1");
                    objectanimator5.start();
                }
                img5.setVisibility(View.VISIBLE);

                ha5.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 100);

        ha6 = new Handler();
        ha6.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img6.setText(selectedLetter);

                Random random1 = new Random();
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];
                objectanimator6.setDuration(Long.parseLong(duration));
                if (isReverse6 == true) {
                    isReverse6 = false;
                    img6.setTag("2");
                    objectanimator6.reverse();
                } else {
                    isReverse6 = true;
                    img6.setTag("1");
                    objectanimator6.start();
                }
                img6.setVisibility(View.VISIBLE);
                ha6.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 500);

        ha7 = new Handler();
        ha7.postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int pos = random.nextInt(letters.length);
                final String selectedLetter = letters[pos];
                img7.setText(selectedLetter);

                Random random1 = new Random();
                String duration = MainActivity.tileDurations[random1.nextInt(MainActivity.tileDurations.length)];

                objectanimator7.setDuration(Long.parseLong(duration));
                if (isReverse7 == true) {
                    isReverse7 = false;
                    img7.setTag("2");
                    objectanimator7.reverse();
                } else {
                    isReverse7 = true;
                    img7.setTag("1");
                    objectanimator7.start();
                }
                img7.setVisibility(View.VISIBLE);

                ha7.postDelayed(this, Long.parseLong(duration) + 100);
            }
        }, 600);

        return view;
    }
    @Override
    public void onClick(View v) {
        // Every case hides the tapped tile so it cannot be tapped twice in one pass, then checks
        // its text against its current direction tag.
        switch (v.getId()) {
            case R.id.imageView1:

                img1.setVisibility(View.GONE);

                String txt=img1.getText().toString().trim();
                // The tag is set on the tile's first pass, before the tile becomes visible and can
                // be tapped.
                String tag=img1.getTag().toString();

                checkLetters(txt,tag);
                break;
            case R.id.imageView2:

                img2.setVisibility(View.GONE);

                String txt2=img2.getText().toString().trim();
                String tag2=img2.getTag().toString();

                checkLetters(txt2,tag2);
                break;
            case R.id.imageView3:

                img3.setVisibility(View.GONE);

                String txt3=img3.getText().toString().trim();
                String tag3=img3.getTag().toString();

                checkLetters(txt3,tag3);
                break;
            case R.id.imageView4:

                img4.setVisibility(View.GONE);

                String txt4=img4.getText().toString().trim();
                String tag4=img4.getTag().toString();

                checkLetters(txt4,tag4);
                break;
            case R.id.imageView5:

                img5.setVisibility(View.GONE);

                String txt5=img5.getText().toString().trim();
                String tag5=img5.getTag().toString();

                checkLetters(txt5,tag5);
                break;
            case R.id.imageView6:

                img6.setVisibility(View.GONE);

                String txt6=img6.getText().toString().trim();
                String tag6=img6.getTag().toString();

                checkLetters(txt6,tag6);
                break;
            case R.id.imageView7:

                img7.setVisibility(View.GONE);

                String txt7=img7.getText().toString().trim();
                String tag7=img7.getTag().toString();

                checkLetters(txt7,tag7);
                break;
        }
    }

    // Builds the word "LETTERS" letter by letter; only letters tagged "1" (falling down) count,
    // any wrong letter resets the word.
    private void checkLetters(String txt, String tag) {
        // Trace for a correct run: L gives "L", E gives "LE", T gives "LET", T again gives "LETT",
        // E again gives "LETTE", R gives "LETTER", and S hands "LETTERS" to count. Each tap plays
        // the click sound whether it advances the word or clears it.
        if (tag.equals("1")) {
            if (txt.equals("L")) {
               // A second L does not restart the word at "L"; it clears the word, and a further L
               // tap is needed to begin again.
               if (name.equals("")){
                   ((MainActivity) getActivity()).clicksound();
                   name = "L";
                   txt_qus.setText("L");
               } else {
                   ((MainActivity) getActivity()).clicksound();
                   name = "";
                   txt_qus.setText("");
               }
            }else if (txt.equals("E")) {
                if (name.equals("L")) {
                    ((MainActivity) getActivity()).clicksound();
                    name =name+"E";
                    txt_qus.setText(name);
                } else if (name.equals("LETT")) {
                    ((MainActivity) getActivity()).clicksound();
                    name =name+"E";
                    txt_qus.setText(name);
                } else {
                    ((MainActivity) getActivity()).clicksound();
                    name = "";
                    txt_qus.setText("");
                }
            }else if (txt.equals("T")) {
                if (name.equals("LE")) {
                    ((MainActivity) getActivity()).clicksound();
                    name =name+"T";
                    txt_qus.setText(name);
                } else if (name.equals("LET")) {
                    ((MainActivity) getActivity()).clicksound();
                    name =name+"T";
                    txt_qus.setText(name);
                } else {
                    ((MainActivity) getActivity()).clicksound();
                    name = "";
                    txt_qus.setText("");
                }
            }else if (txt.equals("R")) {
                if (name.equals("LETTE")) {
                    ((MainActivity) getActivity()).clicksound();
                    name =name+"R";
                    txt_qus.setText(name);
                } else {
                    ((MainActivity) getActivity()).clicksound();
                    name = "";
                    txt_qus.setText("");
                }
            }else if (txt.equals("S")) {
                // Unlike the other letters, the final S does not update the text here, because
                // count writes it.
                if (name.equals("LETTER")) {
                    ((MainActivity) getActivity()).clicksound();
                    name =name+"S";
                    count(name);
                } else {
                    ((MainActivity) getActivity()).clicksound();
                    name = "";
                    txt_qus.setText("");
                }
            }else {
                ((MainActivity) getActivity()).clicksound();
                name = "";
                txt_qus.setText("");
            }
        } else {
            ((MainActivity) getActivity()).clicksound();
            name = "";
            txt_qus.setText("");
        }
    }

    /**
     * The name parameter shadows the field. The level ends only when the text is the full word.
     */
    private void count(String name) {
        txt_qus.setText(String.valueOf(name));

        if (name.equals("LETTERS")) {
            // Removing the pending runnables ends the loops: animators already running finish
            // their current pass, but no new pass is scheduled.
            ha1.removeCallbacksAndMessages(null);
            ha2.removeCallbacksAndMessages(null);
            ha3.removeCallbacksAndMessages(null);
            ha4.removeCallbacksAndMessages(null);
            ha5.removeCallbacksAndMessages(null);
            ha6.removeCallbacksAndMessages(null);
            ha7.removeCallbacksAndMessages(null);

            nextlevel.ondisablebutton();
            // iv_ok is a static view on GameFragment, so this shows the game's OK mark directly.
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).currectsound();
            sessionManager.setNextLevel(getString(R.string.off));
            // The congratulations sound and dialog run CONGRATS_DELAY (800 ms) after the
            // success sound. The OK mark is hidden just before the dialog opens.
            mRunnable = () -> {
                ((MainActivity)getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);

                nextlevel.onCongodialog();
            };
            // Because this posts on mHandler, onDestroyView drops the step if the view is
            // destroyed within the 800 ms, and the dialog does not open after the level is left.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tiles' loops and passes and the delayed steps of a level that is left.
        for (Handler handler : new Handler[]{ha1, ha2, ha3, ha4, ha5, ha6, ha7, mHandler}) {
            handler.removeCallbacksAndMessages(null);
        }
        // Removing callbacks does not stop a pass already in motion, so each animator is cancelled
        // as well.
        for (ObjectAnimator animator : new ObjectAnimator[]{objectanimator1, objectanimator2, objectanimator3, objectanimator4, objectanimator5, objectanimator6, objectanimator7}) {
            animator.cancel();
        }
    }
}
