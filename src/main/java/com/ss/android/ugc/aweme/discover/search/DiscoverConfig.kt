package com.ss.android.ugc.aweme.discover.search

/**
 * Declares nothing, so any class may implement it freely.
 */
interface DiscoverConfig
