package com.ss.android.ugc.playerkit.radar;

/**
 * A fault noticed by the player layer's self-check (SimRadar), with what went wrong.
 */
public class RadarError extends Exception {
    public RadarError(String message) {
        super(message);
    }
}
