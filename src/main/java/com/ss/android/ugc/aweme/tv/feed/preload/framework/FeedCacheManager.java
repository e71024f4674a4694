package com.ss.android.ugc.aweme.tv.feed.preload.framework;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener;

import kotlin.Pair;

/**
 * The feed cache as the preload code sees it: the cached first feed page and the state of its
 * videos and covers. {@code FeedPreloadCache} is the implementation ({@link #getInstance()});
 * {@link FeedLogger} gives the same instance and the shared log.
 */
public interface FeedCacheManager {
    void recordScene(String scene);

    void recordEvent(String event);

    void setEnabled(boolean value);

    boolean isEnabled();

    /** The cached feed list with a null reason, or null with the reason it can't be used. */
    Pair<FeedItemList, String> loadCachedFeed(PreloadListener listener);

    void preloadAwemeWithMode(Aweme aweme, boolean withPlay);

    void preloadAweme(Aweme aweme);

    boolean isAwemeValid(Aweme aweme);

    boolean isAwemeCached(Aweme aweme);

    boolean cacheFeedList(FeedItemList feedItemList);

    /** Whether the video counts as downloaded, and its size in bytes. */
    Pair<Boolean, Long> getDownloadResult(Aweme aweme);

    /** When the aweme's cached video was written (ms), or null. */
    Long getCachedBytes(Aweme aweme);

    boolean isDownloaded(Aweme aweme);

    boolean canPreload(Aweme aweme);

    void removeAweme(Aweme aweme);

    void clearCache();

    /** The process's feed cache (the FeedPreloadCache object). */
    static FeedCacheManager getInstance() {
        return FeedLogger.getInstance();
    }

    static FeedCacheManager getFeedLogger() {
        return FeedLogger.getInstance();
    }

    static void log(String msg) {
        PreloadLog.FeedLogger.log(msg);
    }

    /** The feed cache's log, and the way to the feed cache for the code that logs through it. */
    final class FeedLogger {
        private static final String IMPL = "com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedPreloadCache";
        private static volatile FeedCacheManager instance;

        private FeedLogger() {
        }

        public static void log(String msg) {
            PreloadLog.FeedLogger.log(msg);
        }

        /**
         * The FeedPreloadCache object. It is looked up by name so this interface does not depend
         * on its implementation's class at compile time.
         */
        public static FeedCacheManager getInstance() {
            FeedCacheManager result = instance;
            if (result == null) {
                try {
                    result = (FeedCacheManager) Class.forName(IMPL).getField("INSTANCE").get(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("feed cache implementation missing", e);
                }
                instance = result;
            }
            return result;
        }
    }
}
