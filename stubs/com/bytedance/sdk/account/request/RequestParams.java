// Stub of the account SDK (sign-in service client): what a passport request is sent with (URL,
// form parameters, headers). Replaces com.bytedance.sdk.account.request.RequestParams.
package com.bytedance.sdk.account.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final String url;
    public final Map<String, String> params;
    public final boolean get;

    protected RequestParams(String url, Map<String, String> params, boolean get) {
        this.url = url;
        this.params = params;
        this.get = get;
    }

    public static class Builder {
        protected String url;
        protected final Map<String, String> params = new LinkedHashMap<>();
        protected boolean get;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** Sends the parameters in the query of a GET instead of a POST form. */
        public Builder get() {
            this.get = true;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(url, params, get);
        }
    }
}
