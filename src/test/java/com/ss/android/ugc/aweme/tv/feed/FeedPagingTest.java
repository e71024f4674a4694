package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.shown;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.startOnFeed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.ss.android.ugc.aweme.feed.model.Aweme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Paging: the home feed's first page holds 8 videos; nearing its end loads the next page from
 * its cursor, so DOWN goes on through all 14 of the backend's videos, each once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FeedPagingTest extends FeedShell {

    @Test
    public void downPagesThroughTheWholeFeed() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();

        Set<String> seen = new LinkedHashSet<>();
        seen.add(shown().aid);
        for (int i = 1; i < 14; i++) {
            Aweme before = shown();
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            waitFor("video " + i + " shown", () -> shown() != before);
            seen.add(shown().aid);
            // A second of watching before the next press: the slide has ended, and the feed takes
            // one DOWN per 500 ms (an Rx throttle on the real clock, so the test waits it out).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(600);
        }
        assertEquals(14, seen.size());
    }
}
