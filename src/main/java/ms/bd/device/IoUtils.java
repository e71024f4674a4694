/*
 * Stream helpers: copy moves every byte from an input to an output in 8 KiB chunks, flushes the
 * output and returns the count without closing either stream, and closeQuietly closes a possibly
 * null resource while swallowing any Throwable, so cleanup never throws.
 */
package ms.bd.device;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class IoUtils {
    private IoUtils() {
    }

    /** Copies all of in to out and returns the number of bytes copied. */
    static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }
}
