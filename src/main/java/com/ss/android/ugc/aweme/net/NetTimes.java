/*
 * Holds one package-visible mutable static long, timeMillis, with no accessors or synchronization.
 */
package com.ss.android.ugc.aweme.net;

final class NetTimes {
    static long timeMillis;
}
