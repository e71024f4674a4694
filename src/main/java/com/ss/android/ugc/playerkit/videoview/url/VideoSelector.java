/*
 * Contract for choosing a playback URL for a VideoUrlModel and player type, with a second variant
 * named as bypassing caches; DefaultVideoSelector implements both.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.model.VideoUrlSelectResult;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

/**
 * Selects a playable URL for a URL model.
 */
public interface VideoSelector {
    VideoUrlSelectResult selectVideo(VideoUrlModel source, PlayerType playerType);
    VideoUrlSelectResult selectVideoWithoutCache(VideoUrlModel source, PlayerType playerType);
}
