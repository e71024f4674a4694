/*
 * Exercises the TV's multi-account flow against a test backend, where signed-in accounts are
 * listed, switched through AccountSwitcher, dropped into guest mode and removed, both directly and
 * through the account-switch view model. The local account store and the backend's passport
 * sessions outlive a single test, so clearAccounts runs before and after every test. It deletes
 * each stored uid, ends that uid's backend sessions and resets the switch guard flag. Each
 * asynchronous step reports back by setting an atomic holder from a callback, and waitFor polls
 * that holder before any assertion reads the account service.
 */
package com.ss.android.ugc.aweme.tv.multiaccount;

import static com.bytedance.android.aweme.lite.launch.Shell.signIn;
import static com.bytedance.android.aweme.lite.launch.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.account.api.listener.ResponseListener;
import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.core.AccountDbHelper;
import com.bytedance.sdk.account.core.LoggedInSession;
import com.bytedance.sdk.account.request.RemoveUserRequest;
import com.ss.android.ugc.aweme.account.AccountService2;
import com.ss.android.ugc.aweme.login.LoginManager;
import com.ss.android.ugc.aweme.tv.multiaccount.di.ComponentHolder;
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.SwitchGuardFlag;
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchViewModel;
import com.ss.android.ugc.aweme.tv.multiaccount.ui.SwitchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendTest;
import backend.Passport;
import kotlin.Unit;

/**
 * Two people sign in on one TV; their accounts are listed, switched (through the passport
 * switch call with the saved session), left for guest mode and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiAccountTest extends BackendTest {
    /**
     * Carrying both annotations makes each test start with an empty store and leave an empty one
     * behind, whichever order the tests run in.
     */
    @Before
    @After
    public void clearAccounts() {
        for (String uid : AccountService2.userService().allUidList()) {
            store().remove(uid);
            // Removing the local record alone would leave the uid's passport sessions open on the
            // backend, so both sides are cleared.
            Passport.of(backend).endSessions(uid);
        }
        // The guard flag lives in a singleton, so whatever state a switch left it in would
        // otherwise carry into the next test.
        SwitchGuardFlag.Companion.getInstance().disable();
    }

    @Test
    public void accountsAreListedSwitchedGuestAndRemoved() {
        // The later sign-in becomes the current user, so after these two calls 7102 is current and
        // the switch below has to go back to 7101.
        signIn(backend, "7101");
        signIn(backend, "7102");
        assertEquals(new HashSet<>(Arrays.asList("7101", "7102")),
                new HashSet<>(AccountService2.userService().allUidList()));
        assertEquals("7102", AccountService2.userService().getCurUserId());

        // Switch back to the first account with its saved session.
        LoggedInSession saved = store().session("7101");
        // The session stored for 7101 is still present after 7102 signed in, and switchAccount
        // reuses it instead of signing in again.
        assertNotNull(saved);
        AtomicBoolean switched = new AtomicBoolean();
        // The arguments are the saved session, a success callback, an error callback and the
        // request kind. The callbacks return Unit because they are Kotlin function types called
        // from Java.
        new AccountSwitcher(RuntimeEnvironment.getApplication())
                .switchAccount(saved, () -> { switched.set(true); return Unit.INSTANCE; },
                        response -> Unit.INSTANCE, new SwitchRequest.UserSwitch(true))
                .subscribe();
        // Only the success callback sets the flag, so the uid checks run after the switch has
        // reported success.
        waitFor(switched::get);
        assertEquals("7101", AccountService2.userService().getCurUserId());
        // The nickname check shows that the switched user's profile was loaded, not just the uid.
        assertEquals("Chef Mara", AccountService2.userService().getCurUser().getNickname());

        // Guest mode: nobody is signed in, the saved accounts stay on the TV.
        AtomicBoolean guest = new AtomicBoolean();
        // No session is passed here, and the assertions below show the result: nobody is logged
        // in, yet both accounts remain saved.
        new AccountSwitcher(RuntimeEnvironment.getApplication())
                .switchCurrentAccount(() -> { guest.set(true); return Unit.INSTANCE; },
                        response -> Unit.INSTANCE, new SwitchRequest.AutoSwitch(true))
                .subscribe();
        waitFor(guest::get);
        assertFalse(AccountService2.isLogin());
        // isLogin is false, yet two logged-in accounts are counted, so this count comes from the
        // stored accounts and not from the active session.
        assertEquals(2, AccountService2.userService().getLoggedInAccountsNum());

        // Removing an account takes it off the list.
        AtomicReference<BaseResponse2> removed = new AtomicReference<>();
        // Both listener methods store the response, so waitFor ends on success or on error, and
        // the success flag then decides the test.
        RemoveUserRequest.create(RuntimeEnvironment.getApplication(), "7102", new ResponseListener() {
            @Override public void onSuccess(BaseResponse2 response) { removed.set(response); }
            @Override public void onError(BaseResponse2 response, int errorCode) { removed.set(response); }
        }).start();
        waitFor(() -> removed.get() != null);
        assertTrue(removed.get().success);
        assertEquals(Arrays.asList("7101"), AccountService2.userService().allUidList());
    }

    @Test
    public void removingABackgroundAccountKeepsTheCurrentOneInTheForeground() {
        signIn(backend, "7101");
        signIn(backend, "7102");
        AccountSwitchViewModel vm = (AccountSwitchViewModel) ComponentHolder.INSTANCE.getInstance()
                .getViewModelFactory().create(AccountSwitchViewModel.class);
        vm.loadAccounts();
        // loadAccounts finishes later than the call itself, so the test polls until both profiles
        // are in the LiveData.
        waitFor(() -> vm.getAccounts().getValue().size() == 2);
        // The list order is not assumed: index 0 is removed if it holds 7101 and index 1
        // otherwise, so the non-current account goes in either order.
        vm.removeAccountAt("7101".equals(vm.getProfile(0).userId()) ? 0 : 1);
        waitFor(() -> vm.getAccounts().getValue().size() == 1);
        // The current account 7102 is still in the foreground, so removing the background account
        // did not trigger a switch.
        assertEquals("7102", LoginManager.getForegroundUid());
    }

    @Test
    public void switchWithAnEndedSessionFails() {
        signIn(backend, "7103");
        // The session is saved before the backend ends it, so the switch below presents a session
        // the passport no longer accepts.
        LoggedInSession saved = store().session("7103");
        Passport.of(backend).endSessions("7103");
        // Clearing the current user makes the final isLogin check depend only on what the failed
        // switch did.
        store().clearCurrent();
        AtomicReference<Object> error = new AtomicReference<>();
        // Only the error callback records anything, so waitFor can end only through the error
        // path.
        new AccountSwitcher(RuntimeEnvironment.getApplication())
                .switchAccount(saved, () -> Unit.INSTANCE,
                        response -> { error.set(response); return Unit.INSTANCE; }, new SwitchRequest.UserSwitch(true))
                .subscribe();
        waitFor(() -> error.get() != null);
        assertFalse(AccountService2.isLogin());
    }

    /**
     * The cleanup and all three tests reach the account store for the Robolectric application
     * through this helper.
     */
    private static AccountDbHelper store() {
        return AccountDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }
}
