package com.ss.android.ugc.aweme.homepage.lite;

/**
 * The binding variable ids that the data binding compiler would generate for the app. The checked-in
 * bindings mostly compare literal ids; only item_size and max_items are read by name, so they take
 * ids that no binding uses as a literal.
 */
public class BR {
    public static final int _all = 0;
    public static final int item_size = 11;
    public static final int max_items = 13;
}
