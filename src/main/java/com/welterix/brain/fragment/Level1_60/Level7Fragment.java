package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: roosters lay no eggs, so "There is no egg" (txt_op4) is right.
 */
public class Level7Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level7Fragment() {
    }

    public Level7Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level7;
    }

    @Override
    protected int answer() {
        return R.id.txt_op4;
    }
}
