/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.ss.android.ugc.aweme.profile.callback;

public interface ProfileCallback {
}
