package ms.bd.device;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a collected text value for the module: Base64 of its UTF-8 bytes; null stays null. */
final class ValueEncoder {
    private ValueEncoder() {
    }

    static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
