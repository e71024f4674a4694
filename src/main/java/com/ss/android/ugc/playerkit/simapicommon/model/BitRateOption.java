/*
 * A mutable holder of one gear from a UrlModel's bitrate list, giving that gear's own H.264 and
 * H.265 addresses as separate SimUrlModel objects; all fields stay zero or null until their
 * setters run.
 */
package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * One bitrate gear of a URL model with its H.264 and H.265 addresses.
 */
public class BitRateOption {
    private int bitRate;
    private String gearName;
    private SimUrlModel playAddr;
    /**
     * Null when the gear has no H.265 address.
     */
    private SimUrlModel playAddrBytevc1;

    public int getBitRate() { return bitRate; }

    public void setBitRate(int bitRate) { this.bitRate = bitRate; }

    public String getGearName() { return gearName; }

    public void setGearName(String gearName) { this.gearName = gearName; }

    public SimUrlModel getPlayAddr() { return playAddr; }

    public void setPlayAddr(SimUrlModel playAddr) { this.playAddr = playAddr; }

    public SimUrlModel getPlayAddrBytevc1() { return playAddrBytevc1; }

    public void setPlayAddrBytevc1(SimUrlModel playAddrBytevc1) { this.playAddrBytevc1 = playAddrBytevc1; }
}
