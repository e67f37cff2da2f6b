package com.welterix.brain.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.welterix.brain.R;

/**
 * Values and small helpers shared by the activity, the game and the levels.
 */
public class Const {
    public static final int lastlevel = 60;
    public static final int lastlevelplaseone = 61;

    public static int getCourentLevel(SessionManager session) {
        return Integer.parseInt(session.getUserDetails().get(SessionManager.KEY_LEVEL_NAME));
    }

    public static int getPoint(SessionManager session) {
        return Integer.parseInt(session.getUserDetails().get(SessionManager.KEY_POINT));
    }

    /**
     * True when a network is connected; otherwise shows the no-internet notice and returns false.
     */
    public static boolean isNetworkAvailable(Activity activity, View view) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(view.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The press-back-again notice; MainActivity keeps the 2-second window itself.
     */
    public static void bsck(Activity activity, View view) {
        Toast.makeText(activity, R.string.back_again, Toast.LENGTH_SHORT).show();
    }

    /**
     * From Nougat on, connectivity changes reach only receivers registered at run time.
     */
    public static void registerNetworkBroadcastForNougat(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetworkChanges(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the letter keys and the back key handed in, so a solved answer stays as it is.
     */
    public static void keyborddis(View... keys) {
        setEnabled(false, keys);
    }

    /**
     * Disables the number keys and the back key handed in.
     */
    public static void keyborddis1(View... keys) {
        setEnabled(false, keys);
    }

    /**
     * Enables the number keys and the back key handed in again.
     */
    public static void keybordene1(View... keys) {
        setEnabled(true, keys);
    }

    private static void setEnabled(boolean enabled, View... keys) {
        for (View key : keys) {
            key.setEnabled(enabled);
        }
    }
}
