package com.ss.android.ugc.aweme.tv.account.business.fragment;

import static com.bytedance.android.aweme.lite.launch.Shell.idle;
import static com.bytedance.android.aweme.lite.launch.Shell.key;
import static com.bytedance.android.aweme.lite.launch.Shell.post;
import static com.bytedance.android.aweme.lite.launch.Shell.texts;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity;
import com.ss.android.ugc.aweme.tv.feed.MainTvPages;
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTest;
import backend.Passport;

/**
 * From the start: a logged-out start shows the login splash; "Link your account" opens the QR
 * login; once the phone scans the code the TV is signed in, shows the success toast, goes home and
 * the profile shows the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LoginFromStartTest extends BackendTest {
    @Test
    public void qrLoginFromTheLoginSplashSignsInAndShowsTheUser() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ForceLoginCheck.INSTANCE.enableForceLoginCheck();
        MainTvActivity activity = Robolectric.buildActivity(MainTvActivity.class).setup().get();
        idle();
        post("splash_screen_video_finished");
        assertEquals(MainTvPages.LOGIN_SPLASH, activity.getCurrentFragment().getClass());
        // The QR code's retry shows only with its error (else it takes the focus the window gives out).
        assertFalse(activity.findViewById(R.id.loginQrcodeRetry).isShown());

        // "Link your account" has the focus; CENTER opens the QR login.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LoginV3Fragment.class, activity.getCurrentFragment().getClass());
        LoginV3Fragment login = (LoginV3Fragment) activity.getCurrentFragment();
        // The QR code shows the shortened login link; the phone scans it.
        waitFor(() -> login.getMViewModel().getQrCodeMessage().getValue() != null
                && !login.getMViewModel().getQrCodeMessage().getValue().isEmpty());
        assertTrue(Passport.of(backend).scanQr(login.getMViewModel().getQrCodeMessage().getValue(), "7101"));

        waitFor(() -> activity.getCurrentFragment() == activity.getBaseFragment());
        assertEquals("7101", AccountService2.userService().getCurUserId());
        // The success toast names the account.
        String toast = String.valueOf(texts(ShadowToast.getLatestToast().getView()));
        assertTrue(toast, toast.contains("Chef Mara"));
        post("settings_by_profile");
        Fragment profile = activity.getCurrentFragment();
        assertEquals(MainTvPages.INSTANCE.pageFor("settings_by_profile"), profile.getClass());
        waitFor(() -> texts(profile.requireView()).contains("Chef Mara"));
    }
}
