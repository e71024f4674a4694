// Stand-in for the cast SDK's crypto helpers (com.byted.cast.common.crypto.JavaCryptoUtil): Base64 without line wraps.
package com.byted.cast.common.crypto;

import java.util.Base64;

public final class JavaCryptoUtil {
    private JavaCryptoUtil() {
    }

    public static String base64EncodeWithNoWrap(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }

    public static byte[] base64DecodeWithNoWrap(String text) {
        return text == null ? null : Base64.getDecoder().decode(text);
    }
}
