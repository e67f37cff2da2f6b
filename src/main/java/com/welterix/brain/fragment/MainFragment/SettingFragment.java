/*
 * Shows a settings screen with music and sound toggles, kept in SessionManager as string codes.
 * onCreateView reads both codes and shows or hides each off-icon to match. onClick writes the new
 * code, updates the same icon and then notifies MainActivity: checkmusicsound for music,
 * clicksound for sound. Only the off-icons ever change visibility; the on-icons stay visible.
 */
package com.welterix.brain.fragment.MainFragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.utils.BackgroundSoundService;
import com.welterix.brain.utils.SessionManager;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Intent intent;

    static MediaPlayer mPlayer;
    private String mParam1,mParam2;
    /**
     * Placeholders that onCreateView replaces with the stored codes.
     */
    String onmusic="0",onsound="0";
    /**
     * Static, so they hold the views of the latest created instance.
     */
    public static ImageView iv_back_toolbar,iv_musicOff,iv_musicOn,iv_soundOff,iv_soundOn;
    SessionManager sessionManager;

    public SettingFragment() {
    }

    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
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
        View view=inflater.inflate(R.layout.fragment_setting, container, false);

        // Sets the title in MainActivity's shared toolbar.
        MainActivity.mTitle.setText(getString(R.string.nav_item_setting));

        iv_soundOff=view.findViewById(R.id.iv_soundOff);
        iv_soundOn=view.findViewById(R.id.iv_soundOn);
        iv_musicOff=view.findViewById(R.id.iv_musicOff);
        iv_musicOn=view.findViewById(R.id.iv_musicOn);


        iv_musicOn.setOnClickListener(this);
        iv_musicOff.setOnClickListener(this);
        iv_soundOff.setOnClickListener(this);
        iv_soundOn.setOnClickListener(this);

        sessionManager=new SessionManager(getActivity());

        onmusic=sessionManager.getmusic();
        // Only "1" hides the music-off icon; any other code, such as "0", shows it. A null code
        // would throw here.
        if (onmusic.equals("1")){
            iv_musicOff.setVisibility(View.GONE);
        } else {
            iv_musicOff.setVisibility(View.VISIBLE);
        }

        onsound=sessionManager.getsound();
        // Only "4" hides the sound-off icon; "3" or any other code shows it.
        if (onsound.equals("4")){
            iv_soundOff.setVisibility(View.GONE);
        }else {
            iv_soundOff.setVisibility(View.VISIBLE);
        }

        intent = new Intent(getActivity(), BackgroundSoundService.class);

        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            // Stores "1" before calling checkmusicsound, so the new code is already saved when
            // MainActivity reacts.
            case R.id.iv_musicOff:
                sessionManager.setmusic("1");
                iv_musicOff.setVisibility(View.GONE);
                ((MainActivity)getActivity()).checkmusicsound();
                break;
            case R.id.iv_musicOn:
                sessionManager.setmusic("0");
                iv_musicOff.setVisibility(View.VISIBLE);
                ((MainActivity)getActivity()).checkmusicsound();
                break;
            // Here the click sound plays before "4" is stored, while for sound-on it plays after
            // "3" is stored.
            case R.id.iv_soundOff:
                ((MainActivity)getActivity()).clicksound();
                sessionManager.setsound("4");
                iv_soundOff.setVisibility(View.GONE);
                break;
            case R.id.iv_soundOn:
                sessionManager.setsound("3");
                iv_soundOff.setVisibility(View.VISIBLE);
                ((MainActivity)getActivity()).clicksound();
                break;
        }
    }
}
