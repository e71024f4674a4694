/*
 * Sends API calls through the app's Retrofit stack to a test backend whose endpoints answer with
 * chosen status codes, then checks what the response chain did. The results checked are toast
 * values on the main screen's view model, a toast, a logout dialog and the synced server time.
 * setUp registers the chain once, gives MainTvActivity a fresh FeedViewModel and logs out, so each
 * test starts with no toast value and no user. Handlers can act after the call returns, so tests
 * drain the main looper with idle() or poll with waitFor() before asserting.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import org.robolectric.RuntimeEnvironment;

import com.bytedance.ies.ugc.appcontext.AppContextConfig;
import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.z;
import com.bytedance.sdk.account.core.CsrfTokenHelper;
import com.google.gson.JsonObject;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi;
import com.ss.android.ugc.aweme.launcher.task.account.VerifyInterceptorTask;
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.tiktok.tv.legacy.TimeLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendServer;
import backend.BackendTest;

/**
 * Every API response runs through the response chain (VerifyInterceptor, registered as
 * VerifyInterceptorTask does), whose handlers act on the codes the server sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseChainTest extends BackendTest {
    /**
     * Static, so that VerifyInterceptorTask is not run a second time for later tests while this
     * class's static state lasts.
     */
    private static boolean registered;

    @Before
    public void setUp() {
        if (!registered) {
            new VerifyInterceptorTask().run(RuntimeEnvironment.getApplication());
            registered = true;
        }
        // A fresh view model for each test keeps the toast value null until a handler sets it; the
        // HTML test relies on that.
        MainTvActivity.setFeedViewModel(new FeedViewModel());
        // Each test starts logged out and logs itself in when it needs a user.
        loginAs("");
    }

    /** Makes this user the logged-in one ("" logs out), through the account service's own switch. */
    private static void loginAs(String uid) {
        AccountService2.setCurUserId(uid);
    }

    /** Registers a test endpoint that answers with this status code (and message). */
    private static String endpoint(String name, int statusCode, String message, String contentType) {
        String path = "/test/" + name + "/";
        backend.register(path, call -> {
            // The code and message go in the JSON body while the HTTP status is always 200, so the
            // chain must act on the body's code.
            JsonObject o = BackendServer.Reply.error(statusCode, message);
            // contentType is passed through so a test can send the same body labelled as something
            // other than JSON.
            return new BackendServer.Reply(200, contentType, o.toString());
        });
        // Returns a full URL on the API host, which is the form call expects.
        return ApiConfig.API_HOST + path;
    }

    private static z<String> call(String url) throws Exception {
        return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
                .create(IAccountNetworkApi.class)
                .getResponse(url, 5000, Collections.<b_2>emptyList())
                .execute();
    }

    @Test
    public void forceLogoutCodeTellsTheMainScreen() throws Exception {
        z<String> response = call(endpoint("force", 8, "logged out elsewhere", "application/json"));
        // Runs pending main-looper work so the handler's LiveData update is visible before the
        // assertion.
        idle();
        assertEquals("force_logout", MainTvActivity.getViewModel().getToastLiveData().getValue());
        // The response itself still reaches the caller.
        assertTrue(response.f().contains("\"status_code\":8"));
    }

    @Test
    public void responseThatIsNotJsonIsNotParsed() throws Exception {
        // This is the same code 8 as the force-logout test, but labelled text/html, so the toast
        // value must stay null.
        call(endpoint("html", 8, "x", "text/html"));
        idle();
        assertNull(MainTvActivity.getViewModel().getToastLiveData().getValue());
    }

    @Test
    public void serverTimeOfEveryResponseIsKept() throws Exception {
        call(ApiConfig.API_HOST + "/aweme/v1/tv/feed/?count=1");
        // Any response is enough to sync the server time; here a normal feed call is used.
        assertTrue(TimeLogger.isSynced());
        // The kept time must be within 60 seconds of the local clock.
        assertTrue(Math.abs(TimeLogger.serverTimeMillis() - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void toastCodeShowsTheServerMessage() throws Exception {
        call(endpoint("toast", 3003001, "Slow down a little", "application/json"));
        // The toast appears asynchronously, so waitFor polls until it shows before the assertion.
        waitFor(() -> "Slow down a little".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Slow down a little", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginExpiredCodeAsksToLogInAgainAndLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context holder is set up with the test Application and an empty builder before
        // the call.
        AppContextHolder.a(AppContextConfig.a(app, builder -> { }));
        // A started activity, which is also used below to read the expected message string.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The user is logged in so that the logout after the dialog can be observed.
        loginAs("7001");

        call(endpoint("expired", 3071, "expired", "application/json"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(com.tiktok.tv.R.string.logged_out_content), message.getText().toString());
        // Confirming the dialog triggers the logout; idle lets it finish before isLogin is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AccountService2.getUserService().isLogin());
    }

    @Test
    public void banCodeChecksTheAppealAndShowsAPermanentBan() throws Exception {
        loginAs("7201");
        call(endpoint("banned", 9, "banned", "application/json"));
        // The value is set some time after the call returns, so the test polls until it is
        // non-null.
        waitFor(() -> MainTvActivity.getViewModel().getToastLiveData().getValue() != null);
        assertEquals("permanent_ban", MainTvActivity.getViewModel().getToastLiveData().getValue());
    }

    @Test
    public void passportCsrfTokenIsTheValueOfTheServersCookie() {
        String url = ApiConfig.API_HOST + "/passport/mobile/check_qrconnect/";
        // The token that CsrfTokenHelper returns must equal the passport_csrf_token cookie stored
        // for that URL.
        CookieManager.getInstance().setCookie(url, "passport_csrf_token=c0ffee");
        assertEquals("c0ffee", CsrfTokenHelper.create(url));
    }
}
