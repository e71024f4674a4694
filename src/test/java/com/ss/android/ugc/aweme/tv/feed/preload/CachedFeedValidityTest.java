/*
 * Checks the compliance check that decides whether a feed page cached at a cold start may still
 * play its first video. A test sets the feed-cache flag through ConfigMock and starts a check on
 * the shared checker with checkFeedValidity. It then reads the outcome through
 * getValidationResult. With the flag at 2, a known video comes back valid and an unknown one comes
 * back invalid with a reason. With no flag set, no result is registered.
 */
package com.ss.android.ugc.aweme.tv.feed.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bytedance.ies.abmock.AbMockCallback;
import com.bytedance.ies.abmock.AbMockManager;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * A feed page shown from the cache at a cold start is checked against the backend
 * (/tv/feed/filter); the check's result says whether the cached first video may still play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedFeedValidityTest {

    /**
     * Routes the AB framework's config reads to ConfigMock, so the values a test puts there are
     * the ones the checker sees.
     */
    static final class MockCallback extends AbMockCallback {
        @Override
        public ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    @Before
    public void setUp() {
        AbMockManager.getInstance().init(RuntimeEnvironment.getApplication(), new MockCallback());
        // The mock is cleared and the data center's cache is reset before each test, so a flag
        // from the earlier test does not carry over. The second test relies on no flag being set.
        ConfigMock.INSTANCE.clear();
        AbDataCenter.getInstance().resetCache();
    }

    private static Aweme aweme(String aid) {
        Aweme aweme = new Aweme();
        aweme.aid = aid;
        return aweme;
    }

    /**
     * Starts the check, then blocks until the checker emits its first result. If nothing arrives
     * within 10 seconds, the timeout error fails the test instead of hanging it.
     */
    private static PreloadVideoValidChecker.Result check(String aid) {
        Aweme aweme = aweme(aid);
        PreloadVideoValidChecker.INSTANCE.checkFeedValidity(aweme);
        return PreloadVideoValidChecker.INSTANCE.getValidationResult(aweme)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();
    }

    @Test
    public void cachedVideoIsCheckedWithTheBackend() {
        // The feed cache (new downloader) is on; the compliance check follows it.
        ConfigMock.INSTANCE.put("tv_android_feed_cache_opt_v3", 2);
        ConfigMock.INSTANCE.setMockEnabled(true);

        assertEquals(PreloadVideoValidChecker.ValidStatus.VALID, check("6901").getStatus());
        PreloadVideoValidChecker.Result gone = check("no-such-video");
        assertEquals(PreloadVideoValidChecker.ValidStatus.INVALID, gone.getStatus());
        assertEquals("deleted", gone.getReason());
    }

    @Test
    public void nothingIsCheckedWhileTheFeedCacheIsOff() {
        Aweme aweme = aweme("6902");
        PreloadVideoValidChecker.INSTANCE.checkFeedValidity(aweme);
        // With no flag set the checker registers no result for this video, so getValidationResult
        // gives null.
        assertNull(PreloadVideoValidChecker.INSTANCE.getValidationResult(aweme));
    }
}
