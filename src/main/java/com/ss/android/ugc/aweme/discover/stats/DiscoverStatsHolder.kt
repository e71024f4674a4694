/*
 * Declares an empty class with no members or state.
 */
package com.ss.android.ugc.aweme.discover.stats

class DiscoverStatsHolder
