package com.welterix.brain.utils;

import com.welterix.brain.R;

/**
 * Plays the congratulation sound just before the congratulations dialog.
 */
public class CongoSoundService extends ClickSoundService {

    @Override
    protected int sound() {
        return R.raw.congo;
    }
}
