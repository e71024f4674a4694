/*
 * Declares an interface with no members, so implementers define nothing.
 */
package com.ss.android.ugc.aweme.search

interface SearchEventListener {

}
