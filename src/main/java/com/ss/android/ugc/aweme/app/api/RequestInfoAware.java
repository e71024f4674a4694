package com.ss.android.ugc.aweme.app.api;

import com.bytedance.frameworks.baselib.network.http.HttpRequestInfo;

/** A response that is told the timing details of the request that fetched it. */
public interface RequestInfoAware {
    void setRequestInfo(HttpRequestInfo<?> requestInfo);
}
