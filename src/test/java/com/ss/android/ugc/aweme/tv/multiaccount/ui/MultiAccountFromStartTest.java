package com.ss.android.ugc.aweme.tv.multiaccount.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.android.aweme.lite.launch.Launcher;
import com.bytedance.sdk.account.login.LoginResultData;
import com.ss.android.ugc.aweme.account.AccountService2;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Passport;

/**
 * J15 from the shell: with two accounts signed in on the TV, the account page lists both (after
 * "Add account"), and RIGHT then CENTER switches to the other one and returns to the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MultiAccountFromStartTest {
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
    public void accountPageListsSavedAccountsAndSwitches() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ForceLoginCheck.INSTANCE.disableForceLoginCheck();
        signIn("7101");
        signIn("7102");
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        post("splash_screen_video_finished");
        post("goto_multi_account_page");
        View page = activity.getCurrentFragment().requireView();
        waitFor(() -> texts(page).contains("chef.mara"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.indexOf("Add account") < shown.indexOf("trail.tom"));
        assertTrue(shown.toString(), shown.contains("Guest"));

        // The focus starts on the signed-in account; the next one is chef.mara.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> "7101".equals(AccountService2.userService().getCurUserId()));
        waitFor(() -> activity.getCurrentFragment() == activity.getBaseFragment());
        assertEquals("Chef Mara", AccountService2.userService().getCurUser().getNickname());
        assertEquals(2, AccountService2.userService().getLoggedInAccountsNum());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void post(String command) {
        MainTvActivity.getFeedViewModel().getNavigationLiveData().setValue(FeedViewModel.createStatus(command, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void key(MainTvActivity activity, int code) {
        Launcher.pressKey(activity, code);
        shadowOf(Looper.getMainLooper()).idle();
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
