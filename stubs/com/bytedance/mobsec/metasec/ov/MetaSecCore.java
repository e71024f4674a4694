// Stub: stands in for the native library of the maker's device-security module (metasec), the code
// behind ms.bd.device.NativeBridge2.a. A plain stand-in: on start it registers the app's Java
// collector tasks and asks each of them for its signal (kept in signals()); it answers the
// module's calls from the Java side: page events (pageEvents()) are kept, request headers are "signed" with a
// SHA-256 digest of the URL, the headers and the ids (no device data leaves the app). The module's
// hidden string table is not available: every string entry reads as "".
package com.bytedance.mobsec.metasec.ov;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ms.bd.device.Dispatcher2;
import ms.bd.device.TaskRegistry;

public final class MetaSecCore {
    public static final int STRING = 0x1000001;
    public static final int PAGE_EVENT_FIRST = 0x2000001;
    public static final int PAGE_EVENT_LAST = 0x2000009;
    public static final int SIGN_HTTP = 0x3000001;
    public static final int RELEASE_HTTP = 0x3000002;
    public static final int SIGN_WS = 0x6000001;
    public static final int RELEASE_WS = 0x6000002;
    public static final String SIGN_HEADER = "x-sec-sign";
    public static final String TIME_HEADER = "x-sec-ts";

    private static final long HTTP_HOOK_HANDLE = 1L;
    private static final long WS_HOOK_HANDLE = 2L;

    private static final Map<String, Object> signals = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final List<String> pageEvents = new CopyOnWriteArrayList<>();
    private static volatile boolean started;
    private static volatile String deviceId = "";
    private static volatile String installId = "";
    private static volatile String sessionId = "";

    private MetaSecCore() {
    }

    /** Starts the module: registers the Java tasks, starts the collectors and the header hooks. */
    public static synchronized void start(Context context) {
        TaskRegistry.start(context);
        if (started) {
            return;
        }
        started = true;
        // the long-running collectors: sensors, touches (BridgeTaskFactory)
        Dispatcher2.dispatch(TaskRegistry.BATCH_START, 0, 0L, null, null);
        Dispatcher2.dispatch(TaskRegistry.HTTP_HEADER_HOOK, 0, HTTP_HOOK_HANDLE, null, null);
        Dispatcher2.dispatch(TaskRegistry.WS_HEADER_HOOK, 0, WS_HOOK_HANDLE, null, null);
        collect();
    }

    public static boolean isStarted() {
        return started;
    }

    /** One collection round: every collector task is asked for its signal. */
    public static Map<String, Object> collect() {
        for (int id : TaskRegistry.COLLECTORS) {
            signals.put(Integer.toHexString(id), Dispatcher2.dispatch(id, 0, 0L, "", null));
        }
        return signals();
    }

    public static Map<String, Object> signals() {
        synchronized (signals) {
            return new LinkedHashMap<>(signals);
        }
    }

    public static List<String> pageEvents() {
        return new ArrayList<>(pageEvents);
    }

    static void setIds(String did, String iid, String sid) {
        if (did != null) deviceId = did;
        if (iid != null) installId = iid;
        if (sid != null) sessionId = sid;
    }

    /** The module's side of NativeBridge2.a. */
    public static Object call(int taskType, int flags, long handle, String path, Object args) {
        if (taskType == STRING) {
            return "";
        }
        if (taskType >= PAGE_EVENT_FIRST && taskType <= PAGE_EVENT_LAST) {
            pageEvents.add(Integer.toHexString(taskType) + ":" + (path != null ? path : flags));
            return null;
        }
        if (taskType == SIGN_HTTP || taskType == SIGN_WS) {
            return sign(path, args instanceof String[] ? (String[]) args : new String[0]);
        }
        return null;
    }

    /** The headers for a request: a digest over the URL, the header pairs and the ids. */
    public static String[] sign(String url, String[] pairs) {
        String ts = Long.toString(System.currentTimeMillis() / 1000);
        StringBuilder text = new StringBuilder(url == null ? "" : url);
        for (String p : pairs) {
            text.append('\n').append(p);
        }
        text.append('\n').append(deviceId).append('\n').append(installId).append('\n')
                .append(sessionId).append('\n').append(ts);
        return new String[]{SIGN_HEADER, sha256Hex(text.toString()), TIME_HEADER, ts};
    }

    static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
