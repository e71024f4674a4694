/*
 * Declares an empty interface whose only member is an empty companion object.
 */
package com.ss.android.ugc.aweme.discover.search

interface DiscoverFactory {

    companion object

}
