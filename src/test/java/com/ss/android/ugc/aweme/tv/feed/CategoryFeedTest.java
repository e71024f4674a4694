package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.openSideNavEntry;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.shown;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.startOnFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.homepage.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;


/**
 * From the shell: a side nav category asks the feed for its key and shows its videos, DOWN moves
 * to the next one; For You after a category with no videos shows its video without the error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CategoryFeedTest extends FeedShell {

    @Test
    public void categoryPageShowsItsVideosAndDownMovesOn() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        Aweme home = shown();
        backend.clearCalls();
        openSideNavEntry(activity, 7); // For You, Following, Comedy, ..., Animals, Food
        waitFor("the Food page's video", () -> shown() != home);
        assertTrue(backend.calls().stream().anyMatch(c -> "Food".equals(c.param("category", ""))));
        Aweme first = shown();
        assertEquals("Food", categoryOf(first));
        // The feed takes one DOWN per 500 ms of the real clock.
        Thread.sleep(600);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor("the next Food video", () -> shown() != first);
        assertNotEquals(first.aid, shown().aid);
        assertEquals("Food", categoryOf(shown()));
        // The next one of the data file's Food videos (the home feed showed some of them before).
        assertEquals(List.of("6901", "6904"), List.of(first.aid, shown().aid));
    }

    private static String categoryOf(Aweme aweme) {
        for (com.google.gson.JsonElement v : backend.data().getAsJsonArray("videos")) {
            if (aweme.aid.equals(v.getAsJsonObject().get("id").getAsString())) {
                return v.getAsJsonObject().get("category").getAsString();
            }
        }
        return null;
    }

    @Test
    public void backOnForYouFromAnEmptyCategoryShowsTheVideoWithoutTheError() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        openSideNavEntry(activity, 2); // Comedy: the backend has none
        Aweme before = shown();
        // The side nav's LEFT from the page, up to For You.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("For You's video", () -> shown() != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(3000);
        idle();
        assertTrue(activity.findViewById(R.id.title_text).isShown());
        android.view.View error = activity.findViewById(R.id.error_title);
        assertTrue(error == null || !error.isShown());
    }
}
