/*
 * Inflates the fixed privacy layout and sets no listeners or state; attachToRoot is false, so the
 * fragment manager adds the returned view to the container itself.
 */
package com.welterix.brain.fragment.MainFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;

/**
 * The privacy policy page.
 */
public class PrivacyAndPolicyFragment extends Fragment {

    public PrivacyAndPolicyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }
}
