// Stand-in for the APM SDK's log uploader (shortened name com.bytedance.apm.b_2), which sends the
// app's log files of a time range to the maker's log server. No such server exists here: the
// stand-in lets the caller flush its logs, then reports that nothing was uploaded.
package com.bytedance.apm;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    /** Runs before the upload (the caller flushes its buffered logs to file). */
    public interface PrepareCallback {
        void prepare();
    }

    /** The upload result: success, and the server's answer or the reason of a failure. */
    public interface ResultCallback {
        void onResult(boolean success, JSONObject info);
    }

    private b_2() {
    }

    /** Uploads the logs in {@code logDir} written between {@code startSec} and {@code endSec}. */
    public static void a(String logDir, long startSec, long endSec, String scene,
                         PrepareCallback prepare, ResultCallback result) {
        if (prepare != null) {
            prepare.prepare();
        }
        if (result != null) {
            JSONObject info = new JSONObject();
            try {
                info.put("scene", scene);
                info.put("message", "no log upload service");
            } catch (JSONException ignored) {
            }
            result.onResult(false, info);
        }
    }
}
