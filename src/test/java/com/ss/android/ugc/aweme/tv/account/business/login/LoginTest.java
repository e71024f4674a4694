/*
 * Exercises the QR and phone-code login handlers end to end against the test backend's passport
 * service. Each test wraps a fresh AccountLoginManager in a handler, attaches a Recorder and
 * starts the handler. It then plays the phone's part through Passport, scanning the QR link or
 * confirming a code, and polls the recorder and the account service. The Before method clears
 * stored accounts. The failing-request test overrides a backend route and restarts the backend
 * afterwards, and a local idle helper advances the main looper in real time so delayed polls run.
 */
package com.ss.android.ugc.aweme.tv.account.business.login;

import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.sdk.account.api.model.AuthInfoResponse;
import com.bytedance.sdk.account.core.AccountDbHelper;
import com.bytedance.sdk.account.login.LoginResultData;
import com.ss.android.ugc.aweme.UserSessionHelper;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.launcher.task.InitAccountTask;
import com.ss.android.ugc.aweme.login.LoginManager;
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.BackendTest;
import backend.Passport;

/**
 * QR login and phone-code login through the app's login handlers, the account SDK stand-in
 * and the backend replacement's passport service; the login ends in the session store and the
 * account service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest extends BackendTest {
    @Before
    public void clearAccounts() {
        // Only the local account store is cleared, not backend sessions; each test starts with no
        // stored uid.
        AccountDbHelper helper = AccountDbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String uid : AccountService2.userService().allUidList()) helper.remove(uid);
    }

    /** Collects what the handlers report. */
    static final class Recorder implements LoginCallback {
        /**
         * AtomicReference makes a value set by a callback visible to the test thread that polls
         * it, whichever thread delivers it; null means that callback has not fired yet.
         */
        final AtomicReference<String> qrImage = new AtomicReference<>();
        final AtomicReference<String> phoneCode = new AtomicReference<>();
        final AtomicReference<LoginResultData> loggedIn = new AtomicReference<>();
        /**
         * Only the presence of this int is checked, as the sign that the code request ended in a
         * reported error.
         */
        final AtomicReference<Integer> sendError = new AtomicReference<>();

        @Override public void onLoginSuccess(LoginResultData loginResult) { loggedIn.set(loginResult); }
        @Override public void onFinish() { }
        @Override public void onCancel() { }
        @Override public void onQrCode(String s) { qrImage.set(s); }
        @Override public void onPhoneCode(String s) { phoneCode.set(s); }
        @Override public void onSendResponse(AuthInfoResponse r, int i) { sendError.set(i); }
    }

    @Test
    public void qrLoginCompletesWhenThePhoneScans() {
        // InitAccountTask runs first so LoginManager.isLoggedIn reflects the empty store before
        // login; the end of the test then sees it become true.
        new InitAccountTask().run(RuntimeEnvironment.getApplication());
        assertFalse(LoginManager.isLoggedIn);
        QrLoginHandler handler = new QrLoginHandler(new AccountLoginManager(), "app", "channel", "session-1");
        Recorder recorder = new Recorder();
        handler.setListener(recorder);
        handler.startPolling();
        waitFor(() -> recorder.qrImage.get() != null);
        assertFalse(AccountService2.isLogin());

        // The QR image encodes the shortened link of the phone's page; the phone scans it.
        String link = Passport.of(backend).lastQrContent();
        // The encoded content must be the shortened link form the phone scans, not a long login
        // URL.
        assertTrue(link, link.startsWith("https://s.example/"));
        // Polling is resumed before the scan so the handler is asking for status when the
        // confirmation lands.
        handler.resumePolling();
        assertTrue(Passport.of(backend).scanQr(link, "7101"));

        waitFor(() -> recorder.loggedIn.get() != null);
        assertEquals("7101", recorder.loggedIn.get().getUserId());
        waitFor(AccountService2::isLogin);
        assertEquals("7101", AccountService2.userService().getCurUserId());
        assertEquals("Chef Mara", UserSessionHelper.getCurrentUser().getNickname());
        // Besides the in-memory account service, a session record must also be written to the
        // local account store for the uid.
        assertNotNull(AccountDbHelper.getInstance(RuntimeEnvironment.getApplication()).session("7101"));
        // The login state cached at start follows the login.
        waitFor(() -> LoginManager.isLoggedIn);
        // Stopping the handler keeps its delayed polls from running on into later tests.
        handler.stopPolling();
    }

    @Test
    public void qrLinkCarriesTheClientSecretTheHandlerChecks() {
        QrLoginHandler handler = new QrLoginHandler(new AccountLoginManager(), "app", "channel", "session-2");
        Recorder recorder = new Recorder();
        handler.setListener(recorder);
        handler.startPolling();
        waitFor(() -> recorder.qrImage.get() != null);
        handler.resumePolling();
        // A phone that confirms with another secret than the one the TV made is not accepted.
        String link = Passport.of(backend).lastQrContent();
        // Builds a long-form link whose next_url carries a different client secret, so the scan
        // presents a secret the TV never generated.
        String forged = link.replace("https://s.example/", "https://login-host.example/forged?token="
                + "x&next_url=" + Uri.encode("https://portal.example/?client_secret=other"));
        assertFalse(Passport.of(backend).scanQr(forged, "7101"));
        // Three seconds of looper time give any pending poll the chance to pick up a login before
        // the signed-out state is asserted.
        idle(3000);
        assertFalse(AccountService2.isLogin());
        handler.stopPolling();
    }

    @Test
    public void phoneCodeLogsInWithTheIssuedCodeOnly() {
        LoginOtpHandler handler = new LoginOtpHandler(new AccountLoginManager());
        Recorder recorder = new Recorder();
        handler.setListener(recorder);
        handler.start();
        waitFor(() -> recorder.phoneCode.get() != null);
        String shown = recorder.phoneCode.get();
        // The code captured before the resend is the one confirmed below, so the test requires it
        // to stay valid after a resend.
        handler.resend();

        // A wrong code typed on the phone is refused and the TV stays signed out.
        String wrong = (shown.charAt(0) == '9' ? "0" : "9") + shown.substring(1);
        assertFalse(Passport.of(backend).confirmOtp(wrong, "7102"));
        // Three and a half seconds of polling let the handler see the refusal before the
        // signed-out checks.
        idle(3500);
        assertFalse(AccountService2.isLogin());
        assertEquals(null, recorder.loggedIn.get());

        // The shown code logs the person in.
        assertTrue(Passport.of(backend).confirmOtp(shown, "7102"));
        waitFor(() -> recorder.loggedIn.get() != null);
        assertEquals("7102", recorder.loggedIn.get().getUserId());
        assertTrue(AccountService2.isLogin());
        assertEquals("7102", AccountService2.userService().getCurUserId());
        handler.reset();
    }

    @Test
    public void phoneCodeRequestFailingReportsTheError() throws Exception {
        // The passport server answers the phone-code request with a server error.
        backend.register("/passport/mobile/get_otp/",
                call -> BackendServer.Reply.status(500, BackendServer.Reply.error(500, "unavailable")));
        try {
            LoginOtpHandler handler = new LoginOtpHandler(new AccountLoginManager());
            Recorder recorder = new Recorder();
            handler.setListener(recorder);
            handler.start();
            // The screen is told the code failed to load instead of waiting for it.
            waitFor(() -> recorder.sendError.get() != null);
            assertEquals(null, recorder.phoneCode.get());
            handler.reset();
        } finally {
            // Closing and restarting gives later tests a backend without the override; the
            // inherited static field is reassigned so they use the new instance.
            backend.close();
            backend = BackendServer.startForApp();
        }
    }

    /** Lets the main looper run for this long (posted results and delayed polls). */
    private static void idle(long millis) {
        // The loop runs on wall-clock time. Each pass moves the main looper's clock on by 50 ms
        // and then sleeps 20 ms so work on other threads can post back. For 3000 ms that is at
        // most about 150 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed, and the loop still runs
                // until the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }
}
