/*
 * Inflates the fixed terms layout and returns it unattached (attachToRoot false), so the fragment
 * manager places it; it holds no state and sets no listeners.
 */
package com.welterix.brain.fragment.MainFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;

/**
 * The terms and conditions page.
 */
public class TearmandConditionFragment extends Fragment {

    public TearmandConditionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_term, container, false);
    }
}
