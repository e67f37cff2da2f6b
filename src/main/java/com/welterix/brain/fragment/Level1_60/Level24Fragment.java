package com.welterix.brain.fragment.Level1_60;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * Shows the question only. GameFragment solves the level when the "4" of the toolbar title
 * "Level 24" is tapped.
 */
public class Level24Fragment extends Fragment {

    // Required empty public constructor
    public Level24Fragment() {
    }
    Nextlevel nextlevel;
    /**
     * GameFragment builds the level with this constructor. One built through the empty constructor
     * finds the game in onCreateView.
     */
    public Level24Fragment(Nextlevel nextlevel) {
        this.nextlevel = nextlevel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level24, container, false);
        // One re-created by the system comes through the empty constructor: the game is its callback.
        if (nextlevel == null) nextlevel = (Nextlevel) getParentFragmentManager().findFragmentById(R.id.content_frame_game);
        nextlevel.onenablebutton();
        return view;
    }
}
