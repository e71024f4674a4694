package com.ss.android.ugc.aweme.account;

import com.ss.android.ugc.aweme.IAccountService;

/**
 * Entry to the account service (minimal copy for the A/B part; the account part owns the full
 * class). Hands out the process's account service of {@link AccountService2}.
 */
public final class AccountProxyService {

    private AccountProxyService() {
    }

    public static IAccountService get() {
        return AccountService2.userService();
    }

    public static IAccountService userService() {
        return AccountService2.userService();
    }
}
