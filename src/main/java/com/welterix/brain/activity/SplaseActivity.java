/*
 * Shows the splash layout and, 2000 ms after each resume, lets SessionManager.checkFirstTime
 * choose the next screen, then closes itself. Pausing or destroying the activity cancels any
 * pending hand-off.
 */
package com.welterix.brain.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.welterix.brain.R;
import com.welterix.brain.utils.SessionManager;

public class SplaseActivity extends AppCompatActivity {
    private Handler mHandler = new Handler();
    SessionManager session;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splase);
        this.session = new SessionManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                session.checkFirstTime(getApplicationContext());
                finish();
            }
        }, 2000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The hand-off waits for the next resume, so only one runs and never from the background.
        this.mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears anything still queued, so the runnable cannot call checkFirstTime or finish after
        // destruction.
        this.mHandler.removeCallbacksAndMessages(null);
    }
}
