/*
 * Checks the ban path at the network layer and in the dialog, without starting the full shell. The
 * first test signs a banned account in and makes a raw feed request through the app's Retrofit
 * factory, so the response chain installed by VerifyInterceptorTask sees the ban. It expects the
 * feed view model's toast to become "permanent_ban", then shows BannedDialogFragment with that
 * reason on a bare activity and checks its text and the sign-out. The second test marks an account
 * as not banned and expects no toast and no status code 9. The After method clears every stored
 * session both locally and on the backend.
 */
package com.ss.android.ugc.aweme.tv.account.business.ban;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.sdk.account.core.AccountDbHelper;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;
import com.ss.android.ugc.aweme.launcher.task.account.VerifyInterceptorTask;
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.BackendTest;
import backend.Passport;

/**
 * A banned user who signs in gets "account banned" (code 9) from the backend on the next API
 * call; the response chain checks the appeal status and the ban screen says the ban is permanent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BanTest extends BackendTest {
    @After
    public void signOut() {
        // Each uid is removed from the local account store and its backend sessions are ended, so
        // an account signed in by one test cannot carry into the next.
        for (String uid : AccountService2.userService().allUidList()) {
            AccountDbHelper.getInstance(RuntimeEnvironment.getApplication()).remove(uid);
            Passport.of(backend).endSessions(uid);
        }
    }

    @Test
    public void bannedUserGetsTheBanScreen() throws Exception {
        new VerifyInterceptorTask().run(RuntimeEnvironment.getApplication());
        // The toast is read from MainTvActivity's static view model, so a fresh one is set first;
        // a value left by an earlier test then cannot satisfy the wait or the null check.
        MainTvActivity.setFeedViewModel(new FeedViewModel());
        signIn(backend, "7201");

        feedCall();
        // The toast value may arrive after execute returns, so the test polls for it instead of
        // reading it once.
        waitFor(() -> MainTvActivity.getViewModel().getToastLiveData().getValue() != null);
        assertEquals("permanent_ban", MainTvActivity.getViewModel().getToastLiveData().getValue());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is shown with the same reason string the chain produced, on a plain
        // FragmentActivity, so it is checked apart from the feed screen.
        BannedDialogFragment.Companion.show(activity.getSupportFragmentManager(), "permanent_ban");
        idle();
        BannedDialogFragment dialog = (BannedDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("force_logout");
        assertNotNull(dialog);
        TextView content = dialog.requireView().findViewById(com.ss.android.ugc.aweme.homepage.lite.R.id.help_content);
        assertEquals(activity.getString(com.ss.android.ugc.aweme.homepage.lite.R.string.alert_user_ban_can_not_appeal_popup),
                content.getText().toString());
        // "Got it" signs the banned account out.
        dialog.requireView().findViewById(com.ss.android.ugc.aweme.homepage.lite.R.id.done).performClick();
        idle();
        assertEquals("", AccountService2.userService().getCurUserId());
    }

    @Test
    public void userWithoutBanIsServed() throws Exception {
        MainTvActivity.setFeedViewModel(new FeedViewModel());
        // Clearing the flag explicitly keeps this account unbanned whatever the backend's seeded
        // data says.
        Passport.of(backend).setBanned("7103", false);
        signIn(backend, "7103");
        String body = feedCall();
        idle();
        assertNull(MainTvActivity.getViewModel().getToastLiveData().getValue());
        // Code 9 is the backend's "account banned" status, and the raw body must not carry it.
        assertEquals(false, body.contains("\"status_code\":9"));
    }

    /**
     * Sends a GET for one feed item through the same Retrofit factory and IAccountNetworkApi the
     * app uses, passing 5000 and an empty list as the remaining arguments, and returns the body as
     * a string. Going through the app's client is what puts the response chain in the request's
     * path.
     */
    private static String feedCall() throws Exception {
        return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(IAccountNetworkApi.class)
                .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=1", 5000, Collections.<b_2>emptyList())
                .execute().f();
    }
}
