/*
 * Contract for refreshing collect text and reading it with the enabled flag.
 */
package com.ss.android.ugc.aweme.tv.collect

interface CollectInfoProvider {
    fun refresh()

    fun getTitle(): String

    fun getSubtitle(): String

    fun getDescription(): String

    fun isCollectEnabled(): Boolean
}
