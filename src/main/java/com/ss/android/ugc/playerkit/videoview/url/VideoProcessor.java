/*
 * Contract for turning a PlayRequest into playback info, with two abstract entry points and
 * default adapters. processVideo and processVideoWithFlags pack their arguments into a new
 * PlayerState and call processVideoState; prepareVideo and prepareVideoWithFlags forward to
 * prepareVideoDetailed. The plain variants read the decode-level-switch experiment flag on each
 * call.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.model.VideoModel2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult;
import com.ss.android.ugc.playerkit.videoview.model.PlayerState;
import com.ss.android.ugc.playerkit.videoview.model.SelectedVideo;

/**
 * Builds playback info for a video model.
 */
public interface VideoProcessor {
    SelectedVideo prepareVideoDetailed(PlayRequest videoModel, PlayerType playerType, boolean preload, boolean tryNext, boolean isStart, int decodeLevel);

    VideoModel2 processVideoState(PlayerState state);

    default VideoModel2 processVideo(PlayRequest videoModel, PlayerType playerType, boolean isStart) {
        return processVideoWithFlags(videoModel, playerType, isStart, PlayerExperiments.isDecodeLevelSwitchEnabled());
    }

    default VideoModel2 processVideoWithFlags(PlayRequest videoModel, PlayerType playerType, boolean isStart, boolean decodeLevelSwitch) {
        PlayerState state = new PlayerState();
        state.setVideo(videoModel);
        state.setPlayerType(playerType);
        state.setPrepared(isStart);
        // The decode-level switch flag is carried in the looping field and isStart in prepared, so
        // processVideoState sees them as isLooping and isPrepared.
        state.setLooping(decodeLevelSwitch);
        return processVideoState(state);
    }

    default SelectedVideo prepareVideo(PlayRequest videoModel, PlayerType playerType, boolean preload) {
        return prepareVideoWithFlags(videoModel, playerType, preload, PlayerExperiments.isDecodeLevelSwitchEnabled());
    }

    default SelectedVideo prepareVideoWithFlags(PlayRequest videoModel, PlayerType playerType, boolean preload, boolean decodeLevelSwitch) {
        // The switch flag lands in the tryNext slot, with isStart false and decode level 1.
        return prepareVideoDetailed(videoModel, playerType, preload, decodeLevelSwitch, false, 1);
    }

    /**
     * Null unless overridden.
     */
    default DashBitrateSelectResult selectDashBitrate(PlayerState state) {
        return null;
    }
}
