/*
 * Drives the feed shell by remote keys: user 7001 is signed in on the inherited backend before the
 * start, the focus is moved along the video's menu row to the dislike entry and pressed, and the
 * test then polls until the backend holds the dislike and another video is shown.
 */
package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.shown;
import static com.ss.android.ugc.aweme.tv.feed.HomeFeedTest.startOnFeed;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.homepage.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;



/**
 * From the shell: "not interested" on the video's menu row sends the dislike and moves the feed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NotInterestedTest extends FeedShell {

    @Test
    public void notInterestedMovesOnToTheNextVideo() throws Exception {
        // The sign-in must come before the start, since the dislikes checked below are read for
        // user 7001.
        signIn(backend, "7001");
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        Aweme first = shown();
        // The row: profile, pause (focused), like, comment, not interested, more.
        for (int i = 0; i < 3; i++) key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Three RIGHT presses from pause pass like and comment to reach not interested; this
        // assert catches a changed row order.
        assertTrue(activity.findViewById(R.id.dislike_menu).hasFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("dislike kept", () -> backend.state().dislikes("7001").contains(first.aid));
        // shown() is compared by identity, so the aid check below also rules out the same video
        // returned as a new object.
        waitFor("the next video", () -> shown() != first);
        assertNotEquals(first.aid, shown().aid);
    }
}
