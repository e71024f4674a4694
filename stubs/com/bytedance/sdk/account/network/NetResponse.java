// Stub of the account SDK (sign-in service client): the outcome of one SDK call (the passport
// error code and description on failure). Replaces com.bytedance.sdk.account.network.NetResponse.
package com.bytedance.sdk.account.network;

public final class NetResponse {
    public final String url;
    public final RequestInfo requestInfo;
    public int errorCode;
    public String token;

    public NetResponse(String url, RequestInfo requestInfo) {
        this.url = url;
        this.requestInfo = requestInfo;
    }
}
