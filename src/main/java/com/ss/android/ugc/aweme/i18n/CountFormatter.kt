package com.ss.android.ugc.aweme.i18n

/** The app's one count formatter, under the name this package's callers import. */
typealias CountFormatter = com.ss.android.ugc.aweme.format.CountFormatter
