package com.tiktok.tv.legacy

import com.ss.android.ugc.aweme.account.AccountObserver

/**
 * Declares no overrides, so every AccountObserver member keeps its inherited behaviour.
 */
class AccountObserverStub : AccountObserver
