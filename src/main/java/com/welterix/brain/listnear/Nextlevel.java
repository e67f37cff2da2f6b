package com.welterix.brain.listnear;

/**
 * Declares four callbacks that take no arguments and return nothing.
 */
public interface Nextlevel {
    void onreplay();
    void onenablebutton();
    void ondisablebutton();
    void onCongodialog();
}
