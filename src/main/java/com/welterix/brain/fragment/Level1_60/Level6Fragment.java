package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: Moses took no animals on the ark, Noah did, so "0" (txt_op4) is right.
 */
public class Level6Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level6Fragment() {
    }

    public Level6Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level6;
    }

    @Override
    protected int answer() {
        return R.id.txt_op4;
    }
}
