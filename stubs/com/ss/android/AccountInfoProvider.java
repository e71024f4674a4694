// Stub of the account SDK (sign-in service client): supplies the account header that passport
// requests carry. Replaces com.ss.android.AccountInfoProvider.
package com.ss.android;

public interface AccountInfoProvider {
    /** The header naming the signed-in account, or null when there is none. */
    AccountHeader getAccountHeader(boolean fromServer);
}
