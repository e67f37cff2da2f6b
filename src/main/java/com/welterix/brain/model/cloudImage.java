package com.welterix.brain.model;

/**
 * A picture of a level, by its drawable resource.
 */
public class cloudImage {
    int icon;

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
