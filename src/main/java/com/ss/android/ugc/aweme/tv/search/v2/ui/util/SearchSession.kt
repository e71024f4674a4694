/*
 * Holds the current search keyword and search id in one lazily created shared instance.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

class SearchSession private constructor() {
    var keyword: String? = null

    var searchId: String = ""

    fun reset() {
        keyword = null
        searchId = ""
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SearchSession()
        }

        /**
         * Gives Java callers sharedInstance(), avoiding a clash with the instance property's
         * getter.
         */
        @JvmStatic @JvmName("sharedInstance")
        fun getInstance(): SearchSession = instance
    }
}
