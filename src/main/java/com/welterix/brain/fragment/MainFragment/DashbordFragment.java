/*
 * Inflates the home layout and gives its Play text one job: play the click sound through
 * MainActivity, then ask MainActivity to show view 1.
 */
package com.welterix.brain.fragment.MainFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.activity.MainActivity;

/**
 * The home screen; Play opens the level list.
 */
public class DashbordFragment extends Fragment {

    public DashbordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashbord, container, false);
        // Both calls cast getActivity() to MainActivity, so this fragment only works while hosted
        // by that activity.
        view.findViewById(R.id.txt_play).setOnClickListener(v -> {
            ((MainActivity) getActivity()).clicksound();
            ((MainActivity) getActivity()).displayView(1);
        });
        return view;
    }
}
