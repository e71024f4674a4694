/*
 * Account listener with no members of its own, relying entirely on the interface as declared.
 */
package com.ss.android.ugc.aweme.launcher.task.account;

import com.ss.android.ugc.aweme.IAccountService;

public final class AccountServiceStub implements IAccountService.AccountListener {
}
