/*
 * Declares a listener type that inherits everything from MonitorHook and adds no members of its
 * own.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor;

public interface MonitorListener extends MonitorHook {
}
