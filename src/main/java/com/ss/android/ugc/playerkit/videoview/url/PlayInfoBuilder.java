/*
 * Builds a VideoModel2 for playback from a PlayRequest. It first makes sure the preloader is
 * initialized when preloading is allowed. It then looks for the first bitrate, in list order, that
 * already has cached bytes for the given key, and uses that bitrate's URLs, checksum, codec and
 * quality to fill the model. Without a usable cached bitrate, the request's own key, URL list and
 * size are used instead.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.video.preload.VideoPreloader;
import com.ss.android.ugc.aweme.video.preload.VideoPreloaderProvider;
import com.ss.android.ugc.playerkit.model.PlayBitRate;
import com.ss.android.ugc.playerkit.model.VideoModel2;
import com.ss.android.ugc.playerkit.startup.CbofScheduler;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

/**
 * Builds a VideoModel2 from a PlayRequest, preferring a bitrate that is already preloaded.
 */
public final class PlayInfoBuilder {
    public static VideoModel2 build(PlayRequest video, String key) {
        if (video == null) {
            return null;
        }
        boolean isPreloadOpen = CbofScheduler.isPreloadAllowed();
        // Initialization comes before findPreloadedBitrate, so the cache lookup below runs against
        // an initialized preloader.
        if (isPreloadOpen && !CbofScheduler.isBypassed()) {
            VideoPreloaderProvider.get().ensureInitialized();
        }
        BitRate2 bitRate2 = findPreloadedBitrate(video, key);
        VideoModel2 videoModel = new VideoModel2();
        // A cached bitrate also needs a non-empty key and at least one URL; otherwise the request
        // fallback below is taken.
        if (bitRate2 != null && !TextUtils.isEmpty(bitRate2.getUrlKey()) && bitRate2.urlList() != null && bitRate2.urlList().size() > 0) {
            videoModel.url = bitRate2.urlList().get(0);
            videoModel.urlKey = bitRate2.getUrlKey();
            videoModel.checksum = bitRate2.getChecksum();
            videoModel.urls = new String[bitRate2.urlList().size()];
            bitRate2.urlList().toArray(videoModel.urls);
            videoModel.codecType = bitRate2.getCodecType();
            videoModel.playBitRate = new PlayBitRate(bitRate2.getBitRate(), bitRate2.getGearName(), bitRate2.getQualityType(), bitRate2.isBytevc1(), bitRate2.getUrlKey(), bitRate2.urlList(), bitRate2.getChecksum(), bitRate2.getSize(), bitRate2.getSimVideoExtra(), bitRate2.getHdrType(), bitRate2.getHdrBit());
        } else {
            videoModel.urlKey = video.getUrlKey();
            videoModel.checksum = video.getFileCheckSum();
            // The fallback needs a non-null, non-empty URL list, because get(0) on an empty list
            // throws IndexOutOfBoundsException.
            videoModel.urls = new String[video.getUrlList().size()];
            video.getUrlList().toArray(videoModel.urls);
            videoModel.codecType = video.getCodecType();
            videoModel.url = video.getUrlList().get(0);
            // Bitrate and size both come from the request size narrowed to int; the gear name is
            // empty, and the quality and HDR values are -1.
            videoModel.playBitRate = new PlayBitRate((int) video.getSize(), "", -1, video.getCodecType(), video.getUrlKey(), video.getUrlList(), video.getFileCheckSum(), (int) video.getSize(), null, -1, -1);
        }
        return videoModel;
    }

    private static BitRate2 findPreloadedBitrate(PlayRequest videoModel, String sessionKey) {
        VideoPreloader fetcher = VideoPreloaderProvider.get();
        // No preloader, no bitrates or an empty session key means no cached lookup is tried.
        if (fetcher == null || videoModel == null || videoModel.getBitRate() == null || videoModel.getBitRate().size() == 0 || TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        for (BitRate2 bitRate2 : videoModel.getBitRate()) {
            if (fetcher.getCachedSize(bitRate2.getUrlKey(), sessionKey) > 0) {
                return bitRate2;
            }
        }
        return null;
    }
}
