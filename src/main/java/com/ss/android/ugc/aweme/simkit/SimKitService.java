package com.ss.android.ugc.aweme.simkit;

/**
 * The player kit as a service: the same SimKit instance.
 */
public final class SimKitService {
    private SimKitService() {
    }

    public static SimKit getInstance() {
        return SimKit.getInstance();
    }
}
