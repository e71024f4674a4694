/*
 * Empty marker interface: it declares no members, so implementers gain only the type.
 */
package com.ss.android.ugc.aweme.tv.feed.api

interface FeedRequestMarker
