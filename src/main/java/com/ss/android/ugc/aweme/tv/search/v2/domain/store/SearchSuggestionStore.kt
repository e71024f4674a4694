/*
 * Keeps the search session's shared mutable state in one lazily created instance: query, keyword,
 * suggestion query, source, extra, log id, session id and timestamp. Loaders write into it as
 * their responses arrive. startSession marks it active and assigns a session id once, and reset
 * clears every field.
 */
package com.ss.android.ugc.aweme.tv.search.v2.domain.store

import com.ss.android.ugc.aweme.tv.analytics.EnterMethodTracker
import kotlin.random.Random

class SearchSuggestionStore {

    companion object {
        /**
         * The store is created on first access of instance, and SYNCHRONIZED makes concurrent
         * first reads receive the same object.
         */
        private val Factory: Lazy<SearchSuggestionStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchSuggestionStore() }
        val instance: SearchSuggestionStore get() = Factory.value
    }

    var isActive: Boolean = false
        private set

    var query: String? = nullString
        set(value) {
            // The timestamp is taken from the first query after a reset
            if (this.timestamp == nullString) this.timestamp = "${System.currentTimeMillis()}"
            field = value
        }

    var keyword: String? = nullString
    var suggestionQuery: String? = nullString
        private set

    var sessionId: String? = nullString
        private set

    var timestamp: String? = nullString
        private set

    var logId: String = ""
        private set

    var source: String? = nullSource
        private set
    var extra: String? = nullExtra

    fun setSuggestionWithSource(suggestionQuery: String?, source: String?) {
        this.suggestionQuery = suggestionQuery
        this.source = source
    }

    /**
     * Copies suggestionQuery into logId through updateLogId.
     */
    fun refreshLogId() {
        updateLogId(this.suggestionQuery)
    }

    fun resetTimestamp() {
        this.timestamp = nullString
    }

    /**
     * Stores logId on every call but draws a session id only when none exists, so repeated calls
     * keep the same id until reset.
     */
    fun startSession(logId: String) {
        this.isActive = true
        this.logId = logId
        if (this.sessionId == null) {
            // Random id from the upper half of the positive long range
            val min = Long.MAX_VALUE shr 1
            val max = Long.MAX_VALUE
            this.sessionId = Random.nextLong(min, max).toString()
        }
    }

    /**
     * query is cleared before timestamp: assigning query stamps a fresh timestamp when none is
     * set, and the later timestamp assignment wipes that stamp. Every field ends up blank, and the
     * enter-video context is cleared as well.
     */
    fun reset() {
        this.isActive = false
        this.query = nullString
        this.keyword = nullString
        this.suggestionQuery = nullString
        this.sessionId = nullString
        this.timestamp = nullString
        this.logId = ""
        this.source = nullSource
        this.extra = nullExtra
        EnterMethodTracker.instance.clearEnterVideoContext()
    }

    /**
     * A null value becomes the empty string because logId is non-null.
     */
    private fun updateLogId(value: String?) {
        this.logId = value ?: ""
    }
}
