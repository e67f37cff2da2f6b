package com.welterix.brain.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Registered by MainActivity while it lives; shows the no-internet notice when the network drops.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final View view;
    private final Activity activity;

    public NetworkChangeReceiver(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Const.isNetworkAvailable(activity, view);
    }
}
