/*
 * Chooses what a player should play for a PlayRequest and builds the resulting VideoModel2.
 * processVideoState may return early with a cold-boot selection or a local url. Otherwise it trims
 * the request's bitrates to SDR or HDR and offers the raw request to the enabled hooks. Failing
 * that, it selects urls through prepareVideoWithFlags and runs them through the remaining hooks in
 * buildVideoModel. prepareVideoDetailed picks a gear through the PlayableFactory or a preloaded
 * bitrate and keeps only young urls. selectDashBitrate does the DASH selection. The constructor
 * splits the hooks into two lists that later calls read.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.aweme.simkit.SimKitService;
import com.ss.android.ugc.aweme.video.preload.PreloadCenter;
import com.ss.android.ugc.aweme.video.preload.PreloadStrategy;
import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateGear;
import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;
import com.ss.android.ugc.lib.video.bitrate.select.model.DashPlayInfo;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.monitor.BitrateHitHelper;
import com.ss.android.ugc.playerkit.model.BitrateInfo;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.model.VideoModel2;
import com.ss.android.ugc.playerkit.startup.CbofScheduler;
import com.ss.android.ugc.playerkit.session.BitrateSession;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoExtra;
import com.ss.android.ugc.playerkit.videoview.model.DashBitrateSelectResult;
import com.ss.android.ugc.playerkit.videoview.model.PlayerState;
import com.ss.android.ugc.playerkit.videoview.model.ProcessedVideo;
import com.ss.android.ugc.playerkit.videoview.model.SelectedVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerContext implements VideoProcessor {

    /**
     * Hooks run by buildVideoModel after url selection; every hook lands here when the pre-select
     * experiment is off at construction.
     */
    private final List<VideoUrlHook> hooks = new ArrayList<>();
    /**
     * Hooks whose isEnabled is true, run by buildFromRequest on the raw request. When the
     * pre-select experiment is off this list stays empty, so processOption returns null at once
     * and that path yields nothing.
     */
    private final List<VideoUrlHook> enabledHooks = new ArrayList<>();

    /**
     * An empty or null list becomes the single default hook, which reports isEnabled false and so
     * goes to hooks.
     */
    public PlayerContext(List<VideoUrlHook> hooks, long maxCdnUrlAge) {
        classifyHooks(hooks == null || hooks.isEmpty()
                ? Collections.singletonList(VideoUrlHook.DEFAULT)
                : hooks);
    }

    /**
     * The experiment is read only here, so changing it later does not move hooks between the two
     * lists.
     */
    private void classifyHooks(List<VideoUrlHook> hooks) {
        if (hooks == null) return;
        if (PlayerExperiments.isPreSelectHookEnabled()) {
            for (VideoUrlHook hook : hooks) {
                if (hook.isEnabled()) {
                    enabledHooks.add(hook);
                } else {
                    this.hooks.add(hook);
                }
            }
        } else {
            this.hooks.addAll(hooks);
        }
    }

    /**
     * Returns the first bitrate, in request order, whose cached size from the preload strategy is
     * positive. It returns null when there is no strategy, no request, no bitrates or nothing
     * cached.
     */
    private static BitRate2 selectPreloadedBitrate(PlayRequest request) {
        PreloadStrategy center = PreloadCenter.getStrategy();
        if (center != null) {
            if (request != null) {
                if (request.getBitRate() == null || request.getBitRate().size() == 0) {
                    return null;
                } else {
                    for (BitRate2 bitRate : request.getBitRate()) {
                        long hasCache = center.getCachedSize(bitRate, request.hasDashBitrate());
                        if (hasCache > 0) {
                            return bitRate;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public SelectedVideo prepareVideoDetailed(PlayRequest material,
            PlaybackMeta.PlayerType playerType,
            boolean islocalVideo, boolean dataSaver, boolean justAfterPrepared,
            int decodeLevel) {
        SelectedVideo urls = new SelectedVideo();
        // Defaults come from the request itself: its url key as gear name, its file checksum as
        // url key, and its url list. The branches below replace these together.
        urls.gearName = material.getUrlKey();
        urls.urlKey = material.getFileCheckSum();
        String[] select = new String[0];
        if (material.getUrlList() != null) {
            select = new String[material.getUrlList().size()];
            material.getUrlList().toArray(select);
        }
        int is265 = 0;
        PlayableFactory factory = SimKit.getInstance().getPlayableFactory();
        if (PlayerEnvironment.getInstance().isBitrateSelectEnabled() && factory != null && !islocalVideo) {
            // A selection with no urls keeps the request defaults, though a ProcessedVideo still
            // has its extra fields copied below.
            BitrateSelection item = factory.createPlayableForLevel(material, dataSaver, 1);
            if (item != null) {
                List<String> urlList = item.urlList();
                if (urlList != null && !urlList.isEmpty()) {
                    select = urlList.toArray(new String[0]);
                    // make sure gearName and {urls}' are in the same pair.
                    urls.gearName = item.getUrlKey();
                    urls.codec = item;
                    urls.urlKey = item.getChecksum();
                    // is env 265 choosed
                    is265 = item.isBytevc1();
                }
                if (item instanceof ProcessedVideo) {
                    ProcessedVideo processedVideo = (ProcessedVideo) item;
                    if (processedVideo.original != null) {
                        urls.bytevc1 = processedVideo.preloaded;
                    }
                    urls.qualityType = processedVideo.resolutionLevel;
                    urls.extra = processedVideo.remark;
                    urls.hdrType = processedVideo.version;
                    urls.playInfo = processedVideo.urlInfo;
                    urls.checksum = processedVideo.playAddr;
                }
            }
        } else {
            Session session;
            // When preloaded-first is on but nothing usable is cached, the request defaults stand
            // and no session is marked.
            if (PlayerExperiments.isPreloadedBitrateFirst()) {
                BitRate2 bitRate2 = selectPreloadedBitrate(material);
                if (bitRate2 != null && !TextUtils.isEmpty(bitRate2.getUrlKey())
                        && bitRate2.urlList() != null
                        && bitRate2.urlList().size() > 0) {
                    urls.gearName = bitRate2.getUrlKey();
                    urls.urlKey = bitRate2.getChecksum();
                    select = new String[bitRate2.urlList().size()];
                    bitRate2.urlList().toArray(select);
                    session = BitrateSession.getInstance().getSession(bitRate2.getUrlKey());
                } else {
                    session = null;
                }
            } else {
                session = BitrateSession.getInstance().getSession(material.getUri());
            }
            if (session != null) {
                session.preSuperResolution = 5;
            }
        }
        // One createTime applies to every url, so the filter keeps all non-null urls or none,
        // apart from a boundary crossed between reads. An all-stale list leaves urls.urls empty.
        List<String> filter = filterFreshUrls(select, material.getCreateTime(),
                material.getCdnUrlExpired());
        urls.urls = filter.toArray(new String[0]);
        urls.bitrate = is265;
        SimKit.getInstance().getConfig().getPlayUrlConfig().refresh();
        // Records whichever gear name and url key won, either the request defaults or the selected
        // gear.
        BitrateSession.getInstance().recordUrlKey(urls.gearName, urls.urlKey);
        return urls;
    }

    /**
     * Rewrites the caller's array in place when https is forced, then keeps non-null urls whose
     * elapsed age is below a fixed 2,400,000 ms.
     */
    public static List<String> filterUrls(String[] urls, long createTime,
            long cdnUrlExpired) {
        SimKit.getInstance().getConfig().getPlayUrlConfig();
        SimKit.getInstance().getConfig().getCdnUrlExpireConfig();
        SimKit.getInstance().getConfig().getCdnUrlExpireConfig();
        long maxCdnUrlAge = 2400000L;
        if (PlayerEnvironment.getInstance().isForceHttps()) {
            for (int i = 0; i < urls.length; i++) {
                urls[i] = toHttps(urls[i]);
            }
        }
        List<String> urlList = new ArrayList<>();
        SimKit service = SimKit.getInstance();
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null) {
                if (urls[i].contains("aweme/v1/play")
                        || urls[i].contains("aweme/v2/play")) {
                    service.getConfig().getPlayUrlConfig();
                }
                long curTime = SystemClock.elapsedRealtime();
                // Example: createTime 100,000 and elapsedRealtime 2,600,000 give an age of
                // 2,500,000, at or above the limit, so the url is dropped; at 2,000,000 it would
                // be kept.
                boolean expired = curTime - createTime >= maxCdnUrlAge;
                if (!expired) {
                    urlList.add(urls[i]);
                }
            }
        }
        return urlList;
    }

    private static List<String> filterFreshUrls(String[] urls, long createTime,
            long cdnUrlExpired) {
        return filterUrls(urls, createTime, cdnUrlExpired);
    }

    private static String toHttps(String url) {
        String https = url;
        if (https != null && https.startsWith("http") && !https.startsWith("https")) {
            https = https.replaceFirst("http", "https");
        }
        return https;
    }

    /**
     * Tries shortcuts in order, each returning at once: a cold-boot selection, a local url, then
     * an enabled-hook result. Only when all three miss does it select urls and run the remaining
     * hooks. The state's isMuted and isLooping feed turnScreen and isMobileNetWork.
     */
    @Override
    public VideoModel2 processVideoState(PlayerState playerState) {
        PlayRequest video = playerState.getVideo();
        PlaybackMeta.PlayerType playerType = playerState.getPlayerType();
        boolean justAfterPrepared = playerState.isPrepared();
        boolean turnScreen = playerState.isMuted();
        boolean isMobileNetWork = playerState.isLooping();
        // A cold-boot request that BitrateSelector resolves returns before the bitrate filtering
        // below, tagged coldBootProcessUrl.
        if (video != null && video.isColdBoot() && PlayerExperiments.isColdBootUrlEnabled()) {
            VideoModel2 videoModel = BitrateSelector.INSTANCE.selectWithSources(video);
            if (videoModel != null) {
                videoModel.extra = "coldBootProcessUrl";
                return videoModel;
            }
        }
        if (video != null && SimKitService.getInstance().getConfig() != null) {
            SimKitService.getInstance().getConfig().getPlayUrlConfig();
            SimKitService.getInstance().getConfig().getPlayUrlConfig();
        }

        // Preloading is paused before selection only when the scheduler allows preload and is not
        // bypassed.
        if (CbofScheduler.isPreloadAllowed()
                && !CbofScheduler.isBypassed()
                && PreloadCenter.getStrategy() != null) {
            PreloadCenter.getStrategy().pausePreload();
        }

        if (video != null && video.getUrlList() != null && video.getUrlList().size() > 0
                && !TextUtils.isEmpty(video.getUrlList().get(0))
                && (video.getBitRate() == null || video.getBitRate().size() == 0)) {
            String url = video.getUrlList().get(0);
            if (!url.startsWith("http") && !url.startsWith("mdl:")) {
                VideoModel2 videoModel = new VideoModel2();
                videoModel.url = url;
                videoModel.extra = "localUrl";
                return videoModel;
            }
        }

        // These filters replace the request's bitrate list, so the hooks, the selection and the
        // caller holding the request all see the trimmed list. HDR gears are kept only when
        // turnScreen and the HDR-only experiment are both true. turnScreen with HDR-only off
        // leaves the list alone.
        if (PlayerExperiments.isHdrFilterEnabled()) {
            if (video != null) {
                if (turnScreen) {
                    if (PlayerExperiments.isHdrOnlyEnabled()) {
                        keepHdrBitrates(video);
                    }
                } else {
                    keepSdrBitrates(video);
                }
            }
        } else {
            if (video != null) {
                keepSdrBitrates(video);
            }
        }

        // A hook result is marked by appending beforeSelect to any extra it already has, so abc
        // becomes abcbeforeSelect.
        VideoModel2 result = buildFromRequest(video, isMobileNetWork);
        if (result != null) {
            if (TextUtils.isEmpty(result.extra)) {
                result.extra = "beforeSelect";
            } else {
                result.extra = result.extra + "beforeSelect";
            }
            return result;
        }
        // With a null video, range is null and buildVideoModel returns an empty model.
        SelectedVideo range = video == null ? null
                : prepareVideoWithFlags(video, playerType, justAfterPrepared, isMobileNetWork);
        VideoModel2 videoModel = buildVideoModel(video, range, false);

        Session session =
                video == null ? null : BitrateSession.getInstance().getSession(video.getUri());
        if (session != null && range != null && range.urls != null) {
            // Stores how many candidate urls survived filtering in the session of the request's
            // uri.
            session.cdnUrlCandidatesNum = range.urls.length;
        }

        BitrateHitHelper.applyHitBitrate(video, range);
        return videoModel;
    }

    /**
     * Keeps gears with hdrType 0 and drops null entries, but only if at least one such gear
     * exists. Hdr types [0, 1, 0] become [0, 0], while [1, 2] leave the list untouched, so a
     * non-empty list is never emptied.
     */
    private static void keepSdrBitrates(PlayRequest video) {
        List<BitRate2> sdrVideos = video.getBitRate();
        List<BitRate2> sdrResult = new ArrayList<>();
        if (sdrVideos != null) {
            int size = sdrVideos.size();
            for (int i = 0; i < size; i++) {
                if (sdrVideos.get(i) != null) {
                    if (sdrVideos.get(i).getHdrType() == 0) {
                        sdrResult.add(sdrVideos.get(i));
                    }
                }
            }
            if (sdrResult.size() != 0) {
                video.setBitRate(sdrResult);
            }
        }
    }

    /**
     * Mirror of keepSdrBitrates that keeps gears with nonzero hdrType: [0, 1, 2] becomes [1, 2],
     * and an all-SDR list stays unchanged.
     */
    private static void keepHdrBitrates(PlayRequest video) {
        List<BitRate2> sdrVideos = video.getBitRate();
        List<BitRate2> sdrResult = new ArrayList<>();
        if (sdrVideos != null) {
            int size = sdrVideos.size();
            for (int i = 0; i < size; i++) {
                if (sdrVideos.get(i) != null) {
                    if (sdrVideos.get(i).getHdrType() != 0) {
                        sdrResult.add(sdrVideos.get(i));
                    }
                }
            }
            if (sdrResult.size() != 0) {
                video.setBitRate(sdrResult);
            }
        }
    }

    /**
     * Builds the model from the selected urls through the remaining hooks.
     */
    private VideoModel2 buildVideoModel(PlayRequest material, SelectedVideo urls,
            boolean islocalVideo) {
        VideoModel2 videoModel = new VideoModel2();
        if (urls != null) {
            OptionClickListener option =
                    new OptionClickListener(material, urls.gearName, urls.urls, false);
            // Runs the full hooks list from index 0. If the default hook is reached, it answers
            // with the first selected url.
            ProcessOutput output = new HookChain(hooks, option, 0).processOption(option);
            videoModel.url = output.url;
            videoModel.urls = urls.urls;
            videoModel.forceSoftwareDecode = output.forceSoftwareDecode;
            // codecType is read from the selection's bitrate field, where prepareVideoDetailed
            // stores its codec flag.
            videoModel.codecType = urls.bitrate;
            if (urls.codec != null) {
                videoModel.bitrateInfo = toBitrateInfo(urls.codec, material);
            }
            if (material != null) {
                videoModel.ratio = material.getRatio();
            }
            videoModel.gearName = urls.gearName;
            videoModel.checksum = urls.checksum;
            videoModel.bytevc1 = urls.bytevc1;
            videoModel.qualityType = urls.qualityType;
            videoModel.hdrType = urls.hdrType;
            videoModel.extra = urls.extra;
            DashPlayInfo info = urls.playInfo;
            if (info != null) {
                videoModel.dashVideoUrl = info.getVideoUrl();
                videoModel.dashAudioUrl = info.getAudioUrl();
                videoModel.dashVideoFileHash = info.getVideoFileHash();
                videoModel.dashAudioFileHash = info.getAudioFileHash();
                videoModel.dashExtra = info.getPlayInfoExtra();
            }
            // Without a gear or a selected checksum, urlKey falls back to the request's checksum,
            // the same value prepareVideoDetailed started from.
            if (urls.codec != null || urls.urlKey != null) {
                videoModel.urlKey = urls.urlKey;
            } else if (material != null) {
                videoModel.urlKey = material.getFileCheckSum();
            }
        }
        return videoModel;
    }

    /**
     * Offers the raw request urls to the enabled hooks before any selection, and returns null
     * unless one of them produces a url.
     */
    private VideoModel2 buildFromRequest(PlayRequest video, boolean isMobileNetWork) {
        if (video != null && video.getUrlList() != null) {
            OptionClickListener option =
                    new OptionClickListener(video, video.getUrlKey(),
                            video.getUrlList().toArray(new String[0]),
                            isMobileNetWork);
            ProcessOutput output = new HookChain(enabledHooks, option, 0).processOption(option);
            if (output != null && output.url != null) {
                VideoModel2 videoModel = new VideoModel2();
                videoModel.url = output.url;
                videoModel.forceSoftwareDecode = output.forceSoftwareDecode;
                videoModel.ratio = video.getRatio();
                SelectedVideo processedVideo = output.processedVideo;
                // A hook may hand back its own selection, and its fields then describe the model.
                if (processedVideo != null) {
                    videoModel.urls = processedVideo.urls;
                    videoModel.codecType = processedVideo.bitrate;
                    if (processedVideo.codec != null) {
                        videoModel.bitrateInfo = toBitrateInfo(processedVideo.codec, video);
                    }
                    videoModel.gearName = processedVideo.gearName;
                    videoModel.urlKey = processedVideo.urlKey;
                    videoModel.bytevc1 = processedVideo.bytevc1;
                    videoModel.qualityType = processedVideo.qualityType;
                    videoModel.hdrType = processedVideo.hdrType;
                    videoModel.extra = processedVideo.extra;
                    DashPlayInfo info = processedVideo.playInfo;
                    if (info != null) {
                        videoModel.dashVideoUrl = info.getVideoUrl();
                        videoModel.dashAudioUrl = info.getAudioUrl();
                        videoModel.dashVideoFileHash = info.getVideoFileHash();
                        videoModel.dashAudioFileHash = info.getAudioFileHash();
                        videoModel.dashExtra = info.getPlayInfoExtra();
                    }
                } else {
                    // Without a hook selection the model describes the request itself, using the
                    // first bitrate for bitrateInfo and fixed values for qualityType and hdrType.
                    videoModel.urls = null;
                    videoModel.codecType = video.getCodecType();
                    videoModel.bitrateInfo = null;
                    if (video.getBitRate() != null && video.getBitRate().size() > 0) {
                        BitRate2 info = video.getBitRate().get(0);
                        if (info != null) {
                            videoModel.bitrateInfo = toBitrateInfo(info, video);
                        }
                    }
                    videoModel.gearName = video.getUrlKey();
                    videoModel.bytevc1 = false;
                    videoModel.qualityType = -1;
                    videoModel.hdrType = -2;
                    videoModel.urlKey = video.getFileCheckSum();
                }
                BitrateHitHelper.applyHitBitrate(video, output.processedVideo);
                return videoModel;
            }
        }
        return null;
    }

    /**
     * Copies the gear's fields. The SimVideoExtra comes from the gear itself when it is a
     * BitRate2, or else from a matching request bitrate.
     */
    private static BitrateInfo toBitrateInfo(BitrateGear info, PlayRequest item) {
        return new BitrateInfo(info.getBitRate(), info.getGearName(), info.getQualityType(),
                info.isBytevc1(), info.getUrlKey(), info.urlList(), info.getChecksum(),
                info.getSize(), findSimVideoExtra(info, item),
                info.getHdrType(), info.getHdrBit());
    }

    /**
     * Without the session experiment, the factory selects only when bitrate selection is enabled
     * and a factory exists; otherwise an empty result is returned. With the experiment on, the
     * state's isPrepared also skips the factory and marks the session instead.
     */
    @Override
    public DashBitrateSelectResult selectDashBitrate(PlayerState state) {
        if (state.getVideo() == null) return null;
        PlayRequest material = state.getVideo();
        boolean justFrequencyPlay = state.isPrepared();
        boolean islocalVideo = state.isLooping();
        PlayableFactory factory = SimKit.getInstance().getPlayableFactory();
        DashBitrateSelectResult result = new DashBitrateSelectResult();
        if (!PlayerExperiments.isDashSelectSessionEnabled()) {
            if (PlayerEnvironment.getInstance().isBitrateSelectEnabled() && factory != null) {
                result = factory.selectDashBitrate(material, state.getResolution(),
                        islocalVideo, state.getDecodeLevel());
            }
        } else {
            String oldGear = material.getUrlKey();
            String oldUrlKey = material.getFileCheckSum();
            if (!PlayerEnvironment.getInstance().isBitrateSelectEnabled() || justFrequencyPlay
                    || factory == null) {
                Session session = BitrateSession.getInstance().getSession(material.getUri());
                if (session != null) {
                    session.preSuperResolution = 5;
                }
            } else {
                result = factory.selectDashBitrate(material, state.getResolution(),
                        islocalVideo, state.getDecodeLevel());
            }
            // Uses the gear and url key read before the factory ran, so the request's own pair is
            // recorded even when a DASH gear was chosen.
            BitrateSession.getInstance().recordUrlKey(oldGear, oldUrlKey);
        }
        BitrateHitHelper.applyDashHitBitrates(material, result);
        BitrateSession.getInstance()
                .recordSelectReason(material.getSourceId(),
                        result.selectReason);
        return result;
    }

    /**
     * Returns false when the url, the config or the CDN expiry config is missing. Otherwise a url
     * is expired once its elapsed age reaches 2,400,000 ms, for example createTime 0 read at
     * elapsedRealtime 2,400,000.
     */
    public static boolean isExpired(String url, long createTime, long cdnUrlExpired) {
        if (url == null
                || SimKit.getInstance() == null
                || SimKit.getInstance().getConfig() == null) {
            return false;
        }

        SimKit.getInstance().getConfig().getPlayUrlConfig();
        if (SimKit.getInstance().getConfig().getCdnUrlExpireConfig() == null) {
            return false;
        }
        long curTime = SystemClock.elapsedRealtime();
        long maxCdnUrlAge = 2400000L;
        return curTime - createTime >= maxCdnUrlAge;
    }

    private static SimVideoExtra findSimVideoExtra(BitrateGear item, PlayRequest video) {
        SimVideoExtra extra = null;
        if (item instanceof BitRate2) {
            extra = ((BitRate2) item).getSimVideoExtra();
        } else if (video != null) {
            BitRate2 info = findMatchingBitrate(video, item);
            if (info != null) {
                extra = info.getSimVideoExtra();
            }
        }
        return extra;
    }

    /**
     * Matches by equal getBitRate and returns the first non-null match, so two gears sharing a bit
     * rate resolve to the earlier one.
     */
    private static BitRate2 findMatchingBitrate(PlayRequest video, BitrateGear item) {
        List<BitRate2> bitRates = video.getBitRate();
        if (bitRates == null || bitRates.size() == 0) {
            return null;
        }
        for (BitRate2 bitRate : bitRates) {
            if (bitRate != null && bitRate.getBitRate() == item.getBitRate()) {
                return bitRate;
            }
        }
        return null;
    }

}
