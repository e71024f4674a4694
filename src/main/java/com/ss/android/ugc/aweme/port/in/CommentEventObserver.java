/*
 * Declares an empty interface that only extends CommentEventListener, adding no methods.
 */
package com.ss.android.ugc.aweme.port.in;

public interface CommentEventObserver extends CommentEventListener {
}
