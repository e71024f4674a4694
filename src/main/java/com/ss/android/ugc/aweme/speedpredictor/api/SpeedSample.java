package com.ss.android.ugc.aweme.speedpredictor.api;

/**
 * One measured download: the rate (kbit/s) and the bits it moved.
 */
public final class SpeedSample {
    public final double speedKbps;
    public final long sizeBits;

    public SpeedSample(double speedKbps, long sizeBits) {
        this.speedKbps = speedKbps;
        this.sizeBits = sizeBits;
    }
}
