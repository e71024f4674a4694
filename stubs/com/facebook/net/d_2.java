// Stub: stands in for the maker's image network glue (com.facebook.net, a package of the maker's
// Fresco fork that no registry serves). Replaces its short-named request context "d_2": what the caller attached to an
// image request (the page it comes from).
package com.facebook.net;

public class d_2 {
    public String a;
}
