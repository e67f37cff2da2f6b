package com.welterix.brain.listnear;

/**
 * Declares a single callback that takes no arguments and returns nothing.
 */
public interface OnLogoutClick {
    void logout();
}
