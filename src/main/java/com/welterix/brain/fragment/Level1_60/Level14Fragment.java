/*
 * Runs a level that is won by shaking the phone first and then entering exactly the text 8 on the
 * keypad. While resumed, the fragment listens to the accelerometer; onSensorChanged runs a
 * decaying filter over the change in acceleration magnitude and, once it passes 12, opens the box
 * picture and sets phoneshake. Key presses go through onClick to settext, which appends the key's
 * string resource to levelcomplete and shows it in txt_complete; the back key trims one character.
 * The win check in settext needs the shake flag already set, and leveldone stops it firing twice;
 * a win hands the keys to Const.keyborddis1, signals the Nextlevel callback and the shared tick,
 * saves state and posts the congratulation steps.
 */
package com.welterix.brain.fragment.Level1_60;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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

public class Level14Fragment extends Fragment implements SensorEventListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    TextView txt_complete, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_0, txt_hase, txt_star, txt_place;
    /**
     * box switches to the open picture once a shake is detected.
     */
    ImageView txt_back,box,mark;
    private Handler mHandler = new Handler();
    private final int CONGRATS_DELAY = 800;
    private Runnable mRunnable;
    SessionManager sessionManager;
    String levelcomplete = "", newtxt = "";
    Nextlevel nextlevel;
    /**
     * 0 until a shake is seen, then 1 for the rest of this view; onCreateView sets it back to 0.
     */
    int phoneshake=0;
    private SensorManager sensorManager;
    /**
     * Time of the last accepted reading in getAccelerometer, used for its 200 ms spacing.
     */
    private long lastUpdate;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    /**
     * Set when the level is won so settext cannot complete it again; onCreateView does not clear
     * it.
     */
    private boolean leveldone=false;
    public Level14Fragment() {
    }
    public Level14Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }


    public static Level14Fragment newInstance(String param1, String param2) {
        Level14Fragment fragment = new Level14Fragment();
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
        View v = inflater.inflate(R.layout.fragment_level14, container, false);
        sessionManager = new SessionManager(getActivity());
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        // A freshly built view starts without a shake, even for a reused fragment instance.
        phoneshake=0;
        box =v.findViewById(R.id.box);
        // The sensor manager is fetched here, but the listener is only registered in onResume.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        lastUpdate = System.currentTimeMillis();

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
    public void onSensorChanged(SensorEvent event) {
        // Readings from other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            mAccelLast = mAccelCurrent;
            // Magnitude of the acceleration vector in m/s², gravity included.
            mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = mAccelCurrent - mAccelLast;
            // Each step keeps 90 percent of the old value and adds the latest change, so steady
            // readings decay it and a sudden rise pushes it up. Example: right after onResume
            // mAccel is 10 and mAccelLast is gravity, about 9.81; a reading of magnitude 13.81
            // gives delta 4 and mAccel 9 + 4 = 13, above 12, so the box opens.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter
            // Once set, the flag stays set even when the filter drops back below 12.
            if (mAccel > 12) {
                box.setImageDrawable(getResources().getDrawable(R.drawable.boxopen));
                phoneshake=1;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Second shake test: the squared magnitude divided by g² is at least 2 when the magnitude is
     * at least about 1.41 g, near 13.9 m/s²; hits within 200 ms of the last accepted one are
     * dropped.
     */
    private void getAccelerometer(SensorEvent event) {
        float[] values = event.values;
        // Movement
        float x = values[0];
        float y = values[1];
        float z = values[2];

        float accelerationSquared = (x * x + y * y + z * z)
                / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
        long actualTime = System.currentTimeMillis();
        if (accelerationSquared >= 2)
        {
            // Does not move lastUpdate, so the 200 ms gap is measured from the last accepted hit.
            if (actualTime - lastUpdate < 200) {
                return;
            }
            lastUpdate = actualTime;
            box.setImageDrawable(getResources().getDrawable(R.drawable.boxopen));
            phoneshake=1;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Readings arrive only between onResume and onPause, so a shake while paused is not seen.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // The filter restarts on each resume: mAccel at 10 sits below the threshold of 12 and
        // decays while the phone is still, and both magnitudes start at gravity so the first delta
        // is measured from rest.
        mAccel = 10f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor events while the fragment is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each key adds one string resource through settext; only the back key trims instead.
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
                ((MainActivity) getActivity()).clicksound();
                String current = txt_complete.getText().toString();
                // An empty entry is left alone; removeLastCharacter would return null for it.
                if (!current.equals("")) {
                    newtxt = removeLastCharacter(current);
                    levelcomplete = newtxt;
                    txt_complete.setText(newtxt);
                }
                break;
        }
    }

    /**
     * Appends the key's text, then wins only when the full entry is exactly 8, a shake has already
     * been seen and the level is not yet done. The shake must come first: shaking after typing 8
     * does not win until a later key press leaves the entry at 8 again, for example back and then
     * 8.
     */
    private void settext(String newtxt) {
        ((MainActivity) getActivity()).clicksound();
        levelcomplete = levelcomplete + newtxt;
        txt_complete.setText(levelcomplete);
        if(levelcomplete.equals("8") && phoneshake==1 && !leveldone){
            // Set before the win steps so a later call cannot run them again.
            leveldone=true;
            // Passes all fourteen keys, the back key included, to Const.keyborddis1.
            Const. keyborddis1(txt_1, txt_2, txt_3, txt_4, txt_5, txt_6
                    , txt_7, txt_8, txt_9, txt_0,txt_star,txt_place,
                    txt_hase,txt_back);

            nextlevel.ondisablebutton();
            // iv_ok is a static view on GameFragment; the delayed step hides it again.
            GameFragment.iv_ok.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).currectsound();
            // Stores the off string as the next-level value through SessionManager.
            sessionManager.setNextLevel(getString(R.string.off));
            mRunnable = () -> {
                ((MainActivity) getActivity()).congosound();
                GameFragment.iv_ok.setVisibility(View.GONE);
                nextlevel.onCongodialog();
            };
            // The congratulation sound and dialog run CONGRATS_DELAY ms after the tick is
            // shown.
            mHandler.postDelayed(mRunnable, CONGRATS_DELAY);
        }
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
