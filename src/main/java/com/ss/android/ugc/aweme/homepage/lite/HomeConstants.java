/*
 * Holds two int values that are set in a static block, so they are not compile-time constants and
 * callers read them at runtime.
 */
package com.ss.android.ugc.aweme.homepage.lite;

public final class HomeConstants {
    public static final int MAX_ITEMS;
    public static final int ITEM_SIZE;

    static {
        MAX_ITEMS = 6;
        ITEM_SIZE = 22;
    }
}
