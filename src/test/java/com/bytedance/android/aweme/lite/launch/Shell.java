package com.bytedance.android.aweme.lite.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.account.login.LoginResultData;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.tv.account.business.login.LoginCallback;
import com.ss.android.ugc.aweme.tv.account.business.login.LoginOtpHandler;
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager;
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Passport;

/**
 * Test support for the tests that start from the shell (MainTvActivity): navigation commands as the
 * pages post them, remote keys, the main looper run until what the code sets last is there, the
 * visible texts of a page, and a viewer signed in with the phone code through the backend replacement.
 */
public final class Shell {
    private Shell() { }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a navigation command on the shell's navigation LiveData, as the pages do, and runs what it starts. */
    public static void post(String command, Bundle args) {
        MainTvActivity.getFeedViewModel().getNavigationLiveData().setValue(FeedViewModel.createStatus(command, args));
        idle();
    }

    public static void post(String command) {
        post(command, null);
    }

    /** Presses a remote key (Launcher.pressKey) and runs what it starts. */
    public static void key(Activity activity, int code) {
        Launcher.pressKey(activity, code);
        idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("condition", condition);
    }

    /**
     * Runs the main looper a frame at a time until the condition holds (network replies and loads come
     * on other threads); fails after 60 s (a slow machine under load).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible, non-empty texts under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The visible TextView under the view that shows the text. */
    public static TextView findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (v == null) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs the user in with the phone code, as the login screen does: the phone confirms the shown code. */
    public static void signIn(BackendServer backend, String uid) {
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
        waitFor("phone code", () -> code.get() != null);
        Passport.of(backend).confirmOtp(code.get(), uid);
        handler.resend();
        waitFor("signed in", () -> result.get() != null);
        handler.reset();
        assertEquals(uid, AccountService2.userService().getCurUserId());
    }
}
