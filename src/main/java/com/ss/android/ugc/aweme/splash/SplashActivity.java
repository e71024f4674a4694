/*
 * A FragmentActivity whose onCreate only calls the superclass, while onStop hands off to
 * SplashStopHelper.
 */
package com.ss.android.ugc.aweme.splash;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class SplashActivity extends FragmentActivity {
    /**
     * The only route to super.onStop here; the overriding onStop never calls super itself.
     */
    public void SplashActivity__onStop$___twin___() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStop() {
        SplashStopHelper.handleStop(this);
    }
}
