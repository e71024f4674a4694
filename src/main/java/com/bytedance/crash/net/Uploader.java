/*
 * Sends one crash report as a single HTTP POST and returns the status code wrapped in Result.
 * upload builds the request from the crash type header, an optional comma-joined list of
 * attachment file names and the UTF-8 JSON body, and turns any thrown failure into code -1.
 */
package com.bytedance.crash.net;

import com.bytedance.crash.log.NpthLog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts a crash JSON to the upload server. Attachments are named in the request header (the
 * server fetches nothing else). No URL means no upload: the result is a failure and the crash
 * stays on disk.
 */
public final class Uploader {
    private Uploader() {
    }

    public static final class Result {
        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Only 2xx counts as success, so the -1 used for a missing URL or body, and for any thrown
         * failure, never does.
         */
        public boolean isSuccess() {
            return code >= 200 && code < 300;
        }
    }

    public static Result upload(String type, String url, String body, List<File> attachments) {
        if (url == null || body == null) {
            return new Result(-1);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Crash-Type", type);
            if (attachments != null && !attachments.isEmpty()) {
                StringBuilder names = new StringBuilder();
                for (File file : attachments) {
                    // A comma goes only between names, so files a.txt and b.log give
                    // "a.txt,b.log".
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append(file.getName());
                }
                connection.setRequestProperty("X-Crash-Attachments", names.toString());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // getResponseCode waits for the server's reply, bounded by the 15-second read timeout,
            // and a non-2xx status is returned as a code rather than thrown.
            return new Result(connection.getResponseCode());
        } catch (Throwable thr) {
            NpthLog.error("upload failed", thr);
            return new Result(-1);
        } finally {
            // Disconnect runs on both the success and the failure paths and releases the
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
