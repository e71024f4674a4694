package com.ss.android.ugc.aweme.tv.feed.preload;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.ies.abmock.AbMockCallback;
import com.bytedance.ies.abmock.AbMockManager;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedListCache;
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.LastFetchStore;
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.PreloadListener;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;
import com.tiktok.tv.legacy.keva.KevaInit;
import com.tiktok.tv.legacy.task.FeedCacheFetchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A feed page cached in an earlier run (by the fetch task the Application registers) is what a
 * cold start shows first: the start's preload task takes it from the cache and the home feed
 * opens on its first video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ColdStartFeedCacheTest {

    static final class MockCallback extends AbMockCallback {
        @Override
        public ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    @Test
    public void coldStartShowsTheCachedFeedFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KevaInit.init(app);
        AbMockManager.getInstance().init(app, new MockCallback());
        // The feed cache with the old downloader: a cached video counts as valid as it stands.
        ConfigMock.INSTANCE.put("tv_android_feed_cache_opt_v3", 1);
        ConfigMock.INSTANCE.setMockEnabled(true);
        AbDataCenter.getInstance().resetCache();
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();

        // An earlier run: its launch task fetched the cache.
        new FeedCacheFetchTask().run(app);
        waitFor("feed cached", () -> LastFetchStore.lastFetch() > 0);
        FeedItemList cached = FeedListCache.INSTANCE.loadFeedList(PreloadListener.create());
        Aweme cachedFirst = cached.items.get(0);

        // The cold start: its preload task, then the shell.
        new PreloadTaskV3().initialize(app, true);
        assertEquals(Boolean.TRUE, FeedPreloader.INSTANCE.getColdBootResult());
        Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        post("splash_screen_video_finished");
        waitFor("a video shown", () -> MainTvActivity.getFeedViewModel().getCurrentAweme().getValue() != null);
        assertEquals(cachedFirst.aid, MainTvActivity.getFeedViewModel().getCurrentAweme().getValue().aid);
    }
}
