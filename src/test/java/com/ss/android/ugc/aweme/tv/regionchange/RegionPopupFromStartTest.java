/*
 * Opens the hashtag feed from its deep link and presses DOWN to open the bottom bar, then checks
 * for the region-change tooltip's title: absent for a guest, shown when signed in as user 7102.
 * The two runs share the controller field, so the first activity is destroyed before the second is
 * built. The tooltip is a Compose popup in its own window, so its text is found by walking
 * WindowManagerGlobal's root views by reflection and reading their Compose semantics.
 */
package com.ss.android.ugc.aweme.tv.regionchange;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.bytedance.android.aweme.lite.launch.ComposeFrames;
import com.bytedance.android.aweme.lite.launch.Shell;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.deeplink.DeeplinkHandlerActivity;
import com.ss.android.ugc.aweme.tv.discover.ChallengeFeedFragment;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * From the shell: on the landscape feed (the hashtag feed), DOWN opens the bottom bar and the
 * feed asks the server whether a region-change notice is due for the viewer; only then the
 * region-change tooltip comes up over the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RegionPopupFromStartTest extends FeedShell {
    @Test
    public void downShowsTheTooltipOnlyWhenTheViewersRegionChanged() throws Exception {
        // A guest: the server says no notice is due.
        MainTvActivity activity = openFeedAndPressDown();
        String title = activity.getString(R.string.tttv_accountLocation_tooltipTitle);
        // Once the view model holds a visibility value, the server's answer has arrived, so the
        // absence check below does not run too early.
        Shell.waitFor(() -> MainTvActivity.getFeedViewModel().getRegionChangePopupVisible().getValue() != null);
        // Runs pending main-thread work, so a tooltip posted in response to that answer would
        // already be in a window.
        Shell.idle();
        assertFalse(windowTexts().contains(title));
        // openFeedAndPressDown replaces controller, so the first activity must be torn down here
        // or it never would be.
        controller.pause().stop().destroy();

        // The data file's user 7102 has a changed region.
        Shell.signIn(backend, "7102");
        openFeedAndPressDown();
        // Polled, because the tooltip appears only after the signed-in viewer's notice check
        // returns.
        Shell.waitFor(() -> windowTexts().contains(title));
    }

    /** Opens the hashtag feed from its link and presses DOWN there: the bottom bar opens. */
    private MainTvActivity openFeedAndPressDown() {
        ComposeFrames.endInfiniteAnimations();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("tvlite://hashtag?id=h1&name=cats"));
        // The link goes to the deep-link handler. Robolectric does not start the activity it
        // forwards to, so the forwarded intent is taken from the shadow and built here.
        DeeplinkHandlerActivity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class, view).setup().get();
        Intent forwarded = shadowOf(handler).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainTvActivity.class, forwarded).setup();
        MainTvActivity activity = controller.get();
        Shell.idle();
        Shell.post("splash_screen_video_finished");
        ChallengeFeedFragment page = (ChallengeFeedFragment) activity.getCurrentFragment();
        Shell.waitFor(() -> page.getView() != null && page.getView().isLaidOut());
        // No tooltip shows before DOWN, so its later appearance is tied to the bottom bar opening.
        assertFalse(windowTexts().contains(activity.getString(R.string.tttv_accountLocation_tooltipTitle)));

        Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("BOTTOM_BAR_TAG") != null);
        return activity;
    }

    /** The texts of every Compose view in every window (a Compose popup opens a window of its own). */
    private static List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            // mViews is a hidden list holding the root view of each added window, so it needs
            // setAccessible.
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied so the loop is not disturbed if a window is added or removed
            // during collection.
            for (Object root : new ArrayList<>((List<?>) views.get(instance))) {
                collect((View) root, texts);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof ViewRootForTest) {
            // The unmerged tree keeps each text on the node that set it. The ordinary child views
            // are still walked below.
            collect(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // Nodes without a Text property give null. A node can carry several strings, and each is
        // added in order.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString s : text) {
                texts.add(s.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
