/*
 * Holds one level's name and three flags, all false when created. The level grid unlocks a cell
 * when CORRECT is set and shows a yellow background when Skip is also set.
 */
package com.welterix.brain.model;

public class Levels {
    /**
     * Parsed with Integer.valueOf when a level is opened, so it must hold decimal digits.
     */
    String levels_name;
    private boolean isChecked_CORRECT = false;
    private boolean isChecked_Levelcomplete = false;
    private boolean isChecked_Skip = false;

    public boolean isChecked_CORRECT() {
        return isChecked_CORRECT;
    }

    public boolean isChecked_Levelcomplete() {
        return isChecked_Levelcomplete;
    }

    public boolean isChecked_Skip() {
        return isChecked_Skip;
    }

    public void setChecked_CORRECT(boolean checked_CORRECT) {
        isChecked_CORRECT = checked_CORRECT;
    }

    public void setChecked_Skip(boolean checked_Skip) {
        isChecked_Skip=checked_Skip;
    }

    public void setChecked_Levelcomplete(boolean checked_Levelcomplete) {
        isChecked_Levelcomplete = checked_Levelcomplete;
    }

    public String getLevels_name() {
        return levels_name;
    }

    public void setLevels_name(String levels_name) {
        this.levels_name = levels_name;
    }
}
