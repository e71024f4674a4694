// Stub: per-request context of the maker's network engine (ttnet); apps subclass it to carry their
// own request fields. Holds the time the request was made.
package com.bytedance.ttnet.context;

public class RequestContext {
    public long createdAt = System.currentTimeMillis();
}
