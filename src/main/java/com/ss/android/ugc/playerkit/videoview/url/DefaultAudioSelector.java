/*
 * Turns a SubtitleModel into a SubtitleInfo, choosing its url either straight from the model or
 * through a chain of VideoUrlHook preload hooks. selectAudio builds a UrlPair keyed by the
 * subtitle's subId. Its urls come from the model's url list when that experiment is on, or
 * otherwise from the model's single url, filtered by age. It then runs a HookChain from the first
 * hook and falls back to the model's own url. selectAudioWithoutCache copies the model's fields
 * with no hooks and no filtering.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.model.SubtitleInfo;
import com.ss.android.ugc.playerkit.simapicommon.model.SubtitleModel;
import com.ss.android.ugc.playerkit.videoview.model.UrlPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DefaultAudioSelector implements AudioSelector {

    /**
     * Never empty: the constructor puts the single default hook in place of an empty list, so each
     * chain built here has a hook to run.
     */
    private List<VideoUrlHook> hooks;
    /**
     * Maximum url age in milliseconds, measured against SystemClock.elapsedRealtime; the
     * constructor replaces this initial 2,400,000 (40 minutes) with maxCdnUrlAge.
     */
    private long maxAge = 2400000L;
    /**
     * When true and the model has a positive expiry, filterUrls compares wall-clock seconds with
     * baseTime plus that expiry instead of elapsed age.
     */
    private boolean timeBased;
    private long baseTime;

    public DefaultAudioSelector(List<VideoUrlHook> hooks, long maxCdnUrlAge) {
        if (hooks.isEmpty()) {
            this.hooks = Collections.singletonList(VideoUrlHook.DEFAULT);
        } else {
            this.hooks = hooks;
        }
        this.maxAge = maxCdnUrlAge;
        SimKit.getInstance().getConfig().getCdnUrlExpireConfig();
        timeBased = false;
        SimKit.getInstance().getConfig().getCdnUrlExpireConfig();
        baseTime = 0L;
    }

    @Override
    public SubtitleInfo selectAudio(SubtitleModel subtitle, PlaybackMeta.PlayerType playerType) {
        if (subtitle == null) return null;
        UrlPair urlPair = urlPairFor(subtitle, playerType);
        if (urlPair == null) return null;
        SubtitleInfo audio = new SubtitleInfo();
        PreloadUrls preload = new PreloadUrls(subtitle, urlPair.key, urlPair.urls);
        // The chain starts at index 0, so the first hook sees the preload urls. If the default
        // hook is reached with an empty array, it returns null and the fallback below applies.
        ProcessOutput output = new HookChain(hooks, preload, 0).processPreload(preload);
        audio.id = subtitle.getId();
        audio.lang = subtitle.getLang();
        audio.languageId = subtitle.getLanguageId();
        if (output != null && output.url != null) {
            audio.url = output.url;
        } else {
            // Keeps audio.url non-null: the model's url, or an empty string when that is null or
            // empty.
            audio.url = !TextUtils.isEmpty(subtitle.getUrl())
                    ? subtitle.getUrl() : "";
        }
        audio.expire = subtitle.getExpire();
        audio.captionFormat = subtitle.getCaptionFormat();
        audio.subId = subtitle.getSubId();
        return audio;
    }

    @Override
    public SubtitleInfo selectAudioWithoutCache(SubtitleModel subtitle, PlaybackMeta.PlayerType playerType) {
        if (subtitle == null) return null;
        SubtitleInfo audio = new SubtitleInfo();
        audio.id = subtitle.getId();
        audio.lang = subtitle.getLang();
        audio.languageId = subtitle.getLanguageId();
        // Unlike selectAudio, the url is copied as is and may be null or empty.
        audio.url = subtitle.getUrl();
        audio.expire = subtitle.getExpire();
        audio.captionFormat = subtitle.getCaptionFormat();
        audio.subId = subtitle.getSubId();
        return audio;
    }

    private UrlPair urlPairFor(SubtitleModel subtitle, PlaybackMeta.PlayerType playerType) {
        return buildUrlPair(subtitle, playerType, false);
    }

    private static boolean isEmptyUrls(List<String> urls) {
        return urls == null || urls.isEmpty();
    }

    private UrlPair buildUrlPair(SubtitleModel subtitle, PlaybackMeta.PlayerType playerType, boolean justAfterPrepared) {
        // A subtitle with no url, no uri and no url list yields no pair, which makes selectAudio
        // return null.
        if (subtitle == null
                || (TextUtils.isEmpty(subtitle.getUrl()) && TextUtils.isEmpty(subtitle.getUri())
                && isEmptyUrls(subtitle.getUrlList()))) {
            return null;
        }
        UrlPair urlPair = new UrlPair();
        urlPair.key = String.valueOf(subtitle.getSubId());
        // The url list is used unfiltered, and only the single-url path goes through the age
        // check. With only a uri, the array holds the model's null or empty url, which filterUrls
        // drops only when null.
        if (PlayerExperiments.isSubtitleUrlListEnabled() && !isEmptyUrls(subtitle.getUrlList())) {
            String[] array = new String[subtitle.getUrlList().size()];
            subtitle.getUrlList().toArray(array);
            urlPair.urls = array;
        } else {
            String[] array = new String[]{subtitle.getUrl()};
            List<String> urls =
                    filterUrls(array, subtitle.getCreateTime(), subtitle.getExpire());
            urlPair.urls = urls.toArray(new String[0]);
        }
        return urlPair;
    }

    private List<String> filterUrls(String[] urls, long createTime, long cdnUrlExpired) {
        if (PlayerEnvironment.getInstance().isForceHttps()) {
            // The array built in buildUrlPair holds exactly one url, so this loop and the one
            // below visit index 0 only.
            for (int i = 0; i <= 0; i++) {
                urls[i] = toHttps(urls[i]);
            }
        }
        List<String> urlList = new ArrayList<>();
        SimKit service = SimKit.getInstance();
        int i = 0;
        int length = 0;
        while (i <= length) {
            if (urls[i] != null) {
                if (urls[i].contains("aweme/v1/play")
                        || urls[i].contains("aweme/v2/play")) {
                    service.getConfig().getPlayUrlConfig();
                }
                boolean exclude;
                // Example for the elapsed branch with maxAge 2,400,000: createTime 1,000,000 and
                // elapsedRealtime 3,500,000 give an age of 2,500,000, so the url is excluded and
                // an empty list is returned.
                if (cdnUrlExpired > 0 && timeBased) {
                    exclude =
                            System.currentTimeMillis() / 1000 >= baseTime + cdnUrlExpired;
                } else {
                    long curTime = SystemClock.elapsedRealtime();
                    exclude = curTime - createTime >= maxAge;
                }
                if (!exclude) {
                    urlList.add(urls[i]);
                }
            }
            ++i;
        }
        return urlList;
    }

    private static String toHttps(String url) {
        String https = url;
        if (https != null && https.startsWith("http") && !https.startsWith("https")) {
            https = https.replaceFirst("http", "https");
        }
        return https;
    }

}
