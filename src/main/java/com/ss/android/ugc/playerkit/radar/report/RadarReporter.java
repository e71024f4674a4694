package com.ss.android.ugc.playerkit.radar.report;

import com.ss.android.ugc.playerkit.radar.RadarError;
import com.ss.android.ugc.playerkit.radar.SimRadar;

/**
 * Reports a player fault under a short code into the SimRadar trace.
 */
public final class RadarReporter {
    private RadarReporter() {
    }

    public static void reportError(Object context, String code) {
        SimRadar.errorScan("RadarReporter", code, new RadarError(code), context);
    }
}
