package com.ss.android.ugc.playerkit.simapicommon.model;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateGear;

import java.util.ArrayList;
import java.util.List;

/**
 * One bitrate gear of a play request as the backend lists it: bits per second, gear name,
 * quality type, codec (1 = H.265), cache key, URLs, checksum, size and HDR facts.
 */
public class BitRate2 implements BitrateGear {
    private int bitRate;
    private String gearName;
    private Integer qualityType;
    private int bytevc1;
    private String urlKey;
    private List<String> urlList = new ArrayList<>();
    private String checksum;
    private long size;
    private SimVideoExtra simVideoExtra;
    private int hdrType;
    private int hdrBit;

    public BitRate2() {
    }

    public BitRate2(int bitRate, String gearName, String urlKey, List<String> urlList) {
        this.bitRate = bitRate;
        this.gearName = gearName;
        this.urlKey = urlKey;
        if (urlList != null) {
            this.urlList = new ArrayList<>(urlList);
        }
    }

    @Override
    public int getBitRate() { return bitRate; }

    public void setBitRate(int bitRate) { this.bitRate = bitRate; }

    public String getGearName() { return gearName; }

    public void setGearName(String gearName) { this.gearName = gearName; }

    @Override
    public Integer getQualityType() { return qualityType; }

    public void setQualityType(Integer qualityType) { this.qualityType = qualityType; }

    @Override
    public int isBytevc1() { return bytevc1; }

    public void setBytevc1(int bytevc1) { this.bytevc1 = bytevc1; }

    @Override
    public String getUrlKey() { return urlKey; }

    public void setUrlKey(String urlKey) { this.urlKey = urlKey; }

    @Override
    public List<String> urlList() { return urlList; }

    public void setUrlList(List<String> urlList) { this.urlList = urlList == null ? new ArrayList<>() : urlList; }

    @Override
    public String getChecksum() { return checksum; }

    public void setChecksum(String checksum) { this.checksum = checksum; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public SimVideoExtra getSimVideoExtra() { return simVideoExtra; }

    public void setSimVideoExtra(SimVideoExtra simVideoExtra) { this.simVideoExtra = simVideoExtra; }

    public int getHdrType() { return hdrType; }

    public void setHdrType(int hdrType) { this.hdrType = hdrType; }

    public int getHdrBit() { return hdrBit; }

    public void setHdrBit(int hdrBit) { this.hdrBit = hdrBit; }

    @Override
    public String toString() {
        return "BitRate2{" + gearName + ", " + bitRate + ", key=" + urlKey + "}";
    }
}
