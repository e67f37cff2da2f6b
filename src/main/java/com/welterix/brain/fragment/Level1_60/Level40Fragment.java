package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: a towel gets wetter the more it dries (txt_op2).
 */
public class Level40Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level40Fragment() {
    }

    public Level40Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level40;
    }

    @Override
    protected int answer() {
        return R.id.txt_op2;
    }
}
