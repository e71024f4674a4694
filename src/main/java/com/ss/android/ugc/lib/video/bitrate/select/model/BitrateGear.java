package com.ss.android.ugc.lib.video.bitrate.select.model;

import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoExtra;

import java.util.List;

/**
 * A playable video gear: bits per second, gear name, quality type, its URLs, cache key, checksum,
 * size, whether it is H.265 (1) or H.264 (0), and its HDR facts.
 */
public interface BitrateGear extends BitRateInfo {
    int getBitRate();

    String getGearName();

    List<String> urlList();

    String getUrlKey();

    String getChecksum();

    int isBytevc1();

    long getSize();

    int getHdrType();

    int getHdrBit();

    default SimVideoExtra getSimVideoExtra() {
        return null;
    }
}
