/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.ss.android.ugc.aweme.profile.tab.listener;

public interface ProfileTabListener {
}
