package com.ss.android.ugc.lib.video.bitrate.select.model;

import java.util.List;
import java.util.Map;

/**
 * A bitrate selection's answer: the gear picked (bitRate) and why (tag, params, source and extra
 * info). It stands for the picked gear, so it answers the gear's questions from it.
 */
public class BitrateSelectionResult implements BitrateSelection {
    public BitrateSelection bitRate;
    /** The selection this one was derived from, when it was processed further. */
    public BitrateSelection original;
    public Map<String, Object> extraInfo;
    public Map<String, Object> sourceInfo;
    public Map<String, Object> selectParams;
    public String selectTag;
    protected boolean preloaded;

    public boolean isPreloaded() {
        return preloaded;
    }

    @Override
    public int getBitRate() { return bitRate == null ? 0 : bitRate.getBitRate(); }

    @Override
    public String getGearName() { return bitRate == null ? null : bitRate.getGearName(); }

    @Override
    public Integer getQualityType() { return bitRate == null ? null : bitRate.getQualityType(); }

    @Override
    public List<String> urlList() { return bitRate == null ? null : bitRate.urlList(); }

    @Override
    public String getUrlKey() { return bitRate == null ? null : bitRate.getUrlKey(); }

    @Override
    public String getChecksum() { return bitRate == null ? null : bitRate.getChecksum(); }

    @Override
    public int isBytevc1() { return bitRate == null ? 0 : bitRate.isBytevc1(); }

    @Override
    public long getSize() { return bitRate == null ? 0 : bitRate.getSize(); }

    @Override
    public int getHdrType() { return bitRate == null ? 0 : bitRate.getHdrType(); }

    @Override
    public int getHdrBit() { return bitRate == null ? 0 : bitRate.getHdrBit(); }
}
