package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: passing the runner in second place puts you second (txt_op2).
 */
public class Level8Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level8Fragment() {
    }

    public Level8Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level8;
    }

    @Override
    protected int answer() {
        return R.id.txt_op2;
    }
}
