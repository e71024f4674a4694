// Stand-in for the device video engine's error value (com.ss.ttvideoengine.utils, not served).
package com.ss.ttvideoengine.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an error's domain, codes, description and parameters; here getType always returns 0 and
 * shouldRetry false.
 */
public class Error {
    public static final String VideoOwnPlayer = "kTTVideoErrorDomainVideoOwnPlayer";

    public final String domain;
    public final int code;
    public int internalCode;
    public final String description;
    public final Map<String, Object> parameters = new HashMap<>();

    public Error(String domain, int code) {
        this(domain, code, 0, null);
    }

    public Error(String domain, int code, String description) {
        this(domain, code, 0, description);
    }

    public Error(String domain, int code, int internalCode, String description) {
        this.domain = domain;
        this.code = code;
        this.internalCode = internalCode;
        this.description = description;
    }

    public int getType() {
        return 0;
    }

    public boolean shouldRetry() {
        return false;
    }

    @Override
    public String toString() {
        return "Error{domain=" + domain + ", code=" + code + ", internalCode=" + internalCode + ", description=" + description + "}";
    }
}
