package com.ss.android.ugc.aweme.tv.account.business.ban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.sdk.account.core.AccountDbHelper;
import com.bytedance.sdk.account.login.LoginResultData;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;
import com.ss.android.ugc.aweme.launcher.task.account.VerifyInterceptorTask;
import com.ss.android.ugc.aweme.tv.account.business.login.LoginCallback;
import com.ss.android.ugc.aweme.tv.account.business.login.LoginOtpHandler;
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager;
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Passport;

/**
 * J19: a banned user who signs in gets "account banned" (code 9) from the backend on the next API
 * call; the response chain checks the appeal status and the ban screen says the ban is permanent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BanTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @After
    public void signOut() {
        for (String uid : AccountService2.userService().allUidList()) {
            AccountDbHelper.getInstance(RuntimeEnvironment.getApplication()).remove(uid);
            Passport.of(backend).endSessions(uid);
        }
    }

    @Test
    public void bannedUserGetsTheBanScreen() throws Exception {
        new VerifyInterceptorTask().run(RuntimeEnvironment.getApplication());
        MainTvActivity.setFeedViewModel(new FeedViewModel());
        signIn("7201");

        feedCall();
        waitFor(() -> MainTvActivity.getViewModel().getToastLiveData().getValue() != null);
        assertEquals("permanent_ban", MainTvActivity.getViewModel().getToastLiveData().getValue());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannedDialogFragment.Companion.show(activity.getSupportFragmentManager(), "permanent_ban");
        shadowOf(Looper.getMainLooper()).idle();
        BannedDialogFragment dialog = (BannedDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("force_logout");
        assertNotNull(dialog);
        TextView content = dialog.requireView().findViewById(com.ss.android.ugc.aweme.homepage.lite.R.id.help_content);
        assertEquals(activity.getString(com.ss.android.ugc.aweme.homepage.lite.R.string.alert_user_ban_can_not_appeal_popup),
                content.getText().toString());
        // "Got it" signs the banned account out.
        dialog.requireView().findViewById(com.ss.android.ugc.aweme.homepage.lite.R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AccountService2.userService().getCurUserId());
    }

    @Test
    public void userWithoutBanIsServed() throws Exception {
        MainTvActivity.setFeedViewModel(new FeedViewModel());
        Passport.of(backend).setBanned("7103", false);
        signIn("7103");
        String body = feedCall();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MainTvActivity.getViewModel().getToastLiveData().getValue());
        assertEquals(false, body.contains("\"status_code\":9"));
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
        assertEquals(uid, AccountService2.userService().getCurUserId());
    }

    private static String feedCall() throws Exception {
        return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(IAccountNetworkApi.class)
                .getResponse(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=1", 5000, Collections.<b_2>emptyList())
                .execute().f();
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
