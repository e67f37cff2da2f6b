package com.welterix.brain.fragment.MainFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.utils.SessionManager;

/**
 * Shown once every level is done. It marks the game complete, so Next on the last level comes
 * straight back here; Home returns to the dashboard the way the Back key does.
 */
public class FinalFragment extends Fragment {

    public FinalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_final, container, false);
        new SessionManager(getActivity()).setcompletegame("1");
        view.findViewById(R.id.txt_home).setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }
}
