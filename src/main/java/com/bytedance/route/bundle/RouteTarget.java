/*
 * Declares no methods, so any class can implement it without extra code.
 */
package com.bytedance.route.bundle;

public interface RouteTarget {
}
