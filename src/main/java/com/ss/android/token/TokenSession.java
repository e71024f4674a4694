package com.ss.android.token;

import java.util.Map;

/** The headers the token module adds to one request. */
public final class TokenSession {
    public Map<String, String> headers;
}
