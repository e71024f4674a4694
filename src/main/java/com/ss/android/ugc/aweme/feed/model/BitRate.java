package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.io.Serializable;

/**
 * One quality level of a video: its gear name, quality type, bits per second and address.
 */
public class BitRate implements Serializable {
    @SerializedName("gear_name")
    public String gearName;

    @SerializedName("quality_type")
    public int qualityType;

    @SerializedName("bit_rate")
    public int bitRate;

    @SerializedName("play_addr")
    public UrlModel playAddr;

    @SerializedName("is_h265")
    public int isH265;

    public String getGearName() {
        return gearName;
    }

    public void setGearName(String gearName) {
        this.gearName = gearName;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /** The cache key of this rate's play address (its url key, else its uri), null without one. */
    public String getUrlKey() {
        if (playAddr == null) {
            return null;
        }
        return playAddr.getUrlKey() != null ? playAddr.getUrlKey() : playAddr.getUri();
    }

    public UrlModel getPlayAddr() {
        return playAddr;
    }

    public void setPlayAddr(UrlModel playAddr) {
        this.playAddr = playAddr;
    }

    public int getIsH265() {
        return isH265;
    }

    public void setIsH265(int isH265) {
        this.isH265 = isH265;
    }

}
