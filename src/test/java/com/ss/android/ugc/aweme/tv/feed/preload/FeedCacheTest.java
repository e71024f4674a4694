/*
 * Exercises the on-disk feed video cache with real files that have chosen sizes and modification
 * times. Each test picks the tv_android_feed_cache_opt_v3 mode and lays out files under the cache
 * directory. It then runs FeedCacheFetchTask, FeedCacheManager.cacheAweme or FeedCacheCleanupTask,
 * and checks which files remain and what FeedVideoCache reports as cached. Watched videos are
 * shared state. This run's are added through FeedCacheAccess, and an earlier run's sit in the Keva
 * repo feed_cache_watched_videos. One test also covers the seen-video filter from FeedCacheHolder.
 */
package com.ss.android.ugc.aweme.tv.feed.preload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.bytedance.ies.abmock.AbMockCallback;
import com.bytedance.ies.abmock.AbMockManager;
import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.bytedance.keva.Keva;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.z;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.lego.TaskType;
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheAccess;
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheDir;
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.FeedCacheManager;
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache;
import com.ss.android.ugc.aweme.tv.feed.preload.metrics.DownloadMonitor;
import com.ss.android.ugc.aweme.tv.feed.preload.task.FeedCacheCleanupTask;
import com.tiktok.tv.legacy.keva.KevaInit;
import com.tiktok.tv.legacy.task.FeedCacheFetchTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The on-disk feed video cache. A launch indexes the cached videos (watched ones left out) and
 * drops stale downloads; a download is kept only when its length matches; the cleanup removes the
 * videos watched in an earlier run and the files older than them; with the cache off it is wiped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedCacheTest {
    /**
     * Set before each test. dir is the cache directory in which every helper file is created, so
     * the code under test finds them.
     */
    private Application app;
    private File dir;

    static final class MockCallback extends AbMockCallback {
        @Override
        public ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    /** tv_android_feed_cache_opt_v3: 0 off, 1 old downloader, 2 new downloader. */
    private static void feedCacheMode(int value) {
        ConfigMock.INSTANCE.put("tv_android_feed_cache_opt_v3", value);
        ConfigMock.INSTANCE.setMockEnabled(true);
        // Reset after the change, so later reads see the new mode rather than a value the data
        // center cached earlier.
        AbDataCenter.getInstance().resetCache();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KevaInit.init(app);
        AbMockManager.getInstance().init(app, new MockCallback());
        // Cleared so that a mode set by an earlier test does not leak. Tests that never call
        // feedCacheMode run with no flag set.
        ConfigMock.INSTANCE.clear();
        // The path comes from the cache code itself, so the helpers write exactly where the index,
        // cleanup and download code look.
        dir = new File(FeedCacheDir.INSTANCE.ensureFeedCacheDir());
    }

    /**
     * Writes a zero-filled file of the given size under dir, creating subfolders such as temp. It
     * then backdates the modification time, which the stale-download and cleanup rules compare
     * against. The modified argument is in milliseconds, derived from System.currentTimeMillis.
     */
    private File file(String name, int size, long modified) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(modified);
        return f;
    }

    /**
     * Builds a successful response whose body is the given bytes and whose Content-Length header
     * is the given text. Callers make the header disagree with the body (30000 against 20000
     * bytes) or make it not a number at all.
     */
    private static z<TypedInput> response(byte[] body, String contentLength) {
        TypedInput in = new TypedByteArray("video/mp4", body);
        d_2 raw = new d_2("https://video.host.example/v.mp4", 200, "OK",
                Collections.singletonList(new b_2("Content-Length", contentLength)), in);
        return z.a(in, raw);
    }

    @Test
    public void coldStartIndexesCachedVideosAndSkipsWatchedOnes() throws Exception {
        feedCacheMode(2);
        long now = System.currentTimeMillis();
        // Two finished videos, named by aid, and two partial downloads under temp. One partial is
        // 25 hours old and one is fresh, so the fetch task's stale-download cutoff falls between
        // those two ages.
        file("v1", 10, now);
        file("v2", 10, now);
        File staleTemp = file("temp/1", 5, now - 25L * 3600_000L);
        File freshTemp = file("temp/2", 5, now);

        new FeedCacheFetchTask().run(app);
        assertTrue(FeedVideoCache.hasCachedVideo("v1"));
        assertTrue(FeedVideoCache.hasCachedVideo("v2"));
        assertFalse(staleTemp.exists());
        assertTrue(freshTemp.exists());

        // v2 is played from the cache; the next launch leaves it out of the index.
        FeedVideoCache.markWatched("v2");
        // A second launch rebuilds the index. v2's file is still on disk, but it is left out
        // because it is marked as watched.
        new FeedCacheFetchTask().run(app);
        assertTrue(FeedVideoCache.hasCachedVideo("v1"));
        assertFalse(FeedVideoCache.hasCachedVideo("v2"));
        assertFalse(FeedVideoCache.hasCachedVideo("unknown"));
    }

    @Test
    public void launchWithCacheOffLeavesTheIndexAlone() throws Exception {
        feedCacheMode(0);
        file("v9", 10, System.currentTimeMillis());
        new FeedCacheFetchTask().run(app);
        assertFalse(FeedVideoCache.hasCachedVideo("v9"));
    }

    @Test
    public void downloadIsKeptOnlyWhenItsLengthMatches() throws Exception {
        FeedCacheManager manager = FeedCacheAccess.getInstance();
        Aweme aweme = new Aweme();
        aweme.aid = "7101";
        byte[] bytes = new byte[20_000];
        // 20000 bytes whose values cycle 0 to 255 as the int is cut to a byte. The byte-for-byte
        // comparison would therefore catch a shifted or truncated copy.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        DownloadMonitor monitor = new DownloadMonitor();

        // Here the header matches the body, so the file is stored under the aid and indexed, and
        // the monitor records the 20000-byte length.
        assertTrue(manager.cacheAweme(aweme, response(bytes, "20000"), monitor));
        File saved = new File(dir, "7101");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertTrue(FeedVideoCache.hasCachedVideo("7101"));
        assertEquals(20_000L, monitor.getFileLength());

        Aweme other = new Aweme();
        other.aid = "7102";
        try {
            // The header says 30000 but only 20000 bytes arrive. The length check throws, and
            // neither the final file nor the _unfinished temp file may remain.
            manager.cacheAweme(other, response(bytes, "30000"), monitor);
            fail("a body shorter than its Content-Length is not cached");
        } catch (FeedCacheManager.CacheException expected) {
            assertTrue(expected.getMessage().contains("tempFile length"));
        }
        assertFalse(new File(dir, "7102").exists());
        assertFalse(new File(dir, "7102_unfinished").exists());
        try {
            // A header that is not a number gives a length of -1, as the expected message shows,
            // and the manager refuses to cache.
            manager.cacheAweme(other, response(bytes, "unknown"), monitor);
            fail("a response without a length is not cached");
        } catch (FeedCacheManager.CacheException expected) {
            assertTrue(expected.getMessage().contains("content length is -1"));
        }
    }

    @Test
    public void cleanupRemovesVideosWatchedInAnEarlierRunAndOlderFiles() throws Exception {
        feedCacheMode(2);
        long now = System.currentTimeMillis();
        // Ages in milliseconds before now: w2 is 30000, o1 is 20000, w1 is 10000 and n1 is 1000.
        // w1 is the only video from the earlier run, so the sweep removes it along with everything
        // older (o1 and w2). n1 is newer than w1 and stays.
        File watchedBefore = file("w1", 10, now - 10_000);
        File older = file("o1", 10, now - 20_000);
        File newer = file("n1", 10, now - 1_000);
        File watchedNow = file("w2", 10, now - 30_000);
        // The earlier run stored w1; this run watches w2.
        Set<String> earlier = new HashSet<>();
        earlier.add(watchedBefore.getAbsolutePath());
        Keva.getRepo("feed_cache_watched_videos").storeStringSet("watched_videos", earlier);
        // Added through the cache's own API, so w2 counts as watched in this run rather than the
        // earlier one.
        FeedCacheAccess.getInstance().addWatchedVideo(watchedNow.getAbsolutePath());

        // A boot-finish run only schedules the idle run; the idle run cleans.
        new FeedCacheCleanupTask(TaskType.BOOT_FINISH, true).run(app);
        assertTrue(watchedBefore.exists());
        // With the cache still on (mode 2), the idle run is the one that deletes.
        new FeedCacheCleanupTask(TaskType.IDLE, false).run(app);

        assertFalse(watchedBefore.exists());
        // Older than the oldest removed file: swept, even though w2 was watched in this run.
        assertFalse(older.exists());
        assertFalse(watchedNow.exists());
        assertTrue(newer.exists());
        // Only this run's watched videos stay listed for the next cleanup.
        assertEquals(Collections.singleton(watchedNow.getAbsolutePath()),
                Keva.getRepo("feed_cache_watched_videos").getStringSet("watched_videos", new HashSet<>()));
    }

    private static Aweme aweme(String aid) {
        Aweme a = new Aweme();
        a.aid = aid;
        return a;
    }

    @Test
    public void feedPagesDropVideosAlreadyShown() {
        com.ss.android.ugc.aweme.tv.feed.cache.FeedCache seen =
                com.ss.android.ugc.aweme.tv.feed.cache.FeedCacheHolder.getFeedCache();
        // Three items go in and two come out. The item with an empty aid is not kept, and d1 and
        // d2 are now marked as seen.
        java.util.List<Aweme> first = seen.filterUnseen(java.util.Arrays.asList(aweme("d1"), aweme(""), aweme("d2")));
        assertEquals(2, first.size());
        assertTrue(seen.isSeen(aweme("d1")));
        // A later page repeating d2 only brings the new video.
        java.util.List<Aweme> second = seen.filterUnseen(java.util.Arrays.asList(aweme("d2"), aweme("d3")));
        assertEquals(1, second.size());
        assertEquals("d3", second.get(0).aid);
        assertFalse(seen.isSeen(aweme("d4")));
    }

    @Test
    public void cacheOffWipesTheCacheDirectory() throws Exception {
        feedCacheMode(0);
        File cached = file("v5", 10, System.currentTimeMillis());
        // With mode 0 the boot-finish run deletes at once instead of scheduling, removing the
        // files and the directory itself. In mode 2 the same call only schedules the idle run.
        new FeedCacheCleanupTask(TaskType.BOOT_FINISH, true).run(app);
        assertFalse(cached.exists());
        assertFalse(dir.exists());
    }
}
