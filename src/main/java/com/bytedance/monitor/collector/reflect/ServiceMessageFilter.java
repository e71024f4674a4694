/*
 * Classifies main-handler Message codes. isServiceMessage says whether a message carries one of
 * the five codes held as constants here, and nameOf turns a code into a label for reports, so both
 * switches must list the same constants.
 */
package com.bytedance.monitor.collector.reflect;

import android.os.Message;

/**
 * Tells the main handler's service messages (create, start arguments, stop, bind, unbind: the
 * ActivityThread.H codes) from the others.
 */
final class ServiceMessageFilter {
    static final int CREATE_SERVICE = 114;
    static final int SERVICE_ARGS = 115;
    static final int STOP_SERVICE = 116;
    static final int BIND_SERVICE = 121;
    static final int UNBIND_SERVICE = 122;

    private ServiceMessageFilter() {
    }

    static boolean isServiceMessage(Message msg) {
        // A null message counts as not a service message, instead of failing on msg.what.
        if (msg == null) return false;
        switch (msg.what) {
            case CREATE_SERVICE:
            case SERVICE_ARGS:
            case STOP_SERVICE:
            case BIND_SERVICE:
            case UNBIND_SERVICE:
                return true;
            default:
                return false;
        }
    }

    static String nameOf(int what) {
        switch (what) {
            case CREATE_SERVICE:
                return "CREATE_SERVICE";
            case SERVICE_ARGS:
                return "SERVICE_ARGS";
            case STOP_SERVICE:
                return "STOP_SERVICE";
            case BIND_SERVICE:
                return "BIND_SERVICE";
            case UNBIND_SERVICE:
                return "UNBIND_SERVICE";
            default:
                // Codes outside the five get a label holding the raw number, e.g. 200 gives
                // UNKNOWN_200.
                return "UNKNOWN_" + what;
        }
    }
}
