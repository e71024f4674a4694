// Stub: stands in for the maker's image network glue (com.facebook.net, a package of the maker's
// Fresco fork that no registry serves). Replaces its short-named response info "g_2" handed to the response monitor.
package com.facebook.net;

public class g_2 {
    /** The HTTP response (okhttp3.Response), null when none arrived. */
    public Object b;
    /** The URL that was requested. */
    public String c;
}
