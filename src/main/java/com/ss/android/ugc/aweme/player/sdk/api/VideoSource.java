package com.ss.android.ugc.aweme.player.sdk.api;

import android.util.Pair;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;

import java.util.List;

/**
 * A source backed by the engine's video model: its gears by resolution, the gear of a bitrate, the
 * best gear for a wish, its duration and id, and a way to rebuild the model from a play request.
 */
public interface VideoSource {
    List<Pair<PlayerResolution, Integer>> getResolutionBitrates();

    List<Pair<PlayerResolution, BitRate2>> getResolutionBitRateDetails();

    Pair<PlayerResolution, String> findResolutionByBitrate(int bitrate);

    int getDuration();

    PlayerResolution findBestResolution(PlayerResolution resolution);

    String getVideoId();

    Object getModel();

    void updateModel(PlayRequest request, List<BitRate2> list, List<SimAudioBitrate> audioList);
}
