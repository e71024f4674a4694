/*
 * Starts the shell, fetches six recommended videos through FeedApi, and puts that list and
 * position 3 on the shared FeedViewModel before posting goto_detail_page. The test then waits for
 * the detail page's view model and then its player to reach the picked video. Finally it checks
 * that playback advances by exactly the looper time that passes.
 */
package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment;
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi;
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedVerticalFragmentV2;
import com.ss.android.ugc.aweme.tv.feed.ui.FeedItemCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * From the shell: a list opened as a video card does it (the list and the picked position on
 * the shared view model, then goto_detail_page) plays from the picked video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DetailFeedTest extends FeedShell {
    @Test
    public void detailFeedPlaysFromThePickedVideo() throws Exception {
        controller = Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        // The static accessor returns the view model the detail page reads, so the values set
        // below reach it.
        FeedViewModel vm = MainTvActivity.getFeedViewModel();
        post("splash_screen_video_finished");
        MainTvActivity activity = controller.get();

        // Blocks for at most ten seconds on the response; a slower answer fails the test with a
        // timeout.
        List<Aweme> list = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(FeedApi.class).fetchRecommendFeedImmediate(0, 6, 0, 0L, 0L, false, true, true)
                .get(10, TimeUnit.SECONDS).items;
        // Index 3 is the fourth video, so the fetched page must hold at least four items.
        Aweme picked = list.get(3);
        // The list is set before the position, so position 3 points into this list.
        vm.getAwemeListLiveData().setValue(list);
        vm.getPositionLiveData().setValue(3);
        post("goto_detail_page");

        // Checked right after the post, so the shell must switch to the detail fragment without
        // further idling.
        assertTrue(activity.getCurrentFragment() instanceof DetailFeedVerticalFragmentV2);
        BaseVideoFragment<?, ?> detail = (BaseVideoFragment<?, ?>) activity.getCurrentFragment();
        // The view model reaches the picked video first; the player is waited on separately
        // because it starts later.
        waitFor("picked video shown", () -> vm.getCurrentAweme().getValue() != null
                && picked.aid.equals(vm.getCurrentAweme().getValue().aid));
        FeedItemCallback player = detail.getMTvPlayerController();
        waitFor("picked video playing", () -> player.getCurrentAweme() != null
                && picked.aid.equals(player.getCurrentAweme().aid)
                && player.getPlayerController().isPlayerPlaying());
        long at = player.getPlayerController().currentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An exact match: one second of looper time moves the position by exactly 1000 ms.
        assertEquals(at + 1000, player.getPlayerController().currentPosition());
    }
}
