/*
 * Builds playback report payloads for play start, first frame, buffering, stop and failure, and
 * hands them to SimReporterApi. Each payload is built inside a Callable, so its fields are
 * computed when the reporter invokes it, while the PlayRequest and player handle are captured
 * first. Three static fields hold state shared across calls. playStartTimes keeps each video's
 * start time, which is the fallback play session id. reportedIds marks videos whose first frame
 * was reported; the stop report reads and clears that mark. lastTid remembers the previous first
 * frame's tid. Any exception is swallowed, except in ReportDebug debug mode, where it is rethrown
 * wrapped in a RuntimeException.
 */
package com.ss.android.ugc.aweme.simkit.impl.report;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.aweme.simkit.impl.player.PlayerWrapper;
import com.ss.android.ugc.aweme.player.sdk.api.VideoPlayer;
import com.ss.android.ugc.aweme.simreporter.RenderFrameInfo;
import com.ss.android.ugc.aweme.simreporter.VideoBufferingInfo;
import com.ss.android.ugc.aweme.simreporter.VideoPlayFailInfo;
import com.ss.android.ugc.aweme.simreporter.VideoPlayStartInfo;
import com.ss.android.ugc.aweme.simreporter.VideoPlayStopInfo;
import com.ss.android.ugc.aweme.simreporter.api.SimReporterApi;
import com.ss.android.ugc.aweme.simreporter.debug.ReportDebug;
import com.ss.android.ugc.aweme.simreporter.utils.DefinitionHelper;
import com.ss.android.ugc.aweme.simreporter.utils.SimReportState;
import com.ss.android.ugc.aweme.video.preload.PreloadInfo;
import com.ss.android.ugc.aweme.video.preload.PreloadManager;
import com.ss.android.ugc.aweme.video.preload.PreloadSessionManager;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.stats.PlaybackStats;
import com.ss.android.ugc.playerkit.tracker.CodeTracker;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.model.PlayFailure;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo;
import com.ss.android.ugc.playerkit.model.PreloadSegment;
import com.ss.android.ugc.playerkit.model.TrackInfo;
import com.ss.android.ugc.playerkit.session.BitrateSession;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.videoview.url.PlayerContext;
import com.ss.android.ugc.lib.video.bitrate.regulator.model.BitrateInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;

/**
 * Simreporter工具类
 */
public final class PlayerReporter {

    /**
     * Maps a video id to the wall-clock millis at which its play start (or first frame, as a
     * fallback) was recorded. Insertion order plus removeEldestEntry caps it at 10 ids: adding an
     * 11th evicts the earliest inserted. Re-putting an existing id updates its value but not its
     * position. Later reports for an evicted id find no start time.
     */
    private static LinkedHashMap<String, Long> playStartTimes = new LinkedHashMap<String, Long>() {
        @Override
        protected final boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > 10;
        }
    };

    /**
     * Used as a bounded set of video ids whose first frame has been reported, capped at 10 like
     * playStartTimes. reportStop turns membership into its success flag and then removes the id.
     */
    private static LinkedHashMap<String, String> reportedIds = new LinkedHashMap<String, String>() {
        @Override
        protected final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 10;
        }
    };

    /**
     * Tid from the most recent first-frame report, shared across all videos. -1 means none has
     * been seen yet, so the first report never counts as a tid change.
     */
    private static long lastTid = -1;

    /**
     * Records the start time right away, not inside the Callable, so later events for the same id
     * can use it as their play session. A restart of the same id overwrites the earlier time. A
     * positive preloadSpeed is reported as a cache hit.
     */
    public static void reportPlayStart(final PlayerWrapper player, final String videoId, int preloadSpeed, final HashMap<String, Object> extra) {
        try {
            long start = System.currentTimeMillis();
            final long startTime = start;
            playStartTimes.put(videoId, start);
            final PlayRequest request = getVideoModel(player.player, videoId);

            Callable<VideoPlayStartInfo> info = new Callable<VideoPlayStartInfo>() {
                @Override
                public final VideoPlayStartInfo call() throws Exception {
                    // Clears the shared render flag when this payload is built; the first-frame
                    // report sets it back to true.
                    SimReportState.setRenderFlag(false);
                    // Fallback play session is the start time as a string, e.g. start 123456 gives
                    // "123456". Duration is -1 when the player has no request for this id.
                    VideoPlayStartInfo.Builder builder = new VideoPlayStartInfo.Builder()
                            .setGroupId(videoId)
                            .setAppId(SimApiProvider.getInstance().getAppId() + "")
                            .setAppVersion(SimApiProvider.getInstance().getAppVersion())
                            .setPlaySess(PlayerExperiments.useSessionPlaySess() ? BitrateSession.getInstance().getSessionKey(videoId) : startTime + "")
                            .setPreloaderType(PlayerEnvironment.getInstance().getPreloaderType())
                            .setIsHitCache(preloadSpeed > 0 ? 1 : 0)
                            .setIsCacheCompleted(PreloadManager.getInstance().isPreloadHit(request) ? 1 : 0)
                            .setVideoDuration(request != null ? (int) request.getDuration() : -1)
                            .setAccess(SimApiProvider.getInstance().getNetworkType(null));
                    VideoPlayStartInfo playStartInfo = builder.build();

                    if (player.callback != null) {
                        playStartInfo.putAllCustom(null);
                    }

                    playStartInfo.putAllCustom(extra);
                    return playStartInfo;
                }
            };
            SimReporterApi.getInstance().reportVideoPlayStart(videoId, info);
        } catch (Exception ex) {
            if (ReportDebug.isDebug()) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * startTime is an int that is only compared with 0 and divided by 1000 below; it is separate
     * from the recorded start time used as the play session. The method marks the id as rendered,
     * resolves bitrate session data and reports a detailed first-frame payload.
     */
    public static void reportRenderFirstFrame2(final PlayerWrapper player, final int startTime, PlayerFirstFrameInfo frameInfo, final HashMap<String, Object> extra) {
        try {
            final String videoId = frameInfo.getId();
            final int codecType = frameInfo.getCodecType();
            // If no start was recorded (never reported, or evicted from the 10-entry map), now is
            // stored instead. That way the stop and failure reports still find a session time.
            Long start = playStartTimes.get(videoId);
            if (start == null) {
                playStartTimes.put(videoId, start = System.currentTimeMillis());
            }

            final long startTime2 = start;
            // Marks the id so that a later reportStop reports success = 1.
            reportedIds.put(videoId, videoId);
            SimReportState.setRenderFlag(true);
            final SimPlayer.Handle player2 = player.player;
            final PlayRequest request = getVideoModel(player.player, videoId);
            final PlayerFirstFrameInfo firstFrameInfo = frameInfo;

            Callable<RenderFrameInfo> info = new Callable<RenderFrameInfo>() {
                @Override
                public final RenderFrameInfo call() throws Exception {
                    // Defaults are used when no matching bitrate session exists: -1 for calculated
                    // bitrate and select cost, null for the strategy text.
                    long bitrateSelectDiffMs = -1;
                    int bitrateCalc = -1;
                    String strategyForSDK = null;
                    if (request != null) {
                        Session session = BitrateSession.getInstance().getSession(request.getUri());
                        // A session for the same URI is used only if its sourceId matches the
                        // request's. Matching also writes the player's current play bitrate into
                        // the session, or -1 without a player.
                        if (session != null && TextUtils.equals(session.sourceId, request.getSourceId())) {
                            session.playBitrate = player2 != null ? player2.getPlayBitrate() : -1;
                            bitrateCalc = (int) session.calcBitrate;
                            bitrateSelectDiffMs = session.timeCostForSelectSDK;
                            strategyForSDK = session.selectDiffStrForSDK;
                        }
                    }

                    // The engine changed if a previous tid was recorded and differs from this one.
                    boolean tidChanged = lastTid != -1 && lastTid != firstFrameInfo.getTid();
                    // Updated after the comparison so the next report compares against this one.
                    // Example: lastTid -1 then tid 5 gives false; a later tid 7 gives true.
                    lastTid = firstFrameInfo.getTid();

                    // Fields read from the player fall back to -1, or "" for the decoder name,
                    // when the handle is null. startTime is reported as startTime / 1000 with
                    // integer division when non-negative, e.g. 2500 becomes 2. A negative value
                    // passes through unchanged. The same raw startTime gates getPreloadSpeed,
                    // which only reports a speed when it is positive.
                    RenderFrameInfo.Builder builder2 = new RenderFrameInfo.Builder()
                            .setGroupId(videoId)
                            .setCachedBytes(getCachedBytes(request))
                            .setVideoBitrate(getVideoBitrate(request))
                            .setVideoQualityType(getVideoQualityType(request))
                            .setAudioBitrate(getAudioBitrate(request))
                            .setAudioQualityType(getAudioQualityType(request))
                            .setDashBitrates(getDashBitrateJson(request))
                            .setBitrates(getBitrateJson(request))
                            .setDuration(player2 != null ? player2.getDuration() : -1.0F)
                            .setPlayBitrate(player2 != null ? (int) player2.getPlayBitrate() : -1)
                            .setHardwareDecode(PlayerEnvironment.getInstance().isHardwareDecode() ? 1 : 0)
                            .setPreloaderType(PlayerEnvironment.getInstance().getPreloaderType())
                            .setCalcBitrate(bitrateCalc)
                            .setSelectTimeCost(bitrateSelectDiffMs)
                            .setSelectDiff(strategyForSDK)
                            .setWidth(player2 != null ? player2.getWidth() : -1)
                            .setDecoderName(player2 != null ? player2.getDecoderName() : "")
                            .setHeight(player2 != null ? (int) player2.getHeight() : -1)
                            .setRenderCode(SimReportState.getRenderCode() == null ? -1 : SimReportState.getRenderCode())
                            .setAccess(SimApiProvider.getInstance().getNetworkType(null))
                            .setStartTime(startTime >= 0 ? startTime / 1000 : startTime)
                            .setPreloadSpeed(getPreloadSpeed(videoId, startTime))
                            .setDurationMs(player2 != null ? player2.getDurationMs() : -1)
                            .setEngineInfo(PlayerEnvironment.getInstance().getEngineInfo())
                            .setDecodeType(player2 != null ? player2.getDecodeType() : -1)
                            .setRenderOptimized(PlayerEnvironment.getInstance().isRenderOptimized() ? 1 : 0)
                            .setCodecType(codecType)
                            .setNetworkSpeed(SimKit.getInstance().getNetworkSpeed())
                            .setPlaySess(PlayerExperiments.useSessionPlaySess() ? BitrateSession.getInstance().getSessionKey(videoId) : startTime2 + "")
                            .setPlaying(getPlayingFlag(player2))
                            .setTidChanged(tidChanged)
                            .setHwDecErrReason(firstFrameInfo.getHwDecErrReason())
                            .setEngineState(firstFrameInfo.getEngineState())
                            .setVideoFormat(getVideoFormat(request))
                            .setGearName(BitrateSession.getInstance().getGearName(videoId))
                            .setQualityDesc(BitrateSession.getInstance().getQualityDesc(videoId))
                            .setSpeed(Float.valueOf(BitrateSession.getInstance().getSpeed(videoId)))
                            .setSelectResult(BitrateSession.getInstance().getSelectResult(videoId));
                    RenderFrameInfo info = builder2.build();

                    if (player.callback != null) {
                        info.putAllCustom(null);
                    }

                    info.putAllCustom(extra);
                    return info;
                }
            };
            Callable<HashMap<String, Object>> extraInfo = new Callable<HashMap<String, Object>>() {
                @Override
                public final HashMap<String, Object> call() throws Exception {
                    if (player.callback != null) {
                        return null;
                    } else {
                        return null;
                    }
                }
            };
            SimReporterApi.getInstance().reportRenderFirstFrame(videoId, info, extra, extraInfo, true);
        } catch (Exception ex) {
            if (ReportDebug.isDebug()) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Reports a buffering start or end together with the player's buffered and cache progress. If
     * no start time is recorded, startTime is null and the fallback play session becomes the
     * string "null" through concatenation.
     */
    public static void reportBuffering(final PlayerWrapper player, final String videoId, final boolean fromInnerCb, final boolean buffering, HashMap<String, Object> extra) {
        try {
            final Long startTime = playStartTimes.get(videoId);
            final SimPlayer.Handle player2 = player.player;
            final PlayRequest request = getVideoModel(player.player, videoId);

            Callable<VideoBufferingInfo> info = new Callable<VideoBufferingInfo>() {
                @Override
                public final VideoBufferingInfo call() throws Exception {
                    // Ratio and size fields are set only when preload info exists for the request;
                    // otherwise the builder leaves them unset.
                    PreloadInfo preloadInfo = PreloadManager.getInstance().getPreloadInfo(request);
                    VideoBufferingInfo.Builder builder = new VideoBufferingInfo.Builder();
                    if (preloadInfo != null) {
                        builder.setWidthRatio(Double.valueOf((preloadInfo.width * 1.0f) / preloadInfo.duration))
                                .setHeightRatio(Double.valueOf((preloadInfo.height * 1.0f) / preloadInfo.duration))
                                .setSize(Integer.valueOf(preloadInfo.duration));
                    }

                    // Buffered percent, cache progress and play URL are read from the player
                    // handle when the payload is built, not when reportBuffering was called.
                    VideoBufferingInfo info = builder.setBuffering(buffering)
                            .setPlaySess(PlayerExperiments.useSessionPlaySess() ? BitrateSession.getInstance().getSessionKey(videoId) : startTime + "")
                            .setBufferedPercent(player2.getBufferedPercent())
                            .setPreloadPercent(player2.getCacheProgress())
                            .setNetworkSpeed(SimKit.getInstance().getNetworkSpeed())
                            .setPlayUrl(player2.getPlayerUrl().toString())
                            .setHitCache(PreloadManager.getInstance().isPreloaded(request) ? 1 : 0)
                            .build();

                    if (player.callback != null) {
                        info.putAllCustom(null);
                    }

                    info.putAllCustom(extra);
                    return info;
                }
            };
            SimReporterApi.getInstance().reportVideoBuffering(videoId, true, fromInnerCb, info);
        } catch (Exception ex) {
            if (ReportDebug.isDebug()) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Reports the end of a playback with caching, definition, request and track details, plus
     * timing stats from the player. The success flag depends on an earlier reportRenderFirstFrame2
     * for the same id, and building the payload consumes that mark.
     */
    public static void reportStop(final PlayerWrapper player, final String videoId, final HashMap<String, Object> extra) {
        try {
            final VideoPlayStopInfo.VideoPlayStopInfoBuilder builder = new VideoPlayStopInfo.VideoPlayStopInfoBuilder();
            final Long start = playStartTimes.get(videoId);
            final SimPlayer.Handle player2 = player.player;
            final PlayRequest request = getVideoModel(player.player, videoId);

            Callable<VideoPlayStopInfo> info = new Callable<VideoPlayStopInfo>() {
                @Override
                public final VideoPlayStopInfo call() throws Exception {
                    int superResolution = player2 != null && player2.isPlaying() ? 1 : 0;
                    int srReason = player2 == null ? -1 : (int) player2.getOption(11);
                    float z = player2 != null ? player2.getOption(12) : 1;
                    List<BitRate2> bitRate = request != null ? request.getBitRate() : null;
                    JSONArray jSONArray = null;
                    // Gear names of the request's bitrates go into a JSON array. The array stays
                    // null when the list is null or empty, unlike getDashBitrateJson, which
                    // returns "[]".
                    if (bitRate != null) {
                        if (bitRate.size() > 0) {
                            jSONArray = new JSONArray();
                            for (BitRate2 innerBitrate : bitRate) {
                                jSONArray.put(innerBitrate.getGearName());
                            }
                        }
                    }

                    VideoPlayer.PlayerState playerState = player2 != null ? player2.getPlayerState() : null;
                    // An empty PlaybackStats is the default, so the stats getters below still have
                    // an object to read when the wrapper holds no player.
                    PlaybackStats stats = new PlaybackStats();
                    if (player.player != null) {
                        stats = player.player.getStats(videoId);
                    }
                    // success is 1 only if a first frame was reported for this id since its last
                    // stop. The client id falls back to the recorded start time, or "null" if none
                    // is recorded.
                    VideoPlayStopInfo stopInfo = builder.setSuccess(reportedIds.containsKey(videoId) ? 1 : 0)
                            .setCurCacheSize(getCacheProgress(request))
                            .setSuperResolution(superResolution)
                            .setSrFailReason(srReason)
                            .setPlaybackSpeed(z)
                            .setNetworkLibType(PreloadManager.getInstance().getNetworkLibType())
                            .setDefinition(DefinitionHelper.fromStats(playerState != null ? playerState.stats : null))
                            .setRequests(getPreloadSessions(request))
                            .setClientId(PlayerExperiments.useSessionPlaySess() ? BitrateSession.getInstance().getSessionKey(videoId) : start + "")
                            .setExtraArray(jSONArray)
                            .setVideoWidth(stats.getWidth())
                            .setPlayStartTime(stats.getPlayStartTime())
                            .setPlayEndTime(stats.getPlayEndTime())
                            .setDecodeTime(stats.getDecodeTime())
                            .setRenderTime(stats.getRenderTime())
                            .setSeekTime(stats.getSeekTime())
                            .setTotalStallTime(stats.getTotalStallTime())
                            .setDownloadInfos(getTrackList(request))
                            .build();
                    // Removing the id after building means a second stop without a new first frame
                    // reports success 0.
                    reportedIds.remove(videoId);
                    if (player.callback != null) {
                        stopInfo.putAllCustom(null);
                    }

                    stopInfo.putAllCustom(extra);
                    return stopInfo;
                }
            };
            Callable<HashMap<String, Object>> extraInfo = new Callable<HashMap<String, Object>>() {
                @Override
                public final HashMap<String, Object> call() throws Exception {
                    if (player.callback != null) {
                        return null;
                    } else {
                        return null;
                    }
                }
            };
            SimReporterApi.getInstance().reportVideoStop(videoId, info, extra, extraInfo, true);
        } catch (Exception ex) {
            if (ReportDebug.isDebug()) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Reports a playback failure built from PlayFailure fields, cache state and the player's URL
     * and duration. When both the player and the request exist, the shared builder is refined and
     * rebuilt, and the CDN expiry and candidate count are added as custom fields.
     */
    public static void reportPlayFailed2(final PlayerWrapper player, final PlayFailure playFailure, final String videoId, final HashMap<String, Object> extra) {
        try {
            final VideoPlayFailInfo.Builder builder = new VideoPlayFailInfo.Builder();
            final Long start = playStartTimes.get(videoId);

            final SimPlayer.Handle player2 = player.player;
            final PlayRequest request = getVideoModel(player.player, videoId);

            Callable<VideoPlayFailInfo> info = new Callable<VideoPlayFailInfo>() {
                @Override
                public final VideoPlayFailInfo call() throws Exception {
                    // The builder captured from the outer scope is filled here and reused below. A
                    // rebuild then keeps every field set in this chain and overrides only duration
                    // and play URL.
                    VideoPlayFailInfo.Builder builder2 = builder.setErrorCode(String.valueOf(playFailure.errorCode))
                            .setErrorInternalCode(String.valueOf(playFailure.errorCode))
                            .setErrorInfo(playFailure.errorInfo + ", surface_diff_" + playFailure.surfaceDiff)
                            .setGroupId(videoId)
                            .setVideoId(CodeTracker.lastKey)
                            .setIsBytevc1(String.valueOf(playFailure.errorType))
                            .setIsDash(String.valueOf(playFailure.isRetryable ? 1 : 0))
                            .setCacheSize(getCacheProgress(request))
                            .setVideoSize(getCachedBytes(request))
                            .setInternetSpeed(String.valueOf(SimKit.getInstance().getNetworkSpeed()))
                            .setVideoDuration(player2 != null ? player2.getDuration() : -1L)
                            .setPlayUrl(getPlayUrl(player2))
                            .setPlayerType(player2 != null ? player2.getPlayerUrl().toString() : null)
                            .setPlaySess(PlayerExperiments.useSessionPlaySess() ? BitrateSession.getInstance().getSessionKey(videoId) : start + "");
                    VideoPlayFailInfo failInfo = builder2.build();
                    if (player.callback != null) {
                        failInfo.putAllCustom(null);
                    }
                    // Refinement needs both the player handle and the request; otherwise the first
                    // payload is returned with only extra added.
                    if (!(player2 == null || request == null)) {
                        long duration = player2.getDuration();
                        String playUrl = player2.getCurrentUrl();
                        int cdnUrlNum = 0;
                        Session session = BitrateSession.getInstance().getSession(request.getUri());
                        // A player duration of zero or less, e.g. 0 before the media is loaded, is
                        // replaced by the request's duration cast to long.
                        if (duration <= 0) {
                            duration = (long) request.getDuration();
                        }

                        // Without a current URL from the player, the URL recorded in the bitrate
                        // session for this URI is used, if one exists.
                        if (playUrl == null && session != null) {
                            playUrl = session.url;
                        }

                        builder.setVideoDuration(duration)
                                .setPlayUrl(playUrl);
                        failInfo = builder.build();
                        // 1 when PlayerContext judges the URL expired, given the request's create
                        // time and CDN expiry setting; otherwise 0.
                        failInfo.putCustom("is_cdn_expired", PlayerContext.isUrlExpired(playUrl, request.getCreateTime(), request.getCdnUrlExpired()) ? 1 : 0);
                        if (session != null) {
                            // Stays 0 when no bitrate session exists for the request's URI.
                            cdnUrlNum = session.cdnUrlCandidatesNum;
                        }
                        failInfo.putCustom("cdn_url_num", cdnUrlNum);
                    }
                    failInfo.putAllCustom(extra);
                    return failInfo;
                }
            };
            Callable<HashMap<String, Object>> extraInfo = new Callable<HashMap<String, Object>>() {
                @Override
                public final HashMap<String, Object> call() throws Exception {
                    if (player.callback != null) {
                        return null;
                    } else {
                        return null;
                    }
                }
            };
            SimReporterApi.getInstance().reportPlayFailed(videoId, info, extra, extraInfo, true);
        } catch (Exception ex) {
            if (ReportDebug.isDebug()) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Pass-through that sends a pause event with no payload, for the reporter to match by video
     * id.
     */
    public static void reportPause(String videoId) {
        SimReporterApi.getInstance().reportVideoPause(videoId, null);
    }

    /**
     * Pass-through that sends a resume event with no payload.
     */
    public static void reportResume(String videoId) {
        SimReporterApi.getInstance().reportVideoOnResume(videoId, null);
    }


    public static void reportPlaying(String videoId) {
        SimReporterApi.getInstance().reportVideoPlaying(videoId);
    }

    /**
     * Returns the preload progress when the request is preloaded. Otherwise it returns -2 when no
     * preload session exists for the id, or -1 when one exists but the request is not preloaded.
     */
    public static int getPreloadStatus(String videoId, PlayRequest request) {
        if (PreloadManager.getInstance().isPreloaded(request)) {
            return PreloadManager.getInstance().getPreloadProgress(request);
        }

        return PreloadSessionManager.getInstance().getSession(videoId) == null ? -2 : -1;
    }

    /**
     * 0 bytes when there is no request, whereas getCacheProgress returns -1 in that case.
     */
    public static long getCachedBytes(PlayRequest playRequest) {
        return playRequest != null ? PreloadManager.getInstance().getCachedSize(playRequest) : 0;
    }

    /**
     * Chooses the source by mode. In DASH-selected-as-MP4 mode it uses the hit DASH video bitrate,
     * otherwise the hit bitrate. If the chosen one is null, it falls back to the first raw
     * bitrate, then to 0. In DASH mode a null DASH hit skips getHitBitrate entirely.
     */
    public static int getVideoBitrate(PlayRequest request) {
        if (request == null) {
            return 0;
        }

        if (request.hasDashBitrateAndSelectAsMp4()) {
            if (request.getHitDashVideoBitrate() != null) {
                return request.getHitDashVideoBitrate().getBitRate();
            }
        } else if (request.getHitBitrate() != null) {
            return request.getHitBitrate().getBitRate();
        }

        if (request.getRawBitRate() != null && request.getRawBitRate().size() > 0) {
            return request.getRawBitRate().get(0).getBitRate();
        }

        return 0;
    }

    /**
     * Uses the hit DASH audio bitrate only in DASH-selected-as-MP4 mode. Otherwise, or if that is
     * null, it uses the first entry of the audio bitrate list, or 0 when the list is null or
     * empty.
     */
    public static int getAudioBitrate(PlayRequest request) {
        if (request == null) {
            return 0;
        }

        if (request.hasDashBitrateAndSelectAsMp4() && request.getHitDashAudioBitrate() != null) {
            return request.getHitDashAudioBitrate().getBitRate();
        }

        if (request.getAudioBitrate() != null && request.getAudioBitrate().size() > 0) {
            return request.getAudioBitrate().get(0).getBitRate();
        }

        return 0;
    }

    /**
     * Picks the same source as getVideoBitrate, but has no raw-list fallback: a missing bitrate or
     * quality type yields -1.
     */
    public static int getVideoQualityType(PlayRequest request) {
        if (request == null) {
            return -1;
        }

        BitrateInfo bitrateInfo = request.hasDashBitrateAndSelectAsMp4() ? request.getHitDashVideoBitrate() : request.getHitBitrate();
        Integer qualityType = bitrateInfo == null ? null : bitrateInfo.getQualityType();
        return qualityType == null ? -1 : qualityType;
    }

    /**
     * Reads only the hit DASH audio bitrate, whatever the mode, so -1 is returned whenever it or
     * its quality type is null.
     */
    public static int getAudioQualityType(PlayRequest request) {
        if (request == null) {
            return -1;
        }

        BitrateInfo bitrateInfo = request.getHitDashAudioBitrate();
        Integer qualityType = bitrateInfo == null ? null : bitrateInfo.getQualityType();
        return qualityType == null ? -1 : qualityType;
    }

    /**
     * Lists gear names from the DASH list when the request has DASH bitrates, else from the
     * regular list. Returns "[]" when the chosen list is null or empty, and null only when there
     * is no request.
     */
    public static String getDashBitrateJson(PlayRequest request) {
        if (request == null) {
            return null;
        }
        List<BitRate2> dashes = request.hasDashBitrate() ? request.getDashBitRate() : request.getBitRate();
        JSONArray jSONArray = new JSONArray();
        if (dashes != null && !dashes.isEmpty()) {
            for (BitRate2 dash : dashes) {
                jSONArray.put(dash.getGearName());
            }
        }
        return jSONArray.toString();
    }

    /**
     * Unlike getDashBitrateJson, this lists numeric bitrates rather than gear names, and only from
     * the regular list.
     */
    public static String getBitrateJson(PlayRequest request) {
        if (request == null) {
            return null;
        }
        List<BitRate2> bitRates = request.getBitRate();
        JSONArray jSONArray = new JSONArray();
        if (bitRates != null && !bitRates.isEmpty()) {
            for (BitRate2 bitRate : bitRates) {
                jSONArray.put(bitRate.getBitRate());
            }
        }
        return jSONArray.toString();
    }

    /**
     * The preload session's speed is reported only when a session exists and preloadStart is
     * positive. Otherwise it returns -1, e.g. preloadStart 0 gives -1 even if a session exists.
     */
    public static int getPreloadSpeed(String videoId, int preloadStart) {
        PreloadSessionManager.PreloadSession session = PreloadSessionManager.getInstance().getSession(videoId);
        int status = -1;
        if (session != null) {
            if (preloadStart > 0) {
                status = session.speed;
            }
        }

        return status;
    }

    public static int getPlayingFlag(SimPlayer.Handle player) {
        return player != null && player.isPlaying() ? 1 : 0;
    }

    /**
     * "dash" when the request carries a non-empty DASH video id, "mp4" otherwise, and null without
     * a request.
     */
    public static String getVideoFormat(PlayRequest request) {
        String out = null;
        if (request != null) {
            out = TextUtils.isEmpty(request.getDashVideoId()) ? "mp4" : "dash";
        }
        return out;
    }

    /**
     * -1 without a request, which keeps it apart from a real 0% progress.
     */
    public static int getCacheProgress(PlayRequest playRequest) {
        return playRequest != null ? PreloadManager.getInstance().getCacheProgress(playRequest) : -1;
    }

    /**
     * Null without a request; otherwise the preload manager's segments for it.
     */
    public static List<PreloadSegment> getPreloadSessions(PlayRequest playRequest) {
        return playRequest != null ? PreloadManager.getInstance().getPreloadSessions(playRequest) : null;
    }

    /**
     * Null without a request; otherwise the preload manager's download track list for it.
     */
    public static List<TrackInfo> getTrackList(PlayRequest playRequest) {
        return playRequest != null ? PreloadManager.getInstance().getTrackList(playRequest) : null;
    }

    /**
     * Null without a player, so the failure report's play URL stays unset unless refined later.
     */
    public static String getPlayUrl(SimPlayer.Handle player2) {
        return player2 != null ? player2.getCurrentUrl() : null;
    }

    /**
     * A null handle yields a null request, which every helper above maps to its own default
     * instead of failing.
     */
    private static PlayRequest getVideoModel(SimPlayer.Handle player, String videoId) {
        if (player == null) {
            return null;
        }
        return player.getPlayRequest(videoId);
    }
}
