// Stub: replaces the maker's request signing helper (com.bytedance.frameworks.core.encrypt, not
// served). There is no signing server here; the "signature" is a SHA-256 over the text and the
// sorted parameters, hex-encoded, so the same request always gives the same value.
package com.bytedance.frameworks.core.encrypt;

import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestEncryptor {
    private RequestEncryptor() {
    }

    public static String encrypt(String str, List<Pair<String, String>> params) {
        List<String> parts = new ArrayList<>();
        if (params != null) {
            for (Pair<String, String> p : params) parts.add(p.first + "=" + p.second);
        }
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        for (String p : parts) sb.append('&').append(p);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
