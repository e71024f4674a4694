package com.ss.android.ugc.aweme.tv.feed;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RuntimeEnvironment;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.deeplink.DeeplinkHandlerActivity;
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2;
import java.util.List;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;
import com.ss.android.ugc.aweme.tv.splash.SplashVariants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen shell (start and splash hand-over, navigation commands and keys,
 * deeplinks), started as Android starts it: from the manifest's launcher intent, on a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainTvActivityTest extends FeedShell {
    /** Starts the shell; the splash is shown first, and its end event hands over to the next page. */
    private MainTvActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainTvActivity.class, intent).setup();
        idle();
        if (SplashVariants.getCurrentSplash() != null) {
            post("splash_screen_video_finished", null);
        }
        return controller.get();
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, 0);
        assertEquals("one TV launcher activity", 1, found.size());
        return i.setClassName(app, found.get(0).activityInfo.name);
    }

    /** The launcher intent starts the shell; the start hands over to the home page with its side nav. */
    @Test
    public void launcherIntentStartsShellAndHandsOverToHome() {
        Intent launch = launcherIntent();
        assertEquals(MainTvActivity.class.getName(), launch.getComponent().getClassName());
        MainTvActivity activity = start(launch);

        assertSame(activity, MainTvActivity.getActivityReference().get());
        assertNotNull(MainTvActivity.getFeedViewModel());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertSame("home page in the main container", activity.getBaseFragment(), page);
        assertEquals(MainTvPages.HOME, page.getClass());
        assertTrue(MainTvActivity.isFeedVisible());
        Fragment nav = activity.getSupportFragmentManager().findFragmentByTag(MainTvActivity.TAG_CATEGORY_BAR);
        assertTrue(nav instanceof SideNavFragmentV2);
        assertTrue(nav.isAdded());
        assertFalse(((SideNavFragmentV2) nav).isExpanded());

        // back_to_splash and the splash's end event bring the home page back.
        post("back_to_splash", null);
        post("new_splash_screen_video_finished", null);
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());
    }

    /** With the force-login check on (its default), a logged-out start shows the login splash. */
    @Test
    public void loggedOutStartShowsLoginSplash() {
        ForceLoginCheck.INSTANCE.enableForceLoginCheck();
        MainTvActivity activity = start(launcherIntent());
        assertEquals(MainTvPages.LOGIN_SPLASH, activity.getCurrentFragment().getClass());
    }

    /** A command swaps the page (on the back stack); BACK returns; goto_feed_page clears the stack. */
    @Test
    public void navigationCommandSwapsPageAndBackReturns() {
        MainTvActivity activity = start(launcherIntent());
        Bundle args = new Bundle();
        args.putString("enter_from", "homepage_hot");
        post("goto_search_page", args);

        Fragment page = activity.getCurrentFragment();
        assertEquals(MainTvPages.INSTANCE.pageFor("goto_search_page"), page.getClass());
        assertEquals("homepage_hot", page.getArguments().getString("enter_from"));
        assertEquals("homepage_hot", activity.getEnterFrom());
        assertSame(activity.getBaseFragment(), activity.getLastFragment());
        assertFalse(MainTvActivity.isFeedVisible());

        post("user_feedback", null);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(MainTvPages.INSTANCE.pageFor("goto_search_page"), activity.getCurrentFragment().getClass());

        post("goto_feed_page", null);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());

        // An unknown command changes nothing.
        post("no_such_page", null);
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());
    }

    /** LEFT on the home page opens the side nav, BACK closes it, goes back to For You, then asks to exit, the focus on Back. */
    @Test
    public void keysOpenSideNavAndBackOnHomeAsksToExit() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainTvActivity activity = start(launcherIntent());
        SideNavFragmentV2 nav = activity.getFragmentByTag();

        // LEFT moves through the video's menu row (a first key may only show the overlay) into the side nav.
        for (int i = 0; i < 4 && !nav.isExpanded(); i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue(nav.isExpanded());
        assertEquals(Boolean.TRUE, MainTvActivity.getFeedViewModel().getExpandedLiveData().getValue());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(nav.isExpanded());
        assertFalse(activity.isFinishing());

        // On another category BACK returns to For You first.
        FeedViewModel vm = MainTvActivity.getFeedViewModel();
        assertEquals("for_you", vm.getDefaultCategoryLiveData().getValue().getKey());
        vm.selectCategory(new com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category("Comedy", null, null, null));
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("for_you", vm.getDefaultCategoryLiveData().getValue().getKey());
        assertFalse(activity.isFinishing());

        key(activity, KeyEvent.KEYCODE_BACK);
        // BACK on the For You page asks to exit (ExitConfirmDialogFragment), the focus on Back (stay).
        DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        assertEquals(R.id.btn_no, exit.getDialog().getWindow().getDecorView().findFocus().getId());
        assertFalse(activity.isFinishing());
    }

    /** The page a side nav entry opens takes the focus, and LEFT at the page's edge opens the side nav again. */
    @Test
    public void pageOpenedFromSideNavTakesFocusAndLeftAtItsEdgeReopensTheNav() {
        MainTvActivity activity = start(launcherIntent());
        SideNavFragmentV2 nav = activity.getFragmentByTag();
        nav.expand();
        nav.getView().findViewWithTag("goto_search_page").requestFocus();
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        idle();
        assertFalse(nav.isExpanded());
        View page = activity.getCurrentFragment().getView();
        assertTrue("the search page has the focus", page.hasFocus());

        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(nav.isExpanded());
    }

    /** An entry of the open side nav selects its category and shows the feed. */
    @Test
    public void sideNavCategorySelectsCategory() {
        MainTvActivity activity = start(launcherIntent());
        post("settings", null);
        activity.expandSideNav();
        idle();
        android.view.View comedy = activity.getFragmentByTag().getView().findViewWithTag("Comedy");
        assertNotNull(comedy);
        comedy.performClick();
        idle();
        assertEquals("Comedy", MainTvActivity.getFeedViewModel().getDefaultCategoryLiveData().getValue().getKey());
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());
        assertFalse(activity.getFragmentByTag().isExpanded());
    }

    /** A hashtag VIEW intent goes through DeeplinkHandlerActivity to the challenge feed. */
    @Test
    public void hashtagDeeplinkOpensChallengeFeed() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("tvlite://hashtag?id=42&name=cats"));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, 0);
        assertEquals(DeeplinkHandlerActivity.class.getName(), found.get(0).activityInfo.name);
        DeeplinkHandlerActivity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class, view).setup().get();
        assertTrue(handler.isFinishing());
        Intent forwarded = shadowOf(handler).getNextStartedActivity();
        assertEquals(MainTvActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("type_challenge", forwarded.getStringExtra("deeplink_type"));

        MainTvActivity activity = start(forwarded);
        Fragment page = activity.getCurrentFragment();
        assertEquals(MainTvPages.INSTANCE.pageFor("goto_challenge_feed"), page.getClass());
        assertEquals("42", page.getArguments().getString("challenge_id"));
        assertEquals("cats", MainTvActivity.getFeedViewModel().getTitleLiveData().getValue());
    }

    /**
     * A category deeplink reaching the running shell (onNewIntent) selects the category; an
     * unknown key or type is not acted on.
     */
    @Test
    public void categoryDeeplinkSelectsCategory() {
        MainTvActivity activity = start(launcherIntent());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("tvlite://category?key=Sports"));
        DeeplinkHandlerActivity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class, view).setup().get();
        Intent forwarded = shadowOf(handler).getNextStartedActivity();
        assertEquals("type_category", forwarded.getStringExtra("deeplink_type"));
        controller.newIntent(forwarded);
        idle();
        assertEquals("Sports", MainTvActivity.getFeedViewModel().getDefaultCategoryLiveData().getValue().getKey());

        Bundle extras = new Bundle();
        extras.putString("deeplink_type", "type_category");

        extras.putString("category_key", "NoSuchCategory");
        assertFalse(DeepLinkHandler.handleDeepLink(extras));
        Bundle hashtagWithoutId = new Bundle();
        hashtagWithoutId.putString("deeplink_type", "type_challenge");
        assertFalse(DeepLinkHandler.handleDeepLink(hashtagWithoutId));
        Bundle unknown = new Bundle();
        unknown.putString("deeplink_type", "type_unknown");
        assertFalse(DeepLinkHandler.handleDeepLink(unknown));
        assertFalse(DeepLinkHandler.handleDeepLink(null));
        assertEquals("Sports", MainTvActivity.getFeedViewModel().getDefaultCategoryLiveData().getValue().getKey());
        assertSame(activity.getBaseFragment(), activity.getCurrentFragment());
    }
}
