package com.ss.android.ugc.lib.video.bitrate.select.model;

import java.util.List;

/**
 * A playable video gear: its URLs, cache key, checksum and whether it is H.265 (1) or H.264 (0).
 */
public interface BitrateGear extends BitrateSelection {
    List<String> urlList();

    String getUrlKey();

    String getChecksum();

    int isBytevc1();
}
