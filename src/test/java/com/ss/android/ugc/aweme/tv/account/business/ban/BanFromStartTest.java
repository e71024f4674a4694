/*
 * Drives a full app start for a signed-in user and checks that the ban dialog appears over the
 * feed and then signs that user out. The interceptor task runs first so the response chain exists
 * before any request. The user then signs in, MainTvActivity is built and the splash-finished
 * event is posted. The test polls for the fragment tagged "force_logout", waits for its view,
 * compares the help text with the cannot-appeal string and clicks done, after which the current
 * user id must be empty.
 */
package com.ss.android.ugc.aweme.tv.account.business.ban;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.launcher.task.account.VerifyInterceptorTask;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the shell: a banned user who starts the app gets the ban screen over the feed once the
 * feed's call is answered "banned"; "Got it" signs the account out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BanFromStartTest extends FeedShell {
    @Test
    public void bannedUserSeesTheBanScreen() {
        // The Application's start task that puts the response chain in place.
        new VerifyInterceptorTask().run(RuntimeEnvironment.getApplication());
        // Signing in before the activity is built means the feed's first call already carries this
        // account's session; "7201" is the account these tests expect the backend to answer as
        // banned.
        signIn(backend, "7201");
        assertNotNull(AccountService2.userService().getCurUser());
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        post("splash_screen_video_finished");

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("force_logout") != null);
        Fragment ban = activity.getSupportFragmentManager().findFragmentByTag("force_logout");
        // A fragment can be found by tag before its view is inflated, and requireView would throw
        // if it were called at that point.
        waitFor(() -> ban.getView() != null);
        TextView content = ban.requireView().findViewById(R.id.help_content);
        assertEquals(activity.getString(R.string.alert_user_ban_can_not_appeal_popup), content.getText().toString());
        ban.requireView().findViewById(R.id.done).performClick();
        idle();
        // The user service reports an empty string, not null, once no account is current.
        assertEquals("", AccountService2.userService().getCurUserId());
    }
}
