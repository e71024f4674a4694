package com.ss.android.ugc.aweme.tv.multiaccount.ui;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.texts;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.LoginModalFragment;
import com.ss.android.ugc.aweme.tv.feed.FeedShell;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import backend.Passport;

/**
 * From the shell: the profile page's "Switch account" opens the account page; "Add account"
 * shows the login modal, whose code, typed on the phone, signs the second account in and closes the
 * modal; the account page then lists both, and RIGHT then CENTER switches to the other one and
 * returns to the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MultiAccountFromStartTest extends FeedShell {
    @Test
    public void accountPageListsSavedAccountsAndSwitches() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        signIn(backend, "7101");
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        post("splash_screen_video_finished");
        // From the video's menu row LEFT, LEFT into the side nav, UP, UP to Profile, CENTER.
        for (int k : new int[] {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER}) {
            step(activity, k);
        }
        waitFor(() -> activity.getWindow().getDecorView().findFocus() != null && activity.getWindow().getDecorView().findFocus().getId() == R.id.my_profile_menu_list);
        // DOWN from the menu's last row (Followers) reaches "Switch account".
        for (int i = 0; i < 4; i++) step(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.switch_account_btn, activity.getWindow().getDecorView().findFocus().getId());
        step(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.getCurrentFragment() instanceof MultiAccountMainFragment);

        // "Add account" shows the login modal; the person types its code on the phone.
        step(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        step(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LoginModalFragment modal = (LoginModalFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MultiAccountMainFragment.class.getSimpleName());
        waitFor(() -> texts(modal.requireView()).stream().anyMatch(t -> t.matches("\\d{6}\\w{2}")));
        String code = texts(modal.requireView()).stream().filter(t -> t.matches("\\d{6}\\w{2}")).findFirst().get();
        assertTrue(Passport.of(backend).confirmOtp(code, "7102"));
        waitFor(() -> "7102".equals(AccountService2.userService().getCurUserId()));
        waitFor(() -> modal.getDialog() == null && activity.getCurrentFragment() == activity.getBaseFragment());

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

    @Test
    public void upFromAnAccountsLogOutReturnsToTheAccount() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        signIn(backend, "7101");
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        post("splash_screen_video_finished");
        post("goto_multi_account_page");
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findFocus() != null && decor.findFocus().getId() == R.id.multi_account_avatar_name_container);
        View account = decor.findFocus();

        // DOWN from the signed-in account reaches its "Log out"; UP takes the person back to the account.
        step(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.multi_account_logout_container, decor.findFocus().getId());
        step(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertSame(account, decor.findFocus());
    }

    /** A remote key, then a frame's time for the page to lay itself out. */
    private static void step(MainTvActivity activity, int code) {
        key(activity, code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
