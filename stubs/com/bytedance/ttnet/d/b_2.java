// Stub: stands in for the maker's network library TTNet (com.bytedance.ttnet, not served by any
// registry). Replaces its short-named request statistics "b_2" given to the monitors.
package com.bytedance.ttnet.d;

public class b_2 {
    /** The remote address the response came from. */
    public String a;
}
