/*
 * Declares an empty interface that only extends ProfileVisitListener, adding no methods.
 */
package com.ss.android.ugc.aweme.port.in;

public interface ProfileVisitObserver extends ProfileVisitListener {
}
