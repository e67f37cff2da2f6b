package com.welterix.brain.fragment.Level1_60;

import com.welterix.brain.R;
import com.welterix.brain.listnear.Nextlevel;

/**
 * A plain question: the fifth daughter of Mary's father is Mary herself (txt_op3).
 */
public class Level9Fragment extends Level3Fragment {

    // Required empty public constructor
    public Level9Fragment() {
    }

    public Level9Fragment(Nextlevel nextlevel) {
        super(nextlevel);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_level9;
    }

    @Override
    protected int answer() {
        return R.id.txt_op3;
    }
}
