/*
 * Checks LargeCacheFinder and StorageTask on real files in the Robolectric app's cache and files
 * directories. Files are sized with RandomAccessFile.setLength, so sizes are exact without writing
 * data. The listener added in setUp copies every event ExecutorProvider reports into events, and
 * tearDown removes it so events from other tests do not land here. The first test checks the
 * finder alone; the second runs the whole task and checks what it deletes and reports.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brivotix.storage.LargeCacheFinder;
import com.ss.android.ugc.aweme.common.ExecutorProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The storage check after boot: large directories (10 MB and more) are found, largest first; the
 * large ones directly in the cache directory are deleted, except the ones the app keeps; files
 * directories and small directories stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTaskTest {
    private static final long MB = 1024 * 1024;
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    private final ExecutorProvider.EventListener listener = (event, params) -> {
        // One "storage_cleaned" per cache directory: keyed by the directory's name.
        String key = event.equals("storage_cleaned") ? event + ":" + params.optString("dir") : event;
        // A later event with the same key replaces the earlier params; the linked map keeps
        // first-insertion order.
        events.put(key, params);
    };
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ExecutorProvider.addEventListener(listener);
    }

    @After
    public void tearDown() {
        ExecutorProvider.removeEventListener(listener);
    }

    @Test
    public void finderListsLargeDirsLargestFirst() throws IOException {
        file(new File(context.getCacheDir(), "big/a.bin"), 12 * MB);
        file(new File(context.getCacheDir(), "exactly10/a.bin"), 10 * MB);
        // One byte under 10 MB: exactly10 is expected in the list and almost10 not, so 10 MB
        // itself counts as large.
        file(new File(context.getCacheDir(), "almost10/a.bin"), 10 * MB - 1);
        file(new File(context.getFilesDir(), "videos/a.bin"), 20 * MB);

        List<Map.Entry<String, Long>> found =
                LargeCacheFinder.findLargeDirs(context, null, Collections.<String>emptyList());
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Long> e : found) names.add(e.getKey());

        // The cache directory totals 12 + 10 + 10 MB minus one byte, just under 32 MB, and is
        // reported as 31, so listed sizes are whole MB rounded down; it is the largest entry and
        // comes first.
        assertEquals("p/cache", names.get(0));
        assertEquals(Long.valueOf(31), found.get(0).getValue());
        assertTrue(names.contains("p/files/videos"));
        assertTrue(names.contains("p/cache/big"));
        assertTrue(names.contains("p/cache/exactly10"));
        assertFalse(names.contains("p/cache/almost10"));
        // Every adjacent pair must be in non-increasing size order.
        for (int i = 1; i < found.size(); i++) {
            assertTrue(found.get(i - 1).getValue() >= found.get(i).getValue());
        }
    }

    @Test
    public void storageTaskDeletesLargeCacheDirsButKeepsTheAppsOwn() throws IOException {
        File big = new File(context.getCacheDir(), "big");
        File feedCache = new File(context.getCacheDir(), "feedCache");
        File small = new File(context.getCacheDir(), "small");
        File files = new File(context.getFilesDir(), "videos");
        // big holds its file one level down, so a directory's counted size includes nested files.
        file(new File(big, "nested/a.bin"), 15 * MB);
        file(new File(feedCache, "a.bin"), 15 * MB);
        file(new File(small, "a.bin"), MB);
        file(new File(files, "a.bin"), 15 * MB);

        new StorageTask().run(context);

        // Only big is removed: feedCache is large but kept, small is under the limit, and videos
        // lies in the files directory.
        assertFalse(big.exists());
        assertTrue(feedCache.exists());
        assertTrue(small.exists());
        assertTrue(files.exists());
        assertTrue(events.get("storage_large_dirs").has("p/cache/big"));
        assertFalse(events.get("storage_large_dirs").has("p/cache/feedCache"));
        // freed is in bytes: 15 MB from big alone, while the listing above uses whole MB.
        assertEquals(15 * MB, events.get("storage_cleaned:cache").optLong("freed"));
    }

    @Test
    public void nothingHappensWithoutContext() {
        // A null context ends the run before any event is reported.
        new StorageTask().run(null);
        assertTrue(events.isEmpty());
    }

    private static void file(File f, long size) throws IOException {
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
    }
}
