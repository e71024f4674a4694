/*
 * Performs HTTP GET or POST requests through HttpClientLancet and returns a two-element array: the
 * status code as a string, and the body bytes when a 200 response is read into memory. The three
 * public methods all call request and differ only in whether a body is written and whether the
 * response goes to a file. HTTPS connections reuse a lazily built SSLSocketFactory, created under
 * a class-wide lock. A RequestStats.EventTimer is tagged with the URL and receives a response
 * header value with the status code, through one report on success and another on failure.
 */
package ms.bd.device;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient extends PermissionCheckedService {

    /**
     * Volatile so that, with the double-checked creation below, other threads see the fully
     * initialised factory once it is assigned.
     */
    private volatile SSLSocketFactory sslSocketFactory;

    @Override
    public final Object[] queryData(String url, String authorization) {
        return request(url, null, authorization, null, false);
    }

    @Override
    public final Object[] queryData(String url, String fileName, String authorization) {
        // With a file name the body is written to that file, and the byte slot of the result stays
        // null.
        return request(url, null, authorization, fileName, false);
    }

    @Override
    public final Object[] sendData(String url, byte[] data, String authorization) {
        return request(url, data, authorization, null, true);
    }

    private Object[] request(String url, byte[] data, String authorization, String fileName, boolean isPost) {
        RequestStats.EventTimer monitor = new RequestStats.EventTimer();
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        // Stays -1 when the request fails before a response code is read.
        int statusCode = -1;
        byte[] result = null;
        try {
            connection = (HttpURLConnection) HttpClientLancet.openConnection(new URL(url));
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    // The lock is the class object while the field belongs to the instance, so
                    // each HttpClient instance builds its own factory once.
                    synchronized (HttpClient.class) {
                        // Checked again inside the lock so two threads that both saw null create
                        // only one factory.
                        if (sslSocketFactory == null) {
                            SSLContext context = + Build.VERSION.SDK_INT >= 20 ? SSLContext.getInstance((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})) : SSLContext.getInstance((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
                            // Null key managers, trust managers and random source make the context
                            // use the platform defaults.
                            context.init(null, null, null);
                            sslSocketFactory = context.getSocketFactory();
                        }
                    }
                }
                ((HttpsURLConnection) connection).setSSLSocketFactory(+ Build.VERSION.SDK_INT >= 20 ? sslSocketFactory : new TlsEnablingSocketFactory(sslSocketFactory));
            }
            // Connecting may take up to 10 seconds and each read up to 5; a timeout throws into
            // the catch below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            connection.setRequestProperty((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            connection.setRequestProperty((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            // The authorization header is added only when the value has non-whitespace content.
            if (authorization != null && authorization.trim().length() > 0) {
                connection.setRequestProperty((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), authorization);
            }
            monitor.setTag(url);
            if (isPost) {
                connection.setRequestMethod((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
                connection.setDoOutput(true);
                // For POST, data must be non-null, because writing null throws and the catch then
                // returns a null body.
                output = new DataOutputStream(connection.getOutputStream());
                output.write(data);
                output.flush();
            }
            statusCode = connection.getResponseCode();
            monitor.reportEvent(connection.getHeaderField((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})), statusCode);
            // Only status 200 reads the body; any other code is returned with a null body.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                input = new BufferedInputStream(connection.getInputStream());
                OutputStream buffer = (fileName != null ? new FileOutputStream(fileName) : new ByteArrayOutputStream());
                byte[] tmp = new byte[256];
                int len;
                // Copies in 256-byte chunks until read returns -1; a 600-byte body fills at least
                // three reads, for example 256, 256 and 88.
                while ((len = input.read(tmp)) > 0) {
                    buffer.write(tmp, 0, len);
                }
                buffer.flush();
                // For a file target the bytes are already on disk, so result stays null.
                if (buffer instanceof ByteArrayOutputStream) {
                    result = ((ByteArrayOutputStream) buffer).toByteArray();
                }
                buffer.close();
            }
        } catch (Exception e) {
            NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            // On failure the header is read only if a connection exists, and the reported status
            // is whatever was reached, -1 if none.
            monitor.reportBackgroundEvent(connection != null ? connection.getHeaderField((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})) : null, statusCode);
            result = null;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
                }
            }
        }
        // For example, a failed connect returns {"-1", null} and an in-memory 200 returns {"200",
        // body}.
        return new Object[]{String.valueOf(statusCode), result};
    }

}
