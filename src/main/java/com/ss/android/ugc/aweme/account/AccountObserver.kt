package com.ss.android.ugc.aweme.account

/**
 * Told about the signed-in account. It declares no members of its own yet: the one implementer
 * (com.tiktok.tv.legacy.AccountObserverStub) overrides nothing, and login state changes reach
 * the screens through IAccountService.BaseLoginStateListener.
 */
interface AccountObserver
