/*
 * Extends BitrateSelectionResult with cache, expiry, codec and play-address fields. fromSelection
 * copies a selection into a fresh instance: the base fields for any BitrateSelectionResult, plus
 * expiry, cache key and remark when the source is itself a ProcessedVideo.
 */
package com.ss.android.ugc.playerkit.videoview.model;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;
import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelectionResult;
import com.ss.android.ugc.lib.video.bitrate.select.model.SelectionInfo;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;

/**
 * Bitrate selection result with extra playback fields.
 */
public final class ProcessedVideo extends BitrateSelectionResult {
    public String cacheKey;
    public long expireTime;
    public boolean preloaded;
    public int codecLevel;
    public int resolutionLevel;
    /**
     * Starts empty; fromSelection overwrites it only when copying from another ProcessedVideo.
     */
    public String remark = "";
    public int version = 1;
    public SelectionInfo urlInfo;
    public String playAddr;

    public void markPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    /**
     * Copies a selection into a new instance; returns null when the selection is not a result.
     */
    public static ProcessedVideo fromSelection(BitrateSelection selection) {
        ProcessedVideo result = null;
        // Any other BitrateSelection, including null, leaves result null, and the method returns
        // null.
        if (selection instanceof BitrateSelectionResult) {
            BitrateSelectionResult s = (BitrateSelectionResult) selection;
            result = new ProcessedVideo();
            result.bitRate = s.bitRate;
            result.extraInfo = s.extraInfo;
            result.sourceInfo = s.sourceInfo;
            result.selectParams = s.selectParams;
            result.selectTag = s.selectTag;
            result.markPreloaded(s.isPreloaded());
            // playAddr is filled only when the bitrate is a BitRate2 with a non-null play address;
            // otherwise it stays null.
            if (s.bitRate instanceof BitRate2) {
                BitRate2 bitRate2 = (BitRate2) s.bitRate;
                if (bitRate2.getPlayAddr() != null) {
                    result.playAddr = bitRate2.getPlayAddr().getaK();
                }
            }
        }
        // result is non-null here exactly when the first branch ran, since ProcessedVideo is
        // itself a BitrateSelectionResult. codecLevel, resolutionLevel, version and urlInfo are
        // not copied and keep their defaults.
        if (result != null && selection instanceof ProcessedVideo) {
            ProcessedVideo pv = (ProcessedVideo) selection;
            result.expireTime = pv.expireTime;
            result.cacheKey = pv.cacheKey;
            result.remark = pv.remark;
        }
        return result;
    }
}
