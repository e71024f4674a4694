/*
 * Checks the multi-account start task against a signed-out store that still holds two saved
 * accounts. The helper builds login records, which are saved through AccountDbHelper before the
 * current one is cleared. MultiAccountStorage is then checked to see no login while still finding
 * each saved account's host. Calling initialize twice on one task stands for two starts, and
 * SwitchGuardFlag being enabled is taken as the sign that the switch ran. The teardown disables
 * the flag and resets the account store, so each test starts with no saved accounts and no pending
 * switch.
 */
package com.ss.android.ugc.aweme.tv.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.account.core.AccountDbHelper;
import com.bytedance.sdk.account.data.LoginResultData;
import com.ss.android.ugc.aweme.account.MultiAccountStorage;
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.SwitchGuardFlag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At start: on a shared TV where nobody is signed in but accounts are kept, the first start
 * only records that the feature was seen; every later start switches into the last used account
 * (its stored session, on its region's host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiAccountStartupTaskTest {

    @After
    public void tearDown() {
        SwitchGuardFlag.Companion.getInstance().disable();
        AccountDbHelper.reset();
    }

    /**
     * Each record's session key is built from its uid, so "101" gives "key-101" and the two saved
     * accounts carry different sessions.
     */
    private static LoginResultData account(String uid, String host) {
        LoginResultData data = new LoginResultData();
        data.userId = uid;
        data.sessionKey = "key-" + uid;
        data.host = host;
        return data;
    }

    @Test
    public void laterStartsSwitchIntoTheLastUsedAccount() {
        Application app = RuntimeEnvironment.getApplication();
        AccountDbHelper store = AccountDbHelper.getInstance(app);
        store.save(account("101", "login-eu.host.example"));
        store.save(account("202", "login-us.host.example"));
        // Signs out while keeping the saved accounts, which is the shared-TV state the task acts
        // on; the asserts below check both halves of that state.
        store.clearCurrent();
        assertFalse(MultiAccountStorage.getInstance().isLogin());
        assertEquals("login-us.host.example",
            MultiAccountStorage.getInstance().getMultiAccountItemFor("202").getHost());
        // A uid that was never saved gives null rather than an empty item.
        assertNull(MultiAccountStorage.getInstance().getMultiAccountItemFor("303"));

        MultiAccountStartupTask task = new MultiAccountStartupTask();
        task.initialize(app, true);
        assertFalse("first start: no switch", SwitchGuardFlag.Companion.getInstance().isEnabled());

        // Same task and same arguments as the first call, so what makes this call switch is only
        // what the first call recorded.
        task.initialize(app, true);
        assertTrue("later start: the switch runs", SwitchGuardFlag.Companion.getInstance().isEnabled());
    }
}
