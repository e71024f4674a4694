/*
 * Declares an empty interface with no members, for implementers to tag.
 */
package com.ss.android.ugc.aweme.discover.event

interface DiscoverEventListener
