package com.ss.android.ugc.aweme.account.auth

/** The app's one set of user checks, under the name this package's callers import. */
typealias AccountUserChecks = com.ss.android.ugc.aweme.account.util.AccountUserChecks
