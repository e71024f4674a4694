package com.ss.android.ugc.aweme.account;

import com.ss.android.ugc.aweme.IAccountService;

/**
 * Older entry to the account service (minimal copy for the A/B part; the account part owns the
 * full class). Same service as {@link AccountProxyService}.
 */
public final class AccountProxy {

    private AccountProxy() {
    }

    public static IAccountService get() {
        return AccountService2.userService();
    }

    public static IAccountService userService() {
        return AccountService2.userService();
    }
}
