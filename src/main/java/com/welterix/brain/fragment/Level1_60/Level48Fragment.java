package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: everyone has one birthday, the day they were born (txt_op2).
 */
public class Level48Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level48Fragment() {
    }

    public Level48Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level48;
    }

    @Override
    protected int answer() {
        return R.id.txt_op2;
    }
}
