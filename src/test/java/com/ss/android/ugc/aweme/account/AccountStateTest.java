/*
 * Walks the app's account state through UserSessionHelper, LoginManager, AccountService2 and
 * UserNameUtils, which all reflect one current-user state. Tests rely on that state being logged
 * out at the start, so tearDown logs out users until isLogin is false and then resets
 * LoginManager. The second test registers a user-change listener and a logout listener, checks the
 * effect of login, switch, update, background logout and logout in that order, and removes both
 * listeners in finally so they never outlive the test.
 */
package com.ss.android.ugc.aweme.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.ugc.aweme.IAccountService;
import com.ss.android.ugc.aweme.IAccountUserService;
import com.ss.android.ugc.aweme.UserSessionHelper;
import com.ss.android.ugc.aweme.login.LoginManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.utils.UserNameUtils;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's own account state: logged out at start, then login, switch, update and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStateTest {


    /**
     * Builds a user whose uniqueId is the lowercased nickname. ageGate is stored as
     * ageGatePostAction, and the tests expect the value 1 to turn on kids mode and restricted
     * mode.
     */
    private static User user(String uid, String nickname, int ageGate) {
        User u = new User();
        u.uid = uid;
        u.nickname = nickname;
        u.uniqueId = nickname.toLowerCase();
        u.ageGatePostAction = ageGate;
        return u;
    }

    @After
    public void tearDown() {
        // Several accounts can be logged in after a switch, so one logout may not be enough; the
        // loop stops once isLogin reports false.
        while (AccountService2.userService().isLogin()) {
            UserSessionHelper.setCurUser(true, null);
        }
        LoginManager.reset();
    }

    @Test
    public void startsLoggedOut() {
        assertFalse(AccountService2.get().isLogin());
        assertFalse(LoginManager.isLoggedIn());
        LoginManager.prepare();
        assertFalse(LoginManager.isLoggedIn);
        // When logged out, the current user is a user with an empty uid rather than null, since
        // its uid is read directly here.
        assertEquals("", UserSessionHelper.getCurrentUser().uid);
        assertEquals("", AccountService2.userService().getCurUserId());
        assertFalse(UserNameUtils.isKidsMode());
        // Without a login page the request is answered as cancelled.
        int[] result = {-1, -1};
        // result starts at -1, so the asserts below also prove that the callback was called, with
        // 0 for both int arguments.
        AccountService2.getAccountService().showLoginAndRegisterView(
                new IAccountService.LoginBuilder().setCallback((a, b, d) -> {
                    result[0] = a;
                    result[1] = b;
                }).build());
        assertEquals(0, result[0]);
        assertEquals(0, result[1]);
    }

    @Test
    public void loginSwitchUpdateAndLogoutAreReported() {
        List<Integer> changes = new ArrayList<>();
        List<Integer> logouts = new ArrayList<>();
        IAccountUserService.UserChangeListener listener = (type, old, now, extras) -> changes.add(type);
        IAccountService.OnLogoutListener logoutListener = (code, ok, status, u, extras) -> logouts.add(code);
        AccountService2.userService().addUserChangeListener(listener);
        UserSessionHelper.addListener(logoutListener);
        try {
            UserSessionHelper.saveUser(user("1", "Ann", 0));
            assertTrue(LoginManager.isLoggedIn());
            assertTrue(AccountService2.userService().isMe("1"));
            assertFalse(AccountService2.userService().isMe("2"));

            // Switching keeps user 1 logged in in the background. That is why two accounts are
            // counted and allUidList puts the current user 2 first.
            UserSessionHelper.switchCurUser(true, user("2", "Bob", 1));
            assertEquals("2", LoginManager.getInstance().getUserId());
            assertEquals(2, AccountService2.get().userService().getLoggedInAccountsNum());
            assertEquals(List.of("2", "1"), AccountService2.get().userService().allUidList());
            assertTrue(UserNameUtils.isKidsMode());
            assertTrue(LoginManager.getInstance().isRestrictedMode());

            UserSessionHelper.updateCurrentUser(user("2", "Bobby", 1));
            assertEquals("Bobby", UserSessionHelper.getCurrentUser().nickname);

            // blockingFirst waits for the logout to finish so the next assert sees its effect;
            // only the current user 2 remains.
            AccountService2.get().userService().logoutAllBackgroundUser().blockingFirst();
            assertEquals(List.of("2"), AccountService2.userService().allUidList());

            LoginManager.logout();
            assertFalse(LoginManager.isLoggedIn);
            assertEquals(1, LoginManager.getLogoutValue());

            // Only the first three changes and the last one are checked, which leaves room for any
            // further changes reported in between by the logout steps.
            assertEquals(List.of(IAccountUserService.CHANGE_LOGIN, IAccountUserService.CHANGE_SWITCH,
                    IAccountUserService.CHANGE_UPDATE), changes.subList(0, 3));
            assertEquals(IAccountUserService.CHANGE_LOGOUT, (int) changes.get(changes.size() - 1));
            assertEquals(List.of(3), logouts);
        } finally {
            AccountService2.userService().removeUserChangeListener(listener);
            UserSessionHelper.removeListener(logoutListener);
        }
    }
}
