package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedVerticalFragmentV2;
import com.ss.android.ugc.aweme.tv.feed.fragment.SearchFeedVerticalFragmentV2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Entry through the shell: the list commands of the profile grids, liked lists and search
 * results open the detail feed pages (by class name; while the feed fragments are not in the build
 * the shell shows them as a named placeholder), with the picked position handed on, and BACK
 * returns to the home feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FeedPagesNavigationTest extends FeedShell {
    private static final Class<?> DETAIL = DetailFeedVerticalFragmentV2.class;
    private static final Class<?> SEARCH_DETAIL = SearchFeedVerticalFragmentV2.class;

    @Test
    public void listCommandsOpenDetailFeedFromPickedItemAndBackReturnsHome() {
        controller = Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        post("splash_screen_video_finished", null);
        MainTvActivity activity = controller.get();
        Fragment home = activity.getBaseFragment();

        String[] listCommands = {
            "goto_detail_page", "goto_detail_page_from_my_videos", "goto_detail_page_from_others_videos",
            "goto_detail_page_from_my_liked_videos", "goto_detail_page_from_others_liked_videos",
        };
        for (String command : listCommands) {
            Bundle args = new Bundle();
            args.putInt("position", 3);
            post(command, args);
            Fragment page = activity.getCurrentFragment();
            assertEquals(command, DETAIL, page.getClass());
            assertEquals(command, 3, page.getArguments().getInt("position"));

            key(activity, KeyEvent.KEYCODE_BACK);
            assertSame(command, home, activity.getCurrentFragment());
        }

        post("goto_detail_page_from_search", null);
        assertEquals(SEARCH_DETAIL, activity.getCurrentFragment().getClass());
    }
}
