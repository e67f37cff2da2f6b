package com.welterix.brain.listnear;

import com.welterix.brain.model.Levels;

/**
 * Callback through which the level grid reports a tapped, unlocked level.
 */
public interface Levellistener {
    void onSelected(Levels levels);
}
