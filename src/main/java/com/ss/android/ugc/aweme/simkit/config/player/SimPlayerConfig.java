/*
 * Supplies the player settings the kit asks for, mainly choosing each video's play address and
 * building the PlaybackMeta for a new player. The stored player type drives both the integer from
 * getPlayerType and option 15 in each PlaybackMeta. Most other hooks return fixed defaults: null
 * selectors, processor and resolution, false flags, mode 0, and status reporting that does
 * nothing.
 */
package com.ss.android.ugc.aweme.simkit.config.player;

import android.content.Context;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.player.sdk.async.SessionConfig;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.model.VideoSource;
import com.ss.android.ugc.aweme.simkit.config.type.PlayerType;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.playerkit.PlayerKitUtils;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimUrlModel;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideo;
import com.ss.android.ugc.playerkit.videoview.url.AudioSelector;
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor;
import com.ss.android.ugc.playerkit.videoview.url.VideoSelector;

import org.json.JSONObject;

public class SimPlayerConfig implements ISimPlayerConfig {

    /**
     * Only compared against ExoPlayer, so any other value, TTPlayer included, takes the
     * non-ExoPlayer branch in both getPlayerType and createPlaybackMeta.
     */
    private PlayerType playerType;

    /**
     * 满足条件时返回 bytevc1 地址，否则返回 h264 地址
     */
    @Override
    public final PlayRequest getPlayAddr(SimVideo videoModel, PlaybackMeta.PlayerType deviceLevel) {
        if (videoModel != null) {
            // Example: a valid bytevc1 request on a supported device level returns bytevc1. If
            // either check fails, the H.264 request is returned as is, without being checked.
            if (isPlayAddrValid(videoModel, deviceLevel)) {
                return videoModel.getPlayAddrBytevc1();
            }
            return videoModel.getPlayAddrH264();
        }
        return null;
    }

    private static boolean isPlayAddrValid(SimVideo video, PlaybackMeta.PlayerType deviceLevel) {
        return PlayerKitUtils.isValid((SimUrlModel) video.getPlayAddrBytevc1()) && PlayerKitUtils.isSupported(deviceLevel);
    }

    @Override
    public PlaybackMeta createPlaybackMeta(PlaybackMeta.PlayerType deviceLevel, boolean isPreload, boolean needSeek) {
        PlaybackMeta playbackMeta = PlaybackMeta.create();
        SparseIntArray option = new SparseIntArray();
        // 选项 15：ExoPlayer 为 0，其余为 1
        option.put(15,
                playerType == PlayerType.ExoPlayer
                        ? 0
                        : 1
        );
        // Id 3 is fixed at 1000 for every player type and device level.
        option.put(3, 1000);
        playbackMeta.setOptions(option);
        playbackMeta.setPlayerType(deviceLevel);
        // Attaches whatever SimApiProvider returns at the moment of creation.
        playbackMeta.setSimApi(SimApiProvider.get());
        return playbackMeta;
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public int getPlayerType() {
        // The mapping is the inverse of option 15: ExoPlayer reports 1 here but sets option 15 to
        // 0, and any other type reports 0 but sets it to 1.
        return playerType == PlayerType.ExoPlayer
                ? 1
                : 0;
    }

    @Override
    public SessionConfig createSessionConfig(boolean innerplayer) {
        // A new default SessionConfig on each call, whether or not an inner player is requested.
        return new SessionConfig();
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public VideoProcessor getVideoProcessor() {
        return null;
    }

    @Override
    public VideoSelector getVideoSelector() {
        return null;
    }

    @Override
    public AudioSelector getAudioSelector() {
        return null;
    }

    @Override
    public PlayerResolution getResolution(String uri, VideoSource task) {
        return null;
    }

    @Override
    public void reportStatus(Context context, String status, JSONObject res) {

    }

    @Override
    public void reportPlayInfo(String status, String vid, String t, String sharpnessMap) {
    }

    /**
     * Every request is treated as invalid, and isCachedRequest below likewise reports nothing as
     * cached.
     */
    @Override
    public boolean isValidRequest(PlayRequest playAddressModel) {
        return false;
    }

    @Override
    public boolean isCachedRequest(PlayRequest playAddressModel) {
        return false;
    }

    @Override
    public int getMode() {
        return 0;
    }
}
