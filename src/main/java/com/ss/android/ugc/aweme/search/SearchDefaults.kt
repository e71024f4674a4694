/*
 * Declares a member-less interface whose empty companion object can receive extension members.
 */
package com.ss.android.ugc.aweme.search

interface SearchDefaults {
    companion object
}
