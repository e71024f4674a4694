// Stub of the account SDK (sign-in service client): adds query parameters to a URL. Replaces
// com.bytedance.sdk.account.utils.UrlBuilder.
package com.bytedance.sdk.account.utils;

import android.net.Uri;

public final class UrlBuilder {
    private final Uri.Builder builder;

    public UrlBuilder(String url) {
        builder = Uri.parse(url == null ? "" : url).buildUpon();
    }

    public UrlBuilder addParam(String name, String value) {
        builder.appendQueryParameter(name, value);
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
