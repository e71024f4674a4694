/*
 * Request or log id of a response, plus the aweme's position in it.
 */
package com.ss.android.ugc.aweme.tv.feed.utils.cache

data class AwemeWrapper(val requestId: String, val index: Int)
