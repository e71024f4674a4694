// Stub of the account SDK (sign-in service client): the request description the app builds with
// url/params/header. Replaces com.bytedance.sdk.account.param.RequestParams.
package com.bytedance.sdk.account.param;

import com.bytedance.sdk.account.network.RequestInfo;
import com.ss.android.AccountHeader;

import java.util.List;
import java.util.Map;

public final class RequestParams extends RequestInfo {
    private RequestParams(String url, Map<String, String> params, List<AccountHeader> headers) {
        super(url, params, headers, false);
    }

    public static final class Builder extends RequestInfo.Builder {
        public Builder url(String url) {
            setUrl(url);
            return this;
        }

        public Builder params(Map<String, String> params) {
            setParams(params);
            return this;
        }

        public Builder header(AccountHeader header) {
            headers.add(header);
            return this;
        }

        @Override
        public RequestParams build() {
            return new RequestParams(url, params, headers);
        }
    }
}
