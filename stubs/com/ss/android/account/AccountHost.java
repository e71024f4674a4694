// Stub of the account SDK (sign-in service client): what the app hands the SDK at start, here the
// application context and an optional provider of the account header sent with passport requests.
// Replaces com.ss.android.account.AccountHost.
package com.ss.android.account;

import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.AccountHeader;

public final class AccountHost {
    /** Gives the header for the current account (signed: whether the request is signed). */
    public interface HeaderProvider {
        AccountHeader getHeader(boolean signed);
    }

    private static final AccountHost INSTANCE = new AccountHost();
    private static volatile HeaderProvider headerProvider;

    private AccountHost() {
    }

    public static AccountHost getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public static HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public static void setHeaderProvider(HeaderProvider provider) {
        headerProvider = provider;
    }
}
