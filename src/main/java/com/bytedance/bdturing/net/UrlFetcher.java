/*
 * Runs one blocking HTTP request through ConnectionFactory and passes the status code and first
 * response line to a Callback. execute connects with the shared timeout and reads the body only on
 * status 200. It disconnects any opened connection, reports the elapsed time and an error code,
 * and only then calls the callback.
 */
package com.bytedance.bdturing.net;

import com.bytedance.bdturing.EventReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlFetcher {
    /**
     * Static, so one value serves as both connect and read timeout for every fetcher.
     */
    private static int timeoutMs = 5000;
    private Callback callback;
    private String url;
    private java.net.HttpURLConnection connection;
    private String method = "GET";

    /**
     * @param url      Url
     * @param callback 结果回调
     */
    UrlFetcher(String url, Callback callback) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * Returns null when the stream holds no data, since readLine returns null at end of stream.
     */
    private static String readFirstLine(InputStream stream, int contentLength) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line = reader.readLine();
        reader.close();
        return line;
    }

    public final void execute() {
        long startTime = System.currentTimeMillis();
        // Stays -1 when opening or connecting throws before a response code is read, and the
        // callback then receives -1.
        int statusCode = -1;
        int errorCode = 0;
        String errorMsg = "";
        try {
            // A connection that is not an HttpURLConnection fails this cast and is handled like
            // any other exception.
            connection = (HttpURLConnection) ConnectionFactory.open(new URL(url));
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(method);
            connection.connect();
            statusCode = connection.getResponseCode();
            if (statusCode == 200) {
                int contentLength = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                errorMsg = readFirstLine(inputStream, contentLength);
                inputStream.close();
            } else {
                errorCode = statusCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != connection) {
                connection.disconnect();
                connection = null;
            }
        }
        EventReport.reportRequest(System.currentTimeMillis() - startTime, errorCode);

        callback.onResult(this, statusCode, errorMsg);
    }



    public interface Callback {
        void onResult(UrlFetcher fetcher, int statusCode, String response);
    }
}
