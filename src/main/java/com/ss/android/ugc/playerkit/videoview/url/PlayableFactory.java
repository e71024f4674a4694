/*
 * Contract for turning a PlayRequest into a bitrate selection, and a video id plus source into a
 * PlayerResolution. By default the level variants ignore decodeLevel and delegate to the plain
 * methods, and selectDashBitrate returns null. Only implementations that override them react to
 * the decode level or support DASH.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult;

/**
 * Creates playable selections and sim players from a video model.
 */
public interface PlayableFactory {
    BitrateSelection createPlayable(PlayRequest video, boolean useH265);

    PlayerResolution createSimPlayer(String vid, VideoSource resolution);

    default PlayerResolution createSimPlayerForLevel(String vid, VideoSource resolution, int decodeLevel) {
        return createSimPlayer(vid, resolution);
    }

    default BitrateSelection createPlayableForLevel(PlayRequest video, boolean useH265, int decodeLevel) {
        return createPlayable(video, useH265);
    }

    default DashBitrateSelectResult selectDashBitrate(PlayRequest videoModel, VideoSource resolution, boolean useH265, int decodeLevel) {
        return null;
    }
}
