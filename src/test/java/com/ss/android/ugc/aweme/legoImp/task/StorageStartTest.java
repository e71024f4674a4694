package com.ss.android.ugc.aweme.legoImp.task;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.ugc.aweme.common.ExecutorProvider;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.splash.SplashVariants;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the start: the manifest's Application registers StorageTask for the end of boot; once the
 * launcher activity's splash hands over to the feed, the task lists the large cache folder and
 * clears it; the feed cache, which the app trims itself, is not listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StorageStartTest extends FeedShell {
    private static final long MB = 1024 * 1024;

    @After
    public void removeListener() {
        ExecutorProvider.removeEventListener(listener);
    }

    private static void file(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
    }

    private final Map<String, JSONObject> events = new ConcurrentHashMap<>();
    private final ExecutorProvider.EventListener listener = (name, params) -> events.putIfAbsent(name, params);

    @Test
    public void endOfBootListsAndClearsTheLargeCacheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File big = new File(app.getCacheDir(), "big");
        File feedCache = new File(app.getCacheDir(), "feedCache");
        file(new File(big, "nested/a.bin"), 12 * MB);
        file(new File(feedCache, "a.bin"), 12 * MB);

        ExecutorProvider.addEventListener(listener);
        controller = Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        if (SplashVariants.getCurrentSplash() != null) {
            post("splash_screen_video_finished");
        }
        // The end-of-boot tasks start a second after the splash, one every 50 ms.
        waitFor(() -> events.get("storage_cleaned") != null);
        JSONObject large = events.get("storage_large_dirs");
        assertNotNull(large);
        assertTrue(large.toString(), large.has("p/cache/big"));
        assertFalse(large.has("p/cache/feedCache"));
        assertFalse(big.exists());
    }
}
