// Stub of the account SDK (sign-in service client): a passport request description built with
// setUrl/setParams. Replaces com.bytedance.sdk.account.request.ApiRequest.
package com.bytedance.sdk.account.request;

import java.util.Map;

public class ApiRequest extends RequestParams {
    ApiRequest(String url, Map<String, String> params, boolean get) {
        super(url, params, get);
    }

    public static class Builder extends RequestParams.Builder {
        @Override
        public Builder setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public Builder setParams(Map<String, String> params) {
            super.setParams(params);
            return this;
        }

        @Override
        public ApiRequest build() {
            return new ApiRequest(url, params, get);
        }
    }
}
