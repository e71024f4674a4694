/*
 * Typed nulls used as the blank values for the store's nullable fields.
 */
package com.ss.android.ugc.aweme.tv.search.v2.domain.store

val nullString: Nothing? = null
val nullSource: Nothing? = null
val nullExtra: Nothing? = null
