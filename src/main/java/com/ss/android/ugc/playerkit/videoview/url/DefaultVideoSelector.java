/*
 * Turns a VideoUrlModel into a VideoUrlSelectResult. selectVideo first checks the model and builds
 * a UrlBundle whose URLs are optionally upgraded to https and stripped of expired entries, and
 * records the checksum in BitrateSession. It then runs the URL hook chain from its first hook and
 * takes the hook's URL if it produced one. selectVideoWithoutCache skips the checks, the filtering
 * and the hooks, and copies the model's first URL directly. Expiry uses either the URL's age or a
 * CDN deadline, chosen by needsRefresh and the model's CDN value.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.model.VideoUrlSelectResult;
import com.ss.android.ugc.playerkit.session.BitrateSession;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;
import com.ss.android.ugc.playerkit.videoview.model.UrlBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Selects a playable URL for a URL model, leaving out URLs that have expired.
 */
public final class DefaultVideoSelector implements VideoSelector {

    /**
     * Replaced by the constructor argument. The unit is milliseconds, compared against
     * SystemClock.elapsedRealtime.
     */
    private long expireMillis = 2400000L; // 40 minutes
    private boolean needsRefresh;
    private long startTime;
    private List<UrlHook> urlHooks;

    public DefaultVideoSelector(List<UrlHook> urlHooks, long expireMillis) {
        // An empty list becomes a single UrlHook.DEFAULT, so the chain always has a hook; a null
        // list throws NullPointerException here.
        this.urlHooks = urlHooks.isEmpty() ? Collections.singletonList(UrlHook.DEFAULT) : urlHooks;
        this.expireMillis = expireMillis;
        SimKit.getInstance().getPlayerConfig().isCdnUrlExpiredCheckEnabled();
        this.needsRefresh = false;
        SimKit.getInstance().getPlayerConfig().isCdnUrlExpiredCheckEnabled();
        this.startTime = 0L;
    }

    private UrlBundle resolveSource(VideoUrlModel source, PlayerType playerType) {
        return resolveSourceUrls(source, playerType, false);
    }

    private UrlBundle resolveSourceUrls(VideoUrlModel source, PlayerType playerType, boolean isPrimary) {
        // Needs a non-empty key and a non-empty URL list; otherwise it returns null, which
        // selectVideo turns into a null result.
        if (source != null && source.getUrlKey() != null && !TextUtils.isEmpty(source.getUrlKey())
                && source.getUrlList() != null && !source.getUrlList().isEmpty()) {
            UrlBundle bundle = new UrlBundle();
            bundle.urlKey = source.getUrlKey();
            bundle.fileChecksum = source.getFileCheckSum();
            // Copied into a new array because filterExpiredUrls rewrites entries in place during
            // the https upgrade.
            String[] urls = new String[source.getUrlList().size()];
            source.getUrlList().toArray(urls);
            // A missing CDN expiry is read as 0, which makes filterExpiredUrls use the age check.
            long cdnUrlExpired = source.getCdnUrlExpired() == null ? 0L : source.getCdnUrlExpired();
            List<String> filteredUrls = filterExpiredUrls(urls, source.getCreateTime(), cdnUrlExpired);
            bundle.urls = filteredUrls.toArray(new String[0]);
            BitrateSession.getInstance().putChecksum(bundle.urlKey, bundle.fileChecksum);
            return bundle;
        }
        return null;
    }

    private List<String> filterExpiredUrls(String[] urls, long createTime, long cdnUrlExpired) {
        boolean isHttpsEnabled = PlayerEnvironment.getInstance().isHttpsEnabled();
        if (isHttpsEnabled) {
            for (int i = 0; i < urls.length; i++) {
                urls[i] = upgradeToHttps(urls[i]);
            }
        }
        ArrayList<String> validUrls = new ArrayList<>();
        SimKit simKit = SimKit.getInstance();
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null) {
                // Counted for each matching URL before the expiry check, so a play-API URL that is
                // then dropped still reports its use.
                if (urls[i].contains("aweme/v1/play") || urls[i].contains("aweme/v2/play")) {
                    simKit.getPlayerConfig().onPlayApiUrlUsed();
                }
                // Age check example: with expireMillis 2400000 and createTime 1000000, a URL is
                // kept at elapsedRealtime 3000000 (age 2000000) and dropped at 3500000 (age
                // 2500000).
                if (cdnUrlExpired <= 0 || !needsRefresh) {
                    if (SystemClock.elapsedRealtime() - createTime < expireMillis) {
                        validUrls.add(urls[i]);
                    }
                } else if (System.currentTimeMillis() / 1000 < cdnUrlExpired + startTime) {
                    validUrls.add(urls[i]);
                }
            }
        }
        return validUrls;
    }

    private static String upgradeToHttps(String url) {
        if (url != null && url.startsWith("http") && !url.startsWith("https")) {
            return url.replaceFirst("http", "https");
        }
        return url;
    }

    @Override
    public VideoUrlSelectResult selectVideo(VideoUrlModel source, PlayerType playerType) {
        if (source == null) {
            return null;
        }
        UrlBundle bundle = resolveSource(source, playerType);
        if (bundle == null) {
            return null;
        }
        VideoUrlSelectResult result = new VideoUrlSelectResult();
        UrlSource urlSource = new UrlSource(source, bundle.urlKey, bundle.urls);
        // Run hooks to allow URL transformation, retrieve forceSoftwareDecode flag
        UrlHookChain selector = new UrlHookChain(urlHooks, urlSource, 0);
        ProcessOutput override = selector.proceed(urlSource);
        result.sourceType = 1;
        // Otherwise it falls back to the first entry of the model's own list, not the filtered
        // bundle, and to an empty string when that entry is empty or missing.
        if (override != null && override.url != null) {
            result.url = override.url;
        } else {
            result.url = "";
            if (source.getUrlList() != null && !source.getUrlList().isEmpty()) {
                result.url = !TextUtils.isEmpty(source.getUrlList().get(0)) ? source.getUrlList().get(0) : "";
            }
        }
        // Missing numbers default to 0, infoId to -1, loudness and peak to 0.0, and urlKey to
        // empty.
        result.bitRate = source.getBitRate() != null ? source.getBitRate() : 0;
        result.infoId = source.getInfoId() != null ? source.getInfoId() : -1;
        result.loudness = source.getLoudness() != null ? source.getLoudness() : 0.0f;
        result.peak = source.getPeak() != null ? source.getPeak() : 0.0f;
        result.urlKey = source.getUrlKey() != null ? source.getUrlKey() : "";
        // Without hook output, forceSoftwareDecode keeps the VideoUrlSelectResult default.
        if (override != null) {
            result.forceSoftwareDecode = override.forceSoftwareDecode;
        }
        return result;
    }

    @Override
    public VideoUrlSelectResult selectVideoWithoutCache(VideoUrlModel source, PlayerType playerType) {
        if (source == null) {
            return null;
        }
        VideoUrlSelectResult result = new VideoUrlSelectResult();
        result.sourceType = 1;
        result.url = "";
        // The first URL is copied as is, with no https upgrade or expiry filtering, and no hooks
        // run.
        if (source.getUrlList() != null && !source.getUrlList().isEmpty()) {
            result.url = source.getUrlList().get(0);
        }
        result.bitRate = source.getBitRate() != null ? source.getBitRate() : 0;
        result.infoId = source.getInfoId() != null ? source.getInfoId() : -1;
        result.loudness = source.getLoudness() != null ? source.getLoudness() : 0.0f;
        result.peak = source.getPeak() != null ? source.getPeak() : 0.0f;
        result.urlKey = source.getUrlKey() != null ? source.getUrlKey() : "";
        result.forceSoftwareDecode = false;
        return result;
    }
}
