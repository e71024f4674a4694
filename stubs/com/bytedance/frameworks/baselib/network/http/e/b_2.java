// Stub: stands in for the maker's network library (com.bytedance.frameworks.baselib, not served by
// any registry). Replaces its short-named region holder "b_2": a() is the one instance, d() the
// region the network layer reports for this device; here the country of the device's locale
// (upper case, "" when the locale has none).
package com.bytedance.frameworks.baselib.network.http.e;

import java.util.Locale;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public String d() {
        String country = Locale.getDefault().getCountry();
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }
}
