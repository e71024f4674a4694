// Stub: stands in for the maker's network library's per-request timing record (replaces
// com.bytedance.frameworks.baselib.network.http.HttpRequestInfo); holds the request's times.
package com.bytedance.frameworks.baselib.network.http;

public class HttpRequestInfo<T> {
    public long requestStart;
    public long requestEnd;
    public T extraInfo;
}
