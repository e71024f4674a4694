// Stub of the account SDK (sign-in service client): what an SDK request is sent with (URL, form
// parameters, headers; signed or not, how long a result may be cached). Replaces
// com.bytedance.sdk.account.network.RequestInfo.
package com.bytedance.sdk.account.network;

import com.ss.android.AccountHeader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestInfo {
    public final String url;
    public final Map<String, String> params;
    public final List<AccountHeader> headers;
    public final boolean signed;
    public long cacheTime;

    protected RequestInfo(String url, Map<String, String> params, List<AccountHeader> headers, boolean signed) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.signed = signed;
    }

    public static class Builder {
        protected String url;
        protected final Map<String, String> params = new LinkedHashMap<>();
        protected final List<AccountHeader> headers = new ArrayList<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            if (params != null) this.params.putAll(params);
            return this;
        }

        /** Adds one header (none when null). */
        public Builder setHeader(AccountHeader header) {
            if (header != null) {
                this.headers.add(header);
            }
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    this.headers.add(new AccountHeader(e.getKey(), e.getValue()));
                }
            }
            return this;
        }

        public RequestInfo build() {
            return new RequestInfo(url, params, headers, false);
        }

        public RequestInfo buildSigned() {
            return new RequestInfo(url, params, headers, true);
        }
    }
}
