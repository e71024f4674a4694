/*
 * Copies a raw response's body stream into memory and decodes it only once at the end, so a
 * multi-byte character split across two reads stays whole.
 */
package com.ss.android.ugc.aweme.ai;

import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.mime.TypedInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the body of a raw response as UTF-8 text. A missing body gives null.
 */
public final class BodyReader {
    private BodyReader() {
    }

    public static String read(d_2 response) throws IOException {
        TypedInput body = response == null ? null : response.e();
        if (body == null) {
            return null;
        }
        // The stream is closed on return or when read throws, and the IOException reaches the
        // caller.
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until the end of the stream, so a 10,000-byte body takes
            // reads of 4096, 4096 and 1808.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
