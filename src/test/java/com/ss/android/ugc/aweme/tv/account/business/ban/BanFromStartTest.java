package com.ss.android.ugc.aweme.tv.account.business.ban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.account.login.LoginResultData;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.launcher.task.account.VerifyInterceptorTask;
import com.ss.android.ugc.aweme.tv.account.business.login.LoginCallback;
import com.ss.android.ugc.aweme.tv.account.business.login.LoginOtpHandler;
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager;
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Passport;

/**
 * J19 from the shell: a banned user who starts the app gets the ban screen over the feed once the
 * feed's call is answered "banned"; "Got it" signs the account out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BanFromStartTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void bannedUserSeesTheBanScreen() {
        // The Application's start task that puts the response chain in place.
        new VerifyInterceptorTask().run(RuntimeEnvironment.getApplication());
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
        signIn("7201");
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainTvActivity.getFeedViewModel().getNavigationLiveData()
                .setValue(FeedViewModel.createStatus("splash_screen_video_finished", null));

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("force_logout") != null);
        Fragment ban = activity.getSupportFragmentManager().findFragmentByTag("force_logout");
        waitFor(() -> ban.getView() != null);
        TextView content = ban.requireView().findViewById(R.id.help_content);
        assertEquals(activity.getString(R.string.alert_user_ban_can_not_appeal_popup), content.getText().toString());
        ban.requireView().findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AccountService2.userService().getCurUserId());
    }

    /** Signs in with the phone code, as the login screen does. */
    private static void signIn(String uid) {
        LoginOtpHandler handler = new LoginOtpHandler(new AccountLoginManager());
        AtomicReference<String> code = new AtomicReference<>();
        AtomicReference<LoginResultData> result = new AtomicReference<>();
        handler.setListener(new LoginCallback() {
            @Override public void onLoginSuccess(LoginResultData loginResult) { result.set(loginResult); }
            @Override public void onFinish() { }
            @Override public void onCancel() { }
            @Override public void onPhoneCode(String s) { code.set(s); }
        });
        handler.start();
        waitFor(() -> code.get() != null);
        Passport.of(backend).confirmOtp(code.get(), uid);
        handler.resend();
        waitFor(() -> result.get() != null);
        handler.reset();
        assertNotNull(AccountService2.userService().getCurUser());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
