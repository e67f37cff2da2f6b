package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: a piano has keys that open no lock (txt_op3).
 */
public class Level39Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level39Fragment() {
    }

    public Level39Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level39;
    }

    @Override
    protected int answer() {
        return R.id.txt_op3;
    }
}
