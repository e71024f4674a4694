package com.ss.android.ugc.aweme.splash;

/**
 * The hook SplashActivity.onStop hands itself to: it runs the activity's own stop (its twin
 * method, which calls super.onStop()) once.
 */
public final class SplashStopHelper {
    private SplashStopHelper() {
    }

    public static void handleStop(SplashActivity activity) {
        if (activity != null) {
            activity.SplashActivity__onStop$___twin___();
        }
    }
}
