package com.welterix.brain.utils;

import com.welterix.brain.R;

/**
 * Plays the "correct" sound each time a level is solved.
 */
public class CurrectSoundService extends ClickSoundService {

    @Override
    protected int sound() {
        return R.raw.correct;
    }
}
