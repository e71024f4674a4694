package com.ss.android.ugc.aweme.tv.multiaccount.ui;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.texts;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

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
        signIn(backend, "7101");
        signIn(backend, "7102");
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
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
}
