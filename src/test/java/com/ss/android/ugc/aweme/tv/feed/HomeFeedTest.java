package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer;
import com.ss.android.ugc.aweme.simkit.impl.player.SimPlayerImpl;
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment;
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel;
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel;
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags;
import com.ss.android.ugc.aweme.tv.feed.ui.FeedItemCallback;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.IconMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * From the shell: the home feed shows the backend's first video and plays it (the position
 * moves with the clock); DOWN shows and plays the next video, UP returns to the first; the like
 * menu's like is kept by the backend. Back from the author's profile the video goes on where it was. The
 * Play button and the PLAY key pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeFeedTest extends FeedShell {
    @Before
    public void setUp() {
        // A TV steered by the remote is never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Runs the main looper a frame at a time until the condition holds (the feed loads on a
     * background thread).
     */

    static Aweme shown() {
        return MainTvActivity.getFeedViewModel().getCurrentAweme().getValue();
    }

    /** The page's player plays the video: the engine is playing and its position moves with the clock. */
    static void assertPlays(FeedItemCallback player, Aweme aweme) throws InterruptedException {
        waitFor(aweme.aid + " playing", () -> player.getCurrentAweme() == aweme
                && player.getPlayerController().isPlayerPlaying());
        long at = player.getPlayerController().currentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at + 2000, player.getPlayerController().currentPosition());
    }

    /** The side nav's user name of a signed-in viewer is the viewer's handle. */
    @Test
    public void sideNavUserNameIsTheViewersHandle() {
        signIn(backend, "7001");
        SideNavViewModel nav = new SideNavViewModel(RuntimeEnvironment.getApplication());
        nav.refreshUserName();
        waitFor("user name", () -> nav.getUserName().get() != null);
        assertEquals("tv.viewer", nav.getUserName().get());
    }

    @Test
    public void shownVideoPlaysDownPlaysNextUpReturnsLikeIsKept() throws Exception {
        signIn(backend, "7001");
        controller = Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        post("splash_screen_video_finished");
        MainTvActivity activity = controller.get();
        BaseVideoFragment<?, ?> home = (BaseVideoFragment<?, ?>) activity.getBaseFragment();
        waitFor("first video shown", () -> shown() != null);
        Aweme first = shown();
        FeedItemCallback player = home.getMTvPlayerController();
        assertPlays(player, first);

        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor("next video shown", () -> shown() != first);
        Aweme second = shown();
        assertNotEquals(first.aid, second.aid);
        assertPlays(player, second);

        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        waitFor("first video again", () -> shown() != second);
        assertEquals(first.aid, shown().aid);

        // The menu is a row: RIGHT from the pause item moves to the like item.
        IconMenuView like = activity.findViewById(R.id.like_menu);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(like.isFocused());
        like.getIcon().performClick();
        assertTrue(like.isActivated());
        waitFor("like kept", () -> backend.state().likes("7001").contains(first.aid));
    }

    /** The first video, not liked, is bound with the icon refreshLikeState gives a video not liked. */
    @Test
    public void unlikedVideoIsBoundWithTheUnlikedIcon() {
        controller = startOnFeed();
        BaseFeedViewModel<?> vm = (BaseFeedViewModel<?>) ((BaseVideoFragment<?, ?>) controller.get().getBaseFragment()).getMViewModel();
        assertFalse(shown().isLike());
        Integer bound = vm.getLikeIcon().get();
        vm.refreshLikeState();
        assertEquals(vm.getLikeIcon().get(), bound);
    }

    /** Each CENTER on the Play button and each PLAY key pauses the playing video or resumes the paused one. */
    @Test
    public void thePlayButtonAndThePlayKeyPauseAndResume() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        FeedItemCallback player = ((BaseVideoFragment<?, ?>) activity.getBaseFragment()).getMTvPlayerController();
        View play = activity.findViewById(R.id.play_menu);
        assertPlays(player, shown());
        for (int code : new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE}) {
            assertTrue(play.hasFocus());
            key(activity, code);
            long at = player.getPlayerController().currentPosition();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(at, player.getPlayerController().currentPosition());
            assertTrue(play.isActivated());
            key(activity, code);
            assertPlays(player, shown());
            assertFalse(play.isActivated());
        }
    }

    /** A guest's like opens the login modal, which pauses the video; BACK closes it and the video goes on. */
    @Test
    public void guestsLikeModalPausesTheVideoBackResumesIt() throws Exception {
        // A guest: a case before may have signed in (the accounts outlive a case); log out as Settings does.
        while (AccountService2.userService().isLogin()) AccountService2.get().logout("user_logout", "user_logout");
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        FeedItemCallback player = ((BaseVideoFragment<?, ?>) activity.getBaseFragment()).getMTvPlayerController();
        assertPlays(player, shown());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.findViewById(R.id.like_menu).isFocused());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal != null && modal.isShowing());
        long at = player.getPlayerController().currentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at, player.getPlayerController().currentPosition());
        modal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(modal.isShowing());
        assertPlays(player, shown());
    }

    /** The player's volume goes to the engine; the playback speed stays as it was. */
    @Test
    public void volumeGoesToTheEngineNotTheSpeed() throws Exception {
        controller = startOnFeed();
        FeedItemCallback player = ((BaseVideoFragment<?, ?>) controller.get().getBaseFragment()).getMTvPlayerController();
        assertPlays(player, shown());
        float speed = player.getPlayerController().getPlaybackSpeed();
        player.getPlayerController().setVolume(0.5f);
        assertEquals(speed, player.getPlayerController().getPlaybackSpeed(), 0f);
        assertEquals(0.5f, ((EnginePlayer) ((SimPlayerImpl) PlayerFlags.getVideoPreloadConfig().getSimkitPlayer()).getController()).getVolume(), 0f);
    }

    /** Starts the shell on the home feed and waits for its first video. */
    static ActivityController<MainTvActivity> startOnFeed() {
        ActivityController<MainTvActivity> shell = Robolectric.buildActivity(MainTvActivity.class).setup();
        idle();
        post("splash_screen_video_finished");
        waitFor("first video shown", () -> shown() != null);
        return shell;
    }

    /** The shell started again in the process (a language change restarts it) moves on with DOWN too. */
    @Test
    public void restartedShellMovesOnWithDown() {
        controller = startOnFeed();
        MainTvActivity old = controller.get();
        old.recreateActivity();
        Intent again = shadowOf(old).getNextStartedActivity();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainTvActivity.class, again).setup();
        waitFor("first video shown again", () -> shown() != null);
        Aweme first = shown();
        key(controller.get(), KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor("next video shown", () -> shown() != first);
        assertNotEquals(first.aid, shown().aid);
    }

    /** From the video's menu row into the side nav, down to the entry, and open it. */
    static void openSideNavEntry(MainTvActivity activity, int downs) {
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < downs; i++) key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void videoGoesOnWhereItWasBackFromTheProfile() throws Exception {
        controller = startOnFeed();
        MainTvActivity activity = controller.get();
        BaseVideoFragment<?, ?> home = (BaseVideoFragment<?, ?>) activity.getBaseFragment();
        Aweme first = shown();
        assertPlays(home.getMTvPlayerController(), first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long at = home.getMTvPlayerController().getPlayerController().currentPosition();
        FeedItemCallback player = toTheProfileAndBack(activity, home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getPlayerController().currentPosition() >= at);
        assertTrue(!activity.findViewById(R.id.play_menu).isActivated());
    }

    /** Opens the author's profile from the menu row, goes back and waits for the page's new player to play. */
    static FeedItemCallback toTheProfileAndBack(MainTvActivity activity, BaseVideoFragment<?, ?> home) {
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.findViewById(R.id.profile_menu).hasFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the profile page", () -> activity.getCurrentFragment() != home);
        // A BACK first takes the focus from the page's videos up to their tab, the next leaves the page.
        for (int i = 0; i < 3 && activity.getCurrentOrHomeFragment() != home; i++) {
            key(activity, KeyEvent.KEYCODE_BACK);
        }
        waitFor("back on the feed", () -> activity.getCurrentOrHomeFragment() == home && home.isResumed());
        FeedItemCallback player = home.getMTvPlayerController();
        waitFor("playing again", () -> player.getPlayerController().isPlayerPlaying());
        return player;
    }
}
