/*
 * A mutable bean of a video's addresses: the default, H.264 and H.265 play addresses are
 * SimUrlModel objects, and each BitRateOption in the gear list holds its own pair of addresses.
 * Nothing has a default, so all fields are null until their setters run.
 */
package com.ss.android.ugc.playerkit.simapicommon.model;

import com.ss.android.ugc.playerkit.model.MetaInfo;

import java.util.List;

/**
 * The play addresses of a video: the default one, the H.264 and H.265 ones, the bitrate gears,
 * and the audio meta info.
 */
public class UrlModel {
    private SimUrlModel playAddr;
    private SimUrlModel playAddrH264;
    private SimUrlModel playAddrBytevc1;
    /**
     * May be null as well as empty; readers need both checks.
     */
    private List<BitRateOption> bitRate;
    private MetaInfo metaInfo;

    public SimUrlModel getPlayAddr() { return playAddr; }

    public void setPlayAddr(SimUrlModel playAddr) { this.playAddr = playAddr; }

    public SimUrlModel getPlayAddrH264() { return playAddrH264; }

    public void setPlayAddrH264(SimUrlModel playAddrH264) { this.playAddrH264 = playAddrH264; }

    public SimUrlModel getPlayAddrBytevc1() { return playAddrBytevc1; }

    public void setPlayAddrBytevc1(SimUrlModel playAddrBytevc1) { this.playAddrBytevc1 = playAddrBytevc1; }

    public List<BitRateOption> getBitRate() { return bitRate; }

    public void setBitRate(List<BitRateOption> bitRate) { this.bitRate = bitRate; }

    public MetaInfo getMetaInfo() { return metaInfo; }

    public void setMetaInfo(MetaInfo metaInfo) { this.metaInfo = metaInfo; }
}
