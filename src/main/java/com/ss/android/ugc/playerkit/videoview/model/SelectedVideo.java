/*
 * Plain public-field record of a chosen rendition: bitrate, quality and HDR info, key, checksum
 * and URLs, as returned by VideoProcessor.prepareVideo. extra starts empty; the other fields start
 * at Java defaults.
 */
package com.ss.android.ugc.playerkit.videoview.model;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;
import com.ss.android.ugc.lib.video.bitrate.select.model.SelectionInfo;

/**
 * Result of video URL selection.
 */
public final class SelectedVideo {
    public int bitrate;
    public String extra = "";
    public String urlKey;
    public int qualityType;
    public boolean bytevc1;
    public int hdrType;
    public String gearName;
    public String checksum;
    public String[] urls;
    public BitrateSelection codec;
    public SelectionInfo playInfo;
}
