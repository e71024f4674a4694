package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.assertPlays;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.shown;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.startOnFeed;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.toTheProfileAndBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ss.android.ugc.aweme.common.ExecutorProvider;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * From the shell: at a video's end the feed moves on to the next one; with "Loop video" (the
 * more menu) the video plays again; with the side nav open the focus stays in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class VideoEndTest extends FeedShell {

    @Test
    public void atItsEndTheVideoMovesOnOrWithLoopVideoPlaysAgain() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        BaseVideoFragment<?, ?> home = (BaseVideoFragment<?, ?>) activity.getBaseFragment();
        Aweme first = shown();
        assertPlays(home.getMTvPlayerController(), first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(first.video.getDuration() + 1000));
        waitFor("the next video at the end", () -> shown() != first);
        Aweme second = shown();
        assertPlays(home.getMTvPlayerController(), second);

        // "Loop video", the more menu's second row: at its end the video plays again.
        for (int i = 0; i < 4; i++) key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Integer.valueOf(0), MainTvActivity.getFeedViewModel().getPlayMode().getValue());
        key(activity, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(second.video.getDuration() + 1000));
        assertEquals(second.aid, shown().aid);
        assertTrue(home.getMTvPlayerController().getPlayerController().isPlayerPlaying());
    }

    /** A video that ends while the side nav is open leaves the focus on the nav entry the user is on. */
    @Test
    public void theEndOfAVideoLeavesTheFocusInTheOpenSideNav() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        Aweme first = shown();
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        View entry = activity.getWindow().getDecorView().findFocus();
        assertEquals("Following", entry.getContentDescription());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(first.video.getDuration() + 1000));
        assertSame(entry, activity.getWindow().getDecorView().findFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Comedy", activity.getWindow().getDecorView().findFocus().getContentDescription());
    }

    /** Back from the profile, the end of the video is reported once (the page's player left before is off the shared player). */
    @Test
    public void backFromTheProfileTheVideosEndIsReportedOnce() {
        controller = startOnFeed();
        Aweme first = shown();
        toTheProfileAndBack(controller.get(), (BaseVideoFragment<?, ?>) controller.get().getBaseFragment());
        List<String> finished = new ArrayList<>();
        ExecutorProvider.EventListener log = (event, params) -> { if (event.equals("video_play_finish")) finished.add(params.optString("group_id")); };
        ExecutorProvider.addEventListener(log);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(first.video.getDuration() / 1000));
        waitFor("next video shown", () -> shown() != first);
        ExecutorProvider.removeEventListener(log);
        assertEquals(List.of(first.aid), finished);
    }
}
