/*
 * Immutable record of the chosen gear for VideoModel2.bitrateInfo. VideoModel2.getRateInfo reads
 * it first, before playBitRate, to build the RateInfo the source takes.
 */
package com.ss.android.ugc.playerkit.model;

import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoExtra;

import java.util.List;

/**
 * The picked gear as the played video model carries it (VideoModel2.bitrateInfo).
 */
public class BitrateInfo {
    public final int bitRate;
    public final String gearName;
    /**
     * May be null; getRateInfo then uses the video model's own qualityType instead.
     */
    public final Integer qualityType;
    /**
     * An int flag. getRateInfo turns exactly 1 into codec type 1 and any other value, such as 2,
     * into 0.
     */
    public final int bytevc1;
    public final String urlKey;
    public final List<String> urlList;
    public final String checksum;
    public final long size;
    public final SimVideoExtra simVideoExtra;
    public final int hdrType;
    public final int hdrBit;

    public BitrateInfo(int bitRate, String gearName, Integer qualityType, int bytevc1, String urlKey,
                       List<String> urlList, String checksum, long size, SimVideoExtra simVideoExtra,
                       int hdrType, int hdrBit) {
        this.bitRate = bitRate;
        this.gearName = gearName;
        this.qualityType = qualityType;
        this.bytevc1 = bytevc1;
        this.urlKey = urlKey;
        this.urlList = urlList;
        this.checksum = checksum;
        this.size = size;
        this.simVideoExtra = simVideoExtra;
        this.hdrType = hdrType;
        this.hdrBit = hdrBit;
    }
}
