package com.welterix.brain.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welterix.brain.activity.MainActivity;
import com.welterix.brain.model.Levels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the player's state in one SharedPreferences file. Every getter falls back to the value a
 * first run starts with, so MainActivity also works when it is started directly.
 */
public class SessionManager {
    private static final String PREF_NAME = "brain_session";
    public static final String KEY_POINT = "Point";
    public static final String KEY_LEVEL_NAME = "level_Name";
    private static final String KEY_LEVELS = "levels";
    private static final String KEY_NEXT_LEVEL = "next_level";
    private static final String KEY_LOCK = "lock";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_COMPLETE_GAME = "complete_game";
    private static final String KEY_FIRST_TIME = "first_time";
    /**
     * The balance a new player starts with: enough for one skip (30) or two hints (15 each).
     */
    static final String START_POINTS = "50";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * On the first run stores the 60 levels with only level 1 unlocked and the starting points;
     * every time it opens MainActivity. The context may be the application's, hence NEW_TASK.
     */
    public void checkFirstTime(Context context) {
        if (pref.getBoolean(KEY_FIRST_TIME, true)) {
            setLevellist(defaultLevels());
            setpoint(START_POINTS);
            setLevelname("1");
            pref.edit().putBoolean(KEY_FIRST_TIME, false).apply();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_POINT, pref.getString(KEY_POINT, START_POINTS));
        user.put(KEY_LEVEL_NAME, pref.getString(KEY_LEVEL_NAME, "1"));
        return user;
    }

    public void setpoint(String point) {
        pref.edit().putString(KEY_POINT, point).apply();
    }

    public void setLevelname(String levelName) {
        pref.edit().putString(KEY_LEVEL_NAME, levelName).apply();
    }

    public void setLevellist(List<Levels> levels) {
        pref.edit().putString(KEY_LEVELS, new Gson().toJson(levels)).apply();
    }

    /**
     * A new list on every call: GameFragment clears the list it held before asking again.
     */
    public List<Levels> getLevelsList() {
        String json = pref.getString(KEY_LEVELS, null);
        if (json == null) {
            return defaultLevels();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Levels>>() {
        }.getType());
    }

    private static List<Levels> defaultLevels() {
        List<Levels> levels = new ArrayList<>();
        for (int i = 1; i <= Const.lastlevel; i++) {
            Levels level = new Levels();
            level.setLevels_name(String.valueOf(i));
            level.setChecked_CORRECT(i == 1);
            levels.add(level);
        }
        return levels;
    }

    public String getNextLevel() {
        return pref.getString(KEY_NEXT_LEVEL, "on");
    }

    public void setNextLevel(String nextLevel) {
        pref.edit().putString(KEY_NEXT_LEVEL, nextLevel).apply();
    }

    /**
     * "1" once the screen went off (LockService), "0" otherwise.
     */
    public String getlock() {
        return pref.getString(KEY_LOCK, "0");
    }

    public void setlock(String lock) {
        pref.edit().putString(KEY_LOCK, lock).apply();
    }

    /**
     * "1" plays the background music; anything else keeps it off.
     */
    public String getmusic() {
        return pref.getString(KEY_MUSIC, "0");
    }

    public void setmusic(String music) {
        pref.edit().putString(KEY_MUSIC, music).apply();
    }

    /**
     * "4" plays the sound effects, "3" (or the initial "0") keeps them off.
     */
    public String getsound() {
        return pref.getString(KEY_SOUND, "0");
    }

    public void setsound(String sound) {
        pref.edit().putString(KEY_SOUND, sound).apply();
    }

    /**
     * "0" until the final screen has been reached.
     */
    public String getcompletegame() {
        return pref.getString(KEY_COMPLETE_GAME, "0");
    }

    public void setcompletegame(String completeGame) {
        pref.edit().putString(KEY_COMPLETE_GAME, completeGame).apply();
    }
}
